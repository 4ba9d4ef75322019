/*
 * Builds the home screen: a banner carousel and a paged category grid in a list header, and a list
 * of recommended merchants below them. Three GET requests start the first time the view is built,
 * for banners, categories and merchants; each parses its JSON reply on a posted runnable and fills
 * its views. The banner carousel runs as a chain of one-shot timer tasks: each tick moves the
 * pager, the page change schedules the next tick, onPause stops the chain and onResume restarts
 * it. Taps open detail, list, search, scan or location screens, and a location result reloads the
 * merchants.
 */
package com.bravavan.overcome.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bravavan.overcome.App;
import com.bravavan.overcome.BaseFragment;
import com.bravavan.overcome.R;
import com.bravavan.overcome.activity.LoginActivity;
import com.bravavan.overcome.adapter.AdapterHomeMerchant;
import com.bravavan.overcome.adapter.GridViewAdapter;
import com.bravavan.overcome.adapter.ViewPagerAdapter;
import com.bravavan.overcome.mine.MsgActivity;
import com.bravavan.overcome.model.Banner;
import com.bravavan.overcome.model.HomeType;
import com.bravavan.overcome.model.Merchant;
import com.bravavan.overcome.model.Model;
import com.bravavan.overcome.net.AsynHttpRequest;
import com.bravavan.overcome.net.Const;
import com.bravavan.overcome.net.JsonHttpRepFailListener;
import com.bravavan.overcome.net.JsonHttpRepSuccessListener;
import com.bravavan.overcome.tools.Utils;
import com.bravavan.overcome.view.XListView2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页
 */
