/*
 * Shows the city list from two resource arrays, one of codes and one of names. A tap turns the
 * matching pair into a CityInfoDto and posts SelectCityEvent for subscribers. It also returns the
 * same city as the activity result before closing.
 */
package com.pelmedor.lbscomponent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jh.eventControler.EventControler;
import com.jh.lbscomponentinterface.CityInfoDto;
import com.jh.lbscomponentinterface.event.SelectCityEvent;
import com.pelmedor.commonlib.R;

/**
 * Lists the cities of the city_codes and city_names arrays. A choice posts SelectCityEvent and
 * returns RESULT_OK with the city under the extra "cityInfoDto".
 */
public class CitySelectActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.select_city);
		// The two arrays are read in parallel: the name shown at a position is paired with the
		// code at that same position, so both arrays must be in the same order and codes needs at
		// least as many entries as names.
		final String[] codes = getResources().getStringArray(R.array.city_codes);
		final String[] names = getResources().getStringArray(R.array.city_names);
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CityInfoDto city = new CityInfoDto(codes[position], names[position]);
				// The event goes out before the activity result, so subscribers hear of the choice
				// even if the opener ignores the result.
				EventControler.getDefault().post(new SelectCityEvent(city));
				// CityInfoDto is Serializable, which lets it travel as an intent extra.
				setResult(RESULT_OK, new Intent().putExtra("cityInfoDto", city));
				finish();
			}
		});
		setContentView(list);
	}
}
