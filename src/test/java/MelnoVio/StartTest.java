/*
 * Starts the MIDlet under three check settings and follows the screens it shows and what it
 * stores. serve runs a loopback HTTP server that counts requests, records the screen shown while
 * it answers and replies with a fixed word, and stopServer shuts it after each test. The tests
 * expect IOF No to skip the request and store CheckADD as Yes, a Yes reply to be stored so that a
 * restart keeping the record store sends no second request, and any other reply to leave CheckADD
 * empty.
 */
package MelnoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Test;

public class StartTest {

    private HttpServer server;
    private int asked = 0;
    private Object shownWhileAsked;

    /** A check server on a loopback port that answers every request with the word; returns its URL. */
    private String serve(final String word) throws Exception {
        // Port 0 lets the system pick a free port, which is read back from the address for the
        // URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws java.io.IOException {
                asked++;
                try {
                    // Holds the reply for up to ten seconds until LoadingCanvas is current, so the
                    // test can show that the loading screen is up while the request is
                    // outstanding.
                    shownWhileAsked = Phone.waitFor(LoadingCanvas.class);
                } catch (InterruptedException e) {
                }
                // A failed assertion here is thrown on the server's thread, not the test's, so the
                // count and screen checks are what catch a missing or wrong request.
                assertEquals("POST", exchange.getRequestMethod());
                exchange.sendResponseHeaders(200, word.length());
                exchange.getResponseBody().write(word.getBytes());
                exchange.close();
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/stats";
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void startWithCheckSkippedShowsLoadingThenMenu() throws Exception {
        Phone.start("No", "http://127.0.0.1:9/", true);
        assertTrue(Phone.waitFor(LoadingCanvas.class) instanceof LoadingCanvas);
        assertTrue(Phone.screen(), Phone.screen().contains("Loading..."));
        assertTrue(Phone.waitFor(MainCanvas.class) instanceof MainCanvas);
        assertEquals("Yes", Configuration.Get("CheckADD"));
        assertTrue(Phone.screen(), Phone.screen().contains("Play\nHelp\nDisclaimer\nHelp Us\n"));
    }

    @Test
    public void serverAnsweringYesIsRememberedAndTheNextStartSkipsTheCheck() throws Exception {
        String url = serve("Yes");
        Phone.start("Yes", url, true);
        assertTrue(Phone.waitFor(MainCanvas.class) instanceof MainCanvas);
        assertEquals(1, asked);
        assertTrue(shownWhileAsked instanceof LoadingCanvas);
        assertEquals("Yes", Configuration.Get("CheckADD"));

        // Passing false keeps the record store, so the stored Yes skips the check and the request
        // count stays at 1.
        Phone.start("Yes", url, false);
        assertTrue(Phone.waitFor(MainCanvas.class) instanceof MainCanvas);
        assertEquals(1, asked);
    }

    @Test
    public void serverAnsweringAnythingElseMovesOnWithoutRemembering() throws Exception {
        Phone.start("Yes", serve("No"), true);
        assertTrue(Phone.waitFor(MainCanvas.class) instanceof MainCanvas);
        assertEquals(1, asked);
        assertEquals("", Configuration.Get("CheckADD"));
        assertEquals("", ApplicationMidlet.checkAddValue);

        Phone.key(Constants.OK_KEY);
        Phone.waitFor(game.MainGameCanvas.class);
        // Without a stored Yes the game shows banners; the blank banner image from GetAds is
        // white, so this pixel inside the bottom banner turns white once it arrives.
        int bottomBanner = 320 - Phone.touchFontHeight() - 5;
        assertEquals(0xFFFFFF, Phone.waitForPixel(120, bottomBanner, 0xFFFFFF));
    }
}
