package com.bravavan.overcome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.bravavan.overcome.net.RequestQueueFactory;
import com.bravavan.overcome.server.ApiServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Base of the screen tests: the backend replacement in-process on a free port, the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
	protected ApiServer server;

	@Before
	public void startServer() throws Exception {
		server = ApiServer.start(0);
		System.setProperty("overcome.server", server.url());
	}

	@After
	public void stopServer() {
		RequestQueueFactory.getInstance(context()).getRequestQueue().stop();
		ReflectionHelpers.setStaticField(RequestQueueFactory.class, "instance", null);
		server.stop();
		System.clearProperty("overcome.server");
	}

	/** Runs the main looper until cond holds (the network answers on Volley's threads). */
	public static void idleUntil(BooleanSupplier cond) {
		long deadline = System.currentTimeMillis() + 10000;
		while (!cond.getAsBoolean() && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		if (!cond.getAsBoolean()) throw new AssertionError("timed out");
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	public static void waitToast(String text) {
		idleUntil(() -> text.equals(toast()));
	}

	protected static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Stores a user as login does. */
	protected static void loginAs(String userId, String phone) {
		context().getSharedPreferences("overcome", Context.MODE_PRIVATE).edit().putString("user_id", userId)
				.putString("phone", phone).putString("isFirst", "0").commit();
	}

	protected static <T extends Activity> T open(Class<T> c) {
		return open(c, new Intent(context(), c));
	}

	protected static <T extends Activity> T open(Class<T> c, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(c, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller.get();
	}

	/** The activity that a started intent names, opened as the system would. */
	protected static Activity follow(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null) throw new AssertionError("nothing started");
		try {
			return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static void click(Activity a, int id) {
		View v = a.findViewById(id);
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Runs the main looper until the app's queue holds no request (each leaves it once answered). */
	protected static void settle() {
		RequestQueue queue = RequestQueueFactory.getInstance(context()).getRequestQueue();
		AtomicInteger open = new AtomicInteger();
		idleUntil(() -> {
			open.set(0);
			queue.cancelAll(r -> open.incrementAndGet() < 0);
			return open.get() == 0;
		});
	}

	/** Runs a step with no network: the app's requests go to a port where nothing listens. */
	protected static void offline(Runnable step) {
		String server = System.getProperty("overcome.server");
		System.setProperty("overcome.server", "http://127.0.0.1:1");
		step.run();
		settle();
		System.setProperty("overcome.server", server);
	}

	/** From now on, the address of each request the app sends, as its code names it (before the setting rewrites it). */
	protected static List<String> sent() {
		List<String> urls = Collections.synchronizedList(new ArrayList<String>());
		RequestQueueFactory.getInstance(context()).getRequestQueue().addRequestFinishedListener(r -> urls.add(r.getUrl()));
		return urls;
	}

	/** Hands a finished child's result back to the activity that started it for a result. */
	protected static void returnTo(Activity parent, Activity child) {
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The rows a list's adapter builds (header and footer left out), each as its texts joined by "|". */
	protected static List<String> listRows(View root, int listId) {
		ListView lv = (ListView) root.findViewById(listId);
		List<String> rows = new ArrayList<String>();
		for (int i = lv.getHeaderViewsCount(); i < lv.getCount() - lv.getFooterViewsCount(); i++) {
			rows.add(rowText(lv.getAdapter().getView(i, null, lv)));
		}
		return rows;
	}

	private static String rowText(View v) {
		StringBuilder s = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			s.append(rowText(((ViewGroup) v).getChildAt(i)));
		}
		return s.toString();
	}
}
