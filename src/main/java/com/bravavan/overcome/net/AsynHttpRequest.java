/*
 * Sends Volley string requests with signed parameters and turns the JSON reply into typed
 * callbacks. The public overloads pass straight to doGet or doPost, with zero retries unless a
 * count is given. Both methods add app fields and a timestamp, sign the values and drop the token,
 * then send the rest as a query string (GET) or a form body (POST/PUT). Status 2000 goes to
 * onRequsetSuccess, other statuses go to onRequestFail, and transport or parse failures go to
 * onError. The static Const.isFresh flag is shared by all requests; it hides the progress dialog
 * and is cleared by the next reply.
 */
package com.bravavan.overcome.net;

import android.app.ProgressDialog;
import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.bravavan.overcome.tools.Utils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 异步网络请求
 */
public class AsynHttpRequest {
	/**
	 * Only controls printStackTrace for caught exceptions and Volley errors; Utils.loge logging
	 * happens either way.
	 */
	public static boolean DEBUG = true;
	
	public static <T> String httpPost(String type, final ProgressDialog pd, final Context context, String url,
				final Map<String, String> map, final Class<T> classz,
				final JsonHttpRepSuccessListener<T> successListener,
				final JsonHttpRepFailListener errorListener) {
		return doPost(type, pd, context, url, map, classz, successListener, errorListener,0);
	}

	public static <T> String httpPost(String type, final ProgressDialog pd, final Context context, String url,
			final Map<String, String> map, final Class<T> classz,
			final JsonHttpRepSuccessListener<T> successListener,
			final JsonHttpRepFailListener errorListener, int maxRepeatTimes) {
		return doPost(type, pd, context, url, map, classz, successListener, errorListener,maxRepeatTimes);
	}

	public static <T> String httpGet(final ProgressDialog pd, final Context context, String url, final Map<String, String> map,
			final Class<T> classz, final JsonHttpRepSuccessListener<T> successListener,
			final JsonHttpRepFailListener errorListener) {
		return doGet(pd, context, url, map, classz, successListener, errorListener,0);
	}

	public static <T> String httpGet(final ProgressDialog pd, final Context context, String url, final Map<String, String> map,
			final Class<T> classz, final JsonHttpRepSuccessListener<T> successListener,
			final JsonHttpRepFailListener errorListener, int maxRepeatTimes) {
		return doGet(pd, context, url, map, classz, successListener, errorListener,maxRepeatTimes);
	}

	/**
	 * True when any character falls in U+4E00–U+9FA5. find() needs a single match, not a match of
	 * the whole string.
	 */
	public static boolean isContainChinese(String str) {
		Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
		Matcher m = p.matcher(str);
		return m.find();// 判断是否含有中文
	}

