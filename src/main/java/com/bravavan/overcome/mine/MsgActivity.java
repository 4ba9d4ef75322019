/*
 * Shows the user's messages as a paged list of ten per page, with pull-to-refresh. getMsg sends
 * the page number held in begin. On success, showData parses each array element with Gson into Msg
 * and either replaces or extends the list. onRefresh and onLoadMore change begin before calling
 * getMsg, and a failed request moves begin back.
 */
package com.bravavan.overcome.mine;

import android.os.Bundle;
import android.os.Handler;

import com.google.gson.Gson;
import com.bravavan.overcome.App;
import com.bravavan.overcome.BaseActivity;
import com.bravavan.overcome.R;
import com.bravavan.overcome.adapter.AdapterMsg;
import com.bravavan.overcome.model.Msg;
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

/**
 * 消息
 * 
 */
public class MsgActivity extends BaseActivity implements XListView.IXListViewListener{

	private XListView xListView;
	private List<Msg> list;
	private AdapterMsg adapterMsg;
	/**
	 * One-based page number sent as page. It is 1 for the first page or a refresh, and it grows by
	 * one per load-more.
	 */
	private int begin = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.getInstance().addActivity(this);
		setContentView(R.layout.activity_addr);
		
		findViewsInit();
		getMsg();
	}

	private void findViewsInit() {
		setTitles("消息");

		this.xListView = (XListView) findViewById(R.id.xlv_addr);
		list = new ArrayList<>();
		adapterMsg = new AdapterMsg(this, list);
	
		xListView.setAdapter(adapterMsg);
		xListView.setXListViewListener(this);
		xListView.setPullRefreshEnable(true);
		xListView.setPullLoadEnable(false);
	}
	
	protected void getMsg() {
		
		Map<String, String> map = new HashMap<>();
		map.put("limit", "10");
		map.put("page", String.valueOf(begin));
		AsynHttpRequest.httpGet(pd, //
				this, //
				"http://api.test.shop.example/api/v1/user/" + nationalGet("user_id")+"/messages",//
				map, //
				JSONArray.class, //
				new JsonHttpRepSuccessListener<JSONArray>() {

					@Override
					public void onRequsetSuccess(final JSONArray obj,
							String descript) {
						if (obj != null) {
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
						// Undoes the increment from onLoadMore so the next load-more asks for the
						// same page again; for example, a failed page 3 leaves begin at 2. Page 1
						// is never decremented.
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
			int n = obj.length();
			// The item count n is passed to onLoad, which lets the list view react to a short or
			// empty page.
			onLoad(true, n, xListView);
			// Page 1 replaces the list, so a refresh does not duplicate items; later pages append.
			if(begin == 1)
				list.clear();
			for (int i = 0; i < n; i++) {
				JSONObject jobj =  obj.getJSONObject(i);
				 // Each element is re-serialized to text and parsed on its own. A bad element
				 // throws and skips the rest of the page, but notifyDataSetChanged is skipped too.
				 Msg data = new Gson().fromJson(jobj.toString().trim(), Msg.class);
				list.add(data);
			}
			adapterMsg.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onRefresh() {
		Const.isFresh = true;
		begin = 1;
		getMsg();
	}
	/**
	 * The page is incremented before the request; the failure handlers roll it back.
	 */
	@Override
	public void onLoadMore() {
		Const.isFresh = true;
		begin++;
		getMsg();
	}

}
