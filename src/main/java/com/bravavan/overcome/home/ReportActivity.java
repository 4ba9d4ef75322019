/*
 * Lets a logged-in user report a merchant: the merchant record passed in the "merchant" extra
 * fills a summary header, and a submit tap validates the title and content fields and posts them
 * with the stored user id and the merchant's id. A successful post closes the screen; any failure
 * leaves it open with a toast.
 */
package com.bravavan.overcome.home;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravavan.overcome.App;
import com.bravavan.overcome.BaseActivity;
import com.bravavan.overcome.R;
import com.bravavan.overcome.net.AsynHttpRequest;
import com.bravavan.overcome.net.JsonHttpRepFailListener;
import com.bravavan.overcome.net.JsonHttpRepSuccessListener;
import com.bravavan.overcome.response.GetMerchantDetailsResponse;
import com.bravavan.overcome.tools.Utils;
import com.bravavan.overcome.view.CircularImage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class ReportActivity extends BaseActivity {

	private CircularImage ivHead;
	private TextView tvName;
	private TextView tvAddr;
	private TextView tvDistance;
	private TextView tvSaleTime;
	private EditText etTitle;
	private EditText etContent;
	private GetMerchantDetailsResponse merchant;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.getInstance().addActivity(this);
		setContentView(R.layout.activity_report);
		findViewsInit();
	}

	private void findViewsInit() {
		setTitles("举报");
		// Without the extra, the header stays as laid out, but submitting still reads merchant.id,
		// so the screen expects to be started with it.
		merchant = (GetMerchantDetailsResponse) getIntent().getSerializableExtra("merchant");
		ivHead = (CircularImage) findViewById(R.id.iv_report_head);
		tvName = (TextView) findViewById(R.id.tv_report_name);
		tvAddr = (TextView) findViewById(R.id.tv_report_addr);
		tvDistance = (TextView) findViewById(R.id.tv_report_distance);
		tvSaleTime = (TextView) findViewById(R.id.tv_report_sale_time);
		etTitle = (EditText) findViewById(R.id.et_report_title);
		etContent = (EditText) findViewById(R.id.et_report_content);
		findViewById(R.id.btn_report_submit).setOnClickListener(this);
		if(merchant != null) {
			Utils.showImage(this, merchant.merchant_logo, R.drawable.ic_launcher, ivHead);
			tvName.setText(merchant.name);
			// Region parts are joined with no separator.
			tvAddr.setText(merchant.province + merchant.city + merchant.district);
			// Distance is divided by 1000.0, e.g. 2500 shows "2.5km", with a 0 distance giving
			// "0.0km".
			tvDistance.setText("距离你当前位置" + merchant.distance/1000.0 + "km");
			// Same hour fallback as the details screen: empty start shows "00:00", empty end
			// "23:59".
			tvSaleTime.setText("营业时间：" + (Utils.isEmpty(merchant.start_time) ? "00:00" : merchant.start_time) + "-" + (Utils.isEmpty(merchant.end_time) ? "23:59" : merchant.end_time));
		}
	}
	
	/**
	 * Both fields are trimmed first, so whitespace-only input counts as empty; the title is
	 * checked before the content, and only the first missing one is reported.
	 */
	protected void report() {
		String titleStr = etTitle.getText().toString().trim();
		if(Utils.isEmpty(titleStr)) {
			showToast("请输入举报标题");
			return;
		}
		String contentStr = etContent.getText().toString().trim();
		if(Utils.isEmpty(contentStr)) {
			showToast("请输入举报内容");
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("r_id", nationalGet("user_id"));
		map.put("m_id", merchant.id);
		map.put("title", titleStr);
		map.put("r_content", contentStr);
		// The response body is parsed as a JSON array, but only the accompanying description is
		// used.
		AsynHttpRequest.httpPost("post", pd, this, "http://api.test.service.example/api/v1/report",
				map, JSONArray.class, new JsonHttpRepSuccessListener<JSONArray>() {
					@Override
					public void onRequsetSuccess(JSONArray obj, String descript) {
						showToast(descript);
						// Only a successful post closes the screen; server and transport failures
						// leave the typed text in place for a retry.
						finish();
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

	@Override
	public void onClick(View v) {
		// The base class handles its own clicks first; only the submit button is handled here.
		super.onClick(v);
		int id = v.getId();
		switch(id) {
		case R.id.btn_report_submit:
			report();
			break;
		}
	}
}
