package com.bravavan.overcome.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;

import com.bravavan.overcome.R;
import com.bravavan.overcome.ServerTest;
import com.bravavan.overcome.activity.MainActivity;

import java.util.List;

import org.robolectric.shadows.ShadowAlertDialog;

/** Helpers of the wallet screens' tests: list rows as text, dialogs, the 我的 tab. */
abstract class WalletBase extends ServerTest {
	/** The texts of each data row of a list, as listRows gives them. */
	static List<String> rows(Activity a, int listId) {
		return listRows(a.getWindow().getDecorView(), listId);
	}

	/** The latest dialog shown, the loading dialog (pd) left out. */
	static AlertDialog dialog() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d instanceof ProgressDialog ? null : d;
	}

	static void press(AlertDialog d, int button) {
		d.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static MainActivity mine() {
		return tab(R.id.rb_main_mine);
	}

	/** MainActivity with a tab shown, as the tab bar shows it. */
	static MainActivity tab(int radioId) {
		MainActivity main = open(MainActivity.class);
		click(main, radioId);
		while (shadowOf(main).getNextStartedActivity() != null) {
			// what the home tab started before: the tests follow the shown tab's own starts
		}
		return main;
	}
}
