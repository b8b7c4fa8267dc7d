/*
 * Opens the city selection screen from the given activity.
 */
package com.pelmedor.lbscomponent.interfaces;

import android.app.Activity;
import android.content.Intent;

import com.pelmedor.lbscomponent.CitySelectActivity;
import com.pelmedor.lbscomponent.MainActivity;

/**
 * Opens the city selection screen for a result under MainActivity.SELECT_CITY.
 */
public class StartCitySelectActivity {
	private static final StartCitySelectActivity instance = new StartCitySelectActivity();

	public static StartCitySelectActivity getInstance() {
		return instance;
	}

	public void startCitiesActivityForResult(Activity activity) {
		// The choice comes back to that activity's onActivityResult under
		// MainActivity.SELECT_CITY, with the city in the extra "cityInfoDto".
		activity.startActivityForResult(new Intent(activity, CitySelectActivity.class), MainActivity.SELECT_CITY);
	}
}
