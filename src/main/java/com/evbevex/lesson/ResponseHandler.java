/*
 * Holds a single static observer slot guarded by the class lock; each response is dropped when no
 * observer is registered.
 */
package com.evbevex.lesson;

import com.evbevex.lesson.BillingService.RequestPurchase;
import com.evbevex.lesson.BillingService.RestoreTransactions;
import com.evbevex.lesson.Consts.PurchaseState;
import com.evbevex.lesson.Consts.ResponseCode;

/** Hands the billing service's answers to the one registered observer, if any. */
public class ResponseHandler {

	private static PurchaseObserver sPurchaseObserver;

	public static synchronized void register(PurchaseObserver observer) {
		// Replaces any earlier observer; only one screen listens at a time.
		sPurchaseObserver = observer;
	}

	public static synchronized void unregister(PurchaseObserver observer) {
		// Clears the slot only for the observer that holds it, so a screen that was already
		// replaced cannot remove the newer one.
		if (sPurchaseObserver == observer)
			sPurchaseObserver = null;
	}

	public static synchronized void checkBillingSupportedResponse(boolean supported) {
		if (sPurchaseObserver != null)
			sPurchaseObserver.onBillingSupported(supported);
	}

	public static synchronized void purchaseResponse(PurchaseState purchaseState, String productId,
			long purchaseTime, String developerPayload) {
		// Unlike the other responses, this one is posted to the observer's handler rather than
		// called in place.
		if (sPurchaseObserver != null)
			sPurchaseObserver.postPurchaseStateChange(purchaseState, productId, purchaseTime, developerPayload);
	}

	public static synchronized void responseCodeReceived(RequestPurchase request, ResponseCode responseCode) {
		if (sPurchaseObserver != null)
			sPurchaseObserver.onRequestPurchaseResponse(request, responseCode);
	}

	public static synchronized void responseCodeReceived(RestoreTransactions request, ResponseCode responseCode) {
		if (sPurchaseObserver != null)
			sPurchaseObserver.onRestoreTransactionsResponse(request, responseCode);
	}
}
