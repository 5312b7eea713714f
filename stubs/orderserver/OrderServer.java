// Stand-in for the order server (a billing server), not the real one. It reads the form that
// IAPOnlineUC posts and, when every field that it always sends is there and money is a positive
// number, keeps the order and answers its new id; otherwise a status that is not "ok".
package orderserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class OrderServer {

	private static final String[] REQUIRED = { "uapi_key", "uapi_secret", "order_type", "money",
			"game_user_id", "game_server_id", "product_id", "user_id", "product_name" };

	private final HttpServer server;
	private final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();

	/** Starts on the loopback address; port 0 takes a free one. */
	public OrderServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		OrderServer orderServer = new OrderServer(Integer.parseInt(args[0]));
		System.out.println("order server on 127.0.0.1:" + orderServer.getPort());
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public Map<String, Map<String, String>> getOrders() {
		return orders;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> fields = new HashMap<>();
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		String reply = null;
		for (String name : REQUIRED) {
			if (fields.get(name) == null || fields.get(name).isEmpty()) {
				reply = fail("missing " + name);
				break;
			}
		}
		if (reply == null && !positive(fields.get("money"))) {
			reply = fail("money must be a positive number");
		}
		if (reply == null) {
			String orderId = UUID.randomUUID().toString();
			orders.put(orderId, fields);
			reply = "{\"status\":\"ok\",\"data\":{\"order_id\":\"" + orderId + "\"}}";
		}
		byte[] body = reply.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static String fail(String message) {
		return "{\"status\":\"fail\",\"msg\":\"" + message + "\"}";
	}

	private static boolean positive(String number) {
		try {
			return Double.parseDouble(number) > 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
