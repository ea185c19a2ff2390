package MelnoVio;

/**
 * Values read from the descriptor at start.
 */
public class ConfigValue {

    public static String a, b, c, d, e;
    public static String OnOffPath;
    public static int SmIdint;
}
