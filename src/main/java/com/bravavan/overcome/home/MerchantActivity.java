/*
 * Shows a paged list of merchants filtered by area, trade category and sort order, and opens a
 * merchant's details when a row is tapped. The filter strings areaStr, jobStr and sortStr and the
 * page counter begin are state shared by all handlers. Each filter choice, refresh or load-more
 * sets begin and calls getMerchant, which posts the current filters and hands the response to
 * showMerchant. Area and category options are first fetched from the server and then shown in a
 * drop-down PopupWindow under the tapped label. Sort options are built locally and shown at once.
 */
package com.bravavan.overcome.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bravavan.overcome.App;
import com.bravavan.overcome.BaseActivity;
import com.bravavan.overcome.R;
import com.bravavan.overcome.adapter.AdapterArea;
import com.bravavan.overcome.adapter.AdapterHomeMerchant;
import com.bravavan.overcome.adapter.AdapterJob;
import com.bravavan.overcome.adapter.AdapterJob2;
import com.bravavan.overcome.adapter.AdapterSort;
import com.bravavan.overcome.model.Area;
import com.bravavan.overcome.model.HomeType;
import com.bravavan.overcome.model.Merchant;
import com.bravavan.overcome.model.Sort;
import com.bravavan.overcome.net.AsynHttpRequest;
import com.bravavan.overcome.net.Const;
import com.bravavan.overcome.net.JsonHttpRepFailListener;
import com.bravavan.overcome.net.JsonHttpRepSuccessListener;
import com.bravavan.overcome.tools.Utils;
import com.bravavan.overcome.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 附近商家
 */
