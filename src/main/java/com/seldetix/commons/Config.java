/*
 * Keeps app settings and cached JSON in the private SharedPreferences file "Config", behind one
 * lazily created instance. init must run before any getter or setter, because sp stays null until
 * then; App.onCreate calls it first. Setters write with commit, which blocks until the write is
 * done, and JSON values are stored as their toString text and parsed again on read.
 */
package com.seldetix.commons;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Config {
	static Config config;
	SharedPreferences sp;

	final String defaultCity = "成都";
	
	private Config(){}
	
	/**
	 * Creates the instance on the first call and returns the same field afterwards, with no
	 * locking.
	 */
	public static Config getInstance() {
		if (config == null)config = new Config();
		return config;
	}
	
	public boolean getIsLogined() {
		// A key that was never written reads as true.
		return sp.getBoolean("isLogined", true);
	}
	
	public void setIsLogined(boolean b) {
		sp.edit().putBoolean("isLogined", b).commit();
	}
	
	public void init(Context context) {
		sp = context.getSharedPreferences("Config", Context.MODE_PRIVATE);
	}
	
	public void setString(String key, String value) {
		sp.edit().putString(key, value).commit();
	}
	
	public String getString(String key) {
		return sp.getString(key, "");
	}
	
	public void setUsed(boolean have) {
		sp.edit().putBoolean("used", have).commit();
	}
	
	public boolean getUsed() {
		// Also reads as true until something is saved.
		return sp.getBoolean("used", true);
	}
	
	public JSONObject getLocation() {
		JSONObject location;
		// A missing key reads as "{}", giving an empty object, and text that fails to parse also
		// gives an empty object.
		String data = sp.getString("location", "{}");
		try {
			location = new JSONObject(data);
		} catch (JSONException e) {
			location = new JSONObject();
			e.printStackTrace();
		}
		return location;
	}
	
	public void setLocation(double lat, double lon) {
		// Stored as an object with lat and lon; put throws JSONException for NaN or infinite
		// doubles, and whatever was put before that is still saved.
		JSONObject location = new JSONObject();
		try {
			location.put("lat", lat);
			location.put("lon", lon);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		sp.edit().putString("location", location.toString()).commit();
	}
	
	public void setCity(String city) {
		sp.edit().putString("City", city).commit();
	}
	
	public String getCity() {
		return sp.getString("City", defaultCity);
	}
	
	public void setUserInfo(JSONObject userInfo) {
		sp.edit().putString("userInfo", userInfo.toString()).commit();
	}

	public String getCityCode() {
		return sp.getString("cityCode", "");
	}

	public void setCityCode(String code) {
		sp.edit().putString("cityCode", code).commit();
	}

	public JSONObject getUserInfo() {
		JSONObject userInfo;
		String data = sp.getString("userInfo", "{}");
		try {
			userInfo = new JSONObject(data);
		} catch (JSONException e) {
			userInfo = new JSONObject();
			e.printStackTrace();
		}
		return userInfo;
	}
	
	public void setJSON(JSONObject json, String key) {
		sp.edit().putString(key, json.toString()).commit();
	}
	
	public JSONObject getJSON(String key) {
		// A missing key gives an empty object, but text that fails to parse leaves json null.
		JSONObject json = null;
		String data = sp.getString(key, "{}");
		try {
			json = new JSONObject(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	public void setJSONArray(JSONArray json, String key) {
		sp.edit().putString(key, json.toString()).commit();
	}
	
	public JSONArray getJSONArray(String key) {
		JSONArray json = null;
		// A missing key gives an empty array; text that fails to parse returns null.
		String data = sp.getString(key, "[]");
		try {
			json = new JSONArray(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
}
