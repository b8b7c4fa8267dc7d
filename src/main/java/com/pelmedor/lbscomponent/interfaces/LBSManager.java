package com.pelmedor.lbscomponent.interfaces;

import com.jh.lbscomponentinterface.CityInfoDto;
import com.jh.lbscomponentinterface.callback.IResultDeal;
import com.pelmedor.lbscomponent.util.SharedPreferenceUtil;

/**
 * The last located city, as SharedPreferenceUtil keeps it.
 */
public class LBSManager {
	private static final LBSManager instance = new LBSManager();

	public static LBSManager getInstance() {
		return instance;
	}

	/** Never null: empty name and code when no city was located yet. */
	public CityInfoDto getCacheCity() {
		SharedPreferenceUtil util = SharedPreferenceUtil.getInstance();
		return new CityInfoDto(util.getLastCityCode(), util.getLastCityName());
	}

	/** Hands the cached city to the screen. */
	public void dealNewCity(IResultDeal resultDeal) {
		CityInfoDto city = getCacheCity();
		resultDeal.setName(city.getName());
		resultDeal.refresh(city.getCode());
	}
}
