/*
 * Logs a user in with phone and password, and links to the forgotten-password, registration and
 * SMS-login screens. Credentials go in a POST; on success the returned user fields are saved
 * through nationalSave and the screen closes. Every exit path checks the shared Const.isLoginOut
 * flag, which ForgetActivity sets when it logs the user out. If the flag is set, the exit path
 * clears it and reopens MainActivity before finishing.
 */
package com.bravavan.overcome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bravavan.overcome.App;
import com.bravavan.overcome.BaseActivity;
import com.bravavan.overcome.R;
import com.bravavan.overcome.net.AsynHttpRequest;
import com.bravavan.overcome.net.Const;
import com.bravavan.overcome.net.JsonHttpRepFailListener;
import com.bravavan.overcome.net.JsonHttpRepSuccessListener;
import com.bravavan.overcome.response.LoginResponse;
import com.bravavan.overcome.tools.Utils;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {
	private EditText etUname, etPwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.getInstance().addActivity(this);
		setContentView(R.layout.activity_login);
		findViewsInit();
	}

	private void findViewsInit() {
		setTitles("登录");
		etUname = (EditText) findViewById(R.id.et_login_uname);
		etPwd = (EditText) findViewById(R.id.et_login_pwd);
		findViewById(R.id.tv_login_forget).setOnClickListener(this);
		findViewById(R.id.btn_login_submit).setOnClickListener(this);
		findViewById(R.id.tv_login_regist).setOnClickListener(this);
		findViewById(R.id.tv_login_dynamics).setOnClickListener(this);
		ImageView ivLogo = (ImageView) findViewById(R.id.iv_login_logo);
		String url = "http://resources.demo.example/application/login/logo.png";
		Utils.showImage(this, url, R.drawable.ic_launcher, ivLogo);
	}

	protected void login() {
		String phoneStr = etUname.getText().toString().trim();
		if (Utils.isEmpty(phoneStr)) {
			showToast("请输入手机号码");
			return;
		}
		String pwdStr = etPwd.getText().toString().trim();
		if (Utils.isEmpty(pwdStr)) {
			showToast("请输入密码");
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("phone", phoneStr);
		map.put("pwd", pwdStr);
		// The host IP from Utils is sent with the credentials as user_ip.
		map.put("user_ip", Utils.getHostIP());
		AsynHttpRequest.httpPost("post", pd, this, "https://api.demo.example/api/v1/user", map,
				LoginResponse.class,
				new JsonHttpRepSuccessListener<LoginResponse>() {

					@Override
					public void onRequsetSuccess(LoginResponse obj,
							String descript) {
						showToast(descript);
						nationalSave("user_id", obj.user_id);
						nationalSave("phone", obj.phone);
						nationalSave("user_name", obj.user_name);
						nationalSave("user_head", obj.user_head);
						// MainActivity is started here only after a forced logout; otherwise
						// finishing simply returns to the previous screen.
						if (Const.isLoginOut) {
							Const.isLoginOut = false;
							startActivity(new Intent(LoginActivity.this,
									MainActivity.class));
						}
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
	protected void onDestroy() {
		super.onDestroy();
		// Resets the shared flag even when the screen closes without a login, so a later login
		// screen starts with it cleared.
		Const.isLoginOut = false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is DynamicsLoginActivity, which has already saved the user data, so only
		// the closing logic runs. Code 1 is RegistActivity, whose result intent must carry "phone"
		// and "pwd" to fill the fields and log in at once.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			if (Const.isLoginOut) {
				Const.isLoginOut = false;
				startActivity(new Intent(this, MainActivity.class));
			}
			finish();
		} else if (requestCode == 1 && resultCode == RESULT_OK) {
			etUname.setText(data.getStringExtra("phone"));
			etPwd.setText(data.getStringExtra("pwd"));
			login();
		}
	}

	@Override
	public void back(View v) {
		if (Const.isLoginOut) {
			Const.isLoginOut = false;
			startActivity(new Intent(this, MainActivity.class));
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here so it takes the same path as the title-bar back; other keys get
		// the default handling.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (Const.isLoginOut) {
				Const.isLoginOut = false;
				startActivity(new Intent(this, MainActivity.class));
			}
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_login_forget:
			// Passing "forget" keeps ForgetActivity out of its update mode, so it simply closes
			// after the password is reset.
			startActivity(new Intent(this, ForgetActivity.class).putExtra(
					"flag", "forget"));
			break;
		case R.id.btn_login_submit:
			login();
			break;
		case R.id.tv_login_regist:
			// Request code 1 routes the registration result to the auto-login branch of
			// onActivityResult.
			startActivityForResult(
					new Intent(this, RegistActivity.class).putExtra("tjPjone",
							""), 1);
			break;
		case R.id.tv_login_dynamics:
			// Request code 0 matches the branch that finishes this screen after an SMS login.
			startActivityForResult(new Intent(this,
					DynamicsLoginActivity.class), 0);
			break;
		default:
			break;
		}
	}
}
