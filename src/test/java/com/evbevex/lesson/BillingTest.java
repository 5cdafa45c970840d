/*
 * Registers a PurchaseObserver that records each callback as a short text, then drives
 * BillingService and ResponseHandler and checks what reaches it and when. Callbacks are posted to
 * the observer's main-looper handler, so they appear only after the looper idles. The registration
 * is static, so unregister runs after each test to keep it from reaching other tests.
 */
package com.evbevex.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.evbevex.lesson.BillingService.RequestPurchase;
import com.evbevex.lesson.BillingService.RestoreTransactions;
import com.evbevex.lesson.Consts.PurchaseState;
import com.evbevex.lesson.Consts.ResponseCode;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

	/**
	 * Callbacks are collected in arrival order, and the list's toString is the bracketed string
	 * the tests compare against.
	 */
	private final List<String> heard = new ArrayList<String>();
	/**
	 * The activity is built but never set up; it only serves as the observer's context.
	 */
	private final PurchaseObserver observer = new PurchaseObserver(Robolectric.buildActivity(Activity.class).get(),
			new Handler(Looper.getMainLooper())) {
		public void onBillingSupported(boolean supported) {
			heard.add("supported " + supported);
		}

		public void onPurchaseStateChange(PurchaseState state, String itemId, long time, String payload) {
			heard.add(state + " " + itemId);
		}

		public void onRequestPurchaseResponse(RequestPurchase request, ResponseCode code) {
			heard.add("request " + request.mProductId + " " + code);
		}

		public void onRestoreTransactionsResponse(RestoreTransactions request, ResponseCode code) {
			heard.add("restore " + code);
		}
	};

	@After
	public void unregister() {
		ResponseHandler.unregister(observer);
	}

	@Test
	public void aPurchaseRequestThroughTheStandInEndsUnpurchased() {
		ResponseHandler.register(observer);
		BillingService service = new BillingService();
		// Billing is reported as supported. In call order, the purchase request answers
		// RESULT_ERROR and the restore answers RESULT_OK, so no purchase results.
		assertTrue(service.checkBillingSupported());
		service.requestPurchase("lesson_2", null);
		service.restoreTransactions();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[supported true, request lesson_2 RESULT_ERROR, restore RESULT_OK]", heard.toString());
	}

	@Test
	public void aPurchasedStateReachesTheRegisteredObserverOnItsHandler() {
		ResponseHandler.register(observer);
		// With the main looper paused, posted callbacks are held, which shows that
		// purchaseResponse posts to the handler rather than calling the observer directly.
		shadowOf(Looper.getMainLooper()).pause();
		ResponseHandler.purchaseResponse(PurchaseState.PURCHASED, "lesson_2", 0, null);
		assertTrue("delivered before the handler ran", heard.isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[PURCHASED lesson_2]", heard.toString());

		// After unregistering, the refund reaches no one, and the list keeps its single entry.
		ResponseHandler.unregister(observer);
		ResponseHandler.purchaseResponse(PurchaseState.REFUNDED, "lesson_2", 0, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, heard.size());
	}
}
