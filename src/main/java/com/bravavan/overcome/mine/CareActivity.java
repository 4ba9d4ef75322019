/*
 * Lists the user's followed items page by page, ten at a time, from an endpoint keyed by the user
 * id. onCreate requests page 1, while pull-to-refresh resets begin to 1 and load-more advances it
 * before calling getCare again. The response is a bare JSON array that showData turns into Care
 * objects with Gson. Page 1 replaces the list, later pages are appended, and failures roll begin
 * back.
 */
package com.bravavan.overcome.mine;

import android.os.Bundle;
import android.os.Handler;

import com.google.gson.Gson;
import com.bravavan.overcome.App;
import com.bravavan.overcome.BaseActivity;
import com.bravavan.overcome.R;
import com.bravavan.overcome.adapter.AdapterCare;
import com.bravavan.overcome.model.Care;
import com.bravavan.overcome.net.AsynHttpRequest;
import com.bravavan.overcome.net.Const;
import com.bravavan.overcome.net.JsonHttpRepFailListener;
import com.bravavan.overcome.net.JsonHttpRepSuccessListener;
import com.bravavan.overcome.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CareActivity extends BaseActivity implements XListView.IXListViewListener {
	private XListView xListView;
	private int begin = 1;
	private List<Care> list;
	private AdapterCare adapterCare;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.getInstance().addActivity(this);
		this.setContentView(R.layout.activity_addr);
		findViewsInit();
		getCare();
	}
	
	private void findViewsInit() {
		setTitles("我的关注");
		
		xListView = (XListView) findViewById(R.id.xlv_addr);
		list = new ArrayList<Care>();
		adapterCare = new AdapterCare(this, list);
		xListView.setAdapter(adapterCare);
		xListView.setXListViewListener(this);
		xListView.setPullRefreshEnable(true);
		xListView.setPullLoadEnable(false);
	}
	
	@Override
	public void onRefresh() {
		Const.isFresh = true;
		begin=1;
		getCare();
	}

	@Override
	public void onLoadMore() {
		Const.isFresh = true;
		begin++;
		getCare();
	}
	
	/**
	 * 关注列表
	 */
	protected void getCare() {
		Map<String, String> raw = new HashMap<String, String>();
		raw.put("limit", "10");
		raw.put("page", String.valueOf(begin));
		// The response type is JSONArray, so the listener receives the array itself rather than an
		// object wrapping it.
		AsynHttpRequest.httpGet(pd, CareActivity.this,
				"http://api.test.example/api/v1/attention/" + nationalGet("user_id"), raw,
				JSONArray.class, new JsonHttpRepSuccessListener<JSONArray>(){
					@Override
					public void onRequsetSuccess(final JSONArray obj, String descript) {
						if(obj != null){
							new Handler().post(new Runnable() {//更新UI执行
										@Override
										public void run() {
											showData(obj);
										}
									});
						}
					}
					
					@Override
					public void onRequestFail(int status, String descript) {
						// Restores the page number after a failed load-more, e.g. 2 back to 1, so
						// a retry repeats that page; page 1 is left as is.
						if (begin > 1) begin--;
						onLoad(false, 0, xListView);
						showToast(descript);
					}
				}, new JsonHttpRepFailListener() {
					@Override
					public void onError(boolean isNoNet, int httpStatusCode,
										byte[] rawData, Map<String, String> httpHeaders) {
						if (begin > 1) begin--;
						onLoad(false, 0, xListView);
						showToast(R.string.requesterror);
					}
				});
	}
	
	private void showData(JSONArray obj) {
		try {
			int size = obj.length();
			// onLoad receives the raw array length before any element is parsed; an empty page
			// gives it 0.
			onLoad(true, size, xListView);
			if(begin == 1){
				list.clear();
			}
			for(int i=0; i<size; i++){
				JSONObject jsonObject = obj.getJSONObject(i);
				// Each element is serialised back to a string and parsed by a new Gson instance
				// into a Care.
				Care care = (new Gson()).fromJson(jsonObject.toString().trim(), Care.class);
				list.add(care);
			}
			adapterCare.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
