/*
 * Changes the user's login password from three input fields: the old password, the new one and a
 * repeat of the new one. On submit, updatePayPwd checks them in order: each field must be
 * non-empty, the two new entries must match, and the new password must be at least 8 characters.
 * Only then does it send a put request. The first failed check shows a toast and stops. On success
 * the server message is shown and the screen closes; on failure the entered values remain.
 */
package com.bravavan.overcome.mine;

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

/**
 * 修改登录密码
 */
public class UpdateLoginPwdActivity extends BaseActivity {

	private EditText etOld;
	private EditText etNew;
	private EditText etNewAgain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.getInstance().addActivity(this);
		setContentView(R.layout.activity_update_pay_login_pwd);
		findViewsInit();
	}

	private void findViewsInit() {
		setTitles("修改登录密码");
		etOld = (EditText) findViewById(R.id.et_update_pwd_old);
		etNew = (EditText) findViewById(R.id.et_update_pwd_new);
		etNewAgain = (EditText) findViewById(R.id.et_update_pwd_new_again);
		findViewById(R.id.btn_update_pwd_new_submit).setOnClickListener(this);
	}

	/**
	 * 修改登录密码
	 */
	protected void updatePayPwd() {
		// Every field is trimmed, so leading and trailing spaces are neither checked nor sent.
		String oldStr = etOld.getText().toString().trim();
		if (Utils.isEmpty(oldStr)) {
			showToast("请输入原密码");
		} else {
			String newStr = etNew.getText().toString().trim();
			if (Utils.isEmpty(newStr)) {
				showToast("请输入新密码");
			} else {
				String newAgainStr = etNewAgain.getText().toString().trim();
				if (Utils.isEmpty(newAgainStr)) {
					showToast("请确认新密码");
				} else if (!newStr.equals(newAgainStr)) {
					showToast("两次输入的新密码不一致");
				}else if(newStr.length()<8 || newAgainStr.length()<8){
					showToast("新密码长度不能小于8位");
				} else {
					// Both new entries are sent along with the old password and the stored
					// user_id.
					Map<String, String> map = new HashMap<String, String>();
					map.put("user_id", nationalGet("user_id"));
					map.put("old_pwd", oldStr);
					map.put("pwd", newStr);
					map.put("verify_pwd", newAgainStr);
					// The update goes through httpPost with the method name put and shows pd while
					// it runs.
					AsynHttpRequest.httpPost("put", pd,
							UpdateLoginPwdActivity.this,
							"https://api.service.example/api/v1/user/change_pwd", map,
							JSONArray.class,
							new JsonHttpRepSuccessListener<JSONArray>() {

								@Override
								public void onRequsetSuccess(JSONArray obj,
										String descript) {
									showToast(descript);
									// The screen closes only on success; a refusal or network
									// error keeps the typed values so they can be corrected.
									finish();
								}

								@Override
								public void onRequestFail(int status,
										String descript) {
									showToast(descript);
								}
							}, new JsonHttpRepFailListener() {

								@Override
								public void onError(boolean isNoNet,
										int httpStatusCode, byte[] rawData,
										Map<String, String> httpHeaders) {
									showToast(R.string.requesterror);
								}
							});
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_update_pwd_new_submit:
			updatePayPwd();
			break;
		default:
			break;
		}
	}
}
