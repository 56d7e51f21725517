package juhe.server;

import com.huawei.hms.iap.IapClient;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the JuHe payment server: on 127.0.0.1, takes the container's notify POSTs and
 * credits each purchase that the IAP stand-in issued, once.
 */
public class PayServer {
	/** juheOrderId → money credited. */
	public static final Map<String, String> credited = new ConcurrentHashMap<>();
	private static final Set<String> creditedTokens = ConcurrentHashMap.newKeySet();
	private static HttpServer server;

	/** Starts on a free loopback port, kept in juhe.server.port for the https stand-in handler. */
	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/Api/Callback/", exchange -> {
			byte[] body = answer(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
					.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		System.setProperty("juhe.server.port", String.valueOf(server.getAddress().getPort()));
	}

	static String answer(String form) {
		Map<String, String> params = new HashMap<>();
		for (String pair : form.split("&")) {
			String[] kv = pair.split("=", 2);
			params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		String purchaseToken = params.get("purchaseToken");
		if (purchaseToken == null || !IapClient.isIssued(purchaseToken)) {
			return "unknown purchaseToken";
		}
		if (!creditedTokens.add(purchaseToken)) {
			return "请求凭证重复";
		}
		credited.put(params.get("juheOrderId"), params.get("money"));
		return "success";
	}
}
