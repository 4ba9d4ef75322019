/*
 * Exercises the splash screen's startup against the test server. The version check fills in
 * Const.QR and leads on the first run to the guide pager, and on later runs straight to the main
 * screen. A maintenance flag or a newer server version stops it behind a dialog, while a refused
 * version request still moves on after a toast. nextScreen both advances the paused main looper
 * and sleeps in real time, so delayed posts and asynchronous replies each get a chance to land.
 */
package com.bravavan.overcome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bravavan.overcome.R;
import com.bravavan.overcome.ServerTest;
import com.bravavan.overcome.net.Const;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

public class SplashTest extends ServerTest {

	/** The next screen the splash starts (skipping the permission prompt), after letting time pass. */
	private static Intent nextScreen(Activity a, long millis) {
		// Each round moves the looper clock 100 ms and sleeps 20 ms of real time. With millis of
		// 10000, the loop gives up after about 10 seconds of wall time and returns null if nothing
		// qualifying was started.
		Intent found = null;
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end && found == null;) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			sleep();
			// This drains every started intent and discards those without a component, such as the
			// permission prompt, stopping at the first one that names a screen.
			for (Intent i; found == null && (i = shadowOf(a).getNextStartedActivity()) != null;) {
				if (i.getComponent() != null) found = i;
			}
		}
		return found;
	}

	private static void sleep() {
		try {
			// A short real-time pause gives work outside the looper time to progress before the
			// next idle.
			Thread.sleep(20);
		} catch (InterruptedException e) {
			// Wrapped so that callers need not declare InterruptedException.
			throw new RuntimeException(e);
		}
	}

	@Test
	public void firstRunShowsGuideThenMainLaterRunsGoStraightToMain() {
		// Const.QR is static and outlives a single test, so it is cleared here to prove that the
		// value checked below comes from this run's version reply.
		Const.QR = "";
		WelcomeActivity splash = open(WelcomeActivity.class);
		Intent next = nextScreen(splash, 10000);
		assertEquals(ApagerActivity.class.getName(), next.getComponent().getClassName());
		assertNull(toast()); // a real version answer, not the network-error fallback
		assertEquals("http://weixin.share-site.example/wap.php/Index/register/", Const.QR);

		ApagerActivity guide = open(ApagerActivity.class, next);
		View ok = guide.findViewById(R.id.img_ok);
		// The OK button starts out invisible, and turning the pager to page index 2 makes it
		// visible.
		assertEquals(View.INVISIBLE, ok.getVisibility());
		((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(2);
		assertEquals(View.VISIBLE, ok.getVisibility());
		click(guide, R.id.img_ok);
		assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

		// This second launch goes straight to the main screen, so the first run's guide visit
		// changes where later launches lead.
		Intent later = nextScreen(open(WelcomeActivity.class), 10000);
		assertEquals(MainActivity.class.getName(), later.getComponent().getClassName());
	}

	@Test
	public void maintenanceBlocksWithDialog() {
		server.maintain(true);
		WelcomeActivity splash = open(WelcomeActivity.class);
		// ProgressDialog is a subclass of AlertDialog, so the wait skips it to reach the real
		// message dialog.
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("系统维护", shadowOf(dialog).getTitle().toString());
		assertEquals("系统维护中，请稍后再试", shadowOf(dialog).getMessage().toString());
		assertFalse(shadowOf(dialog).isCancelable());
		// Three seconds with no started screen confirm that the dialog blocks navigation.
		assertNull(nextScreen(splash, 3000));
		// The positive button finishes the splash once the looper runs the click.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(true, splash.isFinishing());
	}

	@Test
	public void newerVersionBlocksWithUpdateDialog() {
		((JsonObject) ReflectionHelpers.getField(server, "db")).getAsJsonObject("version").addProperty("version", "1.2");
		// With the server's stored version raised just above, the installed app counts as out of
		// date, so the splash stops at the update dialog and goes no further.
		WelcomeActivity splash = open(WelcomeActivity.class);
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		assertEquals("版本更新", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertNull(nextScreen(splash, 3000));
	}

	@Test
	public void refusedVersionCheckStillMovesOn() {
		((JsonObject) ReflectionHelpers.getField(server, "db")).remove("version");
		// With the version record removed above, the server refuses the check, yet the splash
		// toasts the server's message and still moves on to the guide.
		WelcomeActivity splash = open(WelcomeActivity.class);
		Intent next = nextScreen(splash, 10000);
		assertEquals(ApagerActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("请求参数有误", toast());
	}
}
