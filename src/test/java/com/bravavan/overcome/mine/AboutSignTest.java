/*
 * Checks that the about screen shows its title and version, and that the sign screen shows today's
 * date and closes on its back button.
 */
package com.bravavan.overcome.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bravavan.overcome.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class AboutSignTest extends WalletBase {
	@Test
	public void aboutShowsTheVersionNameAndSignShowsToday() {
		loginAs("10001", "13800000001");
		Activity main = mine();
		click(main, R.id.tv_mine_about);
		Activity about = follow(main);
		assertEquals("关于", text(about, R.id.tv_view_title));
		assertEquals("版本号：1.0", text(about, R.id.about_version_code));

		click(main, R.id.tv_mine_sign);
		Activity sign = follow(main);
		// The expected text is today's date in the same pattern, so it follows whatever day the
		// test runs.
		assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(new Date()), text(sign, R.id.tv_sign_date));
		click(sign, R.id.iv_sign_back);
		assertTrue(sign.isFinishing());
	}
}