	private static <T> String doGet(final ProgressDialog pd, final Context context, String url,
			final Map<String, String> map, final Class<T> classz,
			final JsonHttpRepSuccessListener<T> successListener,
			final JsonHttpRepFailListener errorListener, int maxRepeatTimes) {
		// The dialog is shown only when Const.isFresh is false and it is not already visible; the
		// reply handlers dismiss it.
		if (!Const.isFresh && pd != null && !pd.isShowing()) {
			pd.show();
		}
		
		RequestQueue rq = RequestQueueFactory.getInstance(context).getRequestQueue();
		// Works on a copy so the caller's map never receives the added fields.
		Map<String, String> map2 = new HashMap<>();
		map2.putAll(map);
		map2.put("appid", "YOUR_APP_ID");
		map2.put("token", "YOUR_TOKEN");
		map2.put("secret", "YOUR_SECRET");
		// Whole seconds since the epoch, e.g. 12345678 ms becomes "12345".
		map2.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		StringBuffer stringBuffer = new StringBuffer();
		// The signature input is every value, token and secret included, joined with no keys or
		// separators in the iteration order of the map returned by Utils.sortMapByValue.
		map2 = Utils.sortMapByValue(map2);
		for (String value : map2.values()) {
			stringBuffer.append(value);
		}
		//sha1加密signature
		map2.put("signature",Utils.getSha1(stringBuffer.toString()));
		
		// The token counts in the signature but is not sent. Appid, secret and timestamp stay in
		// the outgoing parameters.
		map2.remove("token");
		
		// map3 is a plain HashMap, so the query's parameter order is unspecified. The signature
		// does not depend on that order.
		Map<String, String> map3 = new HashMap<>();
		map3.putAll(map2);
		stringBuffer = new StringBuffer();
		stringBuffer.append("?");
		for (String key : map3.keySet()) {
			stringBuffer.append(key);
			stringBuffer.append("=");
			stringBuffer.append(URLEncoder.encode(map3.get(key)));
			stringBuffer.append("&");
		}
		// Removes the trailing '&'. The signature entry is always present, so at least one pair
		// was appended and the buffer never holds only '?'.
		stringBuffer.deleteCharAt(stringBuffer.length() - 1);
		
		// 只记录不含参数的地址，参数中有密钥
		Utils.loge("REQUEST->" + url);
		url = url + stringBuffer.toString();
		final String u = url;
		StringRequest gr = new StringRequest(Method.GET, url, new Response.Listener<String>() {
			@SuppressWarnings("unchecked")
			@Override
			public void onResponse(String response) {
				// Any reply clears Const.isFresh, so later requests show their dialog again.
				if (Const.isFresh) {
					Const.isFresh = false;
				}
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				Utils.loge("RESPONSE->" + response);
				try {
					JSONObject jsonObj = new JSONObject(response.trim());
					String statusStr = jsonObj.optString("status_code");
					// error_message takes priority over message; if neither is present, the
					// description stays empty.
					String description = "";
					if (jsonObj.has("error_message")) {
						description = jsonObj.optString("error_message");
					} else if (jsonObj.has("message")) {
						description = jsonObj.optString("message");
					}
					if (successListener != null) {
						// Parsing happens only when a success listener exists; without one, a
						// valid reply triggers no callback. A missing or non-numeric status_code
						// throws NumberFormatException into the catch below.
						int response_status = Integer.parseInt(statusStr);
						if (response_status == 2000) {
							
							// data is read as a string and tokenized again. A missing or empty
							// value gives onRequsetSuccess(null, ...). An object, array or string
							// is passed on. A number or boolean matches no branch, so no callback
							// fires.
							if(!Utils.isEmpty(jsonObj.optString("data"))){
								Object json = new JSONTokener(jsonObj.optString("data")).nextValue();
								if (json != null) {
									if (json instanceof JSONObject) {
										JSONObject jsonObject = (JSONObject) json;
										// These paths receive the raw JSONObject cast to T, so
										// their callers must use JSONObject as T. Every other
										// object is mapped by Gson into classz.
										if (u.contains("/api/v1/card/check")) {
											successListener.onRequsetSuccess((T) jsonObject, description);
										}else if (u.contains("/subuser") || u.contains("/api/v1/shop_recommend")
												|| u.contains("/api/v1/merchant_info/filter") || 
												u.contains("/api/v1/merchant_info/search") || 
												u.contains("/api/v1/attention") || u.contains("/api/v1/user/check/") ||
												u.contains("/api/v1/user/sum-score") || u.contains("/api/v1/user/scoreswitch")) {
											successListener.onRequsetSuccess((T) jsonObject, description);
										} else {
											successListener.onRequsetSuccess(new Gson().fromJson(jsonObject.toString().trim(), classz), description);
										}
									} else if (json instanceof JSONArray || json instanceof String) {
										successListener.onRequsetSuccess((T) json, description);
									}
								} else {
									successListener.onRequsetSuccess(null, description);
								}
							}else{
								successListener.onRequsetSuccess(null, description);
							}
						} else {
							successListener.onRequestFail(response_status, description);
						}
					}
				} catch (Exception e) {
					// Any exception in the block above, including one thrown by a listener, is
					// reported through onError with isNoNet false, status 200 and the trimmed body
					// bytes. DefaultHttpRepErrorListener is used when no error listener was given.
					if (DEBUG) {
						e.printStackTrace();
					}
					(errorListener != null ? errorListener : new DefaultHttpRepErrorListener(context)).onError(false, 200, response.trim().getBytes(), null);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (Const.isFresh) {
					Const.isFresh = false;
				}
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				if (DEBUG) {
					error.printStackTrace();
				}
				if (errorListener != null) {
					// A null networkResponse, as with no connection or a timeout, is reported as
					// isNoNet true with status -1. Otherwise the HTTP status, body and headers are
					// passed on.
					NetworkResponse networkResponse = error.networkResponse;
					if (networkResponse != null) {
						errorListener.onError(false, networkResponse.statusCode, networkResponse.data,
								networkResponse.headers);
					} else {
						errorListener.onError(true, -1, null, null);
					}
				} else {
					DefaultHttpRepErrorListener errorListener2 = new DefaultHttpRepErrorListener(context);
					NetworkResponse networkResponse = error.networkResponse;
					if (networkResponse != null) {
						errorListener2.onError(false, networkResponse.statusCode, networkResponse.data,
								networkResponse.headers);
					} else {
						errorListener2.onError(true, -1, null, null);
					}
				}
			}
		});
		// The random UUID tags the request and is returned, so killRequset can cancel it.
		String requestNum = getUUID();
		gr.setTag(requestNum);
		// Starts with a 30 s timeout and a backoff of 2.0. Volley adds timeout×2 on each retry, so
		// maxRepeatTimes 2 allows attempts of 30 s, 90 s and 270 s.
		gr.setRetryPolicy(new DefaultRetryPolicy(30000, maxRepeatTimes, 2.0f));
		rq.add(gr);
		return requestNum;
	}

	/**
	 * Signs parameters and handles replies the same way as doGet. The parameters travel as a form
	 * body and the URL is sent unchanged.
	 */
	private static <T> String doPost(String type, final ProgressDialog pd, final Context context, final String url,
			final Map<String, String> map, final Class<T> classz,
			final JsonHttpRepSuccessListener<T> successListener,
			final JsonHttpRepFailListener errorListener, int maxRepeatTimes) {
		if (!Const.isFresh && pd != null && !pd.isShowing()) {
			pd.show();
		}
		RequestQueue rq = RequestQueueFactory.getInstance(context).getRequestQueue();
		Map<String, String> map2 = new HashMap<>();
		map2.putAll(map);
		map2.put("appid", "YOUR_APP_ID");
		map2.put("token", "YOUR_TOKEN");
		map2.put("secret", "YOUR_SECRET");
		map2.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));

