package juhe.server.https;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * Stand-in routing: with -Djava.protocol.handler.pkgs=juhe.server, every https URL opens
 * http://127.0.0.1:{juhe.server.port} with the same path, where the JuHe server stand-in listens.
 */
public class Handler extends URLStreamHandler {

	@Override
	protected URLConnection openConnection(URL url) throws IOException {
		return new URL("http", "127.0.0.1", Integer.getInteger("juhe.server.port", 0), url.getFile()).openConnection();
	}
}
