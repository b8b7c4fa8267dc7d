package com.jh.lbscomponentinterface.event;

import com.jh.lbscomponentinterface.CityInfoDto;

/**
 * Posted when the user chooses a city on the city selection screen.
 */
public class SelectCityEvent {
	private final CityInfoDto city;

	public SelectCityEvent(CityInfoDto city) {
		this.city = city;
	}

	public CityInfoDto getCity() {
		return city;
	}
}
