// Stand-in for the Baidu location SDK.
package com.baidu.location;

public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeServerError = 167;

	private int locType;
	private double latitude;
	private double longitude;
	private String district;

	BDLocation(int locType, double latitude, double longitude, String district) {
		this.locType = locType;
		this.latitude = latitude;
		this.longitude = longitude;
		this.district = district;
	}

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getDistrict() {
		return district;
	}
}
