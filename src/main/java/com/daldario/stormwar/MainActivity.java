/*
 * Hosts the game's single activity and swaps the content view between menu, game and game-over
 * screens as GameHandler delivers messages. On create it builds the shared GameData, starts
 * analytics and ads, and binds the billing service with a restore connection that refreshes the
 * stored premium flag. purchasePremium either asks the already bound service for a buy intent or
 * binds a PurchaseConnection that does so once connected. Both paths end in onActivityResult with
 * request code 1001. The static billing fields are shared with both connection classes, which set
 * or clear the service.
 */
package com.daldario.stormwar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.daldario.stormwar.data.GameData;
import com.daldario.stormwar.views.GameOverView;
import com.daldario.stormwar.views.GameView;
import com.daldario.stormwar.views.MenuView;
import com.google.firebase.a.a_2;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.vending.billing.service.BillingService;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity implements IUnityAdsListener {
	private GameData gameData;
	private MenuView menuView;
	private GameView gameView;
	private GameOverView gameOverView;

	/**
	 * Set by the connection classes when the service binds and cleared on disconnect; null makes
	 * purchasePremium bind first.
	 */
	public static BillingService billingService;
	/**
	 * Holds whichever connection was bound last, so onDestroy unbinds only that one.
	 */
	public static ServiceConnection billingConnection;

	a_2 analytics;

	// handles the start, game over and exit messages
	@SuppressLint({"HandlerLeak"})
	private Handler handler = new GameHandler(this);

	/**
	 * Time of the last back press that showed the exit toast; starting at zero means the first
	 * press always shows it.
	 */
	private long lastBackPressTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		gameData = new GameData(this);
		gameData.init();
		menuView = new MenuView(this, gameData);

		setContentView(menuView);

		com.google.firebase.a_2.a(getApplicationContext());
		// Must be assigned here before any event logging in the screen changes, ad callbacks or
		// purchase paths.
		analytics = a_2.a(getApplicationContext());
		analytics.a(true);

		// Initialize the Ads service
		if (!UnityAds.isInitialized()) {
			UnityAds.initialize(this, "YOUR_UNITY_GAME_ID", this);
		}

		// Binding with the restore connection at each launch refreshes the stored premium flag
		// from existing purchases.
		billingConnection = new PurchaseRestoreConnection(this);


		Intent it = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		it.setPackage("com.android.vending");
		bindService(it, billingConnection, BIND_AUTO_CREATE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(billingConnection != null) {
			try {
				unbindService(billingConnection);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
	}
	public void startGame(){
		System.out.println("game started!");

		// The game view is reused if it exists; showGameOver clears it, so a new game after a game
		// over builds a fresh one.
		if (gameView == null) {
			gameView = new GameView(this, gameData);
		}

		setContentView(gameView);
		// Dropping the other screen references leaves gameView as the only non-null screen, which
		// exitGame relies on to stop the right thread.
		menuView = null;
		gameOverView = null;

		Bundle params = new Bundle();
		params.putString("item_id", "new_game");
		analytics.a("new_game", params);
	}

	public void showGameOver(int score){
		// The score is set only when the view is first created; a repeated call while the view
		// exists keeps the earlier score.
		if (gameOverView == null) {
			gameOverView = new GameOverView(this, gameData);
			gameOverView.setScore(score);
		}
		setContentView(gameOverView);
		gameView = null;

		Bundle params = new Bundle();
		params.putString("item_id", "game_over");
		analytics.a("game_over", params);

		// An ad is shown only when one is ready and the stored premium flag is false.
		if (UnityAds.isReady() && !PremiumManager.getInstance().isPremium(this)) {
			UnityAds.show(this);
		}
	}

	public void exitGame(){
		// Only the first non-null screen has its thread flag cleared; the start and game-over
		// transitions null the others, so this is the screen on display.
		if (menuView!=null)
			menuView.setThreadFlag(false);
		else if (gameView!=null)
			gameView.setThreadFlag(false);
		else if (gameOverView!=null)
			gameOverView.setThreadFlag(false);
		this.finish();
	}

	public Handler getHandler(){
		return handler;
	}

	@Override
	public void onUnityAdsReady(String placementId) {

	}

	@Override
	public void onUnityAdsStart(String placementId) {

	}

	@Override
	public void onUnityAdsFinish(String placementId, UnityAds.FinishState state) {
		Bundle params = new Bundle();
		params.putString("item_id", "ad_displayed");
		analytics.a("ad_displayed", params);
	}

	@Override
	public void onUnityAdsError(UnityAds.UnityAdsError e, String placementId) {
		Bundle params = new Bundle();
		params.putString("item_id", "ad_error");
		analytics.a("ad_error", params);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;

		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// A second back press within two seconds of the toast finishes and kills the process:
			// presses at 0 ms and 1500 ms exit, while a second press at 2500 ms only shows the
			// toast again and restarts the window.
			if (System.currentTimeMillis() - lastBackPressTime > 2 * 1000) {
				Toast.makeText(this, this.getResources().getString(R.string.press_again_exit), Toast.LENGTH_SHORT).show();

				lastBackPressTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	@Override
	protected void onActivityResult(int aRequestCode, int aResultCode, Intent data) {
		super.onActivityResult(aRequestCode, aResultCode, data);

		if(aResultCode == RESULT_OK) {
			switch (aRequestCode) {
				// 1001 matches the request code passed with the buy intent in purchasePremium and
				// PurchaseConnection.
				case 1001: {
					// premium purchase
					if(data != null) {
						String purchaseDataString = data.getStringExtra("INAPP_PURCHASE_DATA");
						try {
							// Malformed purchase data throws JSONException and is reported and
							// logged as a failed purchase.
							JSONObject jo = new JSONObject(purchaseDataString);
							String pid = jo.getString("productId");
							if(pid != null) {
								// Only the premium product sets the flag; other product ids are
								// ignored without a message.
								if(pid.equals("sku_premium")) {
									PremiumManager.getInstance().setPremium(true, this);
									Toast.makeText(this, R.string.message_upgrade_complete, Toast.LENGTH_LONG).show();
								}
							}
						} catch (JSONException e) {
							Toast.makeText(this, R.string.purchase_failed_message, Toast.LENGTH_LONG).show();
							Bundle params = new Bundle();
							params.putString("item_id", "Purchase_Failed");
							analytics.a("Purchase_Failed", params);
						}
					} else {
						Toast.makeText(this, R.string.purchase_failed_message, Toast.LENGTH_LONG).show();
					}
					break;
				}

			}
		}
	}

	public void purchasePremium() {
		try {
			// Without a bound service the purchase is deferred: the new connection replaces
			// billingConnection and requests the buy intent in its onServiceConnected.
			if (billingService == null) {
				billingConnection = new PurchaseConnection(this);
				// the purchase continues in the connection once the service is bound
				Intent it = new Intent("com.android.vending.billing.InAppBillingService.BIND");
				it.setPackage("com.android.vending");
				bindService(it, billingConnection, BIND_AUTO_CREATE);
			} else {

				// Same request as in PurchaseConnection; the returned BUY_INTENT opens the
				// purchase screen, whose result arrives in onActivityResult.
				Bundle buyIntentBundle = billingService.getBuyIntent(3, getPackageName(), "sku_premium", "inapp", "");
				PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
				// check if user has a Google account to buy with
				if (pendingIntent != null) {
					startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, new Intent(), 0, 0, 0);
					Bundle params = new Bundle();
					params.putString("item_id", "Buy_Intent_Created");
					analytics.a("Buy_Intent_Created", params);
				} else {
					Toast.makeText(this, R.string.purchase_login_error, Toast.LENGTH_LONG).show();
					Bundle params = new Bundle();
					params.putString("item_id", "Buy_Intent_Failed");
					analytics.a("Buy_Intent_Failed", params);
				}

			}
		} catch (IntentSender.SendIntentException | RemoteException e) {
			e.printStackTrace();
		}
	}
}
