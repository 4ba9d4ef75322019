/*
 * Gives fragment-hosting screens the same "overcome" preference lookup, with an empty-string
 * default, and the same short toast as BaseActivity.
 */
package com.bravavan.overcome;

import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

public class BaseFragmentActivity extends FragmentActivity {

	public String nationalGet(String key) {
		return getSharedPreferences("overcome", MODE_PRIVATE).getString(key, "");
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
}
