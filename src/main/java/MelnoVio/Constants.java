/*
 * Shared static settings for the game: keypad codes, canvas size, text-entry character tables,
 * theme colours, info texts and the word list of the arrange-the-letters puzzle. All are plain
 * static fields, several of them non-final and so writable by other classes.
 */
package MelnoVio;

public class Constants {

    /**
     * Both start at 0 and stay there until some other code assigns the real canvas size.
     */
    public static int CANVAS_WIDTH = 0;
    public static int CANVAS_HEIGHT = 0;

    /**
     * Negative codes are used for the navigation and soft keys, while the digit keys below use
     * character codes, such as 48 for '0' through 57 for '9'.
     */
    public final static int UP_KEY = -1;
    public final static int DOWN_KEY = -2;
    public final static int RIGHT_KEY = -4;
    public final static int LEFT_KEY = -3;
    public final static int OK_KEY = -5;

    public final static int RIGHT_SOFT_KEY = -7;
    public final static int LEFT_SOFT_KEY = -6;

    public final static int ZERO_KEY = 48;
    public final static int ONE_KEY = 49;
    public final static int TWO_KEY = 50;
    public final static int THREE_KEY = 51;
    public final static int FOUR_KEY = 52;
    public final static int FIVE_KEY = 53;
    public final static int SIX_KEY = 54;
    public final static int SEVEN_KEY = 55;
    public final static int EIGHT_KEY = 56;
    public final static int NINE_KEY = 57;
    public final static int ASTERIC_KEY = 117;
    public final static int HASH_KEY = 35;
    public final static int CLEAR_KEY = -8;
    public final static String MENU = "MENU";
    public static final String PROFILE = "PROFILE";
    public static final String PROFILE_NAME = "Name";
    public static final String CONFERENCE_NUMBER = "Number";
    public static final String CONFERENCE_CODE = "Code";
    public static final String LEADER_PIN = "Pin";
    public static final String NOTES = "Notes";
    /**
     * Ascending indexes into SMALL_LATTER: 32 is 'a', 36 'd', 40 'g', 44 'j', 48 'm', 52 'p', 57
     * 't' and 61 'w', the first letters of the keypad groups, and 66 equals the string's length.
     */
    public static final int[] CHARACTER_POSITION_ARRAY = {0, 2, 32, 36, 40, 44, 48, 52,
        57, 61, 66, 69, 74, 76};
    /**
     * The first 31 characters are space, '0' and punctuation, followed by each digit with its
     * keypad letters, such as "2def".
     */
    public static final String SMALL_LATTER = " 0_$()\"\'/&*@.?#-,:;%=+<>[]^`{!}" +
            "1abc2def3ghi4jkl5mno6pqrs7tuv8wxyz9";
    // Application color themes
    public static int appThemeColorCode = 0xffffff;
    /**
     * Colours are 0xRRGGBB values: white theme, black font, green for the selected ad.
     */
    public static int appFontColorCode = 0x000000;
    public static int selectedAdsColorCode = 0x008000;
    public static String privacy_Policy = "http://vendor.example/privacypolicy.html";
    public static String HelpUS = "If you like our application please support us, by clicking the ads, to provide you with these kind of lovely application in future also." +
            " Please click on ads and enable us to keep you provide more application.";
    public static String disclaimer = "This game is developed purely for fun by Example Studio." +
            " All information contianed in application are collected from internet and developer has tried his best for its accurary." +
            " But the accuracy of this information is not granteed and user can not challenge the developer for the accuracy legally or in any other way." +
            "All information contianed in application are collected from internet and developer has tried his best for its accurary. " +
            "But the accuracy of this information is not granteed and user can not challenge the developer for " +
            "the accuracy legally or in any other way. ";
    public static String helpText = "An English word is presented before you and you have to arrange the " +
            "word presented to you in a meaning full and valid word.";
    
    /**
     * Each row pairs a prompt with its answer word; the answers mix upper-case and lower-case
     * spellings across the 20 rows.
     */
    public static String [][] qWords = 
       {{"Identify the word and arrange them" , "BEAUTY"},
        {"Identify the word and arrange them" , "CHARM"},
        {"Identify the word and arrange them" , "WARM"},
        {"Identify the word and arrange them" , "HOPE"},
        {"Identify the word and arrange them" , "INSPIRE"},
        {"Identify the word and arrange them" , "LOVE"},
        {"Identify the word and arrange them" , "MARRY"},
        {"Identify the word and arrange them" , "DIVINE"},
        {"Identify the word and arrange them" , "SINCERE"},
        {"Identify the word and arrange them" , "candy"},
        {"Identify the word and arrange them" , "cherub"},
        {"Identify the word and arrange them" , "date"},
        {"Identify the word and arrange them" , "dear"},
        {"Identify the word and arrange them" , "doily"},
        {"Identify the word and arrange them" , "flirt"},
        {"Identify the word and arrange them" , "gift"},
        {"Identify the word and arrange them" , "heart"},
        {"Identify the word and arrange them" , "hug"},
        {"Identify the word and arrange them" , "kiss"},
        {"Identify the word and arrange them" , "pink"}
       };


}
