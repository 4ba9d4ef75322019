// Stand-in for the Baidu location SDK.
package com.baidu.location;

public class LocationClientOption {
	boolean isNeedAddress;

	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}
}
