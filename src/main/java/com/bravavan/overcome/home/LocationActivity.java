/*
 * Shows a searchable list of city districts fetched from the server, plus the user's current
 * district from the location service. onCreate wires the views, then requests the list. showData
 * turns the response into Area items, puts one fixed city-wide entry first, and refreshes the
 * adapter. Typing filters that same list in place, and clearing the text fetches it again. Tapping
 * an item stores its name and an id JSON in static Const fields and finishes with RESULT_OK. The
 * location lookup stores the district and coordinates in Const and then stops.
 */
package com.bravavan.overcome.home;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.google.gson.Gson;
import com.bravavan.overcome.App;
import com.bravavan.overcome.BaseActivity;
import com.bravavan.overcome.R;
import com.bravavan.overcome.adapter.AdapterLocation;
import com.bravavan.overcome.model.Area;
import com.bravavan.overcome.net.AsynHttpRequest;
import com.bravavan.overcome.net.Const;
import com.bravavan.overcome.net.JsonHttpRepFailListener;
import com.bravavan.overcome.net.JsonHttpRepSuccessListener;
import com.bravavan.overcome.service.LocationService;
import com.bravavan.overcome.tools.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocationActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, TextWatcher {

	private ListView listView;
	private AdapterLocation adapterLocation;
	private List<Area> list;
	private TextView tvLocation;
	private EditText etSearch;
	private LocationService locationService;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.getInstance().addActivity(this);
		setContentView(R.layout.activity_location);

		findViewsInit();
		getAreaList();
	}

	private void findViewsInit() {
		// 标题设置
		setTitles("切换城市");
		ImageView ivBack = (ImageView) findViewById(R.id.iv_view_title_back);
		ivBack.setImageResource(R.drawable.cha);

		// 顶部搜索
		etSearch = (EditText)findViewById(R.id.et_location_search);
		etSearch.addTextChangedListener(this);

		// 地址获取
		tvLocation = (TextView) findViewById(R.id.tv_location_gps);
		// Location starts only when no district is cached in Const.larea; otherwise the cached
		// name is shown and locationService stays null.
		if (Utils.isEmpty(Const.larea)) {
			getLocation();
		} else {
			tvLocation.setText(Const.larea);
		}

		// 城市
		listView = (ListView) findViewById(R.id.xlv_location);
		list = new ArrayList<Area>();
		adapterLocation = new AdapterLocation(this, list);
		listView.setAdapter(adapterLocation);
		listView.setOnItemClickListener(this);
	}

	// 获取城市地区列表
	protected void getAreaList() {
		Map<String, String> map = new HashMap<String, String>();
		// The parameter map is empty, so no query values are sent; onRequestFail handles a failure
		// reported by the server and onError a transport failure.
		AsynHttpRequest.httpGet(pd, this, "http://api.test.example/api/v1/district_list", map,
				JSONArray.class, new JsonHttpRepSuccessListener<JSONArray>() {
					public void onRequsetSuccess(final JSONArray areas,
							String descript) {
						// 更新界面
						if (areas != null) {
							// A no-argument Handler posts showData to the looper of the thread
							// running this callback.
							new Handler().post(new Runnable() {
								@Override
								public void run() {
									showData(areas);
								}
							});
						}
					}

					public void onRequestFail(int status, String descript) {
						showToast(descript);
					}
				}, new JsonHttpRepFailListener() {
					public void onError(boolean isNoNet, int httpStatusCode,
							byte[] rawData, Map<String, String> httpHeaders) {
						showToast(R.string.requesterror);
					}
				});
	}

	private void showData(JSONArray areas) {
		try {
			if (list != null) {
				list.clear();
			}
			int size = areas.length();

			// This entry is inserted before the server items with both ids "0", which onItemClick
			// turns into empty strings.
			Area area = new Area();
			area.PARENT_ID = "0";
			area.REGION_ID = "0";
			area.REGION_NAME = "重庆市";
			list.add(area);

			for (int i = 0; i < size; i++) {
				JSONObject jsonObject = areas.getJSONObject(i);
				// Each element is re-serialized and mapped by Gson onto Area fields by matching
				// JSON names.
				Area item = new Gson().fromJson(jsonObject.toString().trim(),
						Area.class);
				list.add(item);
			}
			adapterLocation.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Area data = (Area) parent.getItemAtPosition(position);
		Const.area = data.REGION_NAME;
		String PARENT_ID = data.PARENT_ID;
		String REGION_ID = data.REGION_ID;
		// Example: PARENT_ID "0" and REGION_ID "12" give {"PARENT_ID":"","REGION_ID":"12"}; the
		// values are concatenated without escaping.
		if (PARENT_ID == null || "0".equals(PARENT_ID)) {
			PARENT_ID = "";
		}
		if (REGION_ID == null || "0".equals(REGION_ID)) {
			REGION_ID = "";
		}
		String areaIdJson = "{\"PARENT_ID\":\""+PARENT_ID+"\",\"REGION_ID\":\""+REGION_ID+"\"}";
		Const.areaId = areaIdJson;

		setResult(RESULT_OK);
		finish();
	}

	// 过滤数据
	private List<Area> filterData(String key) {
		List<Area> tempList = new ArrayList<Area>();
		// Scans the current list, which an earlier filter may already have narrowed, so deleting
		// characters cannot widen the results until the text is empty and the list is fetched
		// again.
		for (Area area : list) {
			if (area.REGION_NAME.contains(key)) {
				tempList.add(area);
			}
		}
		return tempList;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String key = s.toString();
		if(Utils.isEmpty(key)){
			// Empty text rebuilds the full list from the server instead of restoring a local copy.
			getAreaList();
		}else{
			List<Area> listSearch = filterData(s.toString());
			// With no match the visible list is left unchanged and only a toast is shown.
			if(listSearch != null && listSearch.size() > 0 ){
				if (list != null) {
					list.clear();
				}
				list.addAll(listSearch);
				adapterLocation.notifyDataSetChanged();
			} else {
				showToast("未找到该城市区域");
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
	
	private BDLocationListener mListener = new BDLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Any non-null fix except a server error is accepted, and the service is stopped after
			// the first one, so the district is read once per lookup.
			if (null != location && location.getLocType() != BDLocation.TypeServerError) {
				Const.larea = location.getDistrict();
				tvLocation.setText(Const.larea);
				Const.lat = location.getLatitude();
				Const.lon = location.getLongitude();
				
				locationService.stop();
			}
		}
	};
	
	@Override
	public void onStop() {
		// locationService is null when getLocation was skipped because a district was cached.
		if (locationService != null) {
			locationService.unregisterListener(mListener); // 注销掉监听
			locationService.stop(); // 停止定位服务
		}
		super.onStop();
	}
	
	private void getLocation() {
		// -----------location config ------------
		locationService = ((App) getApplication()).locationService;
		//获取地图定位的客户端
		//注册监听
		locationService.registerListener(mListener);
		//设置定位参数
		locationService.setLocationOption(locationService.getDefaultLocationClientOption());
		locationService.start();// 定位SDK
	}
}
