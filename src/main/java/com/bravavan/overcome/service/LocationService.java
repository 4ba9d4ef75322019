/*
 * Thin wrapper over a Baidu LocationClient built from the given context. Listeners are added to or
 * removed from that client, an option that asks for address data can be built and applied through
 * setLocationOption, and start and stop run the client.
 */
package com.bravavan.overcome.service;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationService {
	private LocationClient client;

	public LocationService(Context context) {
		client = new LocationClient(context);
	}

	public void registerListener(BDLocationListener listener) {
		client.registerLocationListener(listener);
	}

	public void unregisterListener(BDLocationListener listener) {
		client.unRegisterLocationListener(listener);
	}

	public LocationClientOption getDefaultLocationClientOption() {
		LocationClientOption option = new LocationClientOption();
		option.setIsNeedAddress(true);
		return option;
	}

	public void setLocationOption(LocationClientOption option) {
		client.setLocOption(option);
	}

	public void start() {
		client.start();
	}

	public void stop() {
		client.stop();
	}
}
