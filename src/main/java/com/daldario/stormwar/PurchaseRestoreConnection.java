/*
 * Restores the premium flag at launch: once the billing service binds, it stores the interface in
 * MainActivity's shared field and queries owned in-app purchases. Only a zero response code is
 * processed; each purchase record is parsed and the flag is written from its productId.
 * Disconnection clears the shared service.
 */
package com.daldario.stormwar;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.vending.billing.service.BillingServiceStub;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class PurchaseRestoreConnection implements ServiceConnection {
    final MainActivity activity;

    PurchaseRestoreConnection(MainActivity activity) {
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

            Bundle activeSubs = MainActivity.billingService.getPurchases(3, activity.getPackageName(), "inapp",
                    null);
            int response = activeSubs.getInt("RESPONSE_CODE");
            if (response == 0) {
                ArrayList<String> ownedSkus =
                        activeSubs.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                // With an empty or missing list the stored flag is left unchanged rather than
                // cleared.
                if (ownedSkus != null && ownedSkus.size() > 0) {

                    for (int i = 0; i < ownedSkus.size(); ++i) {
                        String purchaseData = ownedSkus.get(i);
                        // A malformed record throws JSONException, which ends the loop and keeps
                        // the flag written by earlier records.
                        JSONObject jo = new JSONObject(purchaseData);
                        // optString returns an empty string rather than null when productId is
                        // absent, so such a record sets the flag to false.
                        String sku = jo.optString("productId");
                        if(sku != null && sku.equals("sku_premium")) {
                            PremiumManager.getInstance().setPremium(true, activity);
                        } else {
                            PremiumManager.getInstance().setPremium(false, activity);
                        }
                    }
                }

            }

        } catch (RemoteException | JSONException e) {
            e.printStackTrace();
        }
    }
}
