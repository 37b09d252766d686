/*
 * Robolectric tests tap the controls of the menu and game-over screens, then check which screen
 * the activity shows, whether a purchase request went out, or whether the activity is finishing.
 * Each test starts from a new activity made by launch(), after Host.registerBilling. tapControl
 * aims at the centre of control rectangle i on whatever screen is current, so an index names a
 * control on that screen.
 */
package com.daldario.stormwar.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.RectF;

import com.daldario.stormwar.Host;
import com.daldario.stormwar.MainActivity;
import com.daldario.stormwar.constant.Directions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {
	private MainActivity activity;

	@Before
	public void launch() {
		Host.registerBilling();
		activity = Host.launch();
		Host.frame(activity);
	}

	private void tapControl(int index) {
		// The cast throws a ClassCastException if the current screen is not a ScreenView, so call
		// this only while a menu or game-over screen is showing.
		RectF rect = ((ScreenView) Host.screen(activity)).controlRect(index);
		Host.tap(activity, rect.centerX(), rect.centerY());
	}

	@Test
	public void startShowsTheGame() {
		tapControl(0);
		assertTrue(Host.screen(activity) instanceof GameView);
	}

	@Test
	public void premiumStartsThePurchase() {
		tapControl(1);
		ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
		assertEquals(1001, request.requestCode);

		// with no service bound yet, the purchase goes on once the binding connects
		MainActivity.billingService = null;
		tapControl(1);
		// A new request object shows that the second tap started its own purchase, rather than the
		// first request being seen again.
		assertNotSame(request, shadowOf(activity).getLastIntentSenderRequest());
		assertEquals(1001, shadowOf(activity).getLastIntentSenderRequest().requestCode);
	}

	@Test
	public void exitEndsTheApp() {
		tapControl(2);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aTapOutsideTheControlsDoesNothing() {
		MenuView menu = (MenuView) Host.screen(activity);
		Host.tap(activity, 5, 5);
		// One pixel above control 0, halfway across, lies just outside its rectangle, so this tap
		// and the one near the corner must both miss.
		Host.tap(activity, menu.getWidth() / 2f, menu.controlRect(0).top - 1);
		assertSame(menu, Host.screen(activity));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void gameOverShowsTheScoresAndPlaysAgain() {
		tapControl(0);
		GameView game = (GameView) Host.screen(activity);
		// Here game over arrives as a handler message carrying the score 800 in arg1; the later
		// showGameOver(300) reaches the same screen by a direct call.
		activity.getHandler().obtainMessage(Directions.MSG_GAME_OVER, 800, 0).sendToTarget();
		Host.frame(activity);
		GameOverView over = (GameOverView) Host.screen(activity);
		assertEquals(800, over.score);
		assertEquals(800, over.gameData.getBestScore());

		tapControl(0);
		assertTrue(Host.screen(activity) instanceof GameView);
		assertNotSame(game, Host.screen(activity));

		activity.showGameOver(300);
		Host.frame(activity);
		// On the game-over screen control 1 ends the app, while control 0 started a new game.
		tapControl(1);
		assertTrue(activity.isFinishing());
	}
}
