package MelnoVio;

/**
 * Values read from the descriptor at start.
 */
public class ConfigValue {

    /**
     * Static strings, null until something assigns them.
     */
    public static String OnOff, MidletName, MidletVersion, MidletVendor, SmId;
    public static String OnOffPath;
    public static int SmIdint;
}
