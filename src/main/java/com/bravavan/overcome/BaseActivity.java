package com.bravavan.overcome;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bravavan.overcome.tools.Utils;
import com.bravavan.overcome.view.XListView;

public class BaseActivity extends Activity implements View.OnClickListener {
	public ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pd = new ProgressDialog(this);
		pd.setMessage("加载中...");
	}

	public String nationalGet(String key) {
		return getSharedPreferences("overcome", MODE_PRIVATE).getString(key, "");
	}

	public void nationalSave(String key, String value) {
		getSharedPreferences("overcome", MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public void nationalClear() {
		getSharedPreferences("overcome", MODE_PRIVATE).edit().clear().commit();
	}

	public void setTitles(String title) {
		((TextView) findViewById(R.id.tv_view_title)).setText(title);
		findViewById(R.id.iv_view_title_back).setOnClickListener(this);
	}

	public void setRightIcon(int drawable) {
		TextView tvMenu = (TextView) findViewById(R.id.tv_view_title_menu);
		tvMenu.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
		tvMenu.setVisibility(View.VISIBLE);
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
	public void onLoad(boolean paged, int size, XListView lv) {
		lv.stopRefresh();
		lv.stopLoadMore();
		if (paged) {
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
		new AlertDialog.Builder(this).setTitle(title).setMessage(msg).setPositiveButton("确定", ok)
				.setNegativeButton("取消", null).show();
	}

	public void showAskDialogOne(String msg) {
		new AlertDialog.Builder(this).setMessage(msg).setPositiveButton("确定", null).show();
	}

	public void showEditDialog(String title, final TextView target, boolean phone) {
		final EditText et = new EditText(this);
		if (phone) {
			et.setInputType(InputType.TYPE_CLASS_PHONE);
		}
		new AlertDialog.Builder(this).setTitle(title).setView(et)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						target.setText(et.getText().toString());
					}
				}).setNegativeButton("取消", null).show();
	}
}
