/*
 * Base screen for the app's activities. It builds the shared loading dialog, reads and writes
 * string settings in the private "overcome" preferences file, wires the title bar's back icon and
 * right menu to onClick, and offers toasts, confirm dialogs and edit dialogs. sendCode and submit
 * send requests through AsynHttpRequest with pd and show the server's reply as a toast. On success
 * sendCode remembers the texted code and starts the button countdown, while submit closes the
 * screen with RESULT_OK. Subclasses call super.onCreate first so that pd exists before any
 * request.
 */
package com.bravavan.overcome;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bravavan.overcome.net.AsynHttpRequest;
import com.bravavan.overcome.net.Const;
import com.bravavan.overcome.net.JsonHttpRepFailListener;
import com.bravavan.overcome.net.JsonHttpRepSuccessListener;
import com.bravavan.overcome.response.GetCodeResponse;
import com.bravavan.overcome.tools.Utils;
import com.bravavan.overcome.view.XListView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class BaseActivity extends Activity implements View.OnClickListener {
	/**
	 * Created in onCreate and passed to each request sent from here.
	 */
	public ProgressDialog pd;
	/** The SMS code the server last texted through sendCode. */
	protected String codeService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pd = new ProgressDialog(this);
		pd.setMessage("加载中...");
	}

	public String nationalGet(String key) {
		// A missing key reads as the empty string.
		return getSharedPreferences("overcome", MODE_PRIVATE).getString(key, "");
	}

	public void nationalSave(String key, String value) {
		// commit writes synchronously on the calling thread before returning.
		getSharedPreferences("overcome", MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public void nationalClear() {
		// Removes every key in the file, including any that the fragments read through their own
		// nationalGet.
		getSharedPreferences("overcome", MODE_PRIVATE).edit().clear().commit();
	}

	public void setTitles(String title) {
		((TextView) findViewById(R.id.tv_view_title)).setText(title);
		// Only the back icon is wired here; it reaches onClick, which finishes the screen through
		// back.
		findViewById(R.id.iv_view_title_back).setOnClickListener(this);
	}

	public void setRightIcon(int drawable) {
		TextView tvMenu = (TextView) findViewById(R.id.tv_view_title_menu);
		tvMenu.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
		tvMenu.setVisibility(View.VISIBLE);
		// The menu also reaches onClick; a subclass that overrides onClick must call super to keep
		// back working.
		tvMenu.setOnClickListener(this);
	}

	public void setRightMenu(String text) {
		TextView tvMenu = (TextView) findViewById(R.id.tv_view_title_menu);
		tvMenu.setText(text);
		tvMenu.setVisibility(View.VISIBLE);
		tvMenu.setOnClickListener(this);
	}

	public void setStatusBarHeight(int id) {
		View view = findViewById(id);
		// Only the top padding is replaced, by the status bar height; the other three sides keep
		// their values.
		view.setPadding(view.getPaddingLeft(), Utils.getStatusBarHeight(this), view.getPaddingRight(),
				view.getPaddingBottom());
	}

	public void back(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_view_title_back) {
			back(v);
		}
	}

	/**
	 * A page holds 10 rows: load-more stays on only after a full page.
	 */
	public static void onLoad(boolean paged, int size, XListView lv) {
		// Both spinners stop whatever the result, so callers can call this after any load.
		lv.stopRefresh();
		lv.stopLoadMore();
		if (paged) {
			// For example, 7 rows turn load-more off and 10 rows keep it on; with paged false the
			// current setting is left alone.
			lv.setPullLoadEnable(size >= 10);
		}
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	public void showAskDialog(String msg, DialogInterface.OnClickListener ok) {
		showAskDialog(null, msg, ok);
	}

	public void showAskDialog(String title, String msg, DialogInterface.OnClickListener ok) {
		// The negative button has no listener, so cancelling only closes the dialog.
		new AlertDialog.Builder(this).setTitle(title).setMessage(msg).setPositiveButton("确定", ok)
				.setNegativeButton("取消", null).show();
	}

	public void showAskDialogOne(String msg) {
		new AlertDialog.Builder(this).setMessage(msg).setPositiveButton("确定", null).show();
	}

	public void showEditDialog(String title, final TextView target, boolean phone) {
		final EditText et = new EditText(this);
		// Phone mode switches the field to the phone keyboard; otherwise the default text input is
		// kept.
		if (phone) {
			et.setInputType(InputType.TYPE_CLASS_PHONE);
		}
		new AlertDialog.Builder(this).setTitle(title).setView(et)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The entered text reaches target only on confirm; cancelling leaves
						// target unchanged.
						target.setText(et.getText().toString());
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * Asks the server to text a code to phone; the code it sent is kept in codeService and btn counts
	 * down.
	 */
	protected void sendCode(String phone, final Button btn) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("phone", phone);
		AsynHttpRequest.httpGet(pd, this, Const.BASE_URL + Const.GET_CODE, map, GetCodeResponse.class, new JsonHttpRepSuccessListener<GetCodeResponse>() {

			@Override
			public void onRequsetSuccess(GetCodeResponse obj, String descript) {
				showToast(descript);
				// Stays null until a send succeeds and is replaced by each later success.
				codeService = obj.sendMsmCode;
				// The countdown starts only after the server accepted the request, so a failed
				// send leaves btn untouched.
				Utils.timerCount(BaseActivity.this, btn);
			}

			@Override
			public void onRequestFail(int status, String descript) {
				showToast(descript);
			}
		}, new JsonHttpRepFailListener() {

			@Override
			public void onError(boolean isNoNet, int httpStatusCode, byte[] rawData, Map<String, String> httpHeaders) {
				// Network-level failures get a fixed resource message instead of text from the
				// server.
				showToast(R.string.requesterror);
			}
		});
	}

	/**
	 * Posts map to url; when the server takes it, shows its message, sets RESULT_OK and closes.
	 */
	protected void submit(String url, Map<String, String> map) {
		// The reply is parsed as a JSONArray but never read; only descript is shown.
		AsynHttpRequest.httpPost("post", pd, this, url, map, JSONArray.class, new JsonHttpRepSuccessListener<JSONArray>() {

			@Override
			public void onRequsetSuccess(JSONArray obj, String descript) {
				showToast(descript);
				// RESULT_OK is set before finish so that the caller's onActivityResult sees it.
				setResult(RESULT_OK);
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
