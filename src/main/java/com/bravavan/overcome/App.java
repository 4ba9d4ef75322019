/*
 * Keeps app-wide state on the one Application object: a static handle set when the app starts, a
 * LocationService built at that moment, and a list of activities that screens add through
 * addActivity. exit finishes every listed activity. getActivity returns the newest one that is
 * still running. showCardPopActivity takes a card list, or card/check JSON parsed into
 * RegistResponse, and turns it into the name list that CardPopActivity receives.
 */
package com.bravavan.overcome;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.bravavan.overcome.mine.CardPopActivity;
import com.bravavan.overcome.model.CardPop;
import com.bravavan.overcome.response.RegistResponse;
import com.bravavan.overcome.service.LocationService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class App extends Application {
	/**
	 * Set in onCreate, so getInstance returns null until the platform has created the Application.
	 */
	private static App instance;
	/**
	 * Entries leave only through exit; a finished activity stays listed until then.
	 */
	private List<Activity> activities = new ArrayList<Activity>();
	public LocationService locationService;

	public static App getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		locationService = new LocationService(getApplicationContext());
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/**
	 * Finishes the activities registered so far; the process keeps running.
	 */
	public void exit() {
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
	}

	public Activity getActivity() {
		// Walks from the newest entry back, so the last added activity that is not finishing is
		// returned; null if none qualify.
		for (int i = activities.size() - 1; i >= 0; i--) {
			if (!activities.get(i).isFinishing()) {
				return activities.get(i);
			}
		}
		return null;
	}

	/** 弹出卡包窗口 */
	public void showCardPopActivity(List<CardPop> cards) {
		// A null or empty list opens nothing.
		if (cards == null || cards.isEmpty()) {
			return;
		}
		ArrayList<String> names = new ArrayList<String>();
		for (CardPop card : cards) {
			names.add(card.name);
		}
		// NEW_TASK is required because the start comes from the Application context, not from an
		// activity.
		startActivity(new Intent(this, CardPopActivity.class).putStringArrayListExtra("cards", names)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/**
	 * obj is the data of card/check: {"has_cards": "N", "cards": [CardPop]}.
	 */
	public void showCardPopActivity(JSONObject obj) {
		showCardPopActivity(new Gson().fromJson(obj.toString(), RegistResponse.class).cards);
	}
}
