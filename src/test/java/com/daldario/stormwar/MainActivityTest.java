/*
 * Checks MainActivity's work with outside services under Robolectric. It covers the menu shown at
 * launch with the ad SDK and billing joined, the first back press, how purchase results and owned
 * purchases set premium, what game over logs for paid and unpaid players, and a connection helper
 * that skips stopped packages. Logged events are checked through events() and its last entry.
 */
package com.daldario.stormwar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.view.KeyEvent;

import com.daldario.stormwar.constant.Directions;
import com.daldario.stormwar.views.GameOverView;
import com.daldario.stormwar.views.MenuView;
import com.google.android.gms.b.bx;
import com.google.android.gms.common.a.a_2;
import com.unity3d.ads.UnityAds;
import com.vending.billing.service.BillingServiceStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
	private static String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	private static List<String> events() {
		return bx.a(RuntimeEnvironment.getApplication()).m().getEvents();
	}

	/**
	 * Throws when the list is empty, so each check needs at least one event logged.
	 */
	private static String lastEvent() {
		List<String> events = events();
		return events.get(events.size() - 1);
	}

	@Test
	public void launchShowsTheMenuWithTheServicesJoined() {
		Host.registerBilling();
		MainActivity activity = Host.launch();
		Host.frame(activity);

		assertTrue(Host.screen(activity) instanceof MenuView);
		assertTrue(UnityAds.isInitialized());
		assertNotNull(MainActivity.billingService);
		// startGame must add exactly one event, new_game.
		int before = events().size();
		activity.startGame();
		assertEquals(before + 1, events().size());
		assertEquals("new_game", lastEvent());
	}

	@Test
	public void firstBackPressAsksForASecond() {
		Host.registerBilling();
		MainActivity activity = Host.launch();
		// Called directly: the first back press only shows the toast and leaves the activity
		// running.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

		assertEquals(text(R.string.press_again_exit), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void purchaseResultMakesThePlayerPremiumOnlyForGoodData() {
		Host.registerBilling();
		MainActivity activity = Host.launch();

		// Data that isn't JSON ends in the failure toast and leaves the player unpaid.
		Intent bad = new Intent().putExtra("INAPP_PURCHASE_DATA", "not json");
		activity.onActivityResult(1001, Activity.RESULT_OK, bad);
		assertEquals(text(R.string.purchase_failed_message), ShadowToast.getTextOfLatestToast());
		assertFalse(PremiumManager.getInstance().isPremium(activity));

		// A result without an intent also leaves the player unpaid; which toast shows is not
		// checked.
		activity.onActivityResult(1001, Activity.RESULT_OK, null);
		assertFalse(PremiumManager.getInstance().isPremium(activity));

		// Only JSON that names sku_premium is tested as a success.
		Intent good = new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"sku_premium\"}");
		activity.onActivityResult(1001, Activity.RESULT_OK, good);
		assertEquals(text(R.string.message_upgrade_complete), ShadowToast.getTextOfLatestToast());
		assertTrue(PremiumManager.getInstance().isPremium(activity));
	}

	@Test
	public void gameOverShowsAnAdOnlyToAnUnpaidPlayer() {
		Host.registerBilling();
		MainActivity activity = Host.launch();
		// The activity is passed as the ad SDK's listener before the game ends.
		UnityAds.initialize(activity, "test", activity);

		// Sent the way GameView sends it, with the score as arg1; the screen changes only once
		// Host.idle lets the handler run.
		activity.getHandler().obtainMessage(Directions.MSG_GAME_OVER, 700, 0).sendToTarget();
		Host.idle();
		assertTrue(Host.screen(activity) instanceof GameOverView);
		assertEquals("ad_displayed", lastEvent());

		// A premium player's game over logs game_over instead of an ad event.
		PremiumManager.getInstance().setPremium(true, activity);
		activity.startGame();
		activity.showGameOver(100);
		assertEquals("game_over", lastEvent());

		// After finish, the unpaid path logs ad_error rather than ad_displayed.
		PremiumManager.getInstance().setPremium(false, activity);
		activity.finish();
		activity.startGame();
		activity.showGameOver(100);
		assertEquals("ad_error", lastEvent());
	}

	@Test
	public void launchRestoresAnOwnedPremiumPurchase() {
		Host.registerBilling();
		MainActivity unpaid = Host.launch();
		assertFalse(PremiumManager.getInstance().isPremium(unpaid));

		// The second launch binds to a fresh stub that reports the premium purchase as owned, so
		// premium returns without any purchase result.
		Host.registerBilling().addPurchase("{\"productId\":\"sku_premium\"}");
		MainActivity owner = Host.launch();
		assertTrue(PremiumManager.getInstance().isPremium(owner));
	}

	@Test
	public void connectionTrackerRefusesAStoppedPackage() {
		Application app = RuntimeEnvironment.getApplication();
		ServiceConnection connection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}
		};
		// The two packages differ only in the stopped flag.
		install("com.example.running", 0);
		install("com.example.stopped", ApplicationInfo.FLAG_STOPPED);

		Intent stopped = new Intent().setComponent(new ComponentName("com.example.stopped", "Service"));
		// For the stopped package the call returns false and binds nothing; for the running one it
		// binds, and the two-argument call then unbinds the same connection.
		assertFalse(a_2.a().a(app, stopped, connection, 0));
		assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());

		Intent running = new Intent().setComponent(new ComponentName("com.example.running", "Service"));
		assertTrue(a_2.a().a(app, running, connection, 0));
		assertTrue(shadowOf(app).getBoundServiceConnections().contains(connection));
		a_2.a().a(app, connection);
		assertTrue(shadowOf(app).getUnboundServiceConnections().contains(connection));
	}

	/**
	 * Installing through the shadow package manager lets a lookup by package name find these
	 * flags.
	 */
	private static void install(String packageName, int flags) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.flags = flags;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}
}