		StringBuffer stringBuffer = new StringBuffer();
		map2 = Utils.sortMapByValue(map2);
		for (String value : map2.values()) {
			stringBuffer.append(value);
		}
		//sha1加密signature
		map2.put("signature",Utils.getSha1(stringBuffer.toString()));
		
		map2.remove("token");

		Map<String, String> map3 = new HashMap<>();
		map3.putAll(map2);

		// Any type other than exactly "put" gives a POST.
		int method = Method.POST;
		if (type.equals("put")) {
			method = Method.PUT;
		}
		StringRequest gr = new StringRequest(method, url, new Response.Listener<String>() {
			@SuppressWarnings("unchecked")
			@Override
			public void onResponse(String response) {
				if (Const.isFresh) {
					Const.isFresh = false;
				}
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				Utils.loge("RESPONSE->" + response);
				try {
					JSONObject jsonObj = new JSONObject(response.trim());
					String statusStr = jsonObj.optString("status_code");
					String description = "";
					if (jsonObj.has("error_message")) {
						description = jsonObj.optString("error_message");
					} else if (jsonObj.has("message")) {
						description = jsonObj.optString("message");
					}
					if (successListener != null) {
						int response_status = Integer.parseInt(statusStr);
						if (response_status == 2000) {
							Utils.loge("AsynHttpRequest:data"+jsonObj.optString("data"));
							if(!Utils.isEmpty(jsonObj.optString("data"))){
								Object json = new JSONTokener(jsonObj.optString("data")).nextValue();
								if (json != null) {
									if (json instanceof JSONObject) {
										JSONObject jsonObject = (JSONObject) json;
										// Only this path gets the raw JSONObject cast to T; every
										// other object is mapped by Gson into classz.
										if(url.contains("/api/v1/merchant_info/filter")){
											successListener.onRequsetSuccess((T) jsonObject, description);
										}else{
											successListener.onRequsetSuccess(new Gson().fromJson(jsonObject.toString().trim(), classz), description);
										}
									} else if (json instanceof JSONArray || json instanceof String) {
										successListener.onRequsetSuccess((T) json, description);
									}
								} else {
									successListener.onRequsetSuccess(null, description);
								}
							}else{
								successListener.onRequsetSuccess(null, description);
							}
						} else {
							successListener.onRequestFail(response_status, description);
						}
					}
				} catch (Exception e) {
					if (DEBUG) {
						e.printStackTrace();
					}
					(errorListener != null ? errorListener : new DefaultHttpRepErrorListener(context)).onError(false, 200, response.trim().getBytes(), null);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (Const.isFresh) {
					Const.isFresh = false;
				}
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}
				if (DEBUG) {
					error.printStackTrace();
				}
				if (errorListener != null) {
					NetworkResponse networkResponse = error.networkResponse;
					if (networkResponse != null) {
						errorListener.onError(false, networkResponse.statusCode, networkResponse.data,
								networkResponse.headers);
					} else {
						errorListener.onError(true, -1, null, null);
					}
				} else {
					DefaultHttpRepErrorListener errorListener2 = new DefaultHttpRepErrorListener(context);
					NetworkResponse networkResponse = error.networkResponse;
					if (networkResponse != null) {
						errorListener2.onError(false, networkResponse.statusCode, networkResponse.data,
								networkResponse.headers);
					} else {
						errorListener2.onError(true, -1, null, null);
					}
				}
			}
		}) {

			// Volley calls this to build the POST/PUT body and form-encodes the map. map3 is
			// already signed and has no token.
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// 只记录参数名，参数值中可能有密码和密钥
				Utils.loge("REQUEST->" + map3.keySet().toString());
				return map3;
			}
		};

		String requestNum = getUUID();
		gr.setTag(requestNum);
		gr.setRetryPolicy(new DefaultRetryPolicy(30000, maxRepeatTimes, 2.0f));
		rq.add(gr);
		return requestNum;
	}

	/**
	 * Cancels queued or running requests with this tag. Volley delivers no callback for them, so
	 * nothing here dismisses pd.
	 */
	public static void killRequset(Context context, String tag) {
		RequestQueue rq = RequestQueueFactory.getInstance(context).getRequestQueue();
		rq.cancelAll(tag);
	}

	public static String getUUID() {
		UUID uuid = UUID.randomUUID();
		return uuid.toString();
	}
}
