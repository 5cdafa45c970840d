package com.evbevex.server;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * STAND-IN for the lessons server (www.lessons.example), which cannot be reached from here. It
 * answers the discount page with the discount it was started with, and keeps and prints each
 * device registration it receives. stubs/hosts maps the server's name to this machine.
 * Start: java com.evbevex.server.LessonsServer [discount] [port]   (defaults 75 and 80)
 */
public class LessonsServer {

	private final HttpServer mServer;
	/** Query strings of the device registrations received, oldest first. */
	public final List<String> registrations = Collections.synchronizedList(new ArrayList<String>());

	public LessonsServer(final String discount, int port) throws IOException {
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		mServer.createContext("/service_discount.php", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				reply(exchange, "<information><record><Message>" + discount + "</Message></record></information>");
			}
		});
		mServer.createContext("/soap/Conversational/WebServiceConversational_v1.php", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String query = exchange.getRequestURI().getQuery();
				registrations.add(query);
				System.out.println("Device registered: " + query);
				reply(exchange, "OK");
			}
		});
		mServer.start();
	}

	private static void reply(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	public void stop() {
		mServer.stop(0);
	}

	public static void main(String[] args) throws IOException {
		String discount = args.length > 0 ? args[0] : "75";
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 80;
		new LessonsServer(discount, port);
		System.out.println("Lessons server on port " + port + " with discount " + discount);
	}
}
