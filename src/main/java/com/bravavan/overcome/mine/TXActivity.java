/*
 * Lets the user turn withdrawable points into a cash withdrawal to a chosen bank card. On creation
 * it fetches the user profile, which fills pay_pwd_status, and the withdrawable balance, which
 * fills allScore; each of these fields is set from its own network callback. Tapping the card
 * field reloads the bank accounts into a picker, or opens the add-card screen when there are none.
 * Every edit of the amount checks the whole number against allScore divided by 1000 and asks the
 * server for its cash value. The submit button is enabled only after the server values that
 * amount. Submit then asks for the payment password and posts the withdrawal, or first opens the
 * password-setup screen.
 */
package com.bravavan.overcome.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bravavan.overcome.App;
import com.bravavan.overcome.BaseActivity;
import com.bravavan.overcome.R;
import com.bravavan.overcome.model.Bank;
import com.bravavan.overcome.net.AsynHttpRequest;
import com.bravavan.overcome.net.JsonHttpRepFailListener;
import com.bravavan.overcome.net.JsonHttpRepSuccessListener;
import com.bravavan.overcome.response.GetAfterResponse;
import com.bravavan.overcome.response.UserInfoResponse;
import com.bravavan.overcome.tools.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 提现页
 */
public class TXActivity extends BaseActivity implements TextWatcher {

