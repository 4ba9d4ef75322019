/*
 * Screen where the signed-in user types feedback and posts it along with their stored user id. A
 * tap on the submit button runs submit, which rejects an empty entry with a toast. Otherwise the
 * post shows the server's message and closes the screen on success. On a failure the server
 * reports, it shows that message and keeps the screen open. When the request itself fails, it
 * shows a generic error toast.
 */
package com.bravavan.overcome.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.bravavan.overcome.App;
import com.bravavan.overcome.BaseActivity;
import com.bravavan.overcome.R;
import com.bravavan.overcome.net.AsynHttpRequest;
import com.bravavan.overcome.net.JsonHttpRepFailListener;
import com.bravavan.overcome.net.JsonHttpRepSuccessListener;
import com.bravavan.overcome.tools.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class FeedBackActivity extends BaseActivity {

	private EditText etContent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.getInstance().addActivity(this);
		setContentView(R.layout.activity_feed_back);
		findViewsInit();
	}

	private void findViewsInit() {
		setTitles("意见反馈");
		etContent = (EditText) findViewById(R.id.et_feed_back_content);
		findViewById(R.id.btn_feed_back_submit).setOnClickListener(this);
	}

	protected void submit() {
		// The text is trimmed so surrounding whitespace is not sent, and a whitespace-only entry
		// is checked as empty.
		String contentStr = etContent.getText().toString().trim();
		if (Utils.isEmpty(contentStr)) {
			showToast("请输入反馈内容");
		} else {
			Map<String, String> map = new HashMap<String, String>();
			map.put("user_id", nationalGet("user_id"));
			map.put("f_content", contentStr);
			AsynHttpRequest.httpPost("post", pd, this, "http://api.sample.example/api/v1/feedback", map, JSONArray.class, new JsonHttpRepSuccessListener<JSONArray>() {
				@Override
				public void onRequsetSuccess(JSONArray obj, String descript) {
					showToast(descript);
					// Only a success closes the screen; both failure paths leave the typed text in
					// place for another try.
					finish();
				}

				@Override
				public void onRequestFail(int status, String descript) {
					showToast(descript);
				}
			}, new JsonHttpRepFailListener() {
				@Override
				public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData, Map<String, String> httpHeaders) {
					showToast(R.string.requesterror);
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		switch (id) {
		case R.id.btn_feed_back_submit:
			submit();
			break;
		default:
			break;
		}
	}
}
