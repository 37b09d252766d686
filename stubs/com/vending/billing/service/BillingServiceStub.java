/*
 * Stand-in for the store app's billing service binder (a billing service, not rebuilt here). It
 * answers unpaid: no purchase is owned unless a test's own call adds one, and a buy intent opens
 * the store's purchase screen, whose result only the activity that started it receives.
 */
package com.vending.billing.service;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

import java.util.ArrayList;

public class BillingServiceStub extends Binder implements BillingService {
	private static final String DESCRIPTOR = "com.vending.billing.service.BillingService";
	private final Context context;
	private final ArrayList<String> purchases = new ArrayList<>();

	public BillingServiceStub(Context context) {
		this.context = context;
		attachInterface(this, DESCRIPTOR);
	}

	/**
	 * The binder's own BillingService, or null when it serves none.
	 */
	public static BillingService asInterface(IBinder binder) {
		if (binder == null) {
			return null;
		}
		IInterface local = binder.queryLocalInterface(DESCRIPTOR);
		return local instanceof BillingService ? (BillingService) local : null;
	}

	/**
	 * Records an owned purchase, given as the store's purchase data JSON.
	 */
	public void addPurchase(String purchaseData) {
		purchases.add(purchaseData);
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		Intent purchase = new Intent("com.android.vending.billing.PURCHASE")
				.setPackage("com.android.vending")
				.putExtra("sku", sku)
				.putExtra("type", type);
		Bundle answer = new Bundle();
		// Always 0 here, whatever the sku; the store's service also answers with errors, such as 7
		// for an item already owned.
		answer.putInt("RESPONSE_CODE", 0);
		answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, purchase, PendingIntent.FLAG_IMMUTABLE));
		return answer;
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", 0);
		// The store's service also returns item and signature lists; this stub returns only the
		// data list.
		answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(purchases));
		return answer;
	}

	@Override
	public IBinder asBinder() {
		return this;
	}
}
