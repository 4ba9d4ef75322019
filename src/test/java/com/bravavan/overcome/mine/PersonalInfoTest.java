/*
 * Opens personal info from the mine tab, then checks that the account screen shows the user and
 * that logout clears the stored user and opens login. `fromMineTab` logs in, shows the tab and
 * skips the starts already made, so following the tab then yields the info screen.
 */
package com.bravavan.overcome.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.bravavan.overcome.R;
import com.bravavan.overcome.ServerTest;
import com.bravavan.overcome.activity.LoginActivity;
import com.bravavan.overcome.activity.MainActivity;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class PersonalInfoTest extends ServerTest {

	private static PersonalInfoActivity fromMineTab() {
		loginAs("10001", "13800000001");
		MainActivity main = open(MainActivity.class);
		click(main, R.id.rb_main_mine);
		// Drains the starts made before, so the follow below gets the info screen.
		while (shadowOf(main).getNextStartedActivity() != null) {
			// what the home tab started before
		}
		main.findViewById(R.id.tv_mine_info).performClick();
		return (PersonalInfoActivity) follow(main);
	}

	@Test
	public void accountInfoShowsTheUser() {
		PersonalInfoActivity info = fromMineTab();
		click(info, R.id.tv_personal_info);
		Activity account = follow(info);
		idleUntil(() -> text(account, R.id.tv_account_info_nick).equals("张小明"));
		assertEquals("男", text(account, R.id.tv_account_info_sex));
		assertEquals("1990-05-12", text(account, R.id.tv_account_info_birthday));
		// Province, city and district are joined with no separator.
		assertEquals("重庆市重庆市渝中区", text(account, R.id.tv_account_info_addr));
	}

	@Test
	public void logoutClearsTheStoredUserAndOpensLogin() {
		PersonalInfoActivity info = fromMineTab();
		click(info, R.id.btn_personal_loginout);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出登录？", shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitToast("退出登录成功");
		SharedPreferences prefs = context().getSharedPreferences("overcome", Context.MODE_PRIVATE);
		// After logout only the isFirst flag, set to "0", stays in the stored preferences.
		assertEquals(Collections.singletonMap("isFirst", "0"), prefs.getAll());
		// Login is the next screen started, and info is closing.
		assertEquals(LoginActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
		assertTrue(info.isFinishing());
	}
}
