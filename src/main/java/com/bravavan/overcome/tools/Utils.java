/*
 * Static helpers shared across screens: string and phone checks, a countdown for the get-code
 * button, value sorting, SHA-1 hex, debug logging, background image loading, network, screen and
 * time utilities, and QR generation. showImage holds the only shared state. It runs downloads on a
 * shared three-thread pool, applies results on the main thread, and uses the ImageView tag to drop
 * stale results.
 */
package com.bravavan.overcome.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.bravavan.overcome.net.Const;
import com.bravavan.overcome.net.RequestQueueFactory;

import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Utils {
	/**
	 * Limits image downloads to three at once; further requests wait in the pool's queue.
	 */
	private static final ExecutorService imagePool = Executors.newFixedThreadPool(3);

	public static boolean isEmpty(String str) {
		// Whitespace-only strings count as non-empty.
		return str == null || str.length() == 0;
	}

	/** 手机号：1开头的11位数字 */
	public static boolean isMobileNO(String mobile) {
		// matches tests the whole string, so any extra character fails.
		return mobile.matches("1\\d{10}");
	}

	/** 获取验证码后按钮倒计时60秒 */
	public static void timerCount(Activity activity, final Button button) {
		final CharSequence text = button.getText();
		// The button stays disabled for the full 60 seconds; onFinish restores the text captured
		// above.
		button.setEnabled(false);
		new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division truncates, so 59400 ms left shows 59秒.
				button.setText(millisUntilFinished / 1000 + "秒");
			}

			@Override
			public void onFinish() {
				button.setText(text);
				button.setEnabled(true);
			}
		}.start();
	}

	/** 按值排序，返回可修改的有序Map */
	public static Map<String, String> sortMapByValue(Map<String, String> map) {
		List<Map.Entry<String, String>> entries = new ArrayList<Map.Entry<String, String>>(map.entrySet());
		// Sorts ascending by String.compareTo, which is lexicographic, so "10" sorts before "9".
		// Collections.sort is stable, so equal values keep the input map's iteration order.
		Collections.sort(entries, new Comparator<Map.Entry<String, String>>() {
			@Override
			public int compare(Map.Entry<String, String> a, Map.Entry<String, String> b) {
				return a.getValue().compareTo(b.getValue());
			}
		});
		// LinkedHashMap keeps the sorted insertion order when iterated.
		Map<String, String> sorted = new LinkedHashMap<String, String>();
		for (Map.Entry<String, String> entry : entries) {
			sorted.put(entry.getKey(), entry.getValue());
		}
		return sorted;
	}

	/** SHA-1，小写十六进制 */
	public static String getSha1(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff prints each byte as an unsigned two-digit hex value, giving 40
				// characters for the 20-byte digest.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// Any failure yields an empty string rather than an exception.
			return "";
		}
	}

	public static void loge(String msg) {
		if (Const.DEBUG) {
			Log.e("overcome", msg);
		}
	}

	/** 先显示默认图，再在后台线程加载网络图片 */
	public static void showImage(Context context, final String url, int defaultRes, final ImageView iv) {
		iv.setImageResource(defaultRes);
		// The tag is set before the early return, so a download still in flight for this view's
		// previous url is discarded when it lands.
		iv.setTag(url);
		// Empty or non-http urls keep the default image; https also passes the prefix check.
		if (isEmpty(url) || !url.startsWith("http")) {
			return;
		}
		final Handler handler = new Handler(Looper.getMainLooper());
		imagePool.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// The url goes through RequestQueueFactory.rewrite, so the overcome.server
					// override applies to images as it does to requests.
					HttpURLConnection conn = (HttpURLConnection) new URL(RequestQueueFactory.rewrite(url)).openConnection();
					final Bitmap bitmap = BitmapFactory.decodeStream(conn.getInputStream());
					conn.disconnect();
					// The bitmap is applied on the main looper, since the ImageView is only
					// touched there.
					handler.post(new Runnable() {
						@Override
						public void run() {
							// A recycled row may show another url by now.
							if (bitmap != null && url.equals(iv.getTag())) {
								iv.setImageBitmap(bitmap);
							}
						}
					});
				} catch (Exception e) {
					// On failure the default image stays, and the error is logged only when
					// Const.DEBUG is set.
					loge("IMAGE->" + url + " " + e);
				}
			}
		});
	}

	/** 本机IPv4地址，没有时为空串 */
	public static String getHostIP() {
		try {
			// Returns the first non-loopback IPv4 address in interface enumeration order; IPv6
			// addresses are skipped.
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			loge("IP->" + e);
		}
		// Reached when no interface has such an address or the enumeration throws.
		return "";
	}

	public static void timeJumpActivity(final Activity activity, long delay, final Class<?> target,
			final boolean finishSelf) {
		// Runs on the main looper after delay ms, whatever thread calls this.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				activity.startActivity(new Intent(activity, target));
				if (finishSelf) {
					activity.finish();
				}
			}
		}, delay);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// Returns 0 when the system has no status_bar_height dimension.
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 rounds to the nearest pixel for positive values: 3dp at density 1.5 is 4.5,
		// giving 5 instead of 4.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static String initTime(long millis, String pattern) {
		// Uses the default locale and time zone, with a new formatter on each call.
		return new SimpleDateFormat(pattern).format(new Date(millis));
	}

	/** 是否安装了该应用 */
	public static boolean isAvilible(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** 生成二维码，失败时为null */
	public static Bitmap createQRImage(String content, int width, int height) {
		try {
			BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height);
			// Pixels are row-major at index y * width + x; a 200 by 200 image needs 40000 entries.
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					// Set modules are opaque black, and all others are opaque white.
					pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			return bitmap;
		} catch (WriterException e) {
			return null;
		}
	}
}
