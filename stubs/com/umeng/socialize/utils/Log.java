// Stand-in for the umeng share SDK: writes to android.util.Log.
package com.umeng.socialize.utils;

public class Log {
	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}
}
