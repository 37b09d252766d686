/*
 * Completes a deferred premium purchase: when the billing service binds, it stores the interface
 * in MainActivity's shared field and at once requests a buy intent for the premium product. A
 * returned intent is launched for result with request code 1001 and handled in
 * MainActivity.onActivityResult; a missing one shows a login error. Both outcomes are logged
 * through the activity's analytics. Disconnection clears the shared service, so the next purchase
 * binds again.
 */
package com.daldario.stormwar;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.widget.Toast;

import com.vending.billing.service.BillingServiceStub;

class PurchaseConnection implements ServiceConnection {
    final MainActivity activity;

    PurchaseConnection(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // billing service has been disconnected
        MainActivity.billingService = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {

        MainActivity.billingService = BillingServiceStub.asInterface(service);
        try {

            Bundle buyIntentBundle = MainActivity.billingService.getBuyIntent(3, activity.getPackageName(), "sku_premium", "inapp", "");
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            // A null pending intent is treated as no usable account to buy with.
            if (pendingIntent != null) {
                activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, new Intent(), 0, 0, 0);
                Bundle params = new Bundle();
                params.putString("item_id", "Buy_Intent_Created");
                activity.analytics.a("Buy_Intent_Created", params);
            } else {
                Toast.makeText(activity, R.string.purchase_login_error, Toast.LENGTH_LONG).show();
                Bundle params = new Bundle();
                params.putString("item_id", "Buy_Intent_Failed");
                activity.analytics.a("Buy_Intent_Failed", params);
            }

        } catch (IntentSender.SendIntentException | RemoteException e) {
            e.printStackTrace();
        }
    }
}
