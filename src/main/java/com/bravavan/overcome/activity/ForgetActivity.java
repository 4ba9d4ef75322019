/*
 * Verifies a phone number by SMS code, then opens UpdatePwdActivity to set a new password. It
 * serves a forgotten password or, when the intent's flag is "update", a password change for the
 * logged-in user. Requesting a code runs three requests in a chain: checkUser confirms the number
 * is registered, getUserIdByPhone fetches and keeps the user id, and getCode sends the SMS and
 * keeps the returned code. The next button compares the typed code with the stored one before
 * passing the user id on. In update mode the number must equal the stored login phone, and a
 * successful change clears the saved login and reopens MainActivity.
 */
package com.bravavan.overcome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bravavan.overcome.App;
import com.bravavan.overcome.BaseActivity;
import com.bravavan.overcome.R;
import com.bravavan.overcome.net.AsynHttpRequest;
import com.bravavan.overcome.net.Const;
import com.bravavan.overcome.net.JsonHttpRepFailListener;
import com.bravavan.overcome.net.JsonHttpRepSuccessListener;
import com.bravavan.overcome.response.GetCodeResponse;
import com.bravavan.overcome.response.GetUserIdResponse;
import com.bravavan.overcome.tools.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ForgetActivity extends BaseActivity {
	private EditText etUname, etCode;
	private Button btnGet;
	/**
	 * codeService is set only by getCode, which runs from getUserIdByPhone's success after userId
	 * is stored. A non-null code therefore means a user id is present. flag comes from the
	 * launching intent.
	 */
	private String codeService, userId, flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.getInstance().addActivity(this);
		setContentView(R.layout.activity_forget);
		findViewsInit();
	}

	private void findViewsInit() {
		flag = getIntent().getStringExtra("flag");
		// Any flag other than "update", including null or LoginActivity's "forget", selects forget
		// mode.
		setTitles("update".equals(flag) ? "修改登录密码" : "忘记密码");
		etUname = (EditText) findViewById(R.id.et_forget_uname);
		etCode = (EditText) findViewById(R.id.et_forget_code);
		btnGet = (Button) findViewById(R.id.btn_forget_get_code);
		btnGet.setOnClickListener(this);
		findViewById(R.id.btn_forget_next).setOnClickListener(this);
	}

	protected void getUserIdByPhone() {
		final String phoneStr = etUname.getText().toString().trim();
		if (Utils.isEmpty(phoneStr)) {
			showToast("请输入手机号码");
			return;
		}
		if (!Utils.isMobileNO(phoneStr)) {
			showToast("请输入有效的手机号码");
			return;
		}
		// In update mode only the number saved at login is accepted; in forget mode any valid
		// number passes.
		if ("update".equals(flag) && !phoneStr.equals(nationalGet("phone"))) {
			showToast("请输入当前登录的手机号码");
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("phone", phoneStr);
		AsynHttpRequest.httpGet(pd, this, "http://api.demo.example/api/v1/user/phone_get_id", map,
				GetUserIdResponse.class,
				new JsonHttpRepSuccessListener<GetUserIdResponse>() {

					@Override
					public void onRequsetSuccess(GetUserIdResponse obj,
							String descript) {
						// userId is stored before the SMS is requested, so fogetNext can rely on
						// it once a code exists.
						userId = obj.id;
						getCode();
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

	/**
	 * This first step checks only for an empty field. The mobile-number format is first enforced
	 * in getUserIdByPhone, after the registration check has already gone to the server.
	 */
	protected void checkUser() {
		final String phoneStr = etUname.getText().toString().trim();
		if (Utils.isEmpty(phoneStr)) {
			showToast("请输入手机号码");
			return;
		}
		if ("update".equals(flag) && !phoneStr.equals(nationalGet("phone"))) {
			showToast("请输入当前登录的手机号码");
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
							// only printed, leaving the user with no message.
							boolean isRegisted = obj.getBoolean("static");
							if (isRegisted) {
								getUserIdByPhone();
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
		String phoneStr = etUname.getText().toString().trim();
		if (Utils.isEmpty(phoneStr)) {
			showToast("请输入手机号码");
			return;
		}
		if (!Utils.isMobileNO(phoneStr)) {
			showToast("请输入有效的手机号码");
			return;
		}
		if ("update".equals(flag) && !phoneStr.equals(nationalGet("phone"))) {
			showToast("请输入当前登录的手机号码");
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
						// Only the code is kept; fogetNext compares the typed code with it, not
						// the number.
						codeService = obj.sendMsmCode;
						Utils.timerCount(ForgetActivity.this, btnGet);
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

	private void fogetNext() {
		String phoneStr = etUname.getText().toString().trim();
		if (Utils.isEmpty(phoneStr)) {
			showToast("请输入手机号码");
			return;
		}
		if (!Utils.isMobileNO(phoneStr)) {
			showToast("请输入有效的手机号码");
			return;
		}
		String codeStr = etCode.getText().toString().trim();
		if (Utils.isEmpty(codeStr)) {
			showToast("请输入验证码");
			return;
		}
		// If no code has been fetched, codeService is null and equals returns false, so the user
		// is told the code is wrong.
		if (!codeStr.equals(codeService)) {
			showToast("验证码有误，请重新输入");
			return;
		}
		// onActivityResult checks for request code 0 together with the password screen's
		// RESULT_OK.
		startActivityForResult(new Intent(this, UpdatePwdActivity.class)
				.putExtra("user_id", userId), 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0 && resultCode == RESULT_OK) {
			if ("update".equals(flag)) {
				// Clearing removes the saved login. isLoginOut tells LoginActivity to reopen
				// MainActivity after the next successful login or when it is left.
				nationalClear();
				Const.isLoginOut = true;
				startActivity(new Intent(this, MainActivity.class));
				// Saved after nationalClear so the value survives the clear.
				nationalSave("isFirst", "0");
				App.getInstance().exit();
			}else{
				// In forget mode the screen just closes after the password change.
				finish();
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_forget_get_code:
			checkUser();
			break;
		case R.id.btn_forget_next:
			fogetNext();
			break;

		default:
			break;
		}
	}
}
