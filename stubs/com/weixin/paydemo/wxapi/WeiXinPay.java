// Stand-in for the WeChat pay sample glue: sends the pay request through IWXAPI.
package com.weixin.paydemo.wxapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeiXinPay {
	public WeiXinPay(Context context, String prepayid, String partnerid, String sign, String timestamp, String noncestr) {
		PayReq req = new PayReq();
		req.appId = Constants.APP_ID;
		req.partnerId = partnerid;
		req.prepayId = prepayid;
		req.packageValue = "Sign=WXPay";
		req.nonceStr = noncestr;
		req.timeStamp = timestamp;
		req.sign = sign;
		WXAPIFactory.createWXAPI(context, Constants.APP_ID).sendReq(req);
	}
}
