/*
 * Wraps its text into lines that fit the box width and draws them clipped to the box, offset by
 * scrollY. paint wraps again on every call and records lineHeight and textHeight, which keyPressed
 * uses as the scroll step and limit, so scrolling does nothing useful before the first paint.
 */
package MelnoVio;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A text wrapped to the width of its box; up and down scroll a text taller than the box.
 */
public class ScrollableTextFieldExt {

    private String text = "";
    private int x, y, width, height;
    private int scrollY = 0;
    private int textHeight = 0;
    private int lineHeight = 0;

    public void setText(String text) {
        this.text = text;
        scrollY = 0;
    }

    public void setXYCordinate(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void setWidthHeight(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Breaks only at single spaces and never splits a word, so a word wider than the box gets a
     * line of its own; two spaces in a row yield an empty word.
     */
    private static Vector wrap(String text, Font font, int width) {
        Vector lines = new Vector();
        StringBuffer line = new StringBuffer();
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf(' ', start);
            if (end < 0) {
                end = text.length();
            }
            String word = text.substring(start, end);
            if (line.length() > 0 && font.stringWidth(line.toString() + " " + word) > width) {
                lines.addElement(line.toString());
                line.setLength(0);
            }
            if (line.length() > 0) {
                line.append(' ');
            }
            line.append(word);
            start = end + 1;
        }
        if (line.length() > 0) {
            lines.addElement(line.toString());
        }
        return lines;
    }

    public void keyPressed(int keyCode) {
        if (keyCode == Constants.UP_KEY) {
            scrollY = Math.max(0, scrollY - lineHeight);
        } else if (keyCode == Constants.DOWN_KEY) {
            // Stops when the last line reaches the bottom: 10 lines of 20 in a 140-pixel box give
            // a largest scrollY of 60, and text shorter than the box stays at 0.
            scrollY = Math.max(0, Math.min(textHeight - height, scrollY + lineHeight));
        }
    }

    public void paint(Graphics g) {
        Font font = g.getFont();
        Vector lines = wrap(text, font, width);
        lineHeight = font.getHeight();
        textHeight = lines.size() * lineHeight;
        // The caller's clip is saved and restored so that clipRect narrows drawing only for these
        // lines.
        int clipX = g.getClipX(), clipY = g.getClipY(), clipW = g.getClipWidth(), clipH = g.getClipHeight();
        g.clipRect(x, y, width, height);
        for (int i = 0; i < lines.size(); i++) {
            g.drawString((String) lines.elementAt(i), x, y - scrollY + i * lineHeight, Graphics.TOP | Graphics.LEFT);
        }
        g.setClip(clipX, clipY, clipW, clipH);
    }
}
