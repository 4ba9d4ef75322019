/*
 * Checks that feedback made of blanks is refused, and that real feedback is stored on the server
 * trimmed.
 */
package com.bravavan.overcome.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bravavan.overcome.R;

import java.util.Arrays;

import org.junit.Test;

public class FeedBackTest extends WalletBase {
	@Test
	public void storesTheTextAndRefusesEmpty() {
		loginAs("10001", "13800000001");
		Activity fb = open(FeedBackActivity.class);
		// Text made only of blanks counts as empty.
		type(fb, R.id.et_feed_back_content, "   ");
		click(fb, R.id.btn_feed_back_submit);
		assertEquals("请输入反馈内容", toast());
		assertFalse(fb.isFinishing());

		type(fb, R.id.et_feed_back_content, " 希望增加更多商家 ");
		click(fb, R.id.btn_feed_back_submit);
		waitToast("感谢您的反馈");
		assertTrue(fb.isFinishing());
		// The server kept the text without its leading and trailing blanks.
		assertEquals(Arrays.asList("希望增加更多商家"), server.feedback("10001"));
	}
}
