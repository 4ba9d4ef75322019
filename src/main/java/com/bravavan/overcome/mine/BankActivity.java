/*
 * Shows the user's withdrawal accounts in a DelSlideListView2 and keeps it in step with the
 * server. getBank fetches the whole account list as a JSON array with no paging parameters, and
 * showData replaces the list contents with Bank objects parsed by Gson. The list is reloaded on
 * start, on pull-to-refresh, and whenever AddBankActivity, launched from the title-bar add icon,
 * returns RESULT_OK for request code 0.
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
import com.bravavan.overcome.adapter.AdapterBank;
import com.bravavan.overcome.model.Bank;
import com.bravavan.overcome.net.AsynHttpRequest;
import com.bravavan.overcome.net.Const;
import com.bravavan.overcome.net.JsonHttpRepFailListener;
import com.bravavan.overcome.net.JsonHttpRepSuccessListener;
import com.bravavan.overcome.view.DelSlideListView2;
import com.bravavan.overcome.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BankActivity extends BaseActivity implements XListView.IXListViewListener {

	private DelSlideListView2 xListView;
	private List<Bank> list;
	private AdapterBank adapterBank;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.getInstance().addActivity(this);
		this.setContentView(R.layout.activity_bank_card);
		findViewsInit();
		getBank();
	}
	
	private void findViewsInit() {
		setTitles("提现账户");
		setRightIcon(R.drawable.add_bg);
		
		xListView = (DelSlideListView2) findViewById(R.id.xlv_addr);
		list = new ArrayList<Bank>();
		adapterBank = new AdapterBank(this, list);
		xListView.setAdapter(adapterBank);
		xListView.setXListViewListener(this);
		xListView.setPullRefreshEnable(true);
		xListView.setPullLoadEnable(false);
	}
	
	/**
	 * 提现账户列表
	 */
	protected void getBank() {
		// The parameter map stays empty because the account endpoint is addressed only by the user
		// id in the path.
		Map<String, String> raw = new HashMap<String, String>();
		AsynHttpRequest.httpGet(pd, BankActivity.this,
				"http://api.test.example/api/v1/user/" + nationalGet("user_id") + "/getcash_account", raw,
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
			onLoad(false, 0, xListView);
			// Every successful response is treated as a full snapshot, so the list is cleared
			// before filling it; an empty array leaves the screen empty.
			if(list != null) list.clear();
			int size = obj.length();
			for(int i=0; i<size; i++){
				JSONObject jsonObject = obj.getJSONObject(i);
				Bank bank = (new Gson()).fromJson(jsonObject.toString().trim(), Bank.class);
				list.add(bank);
			}
			adapterBank.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRefresh() {
		Const.isFresh = true;
		getBank();
	}

	@Override
	public void onLoadMore() {
		// Load-more fetches nothing here, since the account list is never paged; only the shared
		// flag is set.
		Const.isFresh = true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the add-account screen (request code 0) triggers a reload,
		// so a cancelled add leaves the list untouched.
		if(requestCode==0 && resultCode==RESULT_OK){
			getBank();
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		case R.id.tv_view_title_menu://添加提现账户
			startActivityForResult(new Intent(this, AddBankActivity.class), 0);
			break;
		}
	}
}
