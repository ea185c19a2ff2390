/*
 * Checks rules of the app's building blocks on one emulated phone started once for the class: the
 * configuration store, image scaling and percentages, the text field's wrapping and scrolling, and
 * the canvas list's selection, taps and drags. Drawings go to the phone's recorder, and picture
 * turns a box of that drawing into text so that two drawings, or a region and plain white, can be
 * compared as strings.
 */
package MelnoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class RulesTest {

    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.startAtMenu();
    }

    /**
     * Reads column by column, each pixel as 0xRRGGBB in decimal plus a comma, so two strings match
     * only when every pixel in the box matches.
     */
    private static String picture(int x, int y, int width, int height) {
        StringBuffer pixels = new StringBuffer();
        for (int i = x; i < x + width; i++) {
            for (int j = y; j < y + height; j++) {
                pixels.append(Phone.pixel(i, j)).append(',');
            }
        }
        return pixels.toString();
    }

    @Test
    public void configurationGivesEmptyForAnUnsetKeyAndKeepsTheLastValue() {
        // An unset key reads as the empty string, and a value containing '=' is kept whole.
        assertEquals("", Configuration.Get("never set"));
        Configuration.Set("key", "one");
        Configuration.Set("key", "two=2");
        Configuration.Set("key2", "other");
        assertEquals("two=2", Configuration.Get("key"));
        assertEquals("other", Configuration.Get("key2"));
    }

    @Test
    public void scaleStretchesAndShrinksEachPixel() {
        // A 2x2 image: red and green on the top row, blue and white on the bottom.
        int[] rgb = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFFFF};
        Image scaled = CommanFunctions.scale(Image.createRGBImage(rgb, 2, 2, true), 4, 6);
        assertEquals(4, scaled.getWidth());
        assertEquals(6, scaled.getHeight());
        int[] out = new int[24];
        scaled.getRGB(out, 0, 4, 0, 0, 4, 6);
        // Scaling 2x2 to 4x6 maps x 0..1 to column 0, x 2..3 to column 1, y 0..2 to row 0 and y
        // 3..5 to row 1, so (1,1) is red, (2,2) green, (1,3) blue and the last pixel (3,5) white.
        assertEquals(0xFFFF0000, out[4 + 1]);
        assertEquals(0xFF00FF00, out[8 + 2]);
        assertEquals(0xFF0000FF, out[12 + 1]);
        assertEquals(0xFFFFFFFF, out[23]);
        int[] one = new int[1];
        // A 1x1 result samples only source pixel (0,0), which is red.
        CommanFunctions.scale(Image.createRGBImage(rgb, 2, 2, true), 1, 1).getRGB(one, 0, 1, 0, 0, 1, 1);
        assertEquals(0xFFFF0000, one[0]);
        assertEquals(30, CommanFunctions.getPercentage(200, 15));
    }

    /** Paints the field in black on a new drawing and returns what its box shows. */
    private static String paint(ScrollableTextFieldExt field) {
        Graphics g = Phone.recorder();
        g.setColor(0);
        field.paint(g);
        // The recorder's fresh image is 240x320; only the field's 80x40 box at (20,20) is
        // returned.
        return picture(20, 20, 80, 40);
    }

    @Test
    public void textWrapsToItsBoxAndScrollsWithinIt() {
        String text = "one two three four five six seven eight nine ten eleven twelve thirteen";
        ScrollableTextFieldExt field = new ScrollableTextFieldExt();
        field.setText(text);
        field.setXYCordinate(20, 20);
        field.setWidthHeight(80, 40);
        String first = paint(field);
        // The recorder puts each drawString on its own line, so these are the wrapped lines, each
        // of which must fit the 80-pixel width.
        String[] lines = Phone.text.toString().split("\n");
        assertTrue(lines.length > 3);
        for (int i = 0; i < lines.length; i++) {
            assertTrue(lines[i], Font.getDefaultFont().stringWidth(lines[i]) <= 80);
        }
        // Joining the drawn lines with spaces gives the text back, so wrapping breaks only at
        // spaces and loses no word.
        assertEquals(text, Phone.text.toString().trim().replace('\n', ' '));
        String outside = picture(0, 0, 240, 20) + picture(0, 60, 240, 100) + picture(100, 0, 140, 320);
        // 16777215 is white: the strip above the box, the band below it to y 159 and everything
        // right of x 100 stay white, so the field draws nothing there.
        assertEquals("", outside.replaceAll("16777215,", ""));

        // UP at the top changes nothing; after as many DOWNs as lines the view has moved, one more
        // DOWN changes nothing, and as many UPs restore the first view, so scrolling is clamped at
        // both ends.
        field.keyPressed(Constants.UP_KEY);
        assertTrue(first.equals(paint(field)));
        for (int i = 0; i < lines.length; i++) {
            field.keyPressed(Constants.DOWN_KEY);
        }
        String last = paint(field);
        assertFalse(first.equals(last));
        field.keyPressed(Constants.DOWN_KEY);
        assertTrue(last.equals(paint(field)));
        for (int i = 0; i < lines.length; i++) {
            field.keyPressed(Constants.UP_KEY);
        }
        assertTrue(first.equals(paint(field)));
    }

    @Test
    public void listSelectionStopsAtItsEndsAndTapsAndDragsFollowTheScroll() {
        int row = Phone.listRow();
        String[] items = new String[20];
        for (int i = 0; i < items.length; i++) {
            items[i] = "item " + i;
        }
        CustomCanvasList list = new CustomCanvasList(240, 320);
        list.CreateList("Title", items, 240, 320, "Left", "Right");
        list.keyPressed(Constants.UP_KEY);
        assertEquals(0, list.getSelectedIndex());
        for (int i = 0; i < 25; i++) {
            list.keyPressed(Constants.DOWN_KEY);
        }
        // UP at index 0 stays at 0, and 25 DOWNs over 20 items stop at the last, 19.
        assertEquals(19, list.getSelectedIndex());
        list.paint(Phone.recorder());
        // The bottom row of height row holds the soft keys, so the middle of the row above it is
        // the selected item 19, drawn in the font colour, while item 18 above it shows the theme
        // colour.
        assertEquals(Constants.appFontColorCode, Phone.pixel(2, 320 - row - row / 2));
        assertEquals(Constants.appThemeColorCode, Phone.pixel(2, 320 - 2 * row - row / 2));

        list.CreateList("Title", items, 240, 320, "Left", "Right");
        // The title fills the first row, so a tap at y maps to item y / row - 1: 5 * row - 2 lands
        // on item 3, and a tap on an item returns OK_KEY.
        assertEquals(Constants.OK_KEY, list.pointerPressed(5, 5 * row - 2));
        assertEquals(3, list.getSelectedIndex());
        // Dragging up by two rows scrolls by two items, so a tap in the first item row then
        // selects item 2.
        list.pointerDragged(5, 3 * row - 2);
        assertEquals(Constants.OK_KEY, list.pointerPressed(5, row + 2));
        assertEquals(2, list.getSelectedIndex());
        // A drag far past the end clamps the scroll at the last item, which then sits just above
        // the soft keys.
        list.pointerDragged(5, -10000);
        list.pointerPressed(5, 320 - row - 2);
        assertEquals(19, list.getSelectedIndex());
        assertEquals(Constants.LEFT_SOFT_KEY, list.pointerPressed(5, 318));
        assertEquals(Constants.RIGHT_SOFT_KEY, list.pointerPressed(235, 318));
        // Taps in the bottom corners return the soft keys, and a tap on the title returns 0.
        assertEquals(0, list.pointerPressed(5, 5));
    }
}
