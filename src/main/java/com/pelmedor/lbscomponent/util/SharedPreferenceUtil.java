/*
 * Lazily created singleton that keeps the last successfully located city's name and code in the
 * private "lbs_city" preferences file, each under its own key. The getters return an empty string
 * when nothing has been saved. The setters write with commit, which blocks until the value is
 * stored.
 */
package com.pelmedor.lbscomponent.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.common.app.application.AppSystem;

public class SharedPreferenceUtil {
	
	private static final String LBS_CITY = "lbs_city";
	private static SharedPreferenceUtil instance = null;
	private SharedPreferenceUtil(){
		
	}

	/**
	 * Captured from AppSystem when the single instance is built, so AppSystem must be ready before
	 * the first getInstance call.
	 */
	private Context context = AppSystem.getInstance().getContext();
	public static SharedPreferenceUtil getInstance() {
		
		if (instance == null) {
			instance = new SharedPreferenceUtil();
		}
		return instance;
	}
	
	/**
	 * 获取上次定位成功的城市名称
	 * @return
	 */
	public String getLastCityName(){
		SharedPreferences sp = context.getSharedPreferences(LBS_CITY, Context.MODE_PRIVATE);
		return sp.getString("cityName", "");
	}
	
	/**
	 * 把定位成功的城市名称保存到本地
	 * @param cityName
	 */
	public void setLastCityName(String cityName){
		SharedPreferences sp = context.getSharedPreferences(LBS_CITY, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("cityName", cityName);
		editor.commit();
	}
	
	
	/**
	 * 获取上次定位成功的城市code码
	 * @return
	 */
	public String getLastCityCode(){
		SharedPreferences sp = context.getSharedPreferences(LBS_CITY, Context.MODE_PRIVATE);
		return sp.getString("cityCode", "");
	}
	
	/**
	 * 把定位成功的城市code保存到本地
	 * @param cityCode
	 */
	public void setLastCityCode(String cityCode){
		SharedPreferences sp = context.getSharedPreferences(LBS_CITY, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("cityCode", cityCode);
		editor.commit();
	}
}