	/**
	 * Shows the chosen bank and card number; tapping it fetches the card list again each time.
	 */
	private TextView tvSelect;
	private EditText etAmount;
	private TextView tvAfter;
	/**
	 * Built on the first non-empty card load and reused on later taps; its click handler reads the
	 * shared list by position.
	 */
	private Dialog alertDialog;
	/**
	 * Labels for the picker, one per Bank in list, in the same order, so a picked index maps
	 * straight back into list.
	 */
	private String[] bankArray;
	private TextView tvScore;
	/**
	 * Raw cashScores string from getScore; it stays null until that call succeeds, and the amount
	 * check and the all-points button both depend on it.
	 */
	private String allScore;
	private List<Bank> list;
	/**
	 * Id of the Bank picked in the dialog; showEditDialog refuses to go on while it is empty.
	 */
	private String accountId;
	private Button btnSubmit;
	/**
	 * Filled from the password dialog just before doTX reads it.
	 */
	private String txPwd;
	/**
	 * False until getUserInfo answers, so a submit tap before then opens the password-setup
	 * screen.
	 */
	private boolean pay_pwd_status;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.getInstance().addActivity(this);
		setContentView(R.layout.activity_tx);
		// Views and listeners must exist before the two requests start, because their callbacks
		// write into tvScore and the other fields.
		findViewsInit();
		getUserInfo();
		getScore();
	}

	private void findViewsInit() {
		setTitles("提现");
		tvSelect = (TextView) findViewById(R.id.tv_tx_bank_card);
		etAmount = (EditText) findViewById(R.id.et_tx_amount);
		etAmount.addTextChangedListener(this);
		tvAfter = (TextView) findViewById(R.id.tv_tx_after);
		tvScore = (TextView) findViewById(R.id.tv_tx_score);
		tvSelect.setOnClickListener(this);
		list = new ArrayList<Bank>();
		findViewById(R.id.tv_tx_all).setOnClickListener(this);
		btnSubmit = (Button) findViewById(R.id.btn_tx_submit);
		btnSubmit.setOnClickListener(this);
	}

	/**
	 * 请求个人资料
	 */
	protected void getUserInfo() {
		Map<String, String> map = new HashMap<String, String>();
		// Only pay_pwd_status is taken from the profile; it is fetched again whenever a screen
		// launched with request code 0 returns RESULT_OK.
		AsynHttpRequest.httpGet(null, TXActivity.this,
				"http://api.service.example/api/v1/user_info/" + nationalGet("user_id"), map,
				UserInfoResponse.class,
				new JsonHttpRepSuccessListener<UserInfoResponse>() {

					@Override
					public void onRequsetSuccess(final UserInfoResponse obj,
							String descript) {
						if (obj != null) {
							// The write is queued through a Handler created on the callback's
							// thread and runs later on that thread's looper.
							new Handler().post(new Runnable() {

								@Override
								public void run() {
									pay_pwd_status = obj.pay_pwd_status;
								}
							});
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

	/**
	 * 获取积分额度
	 */
	protected void getScore() {
		Map<String, String> map = new HashMap<String, String>();
		AsynHttpRequest.httpGet(pd, TXActivity.this,
				"http://api.service.example/api/v1/user/sum-score/" + nationalGet("user_id"), map,
				JSONObject.class, new JsonHttpRepSuccessListener<JSONObject>() {

					@Override
					public void onRequsetSuccess(final JSONObject obj,
							String descript) {
						if (obj != null) {
							new Handler().post(new Runnable() {

								@Override
								public void run() {
									try {
										// The balance is kept as the server's string;
										// onTextChanged and the all-points button parse it later.
										allScore = String.valueOf(obj
												.getString("cashScores"));
										tvScore.setText("可提现积分："
												+ obj.getString("cashScores")
												+ "分");
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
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

	/**
	 * 获取银行卡列表
	 */
	protected void getBank() {
		Map<String, String> map = new HashMap<String, String>();
		AsynHttpRequest.httpGet(pd, TXActivity.this, "http://api.service.example/api/v1/user/"
				+ nationalGet("user_id") + "/getcash_account", map,
				JSONArray.class, new JsonHttpRepSuccessListener<JSONArray>() {

					@Override
					public void onRequsetSuccess(final JSONArray obj,
							String descript) {
						if (obj != null) {
							new Handler().post(new Runnable() {

								@Override
								public void run() {
									showBanks(obj);
								}
							});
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

	/**
	 * 显示银行卡选择
	 * 
	 * @param obj
	 */
	private void showBanks(JSONArray obj) {
		try {
			if (list != null) {
				list.clear();
			}
			int size = obj.length();
			// An empty list opens AddBankActivity with request code 0; when it returns OK only the
			// profile is reloaded, and the user taps the card field again to see the new card.
			if (size >= 1) {
				for (int i = 0; i < size; i++) {
					JSONObject jsonObject = obj.getJSONObject(i);
					Bank bank = new Gson().fromJson(jsonObject.toString()
							.trim(), Bank.class);
					list.add(bank);
				}

				// Each label reads bank(bank_account), for example a bank name followed by its
				// card number in brackets.
				bankArray = new String[size];
				for (int i = 0; i < size; i++) {
					bankArray[i] = list.get(i).bank + "("
							+ list.get(i).bank_account + ")";
				}
				if (alertDialog == null) {
					alertDialog = new AlertDialog.Builder(TXActivity.this)
							.setTitle("请选择银行卡")
							.setItems(bankArray,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// Keeps the picked card's id for the withdrawal
											// request and shows its name and number on two lines.
											accountId = list.get(which).id;
											tvSelect.setText(list.get(which).bank
													+ "\n卡号："
													+ list.get(which).bank_account);
											alertDialog.dismiss();
										}
									}).create();
				}
				alertDialog.show();
			} else {
				startActivityForResult(new Intent(TXActivity.this,
						AddBankActivity.class), 0);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 提现操作
	protected void doTX() {
		String amountStr = etAmount.getText().toString().trim();
		// The typed amount counts thousands of points, so an entry of 3 sends a score of 3000.
		Integer amountInterger = Integer.valueOf(amountStr) * 1000;
		Map<String, String> map = new HashMap<String, String>();
		map.put("user_id", nationalGet("user_id"));
		map.put("account_id", accountId);
		map.put("pay_pass", txPwd);
		map.put("medType_id", "1");
		map.put("score", String.valueOf(amountInterger));
		AsynHttpRequest.httpPost("post", pd, TXActivity.this,
				"https://api.service.example/api/v1/getcash", map, JSONArray.class,
				new JsonHttpRepSuccessListener<JSONArray>() {

					@Override
					public void onRequsetSuccess(final JSONArray obj,
							String descript) {
						// On success the server message is shown and RESULT_OK is returned so the
						// caller can refresh before this screen closes.
						showToast(descript);
						setResult(Activity.RESULT_OK);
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

	public void showEditDialog() {
		// Only a chosen card and a non-empty amount are checked here; the range check lives in
		// onTextChanged, which also controls whether submit is enabled.
		if (Utils.isEmpty(accountId)) {
			showToast("请选择提现银行卡");
		} else {
			String amountStr = etAmount.getText().toString().trim();
			if (Utils.isEmpty(amountStr)) {
				showToast("请输入提现积分");
			} else {
				// 密码输入框
				final EditText editText = new EditText(TXActivity.this);
				// 弹窗输入类型设为密码输入
				editText.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				// Only the button labelled 确定 reads the password and calls doTX; the other button
				// just closes the dialog.
				new AlertDialog.Builder(TXActivity.this)
						.setTitle("请输入提现密码")
						.setView(editText)
						.setPositiveButton("取消", null)
						.setNegativeButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										txPwd = editText.getText().toString();
										doTX();

									}
								}).show();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both AddBankActivity and PwdSetActivity are started with request code 0, so an OK from
		// either reloads the profile and refreshes pay_pwd_status.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			getUserInfo();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_tx_bank_card:
			getBank();
			break;
		case R.id.tv_tx_all:
			if (allScore == null) {
				break;
			}
			// The all-points button fills in the largest whole amount: an allScore of 12500 gives
			// 12. setText then fires onTextChanged, which checks the amount and asks for its cash
			// value.
			Integer index = Integer.valueOf(allScore) / 1000;
			etAmount.setText(String.valueOf(index));
			break;
		case R.id.btn_tx_submit:
			if (pay_pwd_status) {
				showEditDialog();
			} else {
				startActivityForResult(new Intent(TXActivity.this,
						PwdSetActivity.class), 0);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Asks the server what a point total is worth. Success shows deserve_money and enables submit;
	 * a server refusal or a network error shows a message and disables submit.
	 */
	protected void afterTx(String score) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("sum", score);
		AsynHttpRequest.httpGet(null, TXActivity.this,
				"http://api.service.example/api/v1/getcash/" + nationalGet("user_id"), map,
				GetAfterResponse.class,
				new JsonHttpRepSuccessListener<GetAfterResponse>() {

					@Override
					public void onRequsetSuccess(final GetAfterResponse obj,
							String descript) {
						if (obj != null) {
							new Handler().post(new Runnable() {

								@Override
								public void run() {
									tvAfter.setText("折现后的金额："
											+ obj.deserve_money);
									btnSubmit.setEnabled(true);
								}
							});
						}
					}

					@Override
					public void onRequestFail(int status, String descript) {
						tvAfter.setText(descript);
						btnSubmit.setEnabled(false);
					}
				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isNoNet, int httpStatusCode,
							byte[] rawData, Map<String, String> httpHeaders) {
						tvAfter.setText("网络请求失败");
						btnSubmit.setEnabled(false);
					}
				});
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String scoreStr = s.toString();
		if (!Utils.isEmpty(scoreStr)) {
			tvAfter.setVisibility(View.VISIBLE);
			if (allScore == null) {
				tvAfter.setText("积分总额获取失败");
				btnSubmit.setEnabled(false);
			} else {
				// The upper limit is the balance in thousands, rounded down: 12500 gives 12.
				Integer index = (int) (Double.valueOf(allScore) / 1000);
				String indexStr = String.valueOf(index);
				// An entry with more digits than the limit is rejected before parsing, which also
				// keeps very long input away from Integer.valueOf. With a limit of 12, an entry of
				// 123 has three digits against two and is refused.
				if (indexStr.length() < scoreStr.length()) {
					tvAfter.setText("请填写大于0，小于" + (index + 1) + "的整数");
					btnSubmit.setEnabled(false);
				} else {
					Integer score = Integer.valueOf(scoreStr);
					// With a limit of 12, entries of 0 or 13 show the message asking for a number
					// less than 13, while 5 sends afterTx("5000").
					if (score == 0 || score > index) {
						tvAfter.setText("请填写大于0，小于" + (index + 1) + "的整数");
						btnSubmit.setEnabled(false);
					} else {
						String tScore = String.valueOf(score * 1000);
						afterTx(tScore);
					}
				}
			}
		} else {
			// Clearing the field hides the result line and resets its text, but leaves submit in
			// whatever state it was.
			tvAfter.setVisibility(View.GONE);
			tvAfter.setText("折现后的金额：0");
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