@SuppressLint("InflateParams")
public class HomeFragment extends BaseFragment implements AdapterView.OnItemSelectedListener,
		XListView2.IXListViewListener {
	/**
	 * Pull-to-load on this list does not append rows; onLoadMore opens the full merchant list
	 * instead.
	 */
	private XListView2 myListView;
	private View view;
	private RadioGroup pointRadioGroup;
	/**
	 * Banner pager; its height is set from the screen width in findViewsInit.
	 */
	private ViewPager viewPager;
	/**
	 * Category pager; each page is a GridView holding up to pageSize categories.
	 */
	private ViewPager mPager;
	/** 储存分类details */
	private List<HomeType> listType;
	/** 储存商家details */
	private List<Merchant> listMerchant;
	private AdapterHomeMerchant adapterHomeMerchant;
	/** 商家标题定位 */
	private TextView tvLocation;
	/**
	 * Selected category page, kept by the dot listener in setOvalLayout; grid taps add curIndex *
	 * pageSize to turn a cell position into a list index.
	 */
	private int curIndex;
	private LinearLayout mLlDot;
	/** 页数下标,从0开始(当前是第一页) */
	private int mPointIndex = 0;
	/** 定时轮播图片，需要和下面的方法一起使用 **/
	private Timer mNewsTimer;
	/** 定时轮播图片，需要和上面的方法一起使用 **/
	private MTimerTask mTimerTask;
	/** 轮播间隔(毫秒) */
	private final long SCORLL_DELAY = 3000;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			int index = msg.what;
			RadioButton radioBtn = (RadioButton) pointRadioGroup.getChildAt(index);
			radioBtn.setChecked(true);
			viewPager.setCurrentItem(index, true);
		}
	};
	/**
	 * Number of category pages, ceil(types / pageSize): 10 types with pageSize 8 give 2 pages.
	 */
	private int pageCount;
	private List<View> mPagerList;
	private int pageSize = 8;
	private List<Model> mDatas;
	private LayoutInflater inflater;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The view is cached, so the three requests run only on the first call; a later call
		// returns the same tree with its loaded data.
		if (view == null) {
			view = inflater.inflate(R.layout.activity_home, null);
			findViewsInit(view);
			getBanner();
			getHomeType();
			getMerchant();
		}
		return view;
	}

	private void findViewsInit(View view) {
		setStatusBarHeight(view, R.id.llayout_home_root);
		// 分类
		View headView = LayoutInflater.from(activity).inflate(R.layout.view,
				null);
		viewPager = (ViewPager) headView.findViewById(R.id.vp_home);
		int width = Utils.getScreenWidth(activity);
		// Keeps the banner at a 1125:576 ratio: a 1080-pixel-wide screen gives 1080 * 576 / 1125 =
		// 552 pixels in integer division.
		viewPager.getLayoutParams().height = width * 576 / 1125;
		pointRadioGroup = (RadioGroup) headView.findViewById(R.id.rg_home_point);

		// 商家推荐
		myListView = (XListView2) view.findViewById(R.id.mlv_home_merchant);
		listMerchant = new ArrayList<>();
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The header row (position 0) holds no Merchant, so a tap on it opens nothing.
				Merchant data = (Merchant) parent.getItemAtPosition(position);
				if (data == null) {
					return;
				}
				// The detail screen receives only the shop id.
				startActivity(new Intent(activity,MerchantDetailsActivity.class).putExtra("id",data.shop_id));
			}
		});

		// 标题
		listType = new ArrayList<>();
		tvLocation = (TextView) view.findViewById(R.id.tv_home_location);
		tvLocation.setOnClickListener(this);
		view.findViewById(R.id.iv_home_add).setOnClickListener(this);
		headView.findViewById(R.id.tv_home_merchant).setOnClickListener(this);
		view.findViewById(R.id.tv_home_search).setOnClickListener(this);
		
		// Both pagers and the dot row come from headView, so they scroll with the list as its
		// header.
		mPager = (ViewPager) headView.findViewById(R.id.viewpager);
		mLlDot = (LinearLayout) headView.findViewById(R.id.ll_dot);
		inflater = LayoutInflater.from(activity);
		adapterHomeMerchant = new AdapterHomeMerchant(activity, listMerchant);
		// The header is added before setAdapter, the order that older list views require for
		// header views.
		myListView.addHeaderView(headView);
		myListView.setAdapter(adapterHomeMerchant);
		myListView.setXListViewListener(this);
		myListView.setPullLoadEnable(true);
		// Runs the card check during view setup, only in the first onCreateView.
		getCardList();
	}

	/**
	 * Adds one dot per category page and highlights the first. It needs pageCount >= 1, because
	 * getChildAt(0) is dereferenced. It is called from showHomeType after each category load, and
	 * the dots are not removed first.
	 */
	public void setOvalLayout() {
		for (int i = 0; i < pageCount; i++) {
			mLlDot.addView(inflater.inflate(R.layout.dot, null));
		}
		mLlDot.getChildAt(0).findViewById(R.id.v_dot)
				.setBackgroundResource(R.drawable.dot_selected);
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Un-highlights the previous page's dot and highlights the new one; curIndex then
				// records the page for grid taps.
				mLlDot.getChildAt(curIndex).findViewById(R.id.v_dot)
						.setBackgroundResource(R.drawable.dot_normal);
				mLlDot.getChildAt(position).findViewById(R.id.v_dot)
						.setBackgroundResource(R.drawable.dot_selected);
				curIndex = position;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	/**
	 * Requests the banner list as a JSON array and hands it to showBanner. A failed status shows
	 * the server's message; a transport error shows a generic error string.
	 */
	protected void getBanner() {
		/** 拼接请求参数 */
		Map<String, String> map = new HashMap<String, String>();
		AsynHttpRequest.httpGet(pd, activity, "http://api.test.sample-host.example/api/v1/banner", map,
				JSONArray.class,
				new JsonHttpRepSuccessListener<JSONArray>() {
					@Override
					public void onRequsetSuccess(final JSONArray obj,
							String descript) {

						if (obj != null) {
							// A Handler built here is tied to the calling thread's looper, so
							// showBanner runs after this callback returns.
							new Handler().post(new Runnable() {

								@Override
								public void run() {
									showBanner(obj);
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
					public void onError(boolean isNoNet,
							int httpStatusCode, byte[] rawData,
							Map<String, String> httpHeaders) {
						showToast(R.string.requesterror);
					}

				});
	}

	/**
	 * Parses each array element into a Banner with Gson. It then builds one full-width ImageView
	 * and one unclickable RadioButton per banner, so the radio group's child count always equals
	 * the banner count. MTimerTask relies on that count to wrap its index. Any parse or view error
	 * is caught and printed, and the carousel is left as it was.
	 */
	private void showBanner(JSONArray obj) {
		try {
			final List<Banner> list = new ArrayList<>();
			int size = obj.length();
			for (int i = 0; i < size; i++) {
				JSONObject jsonObject = obj.getJSONObject(i);
				Banner banner = new Gson().fromJson(jsonObject.toString().trim(),
						Banner.class);
				list.add(banner);
			}
			// Old dots are removed before new ones are added, so a reload does not duplicate them.
			pointRadioGroup.removeAllViews();
			int width = Utils.getScreenWidth(activity);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width,
                width * 576 / 1125);
			FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			List<View> viewliList = new ArrayList<>();
			for (int i = 0; i < size; i++) {
				ImageView imageView = new ImageView(activity);
				imageView.setLayoutParams(params);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				Utils.showImage(activity,list.get(i).i_url, R.drawable.ic_launcher,imageView);
				// The index is copied to a final local so that the click listener can read it.
				final int j = i;
				imageView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Only banners with an h5_url open a page. Banner is Serializable, so it
						// goes in the bundle.
						if(!Utils.isEmpty(list.get(j).h5_url)){
							Bundle bundle = new Bundle();
							bundle.putSerializable("banner", list.get(j));
							startActivity(new Intent(activity,WebViewActivity.class).putExtras(bundle));
						}
					}
				});
				viewliList.add(imageView);
				RadioButton radioBtn = new RadioButton(activity);
				radioBtn.setClickable(false);
				radioBtn.setBackgroundDrawable(null);
				radioBtn.setButtonDrawable(R.drawable.point_selector);
				pointRadioGroup.addView(radioBtn, p);
			}
			ViewPagerAdapter adapter = new ViewPagerAdapter(viewliList);
			viewPager.setAdapter(adapter);
			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					// A swipe or a timer move both land here. They record the index, check its
					// dot, and restart the timer, so a manual swipe also delays the next automatic
					// move by a full interval.
					mPointIndex = position;
					((RadioButton) pointRadioGroup.getChildAt(position)).setChecked(true);
					purgeTimer();
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
			// With no banners the dots are hidden and no timer starts. Otherwise the dot at
			// mPointIndex is checked and the first tick is scheduled.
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
	 * Cancels any pending tick and schedules a new one-shot task SCORLL_DELAY ms ahead. A new
	 * MTimerTask is needed each time because a TimerTask cannot be scheduled twice. The Timer is
	 * recreated when onPause has cancelled and nulled it, since a cancelled Timer rejects new
	 * tasks.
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

	/**
	 * Runs on the Timer's background thread, so it only computes the next index and passes it to
	 * the main-thread handler.
	 */
	private class MTimerTask extends TimerTask {

		@Override
		public void run() {
			// Advances and wraps at the banner count: with 3 banners, index 2 becomes 3 and then
			// wraps to 0.
			mPointIndex++;
			if (mPointIndex >= pointRadioGroup.getChildCount()) {
				mPointIndex = 0;
			}

			Message msg = new Message();
			msg.what = mPointIndex;
			handler.sendMessage(msg);
		}
	}

	/** The banners stop turning while the page is not shown; onResume starts them again. */
	@Override
	public void onPause() {
		super.onPause();
		// Drops any queued tick message so the pager does not move after the pause.
		handler.removeCallbacksAndMessages(null);
		if (mNewsTimer != null) {
			mNewsTimer.cancel();
			mNewsTimer = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restarts the carousel only once banners exist; before the first load the group has no
		// children.
		if (pointRadioGroup.getChildCount() > 0) {
			purgeTimer();
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * Requests the category list as a JSON array and hands it to showHomeType, with the same error
	 * handling as getBanner.
	 */
	protected void getHomeType() {
		/** 拼接请求参数 */
		Map<String, String> map = new HashMap<String, String>();
		AsynHttpRequest.httpGet(pd, activity, "http://api.test.sample-host.example/api/v1/industry", map,
				JSONArray.class,
				new JsonHttpRepSuccessListener<JSONArray>() {
					@Override
					public void onRequsetSuccess(final JSONArray obj,
							String descript) {

						if (obj != null) {
							new Handler().post(new Runnable() {

								@Override
								public void run() {
									showHomeType(obj);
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
					public void onError(boolean isNoNet,
							int httpStatusCode, byte[] rawData,
							Map<String, String> httpHeaders) {
						showToast(R.string.requesterror);
					}

				});
	}

	/**
	 * Rebuilds the category list from the array, maps each entry to a Model of name and image, and
	 * splits the models into pages of pageSize. Each page's GridView adapter gets the whole list
	 * with its page index and size. Errors are caught and printed.
	 */
	private void showHomeType(JSONArray obj) {
		try {
			if (listType != null) {
				listType.clear();
			}
			int size = obj.length();
			for (int i = 0; i < size; i++) {
				JSONObject jsonObj = obj.getJSONObject(i);
				HomeType homeType = new Gson().fromJson(jsonObj.toString().trim(),
						HomeType.class);
				listType.add(homeType);
			}
			int length = listType.size();
			mDatas = new ArrayList<>();
			for (int i = 0; i < length; i++) {
				mDatas.add(new Model(listType.get(i).indTab_name,listType.get(i).img));
			}
			pageCount = (int) Math.ceil(mDatas.size() * 1.0 / pageSize);
			mPagerList = new ArrayList<>();
			for (int i = 0; i < pageCount; i++) {
				GridView gridView = (GridView) inflater.inflate(R.layout.gridview, mPager,
						false);
				gridView.setAdapter(new GridViewAdapter(activity,mDatas, i, pageSize));
				mPagerList.add(gridView);
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
						// Worked example: a tap on cell 2 of page 1 gives 2 + 1 * 8 = 10. The
						// extra "index" is then 11, one-based. The area extra is a fixed string.
						int pos = position + curIndex * pageSize;
						startActivity(new Intent(activity,MerchantActivity.class)
								.putExtra("id", listType.get(pos).indTab_id)
								.putExtra("title", mDatas.get(pos).getName())
								.putExtra("area", "重庆市")
								.putExtra("index", pos + 1));
					}
				});
			}
			mPager.setAdapter(new ViewPagerAdapter(mPagerList));
			// Dots are added only after the pager adapter is set.
			setOvalLayout();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requests the recommended merchants for Const.areaId. It runs on first view creation and
	 * again after a location change in onActivityResult.
	 */
	private void getMerchant() {
		/** 拼接请求参数 */
		Map<String, String> map = new HashMap<String, String>();
		map.put("areaId", Const.areaId);
		AsynHttpRequest.httpGet(pd, activity,"http://api.test.sample-host.example/api/v1/shop_recommend", map,
				JSONObject.class,
				new JsonHttpRepSuccessListener<JSONObject>() {
					@Override
					public void onRequsetSuccess(final JSONObject obj,
							String descript) {

						if (obj != null) {
							// Posted like the other replies, so showMerchant runs after the
							// callback returns.
							new Handler().post(new Runnable() {

								@Override
								public void run() {
									showMerchant(obj);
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
					public void onError(boolean isNoNet,
							int httpStatusCode, byte[] rawData,
							Map<String, String> httpHeaders) {
						showToast(R.string.requesterror);
					}

				});
	}

	private void showMerchant(JSONObject obj) {
		try {
			if (listMerchant != null) {
				listMerchant.clear();
			}
			// Expects an object with a "contents" array. Every field except logo is required, and
			// a missing one throws. That exception is caught below, where the adapter is notified
			// of the merchants read before it.
			JSONArray jsonArray = obj.getJSONArray("contents");
			int size = jsonArray.length();
			for (int i = 0; i < size; i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				Merchant data = new Merchant();
				data.avg_cost = jsonObject.getString("avg_cost");
				data.distance = jsonObject.getDouble("distance");
				// A missing logo, or a logo without "big", leaves big as the empty string, so the
				// adapter never gets null for it.
				if (jsonObject.has("logo")) {
					data.logo = jsonObject.getJSONObject("logo");
					if (data.logo.has("big")) {
						data.big = data.logo.getString("big");
					} else {
						data.big = "";
					}
				} else {
					data.big = "";
				}
				data.order_sum = jsonObject.getString("order_sum");
				data.shop_id = jsonObject.getString("shop_id");
				data.shop_type = jsonObject.getString("shop_type");
				data.title = jsonObject.getString("title");
				data.tags = jsonObject.getString("tags");
				data.district = jsonObject.getString("district");
				data.merinfo_type = jsonObject.getString("merinfo_type");
				// The list is the same instance the adapter holds, so notifying the adapter is
				// enough to redraw it.
				listMerchant.add(data);
			}
			adapterHomeMerchant.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
			adapterHomeMerchant.notifyDataSetChanged();
		}
	}

	/** 弹出窗口 */
	private void showPopupWindow(View view) {
		View contentView = LayoutInflater.from(activity).inflate(
				R.layout.view_home_win, null);
	    // The fourth argument makes the window focusable, so it takes key and touch focus while
	    // shown.
	    final PopupWindow popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 这里如果返回true的话，touch事件将被拦截
				// 拦截后 Popu wdindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
				Log.i("popupwin", "onTouch : ");
				return false;
			}
		});
		// A background drawable must be set for outside touches to dismiss the window on older
		// platform versions.
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.touming));
		popupWindow.showAsDropDown(view);
		TextView tvQr = (TextView) contentView.findViewById(R.id.tv_home_win_qr);
		tvQr.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				startActivity(new Intent(activity,CaptureActivity.class));
			}
		});

		TextView tvMsg = (TextView) contentView.findViewById(R.id.tv_home_win_msg);
		tvMsg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				// The message screen needs a logged-in user; with no stored user_id the login
				// screen opens instead.
				if (Utils.isEmpty(nationalGet("user_id"))) {
					startActivity(new Intent(activity,LoginActivity.class));
                } else {
					startActivity(new Intent(activity,MsgActivity.class));
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The superclass handler runs first, and then the switch picks the target screen by view
		// id.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_home_location:
			// Request code 0 is matched in onActivityResult, which refreshes the location label
			// and the merchant list.
			startActivityForResult(new Intent(activity,LocationActivity.class), 0);
			break;
		case R.id.tv_home_search:
			startActivity(new Intent(activity,SearchActivity.class));
			break;
		case R.id.iv_home_add:
			startActivity(new Intent(activity,CaptureActivity.class));
			break;
		case R.id.tv_home_merchant:
			startActivity(new Intent(activity,MerchantActivity.class)
					.putExtra("id", "").putExtra("title", "推荐商家")
					.putExtra("area", "重庆市"));
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result from the location screen counts. Names longer than 3 characters
		// are cut to 3 plus an ellipsis, so a 5-character name "ABCDE" shows as "ABC...".
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			String areaStr = Const.area;
			if (areaStr.length() > 3) {
				areaStr = Const.area.substring(0, 3) + "...";
			}
			tvLocation.setText(areaStr);
			getMerchant();
		}
	}

	@Override
	public void onLoadMore() {
		// The loading footer is stopped at once, since nothing is loaded into this list.
		myListView.stopLoadMore();
		 startActivity(new Intent(activity,MerchantActivity.class).
					putExtra("id", "").
					putExtra("title", "推荐商家").
					putExtra("area", "重庆市"));
	}
	
	/** 弹出卡包窗口 */
	private void getCardList() {
		// A logged-out user gets no card popup and no request.
		if (Const.isLoginOut) {
			return;
		}
		// Cards already held in Const.cards are shown once: the flag is cleared first, so a later
		// call goes to the network instead.
		if (Const.isShowCardPop) {
			Const.isShowCardPop = false;
			App.getInstance().showCardPopActivity(Const.cards);
		}else{
		/** 拼接请求参数 */
		Map<String, String> map = new HashMap<String, String>();
		// The user id is appended to the request path; failures and transport errors are ignored
		// without a message.
		AsynHttpRequest.httpGet(pd, activity,"http://api.test.sample-host.example/api/v1/card/check/" + nationalGet("user_id"), map,
				JSONObject.class,
				new JsonHttpRepSuccessListener<JSONObject>() {
					@Override
					public void onRequsetSuccess(final JSONObject obj,
							String descript) {
						if (obj != null) {
							Utils.loge(obj.toString());
							// The reply is logged, and the app-level card popup is then shown on a
							// posted runnable.
							new Handler().post(new Runnable() {

								@Override
								public void run() {
									App.getInstance().showCardPopActivity(obj);
								}
							});
						}
					}

					@Override
					public void onRequestFail(int status, String descript) {
					}
				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isNoNet,
							int httpStatusCode, byte[] rawData,
							Map<String, String> httpHeaders) {
					}

				});
		}
	}
	
}
