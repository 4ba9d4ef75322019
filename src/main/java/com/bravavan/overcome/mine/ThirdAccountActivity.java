/*
 * Shows the user's linked third-party accounts in a pull-to-refresh list. On creation it binds an
 * adapter to the shared list and fetches the accounts; showData then empties and refills that same
 * list and notifies the adapter. A pull refresh repeats the fetch, and load-more is turned off.
 * The title menu opens the add-account screen, and the list is not reloaded when that screen
 * returns.
 */
package com.bravavan.overcome.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.google.gson.Gson;
import com.bravavan.overcome.App;
import com.bravavan.overcome.BaseActivity;
import com.bravavan.overcome.R;
import com.bravavan.overcome.adapter.AdapterThirdAccount;
import com.bravavan.overcome.model.ThirdAccount;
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
 * 第三方账号页
 */
public class ThirdAccountActivity extends BaseActivity implements
		XListView.IXListViewListener {

	private XListView xListView;
	private AdapterThirdAccount adapterThirdAccount;
	/**
	 * Handed to the adapter in findViewsInit and refilled in place by showData, so the adapter
	 * sees each new load after notifyDataSetChanged.
	 */
	private List<ThirdAccount> list;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.getInstance().addActivity(this);
		setContentView(R.layout.activity_addr);

		findViewsInit();
		getThirdAccount();
	}

	private void findViewsInit() {
		setTitles("第三方账号");
		setRightIcon(R.drawable.add_bg);

		xListView = (XListView) findViewById(R.id.xlv_addr);
		list = new ArrayList<ThirdAccount>();
		adapterThirdAccount = new AdapterThirdAccount(this, list);
		xListView.setAdapter(adapterThirdAccount);
		xListView.setXListViewListener(this);
		xListView.setPullRefreshEnable(true);
		// Only pull-to-refresh is active; onLoadMore does not fetch anything.
		xListView.setPullLoadEnable(false);

	}

	/**
	 * 获取第三方列表
	 */
	protected void getThirdAccount() {
		Map<String, String> map = new HashMap<String, String>();
		// Called both on creation and on each pull refresh, and each call replaces the whole list.
		AsynHttpRequest.httpGet(pd, ThirdAccountActivity.this,
				"http://api.service.example/api/v1/auth/" + nationalGet("user_id") + "/infos", map,
				JSONArray.class, new JsonHttpRepSuccessListener<JSONArray>() {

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

	private void showData(JSONArray obj) {
		try {
			// Runs before any parsing, so it still runs when a later element fails to parse.
			onLoad(false, 0, xListView);
			if (list != null) {
				list.clear();
			}
			int size = obj.length();
			for (int i = 0; i < size; i++) {
				JSONObject jsonObject = obj.getJSONObject(i);
				ThirdAccount thirdAccount = new Gson().fromJson(jsonObject
						.toString().trim(), ThirdAccount.class);
				list.add(thirdAccount);
			}
			adapterThirdAccount.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRefresh() {
		// Sets the shared Const.isFresh flag and then reloads the full list.
		Const.isFresh = true;
		getThirdAccount();
	}

	@Override
	public void onLoadMore() {
		// Only sets the flag; no request is made.
		Const.isFresh = true;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_view_title_menu:
			startActivity(new Intent(ThirdAccountActivity.this,
					AddAccountActivity.class));
			break;
		default:
			break;
		}
	}

}
