/*
 * Binds a third-party account to the user. The user picks a platform from a dialog, enters the
 * account id and a name, requests a verification code for the phone number nationalGet returns,
 * and submits. bind checks the fields in a fixed order and posts only after every check passes,
 * including a local comparison of the typed code with codeService.
 */
package com.bravavan.overcome.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bravavan.overcome.App;
import com.bravavan.overcome.BaseActivity;
import com.bravavan.overcome.R;
import com.bravavan.overcome.net.Const;
import com.bravavan.overcome.tools.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加第三方账号
 */
public class AddAccountActivity extends BaseActivity {

	/**
	 * Parallel to PLATFORMS: index i labels the platform code at the same index, so both arrays
	 * must keep the same order and length.
	 */
	private static final String[] PLATFORM_NAMES = { "微信", "QQ" };
	private static final String[] PLATFORMS = { "wechat", "qq" };

	private TextView tvSelect;
	private EditText etThird, etName, etCode;
	private Button btnGet;
	/**
	 * Null until a platform is chosen; bind refuses to submit while it is empty.
	 */
	private String platform;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.getInstance().addActivity(this);
		setContentView(R.layout.activity_add_account);
		findViewsInit();
	}

	private void findViewsInit() {
		setTitles("添加第三方账号");
		tvSelect = (TextView) findViewById(R.id.tv_add_account_select);
		etThird = (EditText) findViewById(R.id.et_add_account_third);
		etName = (EditText) findViewById(R.id.et_add_account_name);
		etCode = (EditText) findViewById(R.id.et_add_account_code);
		btnGet = (Button) findViewById(R.id.btn_add_account_get_code);
		tvSelect.setOnClickListener(this);
		btnGet.setOnClickListener(this);
		findViewById(R.id.btn_add_account_submit).setOnClickListener(this);
	}

	private void showPlatforms() {
		new AlertDialog.Builder(this).setTitle("请选择第三方平台").setItems(PLATFORM_NAMES, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The dialog index picks both the code sent to the server and the label shown.
				platform = PLATFORMS[which];
				tvSelect.setText(PLATFORM_NAMES[which]);
			}
		}).show();
	}

	protected void getCode() {
		// No phone field here: the code goes to the number nationalGet("phone") returns, and
		// btnGet is handed along with it.
		sendCode(nationalGet("phone"), btnGet);
	}

	protected void bind() {
		String thirdStr = etThird.getText().toString().trim();
		String nameStr = etName.getText().toString().trim();
		String codeStr = etCode.getText().toString().trim();
		// Checks run top to bottom and stop at the first failure, so only one toast appears, for
		// the earliest missing or wrong field.
		if (Utils.isEmpty(platform)) {
			showToast("请选择第三方平台");
		} else if (Utils.isEmpty(thirdStr)) {
			showToast("请输入第三方账号");
		} else if (Utils.isEmpty(nameStr)) {
			showToast("请输入姓名");
		} else if (Utils.isEmpty(codeStr)) {
			showToast("请输入验证码");
		} else if (!codeStr.equals(codeService)) {
			showToast("验证码有误，请重新输入");
		} else {
			Map<String, String> map = new HashMap<String, String>();
			map.put("user_id", nationalGet("user_id"));
			map.put("platform", platform);
			// The typed third-party account is sent under the key openid.
			map.put("openid", thirdStr);
			map.put("name", nameStr);
			submit(Const.BASE_URL + Const.GET_THIRD_ACCOUNT, map);
		}
	}

	@Override
	public void onClick(View v) {
		// super.onClick runs before the switch, so any handling BaseActivity does still happens
		// for these views.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.tv_add_account_select:
				showPlatforms();
				break;
			case R.id.btn_add_account_get_code:
				getCode();
				break;
			case R.id.btn_add_account_submit:
				bind();
				break;
		}
	}
}
