/*
 * Splash screen that, on creation, asks for missing runtime permissions, loads a base address into
 * the static Const.QR, and posts the installed version name to a version service. The three calls
 * start in that order, but their replies come back asynchronously and no one waits on another.
 * Only the version reply decides what happens next, through opertionVersionInfo. A maintenance
 * flag or a forced-update flag shows a dialog that cannot be dismissed and ends in App exit. A
 * failed request or an ordinary reply hands off to Utils.timeJumpActivity with 2000 and a target
 * chosen by the stored "isFirst" value.
 */
package com.bravavan.overcome.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.bravavan.overcome.App;
import com.bravavan.overcome.BaseActivity;
import com.bravavan.overcome.R;
import com.bravavan.overcome.net.AsynHttpRequest;
import com.bravavan.overcome.net.Const;
import com.bravavan.overcome.net.JsonHttpRepFailListener;
import com.bravavan.overcome.net.JsonHttpRepSuccessListener;
import com.bravavan.overcome.response.VersionResponse;
import com.bravavan.overcome.tools.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 欢迎界面
 *
 */
public class WelcomeActivity extends BaseActivity {
	// 权限相关
	private final int SDK_PERMISSION_REQUEST = 127;
	private String permissionInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.getInstance().addActivity(this);
		setContentView(R.layout.activity_welcome);
		setStatusBarHeight(R.id.llayout_welcome_root);

