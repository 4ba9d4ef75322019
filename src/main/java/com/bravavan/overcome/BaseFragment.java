/*
 * Base for the app's support fragments. It keeps the host activity and a loading dialog from
 * onAttach and reads settings from the same "overcome" preferences file as BaseActivity. It also
 * offers helpers for the title, status-bar padding, list loading, toasts and confirm dialogs.
 */
package com.bravavan.overcome;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bravavan.overcome.tools.Utils;
import com.bravavan.overcome.view.XListView;

public class BaseFragment extends Fragment implements View.OnClickListener {
	public FragmentActivity activity;
	public ProgressDialog pd;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a FragmentActivity or this cast throws; activity stays null until
		// attach, so these helpers need an attached fragment.
		this.activity = (FragmentActivity) activity;
		pd = new ProgressDialog(activity);
		pd.setMessage("加载中...");
	}

	/**
	 * This support library wraps each created view in a frame; the fragments keep their view and
	 * return it again, so it leaves the old frame here.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		((ViewGroup) getView()).removeAllViews();
	}

	public String nationalGet(String key) {
		// Same file and empty-string default as BaseActivity.nationalGet, so both see one set of
		// values.
		return activity.getSharedPreferences("overcome", Context.MODE_PRIVATE).getString(key, "");
	}

	public void setTitles(View root, String title) {
		((TextView) root.findViewById(R.id.tv_view_title)).setText(title);
	}

	public void setStatusBarHeight(View root, int id) {
		// Takes the fragment's root view because getView is not yet set while onCreateView is
		// still building it.
		View view = root.findViewById(id);
		view.setPadding(view.getPaddingLeft(), Utils.getStatusBarHeight(activity), view.getPaddingRight(),
				view.getPaddingBottom());
	}

	/**
	 * Empty, so subclasses handle only the ids they register; unlike BaseActivity there is no back
	 * handling.
	 */
	@Override
	public void onClick(View v) {
	}

	/** As BaseActivity.onLoad. */
	public void onLoad(boolean paged, int size, XListView lv) {
		BaseActivity.onLoad(paged, size, lv);
	}

	public void showToast(String msg) {
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}

	public void showToast(int resId) {
		Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
	}

	public void showAskDialog(String msg, DialogInterface.OnClickListener ok) {
		// Unlike BaseActivity's version, the dialog has no title, and cancelling only closes it.
		new AlertDialog.Builder(activity).setMessage(msg).setPositiveButton("确定", ok)
				.setNegativeButton("取消", null).show();
	}
}