public class MerchantActivity extends BaseActivity implements XListView.IXListViewListener,
		AdapterView.OnItemClickListener {
	private XListView xListView;
	private AdapterHomeMerchant adapterMerchant;
	private List<Merchant> listMerchant;
	/**
	 * Zero-based page sent as page_index. showMerchant clears the list only when it is 0. The
	 * failure handlers step it back, but never below 0, so the page that failed is asked for again
	 * next time.
	 */
	private int begin = 0; // 页码
	private TextView tvArea, tvJob, tvSort;
	/**
	 * Request filters, each left out of the request when empty or null. jobStr and sortStr hold
	 * JSON object text and areaStr holds a region name.
	 */
	private String areaStr, jobStr, sortStr;
	/**
	 * Position in the category list that is highlighted when the category popup opens. It comes
	 * from the "index" extra (default 0) and is updated when a category row is tapped. It must be
	 * below the number of server categories plus one, or showJobPopupWindow's get throws and the
	 * popup is not shown.
	 */
	private int index;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.getInstance().addActivity(this);
		setContentView(R.layout.activity_merchant);

		// findViewsInit must run first because it creates the list and adapter that showMerchant
		// fills, and it reads the intent extras into the filter fields used by getMerchant.
		findViewsInit();
		getMerchant();
	}

	private void findViewsInit() {
		String title = getIntent().getStringExtra("title");
		setTitles(title);
		index = getIntent().getIntExtra("index", 0);

		xListView = (XListView) findViewById(R.id.xlv_merchant);
		listMerchant = new ArrayList<Merchant>();
		adapterMerchant = new AdapterHomeMerchant(this, listMerchant);
		xListView.setAdapter(adapterMerchant);
		xListView.setXListViewListener(this);
		xListView.setPullRefreshEnable(true);
		// Only pull-to-refresh is enabled here, so onLoadMore is reached only if loading is
		// switched on elsewhere.
		xListView.setPullLoadEnable(false);
		xListView.setOnItemClickListener(this);

		tvArea = (TextView) findViewById(R.id.tv_merchant_area);
		tvJob = (TextView) findViewById(R.id.tv_merchant_job);
		tvSort = (TextView) findViewById(R.id.tv_merchant_sort);
		// The three filter labels route their clicks to onClick below.
		tvArea.setOnClickListener(this);
		tvJob.setOnClickListener(this);
		tvSort.setOnClickListener(this);
		tvJob.setText(title);
		areaStr = getIntent().getStringExtra("area");

		// An "id" extra sets the initial category filter, for example id 12 gives
		// {"trade_type_id":"12"}. Categories picked later in the popup use the key trade_id
		// instead.
		String jobId = getIntent().getStringExtra("id");
		if (!Utils.isEmpty(jobId)) {
			jobStr = "{\"trade_type_id\":\"" + jobId + "\"}";
		}
	}

	/*--------------------------------接口-----------------------------------*/
	protected void getMerchant() {

		// Example: the second page with the distance sort sends page_size 10, page_index 1 and
		// sort_field {"distance":1}, with no select_field or address when those filters are empty.
		Map<String, String> map = new HashMap<String, String>();
		map.put("page_size", "10");
		map.put("page_index", String.valueOf(begin));
		
		if(!Utils.isEmpty(sortStr)){
			map.put("sort_field", sortStr); // {"avg_cost":1}
		}
		if(!Utils.isEmpty(jobStr)){
			map.put("select_field", jobStr); // {"trade_type_id":"..."}
		}
		if(!Utils.isEmpty(areaStr)){
			map.put("address", areaStr);
		}

		AsynHttpRequest.httpPost("post", pd, MerchantActivity.this,
				"http://api.merchant-test.example/api/v1/merchant_info/filter", map,
				JSONObject.class, new JsonHttpRepSuccessListener<JSONObject>() {

					@Override
					public void onRequsetSuccess(final JSONObject obj, String descript) {
						if (obj != null) {
							// Defers showMerchant to a later message on the looper of the thread
							// running this callback, so that thread must have a looper.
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
						// Undoes the increment made by onLoadMore so the same page is retried,
						// then reports a failed load with zero items to onLoad.
						if (begin > 0) begin--;
						onLoad(false, 0, xListView);
					}

				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData,
							Map<String, String> httpHeaders) {
						showToast(R.string.requesterror);
						if (begin > 0) begin--;
						onLoad(false, 0, xListView);
					}
				});
	}

	/**
	 * Reads the "contents" array of the response. Page 0 replaces the current merchants and later
	 * pages are appended after them.
	 */
	private void showMerchant(JSONObject obj) {
		// getString and getDouble throw when a required field is missing. The catch then stops the
		// loop, merchants already added stay in listMerchant, and the catch notifies the adapter
		// of them.
		try {
			JSONArray jsonArray = obj.getJSONArray("contents");
			int size = jsonArray.length();
			// onLoad is told the raw array length before any item is parsed, so the count stays
			// the same even if parsing stops partway.
			onLoad(true, size, xListView);
			if (begin == 0) {
				listMerchant.clear();
			}
			for (int i = 0; i < size; i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				Merchant data = new Merchant();
				data.avg_cost = jsonObject.getString("avg_cost"); // 人均消费
				data.distance = jsonObject.getDouble("distance"); // 距离
				// The logo is optional. big falls back to "" when the logo or its "big" key is
				// missing, so the adapter never gets null for it.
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

				data.order_sum = jsonObject.getString("order_sum"); // 人气
				data.shop_id = jsonObject.getString("shop_id");
				data.shop_type = jsonObject.getString("shop_type");
				data.title = jsonObject.getString("title");
				data.address = jsonObject.getString("address");
				data.tags = jsonObject.getString("tags");
				data.district = jsonObject.getString("district");
				data.merinfo_type = jsonObject.getString("merinfo_type");
				listMerchant.add(data);
			}
			adapterMerchant.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
			adapterMerchant.notifyDataSetChanged();
		}
	}

	/**
	 * 区域列表
	 */
	protected void getAreaList() {

		Map<String, String> map = new HashMap<String, String>();

		AsynHttpRequest.httpGet(pd, MerchantActivity.this, "http://api.merchant-test.example/api/v1/district_list",
				map, JSONArray.class,
				new JsonHttpRepSuccessListener<JSONArray>() {

					@Override
					public void onRequsetSuccess(final JSONArray obj, String descript) {
						if (obj != null) {
							new Handler().post(new Runnable() {

								@Override
								public void run() {
									showAreaPopupWindow(tvArea, obj);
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
					public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData,
							Map<String, String> httpHeaders) {
						showToast(R.string.requesterror);
					}
				});
	}

	private void showAreaPopupWindow(final View view, JSONArray obj) {
		try {
			int size = obj.length();
			final List<Area> list = new ArrayList<Area>();
			// A fixed first entry with region and parent id "0" comes before the server's regions.
			// Picking it sets areaStr to its name like any other entry.
			Area area = new Area();
			area.PARENT_ID = "0";
			area.REGION_ID = "0";
			area.REGION_NAME = "重庆市";
			list.add(area);
			for (int i = 0; i < size; i++) {
				JSONObject jsonObject = obj.getJSONObject(i);
				// Gson fills each Area from the JSON text, so Area's field names must match the
				// server's keys.
				Area areaItem = new Gson().fromJson(jsonObject.toString().trim(), Area.class);
				list.add(areaItem);
			}

			View contentView = LayoutInflater.from(this).inflate(R.layout.view_filter, null);
			ListView listView = (ListView) contentView.findViewById(R.id.lv_filter);
			AdapterArea adapterArea = new AdapterArea(this, list);
			listView.setAdapter(adapterArea);
			// The final argument makes the popup focusable. Together with the background drawable
			// set below, this lets the popup take taps.
			final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			popupWindow.setTouchable(true);
			popupWindow.setTouchInterceptor(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					Log.i("filterpopup", "onTouch : ");
					// Returning false leaves touch handling to the popup itself; the interceptor
					// only logs.
					return false;
				}
			});
			popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.touming)); // 这里如果不设置，点击没反应
			popupWindow.showAsDropDown(view); // 这里click的那个控件，就是显示在哪个控件的正下方

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					Area areaItem = (Area) arg0.getItemAtPosition(arg2);
					// A region choice replaces the area filter by name, shows it on the label and
					// reloads from page 0 before the popup closes.
					areaStr = areaItem.REGION_NAME;
					tvArea.setText(areaItem.REGION_NAME);
					tvArea.setTextColor(getResources().getColor(R.color.top));
					begin = 0;
					getMerchant();
					popupWindow.dismiss();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 行业大类列表
	 */
	protected void getHomeType() {

		Map<String, String> map = new HashMap<String, String>();

		AsynHttpRequest.httpGet(pd, MerchantActivity.this, "http://api.merchant-test.example/api/v1/industry",
				map, JSONArray.class,
				new JsonHttpRepSuccessListener<JSONArray>() {

					@Override
					public void onRequsetSuccess(final JSONArray obj, String descript) {
						if (obj != null) {
							new Handler().post(new Runnable() {

								@Override
								public void run() {
									showJobPopupWindow(tvJob, obj);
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
					public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData,
							Map<String, String> httpHeaders) {
						showToast(R.string.requesterror);
					}
				});
	}

	private void showJobPopupWindow(final View view, JSONArray obj) {
		try {
			final List<HomeType> listType = new ArrayList<HomeType>();
			final List<HomeType.Data> listDataType = new ArrayList<HomeType.Data>();

			// An "all categories" entry with an empty id sits at position 0, so the server's
			// categories start at position 1. For example, index 2 is the second server category.
			HomeType homeTypeAll = new HomeType();
			homeTypeAll.indTab_id = "";
			homeTypeAll.indTab_name = "全部行业";
			listType.add(homeTypeAll);

			int size = obj.length();
			for (int i = 0; i < size; i++) {
				JSONObject jsonObj = obj.getJSONObject(i);
				HomeType homeType = new Gson().fromJson(jsonObj.toString().trim(), HomeType.class);
				listType.add(homeType);
			}

			View contentView = LayoutInflater.from(this).inflate(R.layout.view_select_area, null);

			ListView lvCity = (ListView) contentView.findViewById(R.id.lv_select_city);
			ListView lvArea = (ListView) contentView.findViewById(R.id.lv_select_area);
			final AdapterJob adapterJob = new AdapterJob(this, listType);
			// index chooses both the highlighted category and the subcategories that first fill
			// the right-hand list.
			adapterJob.setLocal(index);
			if (listType.get(index).sub_categories != null) {
				listDataType.addAll(listType.get(index).sub_categories);
			}
			final AdapterJob2 adapterJob2 = new AdapterJob2(this, listDataType);
			lvCity.setAdapter(adapterJob);
			lvArea.setAdapter(adapterJob2);

			// The popup has a fixed height of 200 dp converted to pixels, so both lists scroll
			// inside it and do not grow.
			final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
					Utils.dip2px(this, 200), true);
			popupWindow.setTouchable(true);
			popupWindow.setTouchInterceptor(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					Log.i("filterpopup", "onTouch : ");
					return false;
				}
			});
			popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.touming)); // 这里如果不设置，点击没反应
			popupWindow.showAsDropDown(view); // 这里click的那个控件，就是显示在哪个控件的正下方

			lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					// The tapped position is kept so the next popup opens on the same category.
					index = arg2;
					// Position 0 clears the category filter and reloads at once. Any other
					// position only swaps the subcategory list, with no request, until a
					// subcategory is picked.
					if (arg2 == 0) {
						jobStr = "";
						setTitles("全部行业");
						tvJob.setText("全部行业");
						tvJob.setTextColor(getResources().getColor(R.color.top));
						begin = 0;
						getMerchant();
						popupWindow.dismiss();
						return;
					}
					HomeType homeType = (HomeType) arg0.getItemAtPosition(arg2);
					adapterJob.setLocal(arg2);
					adapterJob.notifyDataSetChanged();
					// adapterJob2 holds this same list object, so clearing and refilling it and
					// then notifying the adapter redraws the right-hand list.
					listDataType.clear();
					if (homeType.sub_categories != null) {
						listDataType.addAll(homeType.sub_categories);
					}
					adapterJob2.notifyDataSetChanged();
				}
			});

			lvArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					HomeType.Data data = (HomeType.Data) arg0.getItemAtPosition(arg2);
					// A subcategory filters by trade_id. An empty id clears the category filter,
					// and the label still shows the subcategory name.
					if (!Utils.isEmpty(data.indCat_id)) {
						jobStr = "{\"trade_id\":\"" + data.indCat_id + "\"}";
					} else {
						jobStr = "";
					}
					setTitles(data.indCat_name);
					tvJob.setText(data.indCat_name);
					tvJob.setTextColor(getResources().getColor(R.color.top));
					begin = 0;
					getMerchant();
					popupWindow.dismiss();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 排序
	 */
	private void showSortPopupWindow(View view) {
		// Each condition is JSON text sent unchanged as sort_field. The two avg_cost entries
		// differ only by 1 versus -1, which sets the direction.
		final List<Sort> list = new ArrayList<Sort>();

		Sort all = new Sort();
		all.name = "默认排序";
		// An empty condition makes getMerchant leave out sort_field, so the server's default order
		// applies.
		all.condition = "";
		list.add(all);

		Sort dljy = new Sort();
		dljy.name = "距离由近到远";
		dljy.condition = "{\"distance\":1}";
		list.add(dljy);
		
		Sort rqgd = new Sort();
		rqgd.name = "人气由高到低";
		rqgd.condition = "{\"order_sum\":-1}";
		list.add(rqgd);
		
		Sort pjxfgd = new Sort();
		pjxfgd.name = "平均消费由高到低";
		pjxfgd.condition = "{\"avg_cost\":-1}";
		list.add(pjxfgd);

		Sort pjxfdg = new Sort();
		pjxfdg.name = "平均消费由低到高";
		pjxfdg.condition = "{\"avg_cost\":1}";
		list.add(pjxfdg);

		Sort fwgd = new Sort();
		fwgd.name = "服务评分由高到低";
		fwgd.condition = "{\"service_avg\":-1}";
		list.add(fwgd);

		Sort hjgd = new Sort();
		hjgd.name = "环境评分由高到低";
		hjgd.condition = "{\"environment_avg\":-1}";
		list.add(hjgd);
		
		Sort pjpfgd = new Sort();
		pjpfgd.name = "平均评分由高到低";
		pjpfgd.condition = "{\"evaluate_avg\":-1}";
		list.add(pjpfgd);

		Sort kwpfgd = new Sort();
		kwpfgd.name = "口味评分由高到低";
		kwpfgd.condition = "{\"flavor_avg\":-1}";
		list.add(kwpfgd);

		View contentView = LayoutInflater.from(this).inflate(R.layout.view_filter, null);
		ListView listView = (ListView) contentView.findViewById(R.id.lv_filter);
		AdapterSort adapterSort = new AdapterSort(this, list);
		listView.setAdapter(adapterSort);
		final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.i("filterpopup", "onTouch : ");

				return false;
			}
		});
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.touming)); // 这里如果不设置，点击没反应
		popupWindow.showAsDropDown(view); // 这里click的那个控件，就是显示在哪个控件的正下方

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Sort sort = (Sort) arg0.getItemAtPosition(arg2);
				sortStr = sort.condition;
				tvSort.setText(sort.name);
				tvSort.setTextColor(getResources().getColor(R.color.top));
				begin = 0;
				getMerchant();
				popupWindow.dismiss();
			}
		});
	}

	@Override
	public void onRefresh() {
		Const.isFresh = true;
		// Restarting at page 0 makes showMerchant replace the list rather than append to it.
		begin =  0;
		getMerchant();
	}

	@Override
	public void onLoadMore() {
		Const.isFresh = true;
		// Moves to the next page before the request. The failure handlers in getMerchant undo this
		// step.
		begin++;
		getMerchant();
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first, and then the three filter labels are matched by
		// id.
		super.onClick(v);
		int id = v.getId();
		switch (id) {
		case R.id.tv_merchant_area:
			getAreaList();
			break;
		case R.id.tv_merchant_job:
			getHomeType();
			break;
		case R.id.tv_merchant_sort:
			// Sort options are local, so this popup opens at once. The area and category popups
			// wait for their network requests to return.
			showSortPopupWindow(tvSort);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// getItemAtPosition on the adapter view resolves the tapped row to its Merchant, and its
		// shop_id goes to the details screen as the "id" extra.
		Merchant data = (Merchant) arg0.getItemAtPosition(arg2);
		startActivity(new Intent(this, MerchantDetailsActivity.class).putExtra("id", data.shop_id));
	}

}
