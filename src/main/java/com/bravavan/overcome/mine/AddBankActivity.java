/*
 * Adds a withdrawal bank account. The bank comes from a picker dialog over AdapterBank.bankArray,
 * and the holder name, card number, phone and code come from text fields. getCode validates the
 * phone before asking for a code. bind checks every field in order, compares the code with
 * codeService, and posts the user id, bank, card number and holder name.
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
import com.bravavan.overcome.adapter.AdapterBank;
import com.bravavan.overcome.net.Const;
import com.bravavan.overcome.tools.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加提现账户
 */
public class AddBankActivity extends BaseActivity {

	private TextView tvSelect;
	private EditText etName, etAccount, etPhone, etCode;
	private Button btnGet;
	/**
	 * The chosen bank's display name, which is also the value sent; null until one is picked.
	 */
	private String bank;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.getInstance().addActivity(this);
		setContentView(R.layout.activity_add_bank);
		findViewsInit();
	}

	private void findViewsInit() {
		setTitles("添加提现账户");
		tvSelect = (TextView) findViewById(R.id.tv_add_bank_select);
		etName = (EditText) findViewById(R.id.et_add_bank_name);
		etAccount = (EditText) findViewById(R.id.et_add_bank_account);
		etPhone = (EditText) findViewById(R.id.et_add_bank_phone);
		etCode = (EditText) findViewById(R.id.et_add_bank_code);
		btnGet = (Button) findViewById(R.id.btn_add_bank_get_code);
		tvSelect.setOnClickListener(this);
		btnGet.setOnClickListener(this);
		findViewById(R.id.btn_add_bank_submit).setOnClickListener(this);
	}

	private void showBanks() {
		new AlertDialog.Builder(this).setTitle("请选择银行").setItems(AdapterBank.bankArray, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The label itself, not an index, is what gets submitted under "bank".
				bank = AdapterBank.bankArray[which];
				tvSelect.setText(bank);
			}
		}).show();
	}

	protected void getCode() {
		String phoneStr = etPhone.getText().toString().trim();
		if (Utils.isEmpty(phoneStr)) {
			showToast("请输入手机号码");
		} else if (!Utils.isMobileNO(phoneStr)) {
			showToast("请输入有效的手机号码");
		} else {
			sendCode(phoneStr, btnGet);
		}
	}

	protected void bind() {
		String nameStr = etName.getText().toString().trim();
		String accountStr = etAccount.getText().toString().trim();
		String phoneStr = etPhone.getText().toString().trim();
		String codeStr = etCode.getText().toString().trim();
		// Fields are checked in screen order, and the first failure shows its toast and stops;
		// nothing is sent until all pass.
		if (Utils.isEmpty(bank)) {
			showToast("请选择银行");
		} else if (Utils.isEmpty(nameStr)) {
			showToast("请输入持卡人姓名");
		} else if (Utils.isEmpty(accountStr)) {
			showToast("请输入银行卡号");
		} else if (Utils.isEmpty(phoneStr)) {
			// Here the phone only has to be non-empty; its format is checked in getCode, and it is
			// not part of the binding request.
			showToast("请输入手机号码");
		} else if (Utils.isEmpty(codeStr)) {
			showToast("请输入验证码");
		} else if (!codeStr.equals(codeService)) {
			// The trimmed code must equal codeService exactly; the code itself is not sent.
			showToast("验证码有误，请重新输入");
		} else {
			Map<String, String> map = new HashMap<String, String>();
			map.put("user_id", nationalGet("user_id"));
			map.put("bank", bank);
			map.put("bank_account", accountStr);
			map.put("name", nameStr);
			submit(Const.BASE_URL + Const.BIND_BANK_CARD, map);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.tv_add_bank_select:
				showBanks();
				break;
			case R.id.btn_add_bank_get_code:
				getCode();
				break;
			case R.id.btn_add_bank_submit:
				bind();
				break;
		}
	}
}
