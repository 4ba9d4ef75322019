/*
 * Shows the user's profile tab: it fetches the nickname and avatar, fills two score labels, and
 * routes taps on its entries to other screens. onResume re-runs getUserInfo and getScore each time
 * the tab returns to the foreground. Network replies are posted through a Handler before they
 * touch widgets. The score conversion needs two server calls in order: checkScore asks for a quote
 * and shows a confirm dialog, switchScore performs the conversion, and getScore then repaints the
 * labels. The root view is inflated once and reused, so widget fields set in findViewsInit stay
 * valid across onCreateView calls.
 */
package com.bravavan.overcome.mine;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravavan.overcome.BaseFragment;
import com.bravavan.overcome.R;
import com.bravavan.overcome.activity.RegistRuleActivity;
import com.bravavan.overcome.net.AsynHttpRequest;
import com.bravavan.overcome.net.JsonHttpRepFailListener;
import com.bravavan.overcome.net.JsonHttpRepSuccessListener;
import com.bravavan.overcome.response.CheckScoreResponse;
import com.bravavan.overcome.response.SwitchScoreResponse;
import com.bravavan.overcome.response.UserInfoResponse;
import com.bravavan.overcome.tools.Utils;
import com.bravavan.overcome.view.CircularImage;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("InflateParams")
public class MineFragment extends BaseFragment {

