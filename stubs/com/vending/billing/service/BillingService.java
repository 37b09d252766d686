/*
 * Stand-in for the store's in-app billing service interface (outside code that can't be had
 * here): the two calls the app makes. BillingServiceStub serves it.
 */
package com.vending.billing.service;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface BillingService extends IInterface {
	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
			throws RemoteException;

	Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
			throws RemoteException;
}
