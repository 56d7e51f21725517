/*
 * Singleton that sends form-encoded POSTs, one new thread per call, and hands the callback a
 * single string: the body on success, or text starting with "request failed: " on any exception.
 */
package com.gartavia.utils;

import com.gartavia.callback.JuHeWebResult;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class JuHeWebAction {

	private static final JuHeWebAction instance = new JuHeWebAction();

	public static JuHeWebAction getInstance() {
		return instance;
	}

	/** POSTs the form params to url on a background thread; result gets the body, or a failure text. */
	public void doPostAction(final String url, final String params, final JuHeWebResult result) {
		// The callback runs on this worker thread, not the main thread, so UI work in it has to be
		// posted back.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String res;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					try (OutputStream out = conn.getOutputStream()) {
						// params must already be URL-encoded; they are written unchanged as UTF-8
						// bytes. A null params throws here and is reported as failure text.
						out.write(params.getBytes(StandardCharsets.UTF_8));
					}
					// getInputStream throws for HTTP status 400 and above, so error responses land
					// in the catch, not here.
					res = new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
				} catch (Exception e) {
					res = "request failed: " + e;
				}
				// Reached on both paths, so the callback is called once per request.
				result.result(res);
			}
		}).start();
	}
}
