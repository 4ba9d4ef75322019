// Stand-in for the WeChat pay sample glue.
package com.weixin.paydemo.wxapi;

public class Constants {
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";

	public static boolean wx_pay_done = false;
	public static boolean alipay_done = false;
}
