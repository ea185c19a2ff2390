/**
 * Stand-in for the game's check server, which is not here: it answers every
 * POST with the word it was started with.
 * Run: java stubs/CheckServer.java PORT WORD
 */
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;

public class CheckServer {

    public static void main(String[] args) throws Exception {
        final byte[] word = args[1].getBytes("UTF-8");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(200, word.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(word);
            }
        });
        server.start();
        System.out.println("check server on port " + args[0] + " answers " + args[1]);
    }
}
