/*
 * Shows a merchant search screen that starts with recommended merchants drawn as labels and
 * switches to a paged result list once a keyword is searched. On create, if the shared district in
 * Const is still empty, it starts a location lookup whose listener fills Const.area, lat and lon
 * and then loads the recommended merchants; otherwise it loads them at once. Keyword searches,
 * pull-to-refresh and load-more all go through search(), which sends the page counter begin and
 * hands the response to showData. The field begin is shared by these paths: it is reset to 0 for a
 * new search or refresh, raised for load-more, and stepped back when a request fails.
 */
package com.bravavan.overcome.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.bravavan.overcome.App;
import com.bravavan.overcome.BaseActivity;
import com.bravavan.overcome.R;
import com.bravavan.overcome.adapter.AdapterHomeMerchant;
import com.bravavan.overcome.model.Merchant;
import com.bravavan.overcome.net.AsynHttpRequest;
import com.bravavan.overcome.net.Const;
import com.bravavan.overcome.net.JsonHttpRepFailListener;
import com.bravavan.overcome.net.JsonHttpRepSuccessListener;
import com.bravavan.overcome.service.LocationService;
import com.bravavan.overcome.tools.Utils;
import com.bravavan.overcome.view.LineBreakLayout;
import com.bravavan.overcome.view.XListView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity implements AdapterView.OnItemClickListener,XListView.IXListViewListener{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.getInstance().addActivity(this);
		setContentView(R.layout.activity_search);
		findViewsInit();
		// An empty district means no location is known yet, so the recommended request is deferred
		// until the location listener fires; that listener calls getMerchant whether or not the
		// lookup succeeded.
		if (Utils.isEmpty(Const.area)) {
			getLocation();
		}else {
			getMerchant();
		}
	}

	private void findViewsInit() {
		setTitles("搜索");
		etSearch = (EditText) findViewById(R.id.et_search_input);
		listMerchant = new ArrayList<Merchant>();
		lineBreakLayout = (LineBreakLayout) findViewById(R.id.lbl_search_merchant);
		findViewById(R.id.iv_search_do).setOnClickListener(this);
		xListView = (XListView) findViewById(R.id.xlv_search_merchant);
		
		// listSearch is handed to the adapter as its backing list, so showData changes it in place
		// and then calls notifyDataSetChanged rather than building a new list.
		listSearch = new ArrayList<Merchant>();
		adapterSearchMerchant = new AdapterHomeMerchant(this, listSearch);
		xListView.setAdapter(adapterSearchMerchant);
		xListView.setXListViewListener(this);
		xListView.setPullRefreshEnable(true);
		// Load-more starts disabled; the list routes pull gestures to onRefresh and onLoadMore
		// below.
		xListView.setPullLoadEnable(false);
		xListView.setOnItemClickListener(this);
	}
	
	// 获取精选商家
	protected void getMerchant() {
		// Asks for the first page of up to 10 merchants flagged is_recommend in the current
		// district, with location sent as "longitude,latitude" from Const, e.g. lon 116.4 and lat
		// 39.9 give "116.4,39.9".
		Map<String, String> map = new HashMap<String, String>();
		map.put("page_size", "10");
		map.put("page_index", "0");
		map.put("location", Const.lon+","+Const.lat);
		map.put("select_field", "{\"is_recommend\":1}");
		map.put("district", Const.area);
		AsynHttpRequest.httpGet(pd, this, "http://api.test.backend.example/api/v1/merchant_info/filter", map, JSONObject.class,
				new JsonHttpRepSuccessListener<JSONObject>() {

					@Override
					public void onRequsetSuccess(final JSONObject obj, String descript) {
						if (obj != null) {
							// The Handler binds to the looper of the thread running this callback,
							// so showMerchant runs after the callback has returned.
							new Handler().post(new Runnable() {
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
					public void onError(boolean isNoNet, int httpStatusCode,
							byte[] rawData,
							Map<String, String> httpHeaders) {
						showToast(R.string.requesterror);
					}
				});
	}
	
	/**
	 * Rebuilds listMerchant from the response's contents array and passes it to the label layout.
	 * A missing required field such as shop_id or distance throws and is caught below; the list
	 * then keeps only the entries parsed before it, and the labels are not refreshed.
	 */
	private void showMerchant(JSONObject obj) {
		try {
			if (listMerchant!=null) {
				listMerchant.clear();
			}
			JSONArray jsonArray = obj.getJSONArray("contents");
			int size = jsonArray.length();
			for (int i = 0; i < size; i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				Merchant data = new Merchant();
				data.avg_cost = jsonObject.getString("avg_cost");
				data.distance = jsonObject.getDouble("distance");
				// logo is optional: without it, or without a big entry inside it, big becomes an
				// empty string rather than staying null.
				if (jsonObject.has("logo")) {
					data.logo = jsonObject.getJSONObject("logo");
					if (data.logo.has("big")) {
						data.big = data.logo.getString("big");
					}else {
						data.big = "";
					}
				}else {
					data.big = "";
				}
				data.order_sum = jsonObject.getString("order_sum");
				data.shop_id = jsonObject.getString("shop_id");
				data.shop_type = jsonObject.getString("shop_type");
				data.title = jsonObject.getString("title");
				data.tags = jsonObject.getString("tags");
				data.district = jsonObject.getString("district");
				listMerchant.add(data);
			}
			
			lineBreakLayout.setLables2(listMerchant, true);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A blank keyword (after trimming) brings the recommended labels back, hides the list and
	 * sends no request. Otherwise it requests page begin, size 10, from a path ending in the
	 * URL-encoded keyword.
	 */
	protected void search() {
		String keyStr = etSearch.getText().toString().trim();
		if (Utils.isEmpty(keyStr)) {
			lineBreakLayout.setVisibility(View.VISIBLE);
			xListView.setVisibility(View.GONE);
			showToast("请输入搜索关键字");
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("page_index", String.valueOf(begin));
		map.put("page_size", "10");
		AsynHttpRequest.httpGet(pd, this, "http://api.test.backend.example/api/v1/merchant_info/search/" + URLEncoder.encode(keyStr), map, JSONObject.class,
				new JsonHttpRepSuccessListener<JSONObject>() {

					@Override
					public void onRequsetSuccess(final JSONObject obj, String descript) {
						if (obj != null) {
							new Handler().post(new Runnable() {
								public void run() {
									showData(obj);
								}
							});
						}
					}

					@Override
					public void onRequestFail(int status, String descript) {
						showToast(descript);
						// Undoes the increment made by onLoadMore so the next load-more asks for
						// the same page again; the begin > 0 check keeps a failed first page from
						// driving it negative.
						if (begin > 0) begin--;
						onLoad(false, 0, xListView);
					}
				}, new JsonHttpRepFailListener() {

					@Override
					public void onError(boolean isNoNet, int httpStatusCode,
							byte[] rawData,
							Map<String, String> httpHeaders) {
						showToast(R.string.requesterror);
						if (begin > 0) begin--;
						onLoad(false, 0, xListView);
					}
				});
	}
	
	/**
	 * Switches the screen from labels to the result list and fills listSearch. begin == 0 marks a
	 * new search or refresh, so earlier results are cleared; any later page is appended, e.g.
	 * after onLoadMore sets begin to 1, the next ten merchants follow the first ten.
	 */
	private void showData(JSONObject obj) {
		try {
			lineBreakLayout.setVisibility(View.GONE);
			xListView.setVisibility(View.VISIBLE);
			JSONArray jsonArray = obj.getJSONArray("contents");
			int size = jsonArray.length();
			onLoad(true, size, xListView);
			if (begin == 0) {
				listSearch.clear();
			}
			for (int i = 0; i < size; i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				Merchant data = new Merchant();
				data.avg_cost = jsonObject.getString("avg_cost");
				data.distance = jsonObject.getDouble("distance");
				if (jsonObject.has("logo")) {
					data.logo = jsonObject.getJSONObject("logo");
					if (data.logo.has("big")) {
						data.big = data.logo.getString("big");
					}else {
						data.big = "";
					}
				}else {
					data.big = "";
				}
				data.order_sum = jsonObject.getString("order_sum");
				data.shop_id = jsonObject.getString("shop_id");
				data.shop_type = jsonObject.getString("shop_type");
				data.title = jsonObject.getString("title");
				// Search results also need address and merinfo_type, which showMerchant does not
				// read; an entry lacking either throws and stops parsing there.
				data.address = jsonObject.getString("address");
				data.merinfo_type = jsonObject.getString("merinfo_type");
				data.tags = jsonObject.getString("tags");
				data.district = jsonObject.getString("district");
				listSearch.add(data);
			}
			adapterSearchMerchant.notifyDataSetChanged();

		} catch (Exception e) {
			e.printStackTrace();
			// The adapter is still notified on failure so the list shows whatever was cleared or
			// added before the failing entry.
			adapterSearchMerchant.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onRefresh() {
		Const.isFresh = true;
		begin = 0;
		search();
	}

	@Override
	public void onLoadMore() {
		Const.isFresh = true;
		// Advances to the next page; search() steps it back if the request fails.
		begin++;
		search();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		switch (id) {
		case R.id.iv_search_do:
			// A button tap always restarts at the first page, so showData replaces the results
			// instead of appending.
			begin = 0;
			search();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped merchant is taken through the list's adapter, and its shop_id is passed to
		// the details screen under the key "id".
		Merchant data = (Merchant) parent.getItemAtPosition(position);
		startActivity(new Intent(this, MerchantDetailsActivity.class)
			.putExtra("id", data.shop_id));
	}
	
	@Override
	public void onStop() {
		// locationService is set only by getLocation, so the null check covers screens opened when
		// a district was already known.
		if (locationService != null) {
			locationService.unregisterListener(mListener); // 注销掉监听
			locationService.stop(); // 停止定位服务
		}
		super.onStop();
	}
	
	// 百度定位
	private void getLocation() {
		// Uses the application's shared LocationService, registers mListener and starts it with
		// the service's default client options; onStop later unregisters and stops it.
		locationService = ((App) getApplication()).locationService;
		locationService.registerListener(mListener);
		locationService.setLocationOption(locationService
				.getDefaultLocationClientOption());

		locationService.start();
	}

	private BDLocationListener mListener = new BDLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null location or a server-error type leaves Const unchanged, yet getMerchant still
			// runs with whatever area and coordinates Const already holds. On a usable fix the
			// service is stopped here.
			if (null != location
					&& location.getLocType() != BDLocation.TypeServerError) {
				Const.area = location.getDistrict();
				Const.lat = location.getLatitude();
				Const.lon = location.getLongitude();
				locationService.stop();
			}
			getMerchant();
		}

	};
	
	/**
	 * Zero-based page index for keyword search, read and changed by search, showData, onRefresh,
	 * onLoadMore and the button handler.
	 */
	private int begin = 0;
	private AdapterHomeMerchant adapterSearchMerchant;
	private EditText etSearch;
	private XListView xListView;
	/**
	 * listMerchant feeds the recommended labels; listSearch backs the search result adapter.
	 */
	private List<Merchant> listMerchant;
	private List<Merchant> listSearch;
	private LineBreakLayout lineBreakLayout;
	private LocationService locationService;
}
