/*
 * Checks the invite screen: the QR code carries the user's register link, a long press shares a
 * text with that link through a chooser, and the title menu lists the user's allies. The welcome
 * screen must run first, since it fills Const.QR.
 */
package com.bravavan.overcome.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bravavan.overcome.R;
import com.bravavan.overcome.activity.WelcomeActivity;
import com.bravavan.overcome.net.Const;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.List;

import org.junit.Test;

public class InviteTest extends WalletBase {
	/**
	 * The link the QR code and the shared text are expected to hold.
	 */
	private static final String LINK = "http://weixin.share-site.example/wap.php/Index/register/10001";

	@Test
	public void showsTheInviteQrSharesTheLinkAndListsAllies() throws Exception {
		// Clearing it first means the wait below passes only once the welcome screen has filled it
		// again.
		Const.QR = "";
		open(WelcomeActivity.class); // the start fetches the invite base link
		idleUntil(() -> !Const.QR.isEmpty());
		loginAs("10001", "13800000001");
		Activity main = mine();
		click(main, R.id.tv_mine_invate);
		Activity invite = follow(main);
		idleUntil(() -> text(invite, R.id.tv_invate_name).equals("hi, 我是张小明"));
		ImageView qr = (ImageView) invite.findViewById(R.id.iv_invate_qr);
		// The QR image is read back into text and compared with the link.
		assertEquals(LINK, decode(((BitmapDrawable) qr.getDrawable()).getBitmap()));

		qr.performLongClick();
		Intent chooser = shadowOf(invite).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the send intent that holds the text.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("hi, 我是张小明, 我为嘉倍生活代言 " + LINK, send.getStringExtra(Intent.EXTRA_TEXT));

		// The title's menu opens the allies list.
		click(invite, R.id.tv_view_title_menu);
		Activity allies = follow(invite);
		idleUntil(() -> rows(allies, R.id.xlv_addr).size() == 2);
		List<String> rows = rows(allies, R.id.xlv_addr);
		assertTrue(rows.get(0).startsWith("李华|"));
		assertTrue(rows.get(1).startsWith("王芳|"));
	}

	private static String decode(Bitmap b) throws Exception {
		int w = b.getWidth(), h = b.getHeight();
		int[] px = new int[w * h];
		// Reads ARGB pixels row by row, with a stride of the width.
		b.getPixels(px, 0, w, 0, 0, w, h);
		// The luminance source feeds ZXing's hybrid binarizer and QR reader, which throws if it
		// finds no code.
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)))).getText();
	}
}