		// The permission prompt does not block the two requests below; they are sent while it may
		// still be on screen.
		getPersimmions();
		getQR();
		getVersion();
	}

	/**
	 * 动态申请权限
	 */
	@TargetApi(Build.VERSION_CODES.M)
	private void getPersimmions() {
		// Below Android M, permissions are granted at install, so nothing is requested here.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// 需要申请的权限集合
			ArrayList<String> permissions = new ArrayList<String>();
			// 定位权限
			if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				// The location permissions are queued whenever they are not granted, skipping the
				// rationale check that addPermission applies.
				permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
			}
			if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
			}
			// 读取手机存储
			if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				permissionInfo += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
			}
			// 读取手机状态
			if (addPermission(permissions, Manifest.permission.READ_PHONE_STATE)) {
				permissionInfo += "Manifest.permission.READ_PHONE_STATE Deny \n";
			}
			// 权限集合大于零就开始申请
			if (permissions.size() > 0) {
				// All missing permissions go out in one batch under code 127;
				// onRequestPermissionsResult only passes the result to super, so the outcome never
				// changes the splash flow.
				requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
			}
		}
	}

	/**
	 * Returns false only after adding the permission to the list. It returns true when the
	 * permission is already granted or when a rationale should be shown, and in that second case
	 * it is left out of the request.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	private boolean addPermission(ArrayList<String> permissionsList, String permission) {
		if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
			// 如果应用没有获得对应权限则添加到列表中,准备批量申请
			if (shouldShowRequestPermissionRationale(permission)) {
				return true;
			} else {
				permissionsList.add(permission);
				return false;
			}

		} else {
			return true;
		}
	}

	/**
	 * GETs with an empty parameter map and expects a JSON array. Only its first element's "wxUrl"
	 * is used, with "/" appended, so "abc" becomes "abc/" in Const.QR.
	 */
	protected void getQR() { // 请求获取二维码
		Map<String, String> map = new HashMap<String, String>();
		// 发送请求
		AsynHttpRequest.httpGet(null, WelcomeActivity.this, "http://api.test.app.example/api/v1/global/wxUrl", map, JSONArray.class, new JsonHttpRepSuccessListener<JSONArray>() {
			@Override
			public void onRequsetSuccess(final JSONArray obj, String descript) {
				if (obj != null) { // 解析数据
					// A no-argument Handler binds to the looper of the thread running this
					// callback, so the parse runs as a later message on that thread.
					Handler hand = new Handler();
					hand.post(new Runnable() {

						@Override
						public void run() {
							// An empty array or a missing key throws here; it is caught and
							// printed, and Const.QR keeps its previous value.
							try {
								JSONObject json = obj.getJSONObject(0);
								Const.QR = json.getString("wxUrl") + "/";
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
			}

			// Failure only shows a toast: navigation never waits on this request.
			@Override
			public void onRequestFail(int responseCode, final String descript) {
				// 请求失败 给出提示
				showToast(descript);
			}
		}, new JsonHttpRepFailListener() {

			@Override
			public void onError(boolean isNoNet, int responseCode, byte[] responseBody, Map<String, String> responseHeaders) {
				// 网络错误
				showToast(R.string.requesterror);
			}
		});
	}

	/**
	 * Sends type "0" and the installed version name; the reply, or its absence, drives
	 * opertionVersionInfo.
	 */
	protected void getVersion() { // 请求获取版本信息
		String versionCode = getVersionCode();
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", "0");
		map.put("version", versionCode);
		// 发送请求
		AsynHttpRequest.httpPost("post", pd, WelcomeActivity.this, "http://api.test.app.example/api/v1/global/version", map, VersionResponse.class,
				new JsonHttpRepSuccessListener<VersionResponse>() {
					@Override
					public void onRequsetSuccess(final VersionResponse obj, String descript) {
						if (obj != null) { // 解析数据
							Handler hand = new Handler();
							hand.post(new Runnable() {

								@Override
								public void run() {
									opertionVersionInfo(obj);
								}
							});
						}
					}

					@Override
					public void onRequestFail(int responseCode, final String descript) {
						// A refusal moves on as a network error does.
						showToast(descript);
						// Unlike the success and error paths, this calls straight away without
						// posting through a Handler.
						opertionVersionInfo(null);
					}
				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isNoNet, int responseCode, byte[] responseBody, Map<String, String> responseHeaders) {
						// 网络错误
						showToast(R.string.requesterror);
						// Passing null still lets the splash move on instead of stalling on a
						// network error.
						Handler hand = new Handler();
						hand.post(new Runnable() {

							@Override
							public void run() {
								opertionVersionInfo(null);
							}
						});
					}
				});
	}

	@Override
	@TargetApi(Build.VERSION_CODES.M)
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * Despite the name, this returns the package's versionName, or "1.1.0" if the lookup throws.
	 */
	public String getVersionCode() {
		String version = "1.1.0";
		try {
			// 获取packagemanager的实例
			PackageManager packageManager = getPackageManager();
			// getPackageName()是当前应用的包名
			PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			// String.valueOf turns a null versionName into the text "null" rather than failing.
			version = String.valueOf(packInfo.versionName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * Reads "isFirst" once for both jump paths: if it is empty the target is ApagerActivity,
	 * otherwise MainActivity.
	 */
	private void opertionVersionInfo(VersionResponse obj) {
		// 判断是否是第一次进入应用程序
		String isFirst = nationalGet("isFirst");
		if (obj == null) {
			Utils.timeJumpActivity(WelcomeActivity.this, 2000, Utils.isEmpty(isFirst) ? ApagerActivity.class : MainActivity.class, true);
		} else {
			// Maintenance takes priority: when maintain is 1, the update flag is never read.
			int maintain = Integer.valueOf(obj.maintain); // 维护
			if (maintain == 1) {
				String content = obj.maincontent;
				if (content == null) {
					content = "";
				}
				// The dialog is built on App's current activity rather than on this one.
				AlertDialog.Builder builder = new AlertDialog.Builder(App.getInstance().getActivity());
				builder.setTitle("系统维护").setMessage(content).setCancelable(false).setPositiveButton("退出应用", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						App.getInstance().exit();
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			} else {
				int update = Integer.valueOf(obj.update); // 更新
				// An update value of 0 forces the update dialog; any other value continues. For
				// example, maintain 0 with update 1 leads to the timed jump.
				if (update == 0) {
					String content = obj.content;
					if (content == null) {
						content = "";
					}
					AlertDialog.Builder builder = new AlertDialog.Builder(App.getInstance().getActivity());
					builder.setTitle("版本更新").setMessage(content).setCancelable(false).setPositiveButton("更新", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							String url = "http://download.app.example/wap.php/Index/app_download";
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(url));
							// The download page opens in whatever app handles ACTION_VIEW, then
							// the whole app exits.
							startActivity(intent);
							App.getInstance().exit();
						}
					});
					AlertDialog alert = builder.create();
					alert.show();

				} else {
					Utils.timeJumpActivity(WelcomeActivity.this, 2000, Utils.isEmpty(isFirst) ? ApagerActivity.class : MainActivity.class, true);
				}
			}
		}

	}
}
