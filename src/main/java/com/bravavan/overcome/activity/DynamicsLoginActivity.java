/*
 * Logs a user in by SMS code. The get-code button first asks the server whether the phone number
 * is registered, and only then requests a code. The code returned in the response and the number
 * it was sent to are kept in fields. Submit compares the typed code and number with those fields
 * before calling the sign-in endpoint. The user data it returns is saved, and the caller gets
 * RESULT_OK. Each request goes through AsynHttpRequest with a success listener and a separate
 * error listener that shows a generic request-error toast.
 */
package com.bravavan.overcome.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bravavan.overcome.App;
import com.bravavan.overcome.BaseActivity;
import com.bravavan.overcome.R;
import com.bravavan.overcome.net.AsynHttpRequest;
import com.bravavan.overcome.net.JsonHttpRepFailListener;
import com.bravavan.overcome.net.JsonHttpRepSuccessListener;
import com.bravavan.overcome.response.GetCodeResponse;
import com.bravavan.overcome.response.LoginResponse;
import com.bravavan.overcome.tools.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DynamicsLoginActivity extends BaseActivity {
	private EditText etUname, etCode;
	private Button btnGet;
	/**
	 * Both stay null until a code request succeeds. codePhone records the number the code was sent
	 * to, so editing the phone field afterwards makes the code no longer match.
	 */
	private String codeService, codePhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.getInstance().addActivity(this);
		setContentView(R.layout.activity_dynamics_login);
		findViewsInit();
	}

	private void findViewsInit() {
		setTitles("动态登录");
		btnGet = (Button) findViewById(R.id.btn_dynamics_get_code);
		btnGet.setOnClickListener(this);
		findViewById(R.id.btn_dynamics_submit).setOnClickListener(this);
		etUname = (EditText) findViewById(R.id.et_dynamics_uname);
		etCode = (EditText) findViewById(R.id.et_dynamics_code);
	}

	/**
	 * The number is sent as the last path segment with an empty parameter map. The response's
	 * "static" boolean decides whether getCode runs.
	 */
	protected void checkUser() {
		final String phoneStr = etUname.getText().toString().trim();
		if (Utils.isEmpty(phoneStr)) {
			showToast("请输入手机号码");
			return;
		}
		if (!Utils.isMobileNO(phoneStr)) {
			showToast("请输入有效的手机号码");
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		AsynHttpRequest.httpGet(pd, this, "http://api.demo.example/api/v1/user/check/" + phoneStr,
				map, JSONObject.class,
				new JsonHttpRepSuccessListener<JSONObject>() {

					@Override
					public void onRequsetSuccess(JSONObject obj,
							String descript) {
						try {
							// A missing or non-boolean "static" throws JSONException, which is
							// only printed, so the user sees no message.
							boolean isRegisted = obj.getBoolean("static");
							if (isRegisted) {
								getCode();
							} else {
								showToast("该手机号码尚未注册");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onRequestFail(int status, String descript) {
						showToast(descript);
					}
				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isNoNet, int httpStatusCode,
							byte[] rawData, Map<String, String> httpHeaders) {
						showToast(R.string.requesterror);

					}

				});

	}

	protected void getCode() {
		// The field is read and validated again here, since its text may have changed during the
		// check request.
		final String phoneStr = etUname.getText().toString().trim();
		if (Utils.isEmpty(phoneStr)) {
			showToast("请输入手机号码");
			return;
		}
		if (!Utils.isMobileNO(phoneStr)) {
			showToast("请输入有效的手机号码");
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("phone", phoneStr);
		AsynHttpRequest.httpGet(pd, this, "http://api.demo.example/api/v1/sendSms/code", map,
				GetCodeResponse.class,
				new JsonHttpRepSuccessListener<GetCodeResponse>() {

					@Override
					public void onRequsetSuccess(GetCodeResponse obj,
							String descript) {
						showToast(descript);
						codeService = obj.sendMsmCode;
						// phoneStr is final, so the listener captures the exact number that was
						// sent rather than the field's later content.
						codePhone = phoneStr;
						// Starts the countdown on the get-code button, and only once a code has
						// arrived.
						Utils.timerCount(DynamicsLoginActivity.this, btnGet);
					}

					@Override
					public void onRequestFail(int status, String descript) {
						showToast(descript);
					}
				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isNoNet, int httpStatusCode,
							byte[] rawData, Map<String, String> httpHeaders) {
						showToast(R.string.requesterror);

					}

				});
	}

	protected void dLogin() {
		String phoneStr = etUname.getText().toString().trim();
		if (Utils.isEmpty(phoneStr)) {
			showToast("请输入手机号码");
			return;
		}
		String codeStr = etCode.getText().toString().trim();
		if (Utils.isEmpty(codeStr)) {
			showToast("请输入验证码");
			return;
		}
		// Example: a code is sent to number A and the field is then changed to B, so phoneStr
		// differs from codePhone and login is refused. Before any code is sent, codeService is
		// null, equals returns false, and login is refused too.
		if (!codeStr.equals(codeService) || !phoneStr.equals(codePhone)) {
			showToast("验证码有误，请重新输入");
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		AsynHttpRequest.httpGet(pd, this, "http://api.demo.example/api/v1/user/signin/"
				+ phoneStr, map, LoginResponse.class,
				new JsonHttpRepSuccessListener<LoginResponse>() {

					@Override
					public void onRequsetSuccess(LoginResponse obj,
							String descript) {
						showToast(descript);
						// These values are saved under fixed keys. ForgetActivity reads the saved
						// "phone" back to check the current login.
						nationalSave("user_id", obj.user_id);
						nationalSave("phone", obj.phone);
						nationalSave("user_name", obj.user_name);
						nationalSave("user_head", obj.user_head);
						// LoginActivity starts this screen with request code 0 and finishes itself
						// when it gets RESULT_OK.
						setResult(RESULT_OK);
						finish();

					}

					@Override
					public void onRequestFail(int status, String descript) {
						showToast(descript);
					}
				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isNoNet, int httpStatusCode,
							byte[] rawData, Map<String, String> httpHeaders) {
						showToast(R.string.requesterror);
					}

				});

	}

	@Override
	public void onClick(View v) {
		// The base class sees every click first; the two buttons are then handled here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_dynamics_get_code:
			checkUser();
			break;
		case R.id.btn_dynamics_submit:
			dLogin();
			break;

		default:
			break;
		}
	}

}
