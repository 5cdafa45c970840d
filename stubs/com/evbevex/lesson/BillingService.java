/*
 * Every call answers at once through ResponseHandler: support is true, restoring ends with
 * RESULT_OK and each purchase ends with RESULT_ERROR, with no store bound.
 */
package com.evbevex.lesson;

import android.content.Context;

import com.evbevex.lesson.Consts.ResponseCode;

/**
 * STAND-IN for the app store's billing service, which cannot be had here. It answers as a store
 * would for a user who pays nothing: billing is supported, restoring finds no purchase, and every
 * purchase request ends without a purchase. It never reports PURCHASED.
 */
public class BillingService {

	public class RequestPurchase {
		public final String mProductId;
		public final String mDeveloperPayload;

		public RequestPurchase(String productId, String developerPayload) {
			mProductId = productId;
			mDeveloperPayload = developerPayload;
		}
	}

	public class RestoreTransactions {
	}

	/** No store to bind to, so the context is not needed. */
	public void setContext(Context context) {
	}

	public boolean checkBillingSupported() {
		ResponseHandler.checkBillingSupportedResponse(true);
		return true;
	}

	public boolean requestPurchase(String productId, String developerPayload) {
		ResponseHandler.responseCodeReceived(new RequestPurchase(productId, developerPayload), ResponseCode.RESULT_ERROR);
		return true;
	}

	public boolean restoreTransactions() {
		ResponseHandler.responseCodeReceived(new RestoreTransactions(), ResponseCode.RESULT_OK);
		return true;
	}

	public void unbind() {
	}
}
