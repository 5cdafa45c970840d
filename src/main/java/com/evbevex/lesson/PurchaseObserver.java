/*
 * Subclasses implement the four callbacks. ResponseHandler calls three of them directly on its
 * calling thread and routes purchase state changes through postPurchaseStateChange.
 */
package com.evbevex.lesson;

import android.app.Activity;
import android.os.Handler;

import com.evbevex.lesson.BillingService.RequestPurchase;
import com.evbevex.lesson.BillingService.RestoreTransactions;
import com.evbevex.lesson.Consts.PurchaseState;
import com.evbevex.lesson.Consts.ResponseCode;

/**
 * A screen's listener for billing answers, registered with ResponseHandler. Purchase state
 * changes are posted on the screen's handler.
 */
public abstract class PurchaseObserver {

	/**
	 * The screen's handler; onPurchaseStateChange runs on its thread.
	 */
	private final Handler mHandler;

	public PurchaseObserver(Activity activity, Handler handler) {
		mHandler = handler;
	}

	public abstract void onBillingSupported(boolean supported);

	public abstract void onPurchaseStateChange(PurchaseState purchaseState, String itemId,
			long purchaseTime, String developerPayload);

	public abstract void onRequestPurchaseResponse(RequestPurchase request, ResponseCode responseCode);

	public abstract void onRestoreTransactionsResponse(RestoreTransactions request, ResponseCode responseCode);

	/**
	 * Package-private, so only classes in this package, such as ResponseHandler, can trigger it.
	 */
	void postPurchaseStateChange(final PurchaseState purchaseState, final String itemId,
			final long purchaseTime, final String developerPayload) {
		// Posting defers the callback to the handler's thread, so it runs after this call returns
		// and outside ResponseHandler's lock.
		mHandler.post(new Runnable() {
			public void run() {
				onPurchaseStateChange(purchaseState, itemId, purchaseTime, developerPayload);
			}
		});
	}
}
