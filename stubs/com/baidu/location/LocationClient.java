// Stand-in for the Baidu location SDK: the last known fix of Android's LocationManager, the district from Android's Geocoder.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Each start() posts one location to every listener on the main thread, taken from the first
 * enabled provider's last known fix, or TypeServerError at 0,0 when there is none or permission is
 * denied; the district is looked up only when the option asks for an address.
 */
public class LocationClient {
	private Context context;
	private Geocoder geocoder;
	private List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private Handler handler = new Handler(Looper.getMainLooper());

	public LocationClient(Context context) {
		this.context = context.getApplicationContext();
		geocoder = new Geocoder(this.context, Locale.CHINA);
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		final BDLocation location = locate();
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	public void stop() {
		handler.removeCallbacksAndMessages(null);
	}

	private BDLocation locate() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location fix = null;
		try {
			for (String provider : manager.getProviders(true)) {
				fix = manager.getLastKnownLocation(provider);
				if (fix != null) {
					break;
				}
			}
		} catch (SecurityException e) {
			fix = null;
		}
		if (fix == null) {
			return new BDLocation(BDLocation.TypeServerError, 0, 0, null);
		}
		String district = null;
		if (option.isNeedAddress) {
			try {
				List<Address> addresses = geocoder.getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
				if (addresses != null && !addresses.isEmpty()) {
					Address address = addresses.get(0);
					district = address.getSubLocality() != null ? address.getSubLocality() : address.getLocality();
				}
			} catch (IOException e) {
				district = null;
			}
		}
		return new BDLocation(BDLocation.TypeGpsLocation, fix.getLatitude(), fix.getLongitude(), district);
	}
}
