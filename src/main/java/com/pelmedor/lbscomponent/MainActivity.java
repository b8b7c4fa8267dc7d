/*
 * Activity that shows the current city name and opens the city picker when the name is tapped. It
 * stays registered with EventControler from onCreate until onDestroy. A CurrentCityEvent with tag
 * 0 and a payload runs LBSManager.dealNewCity at once while the activity is resumed; otherwise it
 * sets a flag so onResume replays it. SelectCityEvent goes to OnResult, and a picker result with
 * RESULT_OK updates the label.
 */
package com.pelmedor.lbscomponent;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jh.app.util.BaseActivity;
import com.jh.app.util.ConcurrenceExcutor;
import com.jh.eventControler.EventControler;
import com.jh.lbscomponentinterface.CityInfoDto;
import com.jh.lbscomponentinterface.callback.IResultDeal;
import com.jh.lbscomponentinterface.event.CurrentCityEvent;
import com.jh.lbscomponentinterface.event.SelectCityEvent;
import com.jh.location.LocationService;
import com.jh.locationcomponentinterface.listener.JHLocationListener;
import com.pelmedor.commonlib.R;
import com.pelmedor.lbscomponent.interfaces.LBSManager;
import com.pelmedor.lbscomponent.interfaces.OnResult;
import com.pelmedor.lbscomponent.interfaces.StartCitySelectActivity;

public class MainActivity extends BaseActivity implements IResultDeal{
	public static final int SELECT_CITY = 1000;
	private TextView currentCityView;
	private CityInfoDto currentCity;
	private ConcurrenceExcutor excutor;
	
	/**
	 * True from onResume until onPause; decides whether a city event is handled now or deferred.
	 */
	private boolean atHomePager;
	
	/**
	 * Set when a city event arrives while paused; onResume clears it and calls dealNewCity once,
	 * so several events during one pause collapse into one call.
	 */
	private boolean hasCurrentCityEvent;
	
	@Override
	  public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.activity_main);
	    EventControler.getDefault().register(this);
	    initView();
	    initData();
	  }

	@Override
	protected void onResume() {
		super.onResume();
		atHomePager = true;
		if(hasCurrentCityEvent){
			hasCurrentCityEvent = false;
			LBSManager.getInstance().dealNewCity(MainActivity.this);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		atHomePager = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventControler.getDefault().unregister(this);
	}

	private void initData(){
		CityInfoDto cacheCity = LBSManager.getInstance().getCacheCity();
		// getCacheCity must return a non-null city, because its name and code are read directly.
		setName(cacheCity.getName());
		refresh(cacheCity.getCode());
		//分发缓存的最新城市名称
		LBSManager.getInstance().dealNewCity(MainActivity.this);
		
	}
	
	private synchronized void refreshData(String cityCode) {

	}

	public void onEventMainThread(CurrentCityEvent event){
		//分发最新城市名称跟新
		if(event.getTag() == 0){
			if(event.getObj() != null){
				if(atHomePager){
					LBSManager.getInstance().dealNewCity(MainActivity.this);
				}else{
					hasCurrentCityEvent = true;
				}
			}
		}
	}
	
	public void onEventMainThread(SelectCityEvent event){
		OnResult.getInstance().onResult(MainActivity.this,event);
	}

	private void initView() {
		currentCityView = (TextView)findViewById(R.id.current_city);
		excutor = new ConcurrenceExcutor(10);
		currentCityView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				StartCitySelectActivity.getInstance().startCitiesActivityForResult(MainActivity.this);
			}
		});
	}
	
	
	/**
	 * Removes the listener from LocationService if one is set, then clears the field so a second
	 * call does nothing.
	 */
	private void unregisterLocationListener(){
		if (locationListener != null) {
			LocationService.getInstance().unregisterListener(locationListener);
			locationListener = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null Intent leaves the label unchanged even when the result is RESULT_OK.
		if (null != data) {
			switch (requestCode) {
			case SELECT_CITY:
				if (resultCode == RESULT_OK) {
					// The picker is expected to put the chosen CityInfoDto under the "cityInfoDto"
					// extra.
					CityInfoDto citySelected = (CityInfoDto) data.getSerializableExtra("cityInfoDto");
					if(citySelected != null){
						currentCityView.setText(citySelected.getName());
					}
				}
				break;

			default:
				break;
			}
		}
	}


	private JHLocationListener locationListener = null;
	@Override
	public void setName(String name) {
		currentCityView.setText(name);
	}

	@Override
	public void refresh(final String code) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				refreshData(code);
			}
		}).start();
	}
	
	
	private Handler mHandler = new Handler();
	private Runnable delayCallBack = new Runnable() {

        public void run() {
        	unregisterLocationListener();
        }

    };
}