	private CircularImage ivHead;
	private TextView tvNick, tvGWScore, tvXJScore;
	/**
	 * Root view, inflated once and kept. DownloadImageTask also reads it, so it must be set before
	 * that task's onPostExecute runs.
	 */
	private View view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Both requests are issued on every resume, so scores changed on another screen show up
		// when the user comes back.
		getUserInfo();
		getScore();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Only the first call inflates; later calls return the same view. Re-inflating would leave
		// the widget fields pointing at views no longer on screen. A null parent means the
		// layout's root params are not applied, which is why InflateParams is suppressed.
		if (view == null) {
			view = inflater.inflate(R.layout.activity_mine, null);

			findViewsInit(view);
		}
		return view;
	}

	private void findViewsInit(View view) {
		setStatusBarHeight(view, R.id.llayout_mine_root);

		ivHead = (CircularImage) view.findViewById(R.id.iv_mine_head);
		tvNick = (TextView) view.findViewById(R.id.tv_mine_nick);
		tvGWScore = (TextView) view.findViewById(R.id.tv_mine_score);
		tvXJScore = (TextView) view.findViewById(R.id.tv_mine_tixian);

		// Every clickable view is wired to this fragment, and onClick tells them apart by id.
		tvGWScore.setOnClickListener(this);
		tvXJScore.setOnClickListener(this);
		view.findViewById(R.id.tv_mine_sign).setOnClickListener(this);
		view.findViewById(R.id.flayout_mine_notice).setOnClickListener(this);
		view.findViewById(R.id.tv_mine_info).setOnClickListener(this);
		view.findViewById(R.id.tv_mine_card).setOnClickListener(this);
		view.findViewById(R.id.tv_mine_invate).setOnClickListener(this);
		view.findViewById(R.id.tv_mine_score_details).setOnClickListener(this);
		view.findViewById(R.id.tv_mine_score_details2).setOnClickListener(
				this);
		view.findViewById(R.id.tv_mine_care).setOnClickListener(this);
		view.findViewById(R.id.tv_mine_about).setOnClickListener(this);
		view.findViewById(R.id.btn_mine_switch).setOnClickListener(this);
		view.findViewById(R.id.tv_mine_rule).setOnClickListener(this);
		view.findViewById(R.id.tv_mine_call).setOnClickListener(this);
	}

	protected void getUserInfo() {

		// The map stays empty because the user id travels in the URL path.
		Map<String, String> map = new HashMap<>();
		AsynHttpRequest.httpGet(null, //
				activity, //
				"http://api.test.shop.example/api/v1/user_info/" + nationalGet("user_id"), //
				map, //
				UserInfoResponse.class, //
				new JsonHttpRepSuccessListener<UserInfoResponse>() {

					@Override
					public void onRequsetSuccess(final UserInfoResponse obj,
							String descript) {
						if (obj != null) {
							// The Handler binds to the looper of the thread running the callback,
							// so showData runs later on that thread rather than inside the
							// callback.
							new Handler().post(new Runnable() {

								@Override
								public void run() {
									showData(obj);
								}
							});
						}
					}

					@Override
					public void onRequestFail(int status, String descript) {
						// The server answered with a failure status, and its own message is shown.
						// A transport error goes to onError instead and shows a fixed string
						// resource.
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

	protected void getScore() {

		Map<String, String> map = new HashMap<>();
		AsynHttpRequest.httpGet(null, //
				activity, //
				"http://api.test.shop.example/api/v1/user/sum-score/" + nationalGet("user_id"), //
				map, //
				JSONObject.class, //
				new JsonHttpRepSuccessListener<JSONObject>() {

					@Override
					public void onRequsetSuccess(final JSONObject obj,
							String descript) {
						if (obj != null) {
							new Handler().post(new Runnable() {

								@Override
								public void run() {
									// getString throws if a key is absent. If shopScores is
									// missing, neither label changes; if only cashScores is
									// missing, just the first label is updated.
									try {
										// Each label is two lines built with font tags: the number
										// in red, then a gray caption and a red action word.
										tvGWScore.setText(Html
												.fromHtml("<font color=\"#E43A3D\">"
														+ obj.getString("shopScores")
														+ "</font><br>"
														+ "<font color=\"#666666\">商城积分  </font>"
														+ "<font color=\"#E43A3D\">查看</font>"));
										tvXJScore.setText(Html
												.fromHtml("<font color=\"#E43A3D\">"
														+ obj.getString("cashScores")
														+ "</font><br>"
														+ "<font color=\"#666666\">消费积分  </font>"
														+ "<font color=\"#E43A3D\">查看</font>"));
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
	 * Loads a drawable from a URL on a background thread, then applies it on the UI thread as the
	 * header background, falling back to def_pic when loading returned null.
	 */
	private class DownloadImageTask extends
			AsyncTask<String, Void, Drawable> {

		@Override
		protected Drawable doInBackground(String... urls) {
			return loadImageFromNetwork(urls[0]);
		}

		@Override
		@SuppressLint("NewApi")
		protected void onPostExecute(Drawable result) {
			try {
				// head_meng is decoded only for its pixel height. That height is copied to the
				// background view, so the header keeps that height whatever image ends up behind
				// it.
				Bitmap bitmap = BitmapFactory.decodeResource(
						getResources(), R.drawable.head_meng);
				int h = bitmap.getHeight();
				view.findViewById(R.id.iv_mine_head_bg).getLayoutParams().height = h;
				if (result != null) {
					view.findViewById(R.id.iv_mine_head_bg)
							.setBackground(result);
				} else {
					view.findViewById(R.id.iv_mine_head_bg)
							.setBackgroundResource(R.drawable.def_pic);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void showData(UserInfoResponse obj) {
		try {
			// Utils.showImage is given def_pic as its placeholder. Any exception, for example from
			// a field the response lacks, is caught, so a bad reply leaves the header unchanged
			// instead of crashing.
			Utils.showImage(activity, obj.head, R.drawable.def_pic, ivHead);
			tvNick.setText(obj.name);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens a blocking stream and must run off the UI thread, as doInBackground does. On
	 * IOException it returns null, which onPostExecute treats as the def_pic case.
	 */
	private Drawable loadImageFromNetwork(String url) {
		Drawable d = null;
		try {
			d = Drawable.createFromStream(new URL(url).openStream(),
					"image.jpg");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return d;
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first; ids not listed below fall through with no extra
		// action.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_mine_sign:// 签到
			startActivity(new Intent(activity, SignActivity.class));
			break;
		case R.id.flayout_mine_notice:// 消息
			startActivity(new Intent(activity, MsgActivity.class));
			break;

		case R.id.tv_mine_score:// 商城积分
			startActivity(new Intent(activity, OutcomeRecordActivity2.class));
			break;
		case R.id.tv_mine_tixian:// 消费积分
			startActivity(new Intent(activity, OutcomeRecordActivity.class));
			break;

		case R.id.tv_mine_info:
			startActivity(new Intent(activity, PersonalInfoActivity.class));
			break;

		case R.id.tv_mine_card:// 卡券包
			startActivity(new Intent(activity, CardVoucherActivity.class));
			break;

		case R.id.tv_mine_invate:// 邀请好友
			startActivity(new Intent(activity, InvateActivity.class));
			break;

		// This entry and the next open the same screen, and only the flag extra tells it which
		// score history to show.
		case R.id.tv_mine_score_details: // 消费积分明细
			startActivity(new Intent(activity, IncomeRecordActivity.class)
					.putExtra("flag", "xiaofei"));
			break;
		case R.id.tv_mine_score_details2: // 商城积分明细
			startActivity(new Intent(activity, IncomeRecordActivity.class)
					.putExtra("flag", "shangcheng"));
			break;

		case R.id.tv_mine_care: // 关注地址
			startActivity(new Intent(activity, CareActivity.class));
			break;

		// Only starts the check. Points change only after the user confirms the dialog that
		// checkScore opens.
		case R.id.btn_mine_switch: // 转换
			checkScore();
			break;

		case R.id.tv_mine_about: // 关于
			startActivity(new Intent(activity, AboutActivity.class));
			break;
		
		case R.id.tv_mine_rule: // 规则
			startActivity(new Intent(activity, RegistRuleActivity.class));
			break;
		case R.id.tv_mine_call: // 拨打电话
			// ACTION_CALL starts the call immediately once the user confirms, rather than opening
			// the dialer, and it depends on the app holding the call permission.
			showAskDialog("是否拨打客服电话？\n4000000000", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent phoneIntent = new Intent(Intent.ACTION_CALL, 
							Uri.parse("tel:4000000000")); 
					startActivity(phoneIntent);
				}
			});
			break;
		}
	}
	
	/**
	 * Sends the user id as uid and receives a quote. A confirm dialog must come before switchScore
	 * runs.
	 */
	protected void checkScore() {
		Map<String, String> map = new HashMap<>();
		map.put("uid", nationalGet("user_id"));
		AsynHttpRequest.httpPost("post", pd, //
				activity, // 
				"http://api.test.shop.example/api/v1/user/check", //
				map, //
				CheckScoreResponse.class, //
				new JsonHttpRepSuccessListener<CheckScoreResponse>() {

					@Override
					public void onRequsetSuccess(final CheckScoreResponse obj,
							String descript) {
						new Handler().post(new Runnable() {

							@Override
							public void run() {
								// A needshopscores of 0 or below shows a toast and stops. A value
								// of 1 or more opens a dialog showing tocashscores, and
								// switchScore runs only from that dialog's confirm button.
								if(obj.needshopscores < 1){
									showToast("积分不足");
								}else{
									showAskDialog("您转化的消费积分为"+obj.tocashscores+"分", new DialogInterface.OnClickListener() {
										
										@Override
										public void onClick(DialogInterface dialog, int which) {
											switchScore();
										}
									});
								}
							}
						});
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
	 * Performs the conversion for uid. The reply body is not used; success only triggers a score
	 * reload.
	 */
	protected void switchScore() {
		Map<String, String> map = new HashMap<>();
		map.put("uid", nationalGet("user_id"));
		AsynHttpRequest.httpPost("post", pd, //
				activity, // 
				"http://api.test.shop.example/api/v1/lottery", //
				map, //
				SwitchScoreResponse.class, //
				new JsonHttpRepSuccessListener<SwitchScoreResponse>() {

					@Override
					public void onRequsetSuccess(final SwitchScoreResponse obj,
							String descript) {
						new Handler().post(new Runnable() {

							@Override
							public void run() {
								// Re-fetches both totals so the labels show the balance after
								// conversion.
								getScore();
							}
						});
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
}
