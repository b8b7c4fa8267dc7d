package com.pelmedor.lbscomponent.interfaces;

import android.app.Activity;

import com.jh.lbscomponentinterface.CityInfoDto;
import com.jh.lbscomponentinterface.callback.IResultDeal;
import com.jh.lbscomponentinterface.event.SelectCityEvent;

/**
 * Gives the city chosen on the city selection screen to the screen that shows cities.
 */
public class OnResult {
	private static final OnResult instance = new OnResult();

	public static OnResult getInstance() {
		return instance;
	}

	public void onResult(Activity activity, SelectCityEvent event) {
		CityInfoDto city = event.getCity();
		if (activity instanceof IResultDeal && city != null) {
			((IResultDeal) activity).setName(city.getName());
			((IResultDeal) activity).refresh(city.getCode());
		}
	}
}
