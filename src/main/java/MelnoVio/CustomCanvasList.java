/*
 * Draws a single-selection list between a title bar and a soft-key bar, each one rowHeight tall,
 * and turns keys and taps into a selection or a key code. keyPressed, pointerDragged and scrollTo
 * share scrollY, the pixel offset of the list's top, and keep it clamped. CreateList resets
 * selection and scroll, so one instance can be reused for other content.
 */
package MelnoVio;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A list drawn on a canvas: a title bar, the items (up and down or a drag
 * scroll them) and a bar with the two soft keys.
 */
public class CustomCanvasList {

    private int width, height;
    private String title = "";
    private String[] items = new String[0];
    private String leftKey = "", rightKey = "";
    private Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    private int rowHeight = font.getHeight() + 10;
    private int selected = 0;
    private int scrollY = 0;
    private int lastY = 0;

    public CustomCanvasList(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void CreateList(String title, String[] items, int width, int height, String leftKey, String rightKey) {
        this.title = title;
        this.items = items;
        this.width = width;
        this.height = height;
        this.leftKey = leftKey;
        this.rightKey = rightKey;
        selected = 0;
        scrollY = 0;
    }

    public int getSelectedIndex() {
        return selected;
    }

    private int listHeight() {
        return height - 2 * rowHeight;
    }

    private void scrollTo(int y) {
        // Clamps to the range from 0 to content height minus visible height; with 4 rows of 30 and
        // a visible height of 140 the upper bound is -20, so Math.max holds the list at 0.
        scrollY = Math.max(0, Math.min(items.length * rowHeight - listHeight(), y));
    }

    public void keyPressed(int keyCode) {
        if (keyCode == Constants.UP_KEY && selected > 0) {
            selected--;
        } else if (keyCode == Constants.DOWN_KEY && selected < items.length - 1) {
            selected++;
        }
        // Scrolls just enough to bring the selected row into view: with rowHeight 30, visible
        // height 140 and scrollY 0, moving to row 5 gives 180 > 140, so scrollY becomes 40.
        if (selected * rowHeight < scrollY) {
            scrollTo(selected * rowHeight);
        } else if ((selected + 1) * rowHeight > scrollY + listHeight()) {
            scrollTo((selected + 1) * rowHeight - listHeight());
        }
    }

    /**
     * Returns the key that the tap stands for: OK on an item (which it
     * selects), a soft key on its bar, else 0.
     */
    public int pointerPressed(int x, int y) {
        lastY = y;
        if (y > height - rowHeight) {
            return x < width / 2 ? Constants.LEFT_SOFT_KEY : Constants.RIGHT_SOFT_KEY;
        }
        // Maps the tap into list coordinates: y 75, rowHeight 30 and scrollY 40 give (75-30+40)/30
        // = 2; the y > rowHeight test keeps taps on the title bar from selecting.
        int index = (y - rowHeight + scrollY) / rowHeight;
        if (y > rowHeight && index < items.length) {
            selected = index;
            return Constants.OK_KEY;
        }
        return 0;
    }

    public void pointerDragged(int x, int y) {
        // Dragging up lowers y and raises scrollY, so the content follows the finger; lastY comes
        // from the preceding tap.
        scrollTo(scrollY + lastY - y);
        lastY = y;
    }

    public void paint(Graphics g) {
        g.setFont(font);
        g.setColor(Constants.appThemeColorCode);
        g.fillRect(0, 0, width, height);
        // The clip stops partly scrolled rows from drawing over the bars, which are painted after
        // the clip is reset.
        g.setClip(0, rowHeight, width, listHeight());
        for (int i = 0; i < items.length; i++) {
            int y = rowHeight + i * rowHeight - scrollY;
            g.setColor(Constants.appFontColorCode);
            if (i == selected) {
                g.fillRect(0, y, width, rowHeight);
                g.setColor(Constants.appThemeColorCode);
            }
            g.drawString(items[i], 5, y + 5, Graphics.TOP | Graphics.LEFT);
        }
        g.setClip(0, 0, width, height);
        g.setColor(Constants.appFontColorCode);
        g.fillRect(0, 0, width, rowHeight);
        g.fillRect(0, height - rowHeight, width, rowHeight);
        g.setColor(Constants.appThemeColorCode);
        g.drawString(title, width / 2, 5, Graphics.TOP | Graphics.HCENTER);
        g.drawString(leftKey, 2, height - 5, Graphics.BOTTOM | Graphics.LEFT);
        g.drawString(rightKey, width - 2, height - 5, Graphics.BOTTOM | Graphics.RIGHT);
    }
}
