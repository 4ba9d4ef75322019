/*
 * Shows one merchant's details: on creation it reads a merchant id from the launching intent,
 * fetches the merchant record over HTTP and fills name, address, phone, hours, star rating and a
 * banner pager from it. The loaded record is kept in a field and passed to the report and intro
 * screens, used by the call prompt, and its coordinates feed navigation intents for two map apps
 * picked from a dialog. Banners rotate on their own: a one-shot Timer task advances a shared page
 * index and hands it to a Handler, whose page change fires the pager listener that schedules the
 * next tick.
 */
package com.bravavan.overcome.home;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bravavan.overcome.App;
import com.bravavan.overcome.BaseActivity;
import com.bravavan.overcome.R;
import com.bravavan.overcome.activity.LoginActivity;
import com.bravavan.overcome.adapter.ViewPagerAdapter;
import com.bravavan.overcome.net.AsynHttpRequest;
import com.bravavan.overcome.net.JsonHttpRepFailListener;
import com.bravavan.overcome.net.JsonHttpRepSuccessListener;
import com.bravavan.overcome.response.GetMerchantDetailsResponse;
import com.bravavan.overcome.tools.Utils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.Log;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MerchantDetailsActivity extends BaseActivity{

	/**
	 * Null until the details request succeeds; every click path that forwards or reads the
	 * merchant checks it first, except sharing, which only needs the id.
	 */
	private GetMerchantDetailsResponse merchant;
	private ViewPager viewPager;
	private RadioGroup pointRadioGroup;
	private TextView tvName;
	private TextView tvAddr;
	private TextView tvTel;
	private TextView tvTime;
	/**
	 * Current banner page, shared by the timer task (which advances it), the page listener (which
	 * syncs it to swipes) and showBanner (which checks its indicator).
	 */
	private int mPointIndex = 0;
	private Timer mNewsTimer;
	/**
	 * Only the most recent task is kept so it can be cancelled before a new one is scheduled; the
	 * Timer itself is created once and reused.
	 */
	private MTimerTask mTimerTask;
	/**
	 * Delay in milliseconds before each banner advance; each schedule is one-shot, not periodic.
	 */
	private final long SCORLL_DELAY = 3000;
	private String mid;
	/**
	 * Built lazily on the first address tap and reused afterwards.
	 */
	private Dialog alertDialog;
	/**
	 * Order matters: item index 0 opens the first navigation app, index 1 the second, as
	 * dispatched in showMaps.
	 */
	private String[] maps = { "高德地图", "百度地图" };
	/**
	 * The first pair is filled from the record's latitude/longitude and used by goGaode; the
	 * second pair comes from the record's gd_lat/gd_lgt and is used by goBaidu.
	 */
	private double gd_lat;
	private double gd_lgt;
	private double baiduLat;
	private double baiduLgt;
	private RatingBar rbStar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.getInstance().addActivity(this);
		setContentView(R.layout.activity_merchant_details);
		findViewsInit();
		getMerchantDetails();
	}

	private void findViewsInit() {
		setStatusBarHeight(R.id.llayout_merchant_details_root);
		// The id extra is appended to both the details request path and the share link; if absent
		// it is concatenated as "null".
		mid = getIntent().getStringExtra("id");
		// The rating bar is sized to the decoded star image's height so it occupies a single row
		// of stars.
		Bitmap bitmap = BitmapFactory
				.decodeResource(getResources(), R.drawable.wuxing_true);
		int height = bitmap.getHeight();
		rbStar = (RatingBar) findViewById(R.id.rb_merchant_details_star);
		rbStar.getLayoutParams().height = height;
		viewPager = (ViewPager) findViewById(R.id.vp_merchant_details);
		int width = Utils.getScreenWidth(this);
		// Fixes the pager's height to a 864:1125 ratio of screen width, e.g. a 1080-pixel screen
		// gives 1080*864/1125 = 829 pixels after integer division.
		viewPager.getLayoutParams().height = width * 864 / 1125;
		pointRadioGroup = (RadioGroup) findViewById(R.id.rg_merchant_details_point);

		tvName = (TextView) findViewById(R.id.tv_merchant_details_name);
		tvAddr = (TextView) findViewById(R.id.tv_merchant_details_addr);
		tvTel = (TextView) findViewById(R.id.tv_merchant_details_tel);
		tvTime = (TextView) findViewById(R.id.tv_merchant_details_time);
		tvAddr.setOnClickListener(this);
		tvTel.setOnClickListener(this);
		findViewById(R.id.tv_merchant_details_short).setOnClickListener(this);
		findViewById(R.id.iv_merchant_details_back).setOnClickListener(this);
		findViewById(R.id.iv_merchant_details_share).setOnClickListener(this);
		findViewById(R.id.iv_merchant_details_jubao).setOnClickListener(this);
	}

	/**
	 * The request carries an empty parameter map; everything it needs is in the URL path.
	 */
	protected void getMerchantDetails() {
		Map<String, String> map = new HashMap<String, String>();
		AsynHttpRequest.httpGet(
				pd,
				this,
				"http://api.test.service.example/api/v1/merchant_info/" + mid,
				map,
				GetMerchantDetailsResponse.class,
				new JsonHttpRepSuccessListener<GetMerchantDetailsResponse>() {
					@Override
					public void onRequsetSuccess(
							final GetMerchantDetailsResponse obj, String descript) {
						// A null body is ignored silently, leaving the views as laid out and
						// merchant null.
						if (obj != null) {
							// The Handler binds to the looper of the thread running this callback,
							// so showDetails runs as a later message on that same thread rather
							// than inline.
							Handler handler = new Handler();
							handler.post(new Runnable() {
								@Override
								public void run() {
									showDetails(obj);
								}
							});
						}
					}

					@Override
					public void onRequestFail(int status, String descript) {
						// A server-side failure only shows its message; the screen stays open
						// without data.
						showToast(descript);
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isNoNet, int httpStatusCode,
							byte[] rawData, Map<String, String> httpHeaders) {
						// A transport error, unlike a server failure, closes the screen.
						showToast(R.string.requesterror);
						finish();
					}
				});
	}

	/**
	 * Any exception here is swallowed after printing, so fields set before the failing step stay
	 * filled and the rest stay as laid out.
	 */
	private void showDetails(GetMerchantDetailsResponse obj) {
		try {
			merchant = obj;
			tvName.setText(merchant.name);
			gd_lat = obj.latitude;
			gd_lgt = obj.longitude;
			baiduLat = obj.gd_lat;
			baiduLgt = obj.gd_lgt;
			// The average is rounded to whole stars, e.g. 3.5 becomes 4 and 3.4 becomes 3.
			rbStar.setRating(Math.round(merchant.evaluate_average));
			tvAddr.setText(merchant.addr);
			tvTel.setText(merchant.contact_tel);
			String sTime;
			// Missing hours fall back to a full day: an empty start with end "22:00" shows
			// "00:00-22:00", and both empty show "00:00-23:59".
			if (Utils.isEmpty(merchant.start_time)) {
				sTime = "00:00";
			} else {
				sTime = merchant.start_time;
			}
			String eTime;
			if (Utils.isEmpty(merchant.end_time)) {
				eTime = "23:59";
			} else {
				eTime = merchant.end_time;
			}
			tvTime.setText(sTime + "-" + eTime);
			// The pager is only built when at least one banner URL is present; otherwise rotation
			// never starts.
			if (obj.banners != null && obj.banners.size() > 0) {
				showBanner(obj.banners);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The bundle is built on every click and holds null until details have loaded, so until
		// then the report, intro and call taps open nothing.
		Bundle bundle = new Bundle();
		bundle.putSerializable("merchant", merchant);
		switch (id) {
		case R.id.iv_merchant_details_share:
			// The share card uses the launcher icon as thumbnail and whatever the name view shows
			// at tap time as description.
			UMImage image = new UMImage(this, BitmapFactory.decodeResource(
					getResources(), R.drawable.ic_launcher));
			String urls = "http://weixin.share-site.example/wap.php/Index/merchantdetail?id="
					+ mid;
			UMWeb web = new UMWeb(urls);
			web.setTitle("嘉倍生活");// 标题
			web.setThumb(image); // 缩略图
			web.setDescription(tvName.getText().toString().trim());// 描述
			new ShareAction(MerchantDetailsActivity.this)
					.setDisplayList(SHARE_MEDIA.WEIXIN,
							SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
					.setCallback(umShareListener).withMedia(web).open();
			break;
		case R.id.iv_merchant_details_jubao:
			// No stored user id sends the user to login first; after logging in they must tap
			// report again.
			String user_id = nationalGet("user_id");
			if (Utils.isEmpty(user_id)) {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivityForResult(intent, 0);
			} else if (merchant != null) {
				startActivity(new Intent(this, ReportActivity.class)
						.putExtras(bundle));
			}
			break;
		case R.id.iv_merchant_details_back:
			finish();
			break;
		case R.id.tv_merchant_details_short:
			if (merchant == null) {
				break;
			}
			startActivity(new Intent(this, ShortActivity.class)
					.putExtras(bundle));
			break;
		case R.id.tv_merchant_details_addr:
			showMaps();
			break;
		case R.id.tv_merchant_details_tel:
			if (merchant == null) {
				break;
			}
			showAskDialog("是否立即拨打电话", "商家名称：" + merchant.name + "\n联系电话："
					+ merchant.contact_tel,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The call uses the number from the merchant as loaded, placed
							// directly once the dialog is confirmed.
							Intent intent = new Intent(Intent.ACTION_CALL,
									Uri.parse("tel:" + merchant.contact_tel));
							startActivity(intent);
						}
					});
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result, including the login request started with code 0, is forwarded to the share
		// SDK so it can finish share flows.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	private void showMaps() {
		if (alertDialog == null) {
			alertDialog = new AlertDialog.Builder(this).setTitle("请选择导航地图")
					.setItems(maps, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (which == 0) {
								goGaode();
							} else if (which == 1) {
								goBaidu();
							}
						}
					}).create();
		}
		alertDialog.show();
	}

	private void goGaode() {
		// Navigation is only attempted if the named package is installed; otherwise a toast tells
		// the user.
		boolean able = Utils.isAvilible(this, "com.autonavi.minimap");
		if (able) {
			try {
				// Builds the app's own URI scheme with the first coordinate pair; a malformed URI
				// is only printed and nothing opens.
				Intent intent = Intent
						.getIntent("androidamap://navi?sourceApplication="
								+ getResources().getString(R.string.app_name)
								+ "&poiname=我的目的地&lat=" + gd_lat + "&lon="
								+ gd_lgt + "&dev=0");
				startActivity(intent);
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
		} else {
			showToast("您尚未安装高德地图");
		}
	}

	private void goBaidu() {
		boolean able = Utils.isAvilible(this, "com.baidu.BaiduMap");
		if (able) {
			try {
				// Intent.getIntent parses the "#Intent;...;end" form, so scheme and target package
				// come from the string itself; the route uses the second coordinate pair and a
				// fixed region.
				Intent intent = Intent
						.getIntent("intent://map/direction?" + "destination="
								+ "latlng:" + baiduLat + "," + baiduLgt
								+ "|name:我的目的地" + "&mode=driving" + "&region="
								+ "重庆" + "&src="
								+ getResources().getString(R.string.app_name)
								+ "#Intent;" + "scheme=bdapp;package=com.baidu.BaiduMap;end");
				startActivity(intent);
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
		} else {
			showToast("您尚未安装百度地图");
		}
	}

	/**
	 * Creates one full-width image and one non-clickable indicator button per URL, in the same
	 * order, so page position and indicator child index match.
	 */
	private void showBanner(List<String> list) {
		try {
			int size = list.size();
			// Clears indicators from any earlier call so their count matches the new page count.
			pointRadioGroup.removeAllViews();
			int width = Utils.getScreenWidth(this);
			// Image height uses a 576:1125 ratio of width, e.g. 1080 * 576 / 1125 = 552 pixels,
			// shorter than the pager height set in findViewsInit.
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width,
					width * 576 / 1125);
			FrameLayout.LayoutParams pointParams = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			List<View> viewliList = new ArrayList<View>();
			for (int i = 0; i < size; i++) {
				ImageView imageView = new ImageView(this);
				imageView.setLayoutParams(params);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				Utils.showImage(this, list.get(i), R.drawable.ic_launcher,
						imageView);
				viewliList.add(imageView);

				RadioButton radioBtn = new RadioButton(this);
				radioBtn.setClickable(false);
				radioBtn.setBackgroundDrawable(null);
				radioBtn.setButtonDrawable(R.drawable.point_selector);
				pointRadioGroup.addView(radioBtn, pointParams);
			}
			ViewPagerAdapter adapter = new ViewPagerAdapter(viewliList);
			viewPager.setAdapter(adapter);
			viewPager
					.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
						@Override
						public void onPageScrolled(int arg0, float arg1,
								int arg2) {
						}

						@Override
						public void onPageScrollStateChanged(int state) {
						}

						// Fires for both swipes and timer-driven changes; restarting the timer
						// here is what keeps the rotation going, and a manual swipe resets the
						// 3-second wait.
						@Override
						public void onPageSelected(int position) {
							mPointIndex = position;
							((RadioButton) pointRadioGroup.getChildAt(position))
									.setChecked(true);
							purgeTimer();
						}
					});
			// mPointIndex keeps its prior value, so a reload shows the indicator of the page last
			// reached, which must still be within the new count.
			if (viewliList.size() == 0) {
				pointRadioGroup.setVisibility(View.GONE);
			} else {
				pointRadioGroup.setVisibility(View.VISIBLE);
				((RadioButton) pointRadioGroup.getChildAt(mPointIndex))
						.setChecked(true);
				purgeTimer();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces any pending tick with a fresh one-shot task due SCORLL_DELAY ms later; only one
	 * advance is ever pending.
	 */
	private void purgeTimer() {
		if (mTimerTask != null) {
			mTimerTask.cancel();
		}
		mTimerTask = new MTimerTask();
		if (mNewsTimer == null) {
			mNewsTimer = new Timer();
		}
		mNewsTimer.schedule(mTimerTask, SCORLL_DELAY);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The rotation ends with the screen: no tick or pending page change outlives it.
		handler.removeCallbacksAndMessages(null);
		if (mNewsTimer != null) {
			mNewsTimer.cancel();
		}
	}

	// Advances the banner to the next page, wrapping around at the end
	private class MTimerTask extends TimerTask {
		/**
		 * Runs on the Timer's own thread, so the view change is handed to the Handler instead of
		 * touching views here; with N pages the index goes 0, 1, ..., N-1, then back to 0.
		 */
		@Override
		public void run() {
			mPointIndex++;
			if (mPointIndex >= pointRadioGroup.getChildCount()) {
				mPointIndex = 0;
			}
			Message msg = new Message();
			msg.what = mPointIndex;
			handler.sendMessage(msg);
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int index = msg.what;
			RadioButton radioBtn = (RadioButton) pointRadioGroup.getChildAt(index);
			radioBtn.setChecked(true);
			viewPager.setCurrentItem(index, true);
		}
	};

	/**
	 * Share outcomes are only reported by toast; a start event does nothing.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {
		}

		@Override
		public void onResult(SHARE_MEDIA platform) {
			Log.d("plat", "platform" + platform);
			showToast(" 分享成功啦");

		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			showToast(" 分享失败啦");
			if (t != null) {
				Log.d("throw", "throw:" + t.getMessage());
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			showToast(" 分享取消了");
		}
	};
}
