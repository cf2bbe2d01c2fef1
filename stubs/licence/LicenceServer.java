/*
 * Stand-in for the app's licence server, which can't be had here: an HTTP server on a loopback
 * port that answers every GET /CocModel/check.php?serial=... with "1", a refusal. SerialActivity
 * activates only on "0", which this server never sends, whatever the key, setting or date.
 * On its own: java stubs/licence/LicenceServer.java [port]   (the tests and the start use start(0))
 */
package licence;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class LicenceServer {

    /** Starts the server on the loopback address; port 0 takes a free one. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/CocModel/check.php", exchange -> {
            byte[] refusal = "1".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, refusal.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(refusal);
            }
        });
        server.start();
        return server;
    }

    /** The URL that SerialActivity's URL1 takes to reach this server. */
    public static String url(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/CocModel/check.php";
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Licence stand-in refusing every key at " + url(server));
    }
}
