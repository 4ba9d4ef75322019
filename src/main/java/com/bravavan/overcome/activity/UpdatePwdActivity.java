/*
 * Changes the login password: the new password is typed twice and checked locally, then sent with
 * the "put" method to change_pwd for the user_id taken from the launching intent. On success it
 * sets RESULT_OK and finishes; failures only show a toast.
 */
package com.bravavan.overcome.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.bravavan.overcome.App;
import com.bravavan.overcome.BaseActivity;
import com.bravavan.overcome.R;
import com.bravavan.overcome.net.AsynHttpRequest;
import com.bravavan.overcome.net.JsonHttpRepFailListener;
import com.bravavan.overcome.net.JsonHttpRepSuccessListener;
import com.bravavan.overcome.tools.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**修改登录密码*/
public class UpdatePwdActivity extends BaseActivity {

	private EditText etPwd;

	private EditText etPwdAgain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.getInstance().addActivity(this);
		setContentView(R.layout.activity_update_pwd);
		findViewsInit();
	}

	private void findViewsInit() {
		setTitles("修改登录密码");
		etPwd = (EditText) findViewById(R.id.et_update_pwd);
		etPwdAgain = (EditText) findViewById(R.id.et_update_pwd_again);
		findViewById(R.id.btn_update_pwd_submit).setOnClickListener(this);
	}

	/**
	 * The checks run in a fixed order: first field empty, second field empty, mismatch, then
	 * length under 8, and only the first failure is shown. Because the two strings are equal by
	 * the length check, testing both lengths gives the same result as testing one.
	 */
	protected void updatePwd() {
		final String pwdStr = etPwd.getText().toString().trim();
		if (Utils.isEmpty(pwdStr)) {
			showToast("请输入8-16位密码");
		} else {
			final String pwdAgainStr = etPwdAgain.getText().toString().trim();
			if (Utils.isEmpty(pwdAgainStr)) {
				showToast("请输入8-16位密码");
			} else if (!pwdStr.equals(pwdAgainStr)) {
				showToast("两次输入的新密码不一致");
			} else if(pwdStr.length()<8||pwdAgainStr.length()<8){
				showToast("密码长度不能小于8位");
			}else{
				Map<String, String> headerMap = new HashMap<String, String>();
				// user_id comes from the intent extra, so the launching screen must supply it.
				headerMap.put("user_id", getIntent().getStringExtra("user_id"));
				headerMap.put("pwd", pwdStr);
				headerMap.put("verify_pwd", pwdAgainStr);
				// The response is parsed as a JSONArray, but only the description text is used.
				AsynHttpRequest.httpPost("put", pd, this, "https://api.test.sample.example/api/v1/user/change_pwd", headerMap, JSONArray.class, new JsonHttpRepSuccessListener<JSONArray>(){

					@Override
					public void onRequsetSuccess(JSONArray obj, String descript) {
						showToast(descript);
						setResult(RESULT_OK);
						finish();
					}

					@Override
					public void onRequestFail(int status, String descript) {
						showToast(descript);
					}
				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData, Map<String, String> httpHeaders) {
						showToast(R.string.requesterror);
					}
				});
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		case R.id.btn_update_pwd_submit:
			updatePwd();
			break;

		default:
			break;
		}
	}
}
