/*
 * Lists the user's allies page by page. onCreate builds the list and requests page 1, and the pull
 * gestures reset or advance the page counter before calling getAlly again. getAlly sends a GET
 * with the user id in the path and a page size of 10, then hands the JSON object to showData,
 * which appends its "data" array as Ally objects. All these methods share the page counter begin,
 * and a failed request rolls it back.
 */
package com.bravavan.overcome.mine;

import android.os.Bundle;
import android.os.Handler;

import com.google.gson.Gson;
import com.bravavan.overcome.App;
import com.bravavan.overcome.BaseActivity;
import com.bravavan.overcome.R;
import com.bravavan.overcome.adapter.AdapterAlly;
import com.bravavan.overcome.model.Ally;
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

public class AllyActivity extends BaseActivity implements XListView.IXListViewListener {
	private XListView xListView;
	/**
	 * One-based page number sent as "page"; a value of 1 means the list is replaced rather than
	 * extended.
	 */
	private int begin = 1;
	private List<Ally> list;
	private AdapterAlly adapterAlly;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.getInstance().addActivity(this);
		this.setContentView(R.layout.activity_addr);
		findViewsInit();
		getAlly();
	}
	
	private void findViewsInit() {
		setTitles("我的盟友");
		
		xListView = (XListView) findViewById(R.id.xlv_addr);
		list = new ArrayList<Ally>();
		adapterAlly = new AdapterAlly(this, list);
		xListView.setAdapter(adapterAlly);
		xListView.setXListViewListener(this);
		xListView.setPullRefreshEnable(true);
		xListView.setPullLoadEnable(false);
	}
	
	@Override
	public void onRefresh() {
		Const.isFresh = true;
		begin=1;
		getAlly();
	}

	@Override
	public void onLoadMore() {
		Const.isFresh = true;
		begin++;
		getAlly();
	}
	
	/**
	 * 盟友列表
	 */
	protected void getAlly() {
		Map<String, String> raw = new HashMap<String, String>();
		raw.put("limit", "10");
		raw.put("page", String.valueOf(begin));
		AsynHttpRequest.httpGet(pd, AllyActivity.this,
				"http://api.test.example/api/v1/user/" + nationalGet("user_id") + "/subuser", raw,
				JSONObject.class, new JsonHttpRepSuccessListener<JSONObject>(){
					@Override
					public void onRequsetSuccess(final JSONObject obj, String descript) {
						if(obj != null){
							// new Handler() binds to the calling thread's looper, so showData runs
							// as a later message on that thread rather than inside the callback
							// itself.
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
						// Undoes the increment from onLoadMore so the next attempt asks for the
						// same page again; e.g. a failed page 3 leaves begin at 2, and page 1 is
						// never lowered to 0.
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
	
	private void showData(JSONObject obj) {
		try {
			JSONArray jsonArray = obj.getJSONArray("data");
			int size = jsonArray.length();
			onLoad(true, size, xListView);
			// Only the first page clears old rows; later pages append, so page 2 adds its up to 10
			// items after those of page 1.
			if(begin == 1){
				list.clear();
			}
			for(int i=0; i<size; i++){
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				Ally ally = (new Gson()).fromJson(jsonObject.toString().trim(), Ally.class);
				list.add(ally);
			}
			adapterAlly.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
