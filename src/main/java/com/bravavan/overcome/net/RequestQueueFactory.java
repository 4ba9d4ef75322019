package com.bravavan.overcome.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import java.nio.charset.StandardCharsets;

/**
 * The app's one Volley queue. When the system property overcome.server is set (e.g.
 * http://127.0.0.1:8093), each request's scheme://host[:port] is replaced with it, and characters a URI
 * may not carry raw (the GET params' JSON quotes and braces) are percent-encoded, as Android's own
 * HTTP stack does; the property is read per request, so a test may point it at a new server.
 */
public class RequestQueueFactory {
	private static RequestQueueFactory instance;
	private RequestQueue requestQueue;

	private RequestQueueFactory(Context context) {
		requestQueue = Volley.newRequestQueue(context.getApplicationContext(), new HurlStack(new HurlStack.UrlRewriter() {
			@Override
			public String rewriteUrl(String url) {
				return rewrite(url);
			}
		}));
	}

	public static synchronized RequestQueueFactory getInstance(Context context) {
		if (instance == null) {
			instance = new RequestQueueFactory(context);
		}
		return instance;
	}

	public RequestQueue getRequestQueue() {
		return requestQueue;
	}

	/** url with its scheme://host[:port] replaced by the overcome.server setting, or as it is without it. */
	public static String rewrite(String url) {
		String server = System.getProperty("overcome.server");
		int scheme = url.indexOf("://");
		if (server == null || server.isEmpty() || scheme < 0) {
			return url;
		}
		int slash = url.indexOf('/', scheme + 3);
		StringBuilder rest = new StringBuilder();
		for (byte b : (slash < 0 ? "/" : url.substring(slash)).getBytes(StandardCharsets.UTF_8)) {
			char c = (char) (b & 0xff);
			rest.append(c < 0x80 && (Character.isLetterOrDigit(c) || "-_.!~*'();/?:@&=+$,%".indexOf(c) >= 0) ? String.valueOf(c) : String.format("%%%02X", b & 0xff));
		}
		return server.replaceAll("/+$", "") + rest;
	}
}
