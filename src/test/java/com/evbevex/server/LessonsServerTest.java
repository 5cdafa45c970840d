/*
 * Checks LessonsServer on its own, without Android: it answers the discount page with the discount
 * it was started with and records each registration query it receives. Once stopped, a request to
 * it fails with an IOException.
 */
package com.evbevex.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.IOException;

import org.junit.Test;

import com.CommonConstraint.CommonStaticFunction;

public class LessonsServerTest {

	@Test
	public void theDiscountPageAnswersTheDiscountItWasStartedWith() throws Exception {
		LessonsServer server = new LessonsServer("40", 80);
		try {
			assertEquals("<information><record><Message>40</Message></record></information>",
					CommonStaticFunction.connect("http://www.lessons.example/service_discount.php?language=HHFrenchAndroid%20Tablet&ProductID=com.BrabeVo"));
			CommonStaticFunction.connect("http://www.lessons.example/soap/Conversational/WebServiceConversational_v1.php?method=Save&Language=Spanish");
			// Only the query string of the registration request is recorded.
			assertEquals("[method=Save&Language=Spanish]", server.registrations.toString());
		} finally {
			server.stop();
		}
		// After stop, connect has to fail rather than return an answer.
		try {
			CommonStaticFunction.connect("http://www.lessons.example/service_discount.php");
			fail("connect answered with the server down");
		} catch (IOException expected) {
		}
	}
}
