/*
 * Starts the app under Robolectric for the tests in this package. start() brings up one in-process
 * Backend per JVM, which is kept in a static field and reused. It then creates and starts
 * ServiceBase through a ServiceController and hands its binder to the shadow application. It
 * builds SplashActivity, waits for the service's socket to connect and follows the splash's next
 * intent into MainActivity. waitUntil pumps the main looper while it polls, because replies only
 * reach the UI when the looper runs. stopApp must run after each test so the next start() creates
 * a fresh service; the backend stays up.
 */
package com.dorrolia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorrolia.client.main.MainActivity;
import com.dorrolia.client.main.R;
import com.dorrolia.client.main.SplashActivity;
import com.dorrolia.http.util.HttpConstantUtil;
import com.dorrolia.server.Backend;
import com.dorrolia.service.ServiceBase;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The start: Robolectric is the app's host here. It starts the backend replacement in-process,
 * builds ServiceBase and registers its binder (Robolectric neither starts nor binds a service by
 * itself), launches SplashActivity as Android would, lets its second pass and prints the screen
 * MainActivity shows. The other tests start the app through it (and TestSupport).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	/**
	 * Never stopped here; the other tests read stored orders and verify codes from it.
	 */
	public static Backend backend;
	/**
	 * Set by start() and cleared by stopApp(); null means no service is running.
	 */
	static ServiceController<ServiceBase> service;

	public static MainActivity start() {
		Application app = RuntimeEnvironment.getApplication();
		if (backend == null) {
			// The ports the app read from its server.properties asset at start-up.
			backend = new Backend();
			backend.start(HttpConstantUtil.API_PORT, HttpConstantUtil.SOCKET_PORT);
		}
		Intent intent = new Intent(app, ServiceBase.class).setAction(ServiceBase.ACTION_START);
		// startCommand(0, 1) passes flags 0 and start id 1, so the ACTION_START intent is
		// delivered as a real start would deliver it.
		service = Robolectric.buildService(ServiceBase.class, intent).create().startCommand(0, 1);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ServiceBase.class),
				service.get().onBind(intent));
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// As on a device, the socket to a reachable server is up before the splash's second ends.
		waitUntil(() -> service.get().getWebSocketClient() != null && service.get().getWebSocketClient().getISConnected());
		// Moves the looper clock on by one second so the splash's delayed step fires; without
		// this, getNextStartedActivity returns null and MainActivity cannot be built.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent next = shadowOf(splash).getNextStartedActivity();
		return Robolectric.buildActivity(MainActivity.class, next).setup().get();
	}

	/** Runs the main looper until the condition holds; replies arrive on worker threads. */
	public static void waitUntil(BooleanSupplier condition) {
		// Ten-second deadline. Each pass advances looper time by 50 ms and sleeps 20 ms of real
		// time so worker threads can deliver.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Ends the service, and so its socket, after a test that started the app. */
	@After
	public void stop() {
		stopApp();
	}

	public static void stopApp() {
		if (service != null)
			service.destroy();
		// Cleared so a repeated stopApp call skips destroy.
		service = null;
	}

	@Test
	public void startShowsMainScreen() {
		MainActivity main = start();
		String title = ((TextView) main.findViewById(R.id.main_title)).getText().toString();
		System.out.println("MainActivity: " + title);
		RadioGroup tabs = main.findViewById(R.id.maintab);
		for (int i = 0; i < tabs.getChildCount(); i++)
			if (tabs.getChildAt(i) instanceof RadioButton)
				System.out.println("  tab: " + ((RadioButton) tabs.getChildAt(i)).getText());
		assertEquals("首页", title);
	}
}
