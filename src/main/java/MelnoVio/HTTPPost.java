/*
 * Sends a POST without a body to the address in ConfigValue.OnOffPath through one shared, lazily
 * created instance, and returns the whole response body.
 */
package MelnoVio;

import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Asks the check server (the descriptor's STATS) by a POST and returns the reply's body.
 */
public class HTTPPost {

    private static HTTPPost instance;

    public static HTTPPost instanse() {
        if (instance == null) {
            instance = new HTTPPost();
        }
        return instance;
    }

    public String HttpByPost() throws Exception {
        HttpConnection connection = (HttpConnection) Connector.open(ConfigValue.OnOffPath);
        try {
            connection.setRequestMethod(HttpConnection.POST);
            InputStream in = connection.openInputStream();
            StringBuffer body = new StringBuffer();
            int ch;
            while ((ch = in.read()) != -1) {
                // Each byte becomes one char, with no charset decoding.
                body.append((char) ch);
            }
            in.close();
            return body.toString();
        } finally {
            // Closes the connection whether reading succeeds or throws; failures pass to the
            // caller.
            connection.close();
        }
    }
}
