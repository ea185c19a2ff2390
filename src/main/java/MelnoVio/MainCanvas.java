/*
 * Runs the main menu and the text screens of its entries on one canvas, switching between them
 * with showingText. In menu mode keys move through the list, and the soft keys open the privacy
 * policy or stop the midlet. In text mode a list with no items gives the title and Back bar, while
 * a ScrollableTextFieldExt draws and scrolls the text. Taps become key codes through whichever
 * list is showing, then go through keyPressed.
 */
package MelnoVio;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The main menu: Play, Help, Disclaimer and Help Us; the texts show with Back to the list.
 */
public class MainCanvas extends Canvas {

    public static boolean isTouchEnable;
    private static final String[] ITEMS = {"Play", "Help", "Disclaimer", "Help Us"};
    /**
     * Indexed in step with ITEMS; the entry for Play is empty, since choosing Play starts the game
     * instead of showing a text.
     */
    private static final String[] TEXTS = {"", Constants.helpText, Constants.disclaimer, Constants.HelpUS};
    private ApplicationMidlet midlet;
    private CustomCanvasList menu, textScreen;
    private ScrollableTextFieldExt textField = new ScrollableTextFieldExt();
    private boolean showingText = false;

    public MainCanvas(ApplicationMidlet midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
        isTouchEnable = hasPointerEvents();
        int width = getWidth(), height = getHeight();
        menu = new CustomCanvasList(width, height);
        menu.CreateList(Constants.MENU, ITEMS, width, height, "Privacy Policy", "Exit");
        textScreen = new CustomCanvasList(width, height);
        // The text box starts 15% down the screen, is 70% of its height tall, and has a 5-pixel
        // margin on each side.
        textField.setXYCordinate(5, CommanFunctions.getPercentage(height, 15));
        textField.setWidthHeight(width - 10, CommanFunctions.getPercentage(height, 70));
    }

    protected void keyPressed(int keyCode) {
        if (showingText) {
            if (keyCode == Constants.RIGHT_SOFT_KEY) {
                showingText = false;
            } else {
                textField.keyPressed(keyCode);
            }
        } else if (keyCode == Constants.OK_KEY) {
            int index = menu.getSelectedIndex();
            if (index == 0) {
                midlet.callGameCanvas();
            } else {
                textScreen.CreateList(ITEMS[index], new String[0], getWidth(), getHeight(), "", "Back");
                textField.setText(TEXTS[index]);
                showingText = true;
            }
        } else if (keyCode == Constants.LEFT_SOFT_KEY) {
            midlet.iOpenUrl(Constants.privacy_Policy);
        } else if (keyCode == Constants.RIGHT_SOFT_KEY) {
            midlet.midpStop();
        } else {
            menu.keyPressed(keyCode);
        }
        repaint();
    }

    protected void pointerPressed(int x, int y) {
        keyPressed((showingText ? textScreen : menu).pointerPressed(x, y));
    }

    protected void pointerDragged(int x, int y) {
        if (!showingText) {
            menu.pointerDragged(x, y);
            repaint();
        }
    }

    protected void paint(Graphics g) {
        if (showingText) {
            textScreen.paint(g);
            g.setColor(Constants.appFontColorCode);
            // The text field draws with the font that textScreen.paint left set on g.
            textField.paint(g);
        } else {
            menu.paint(g);
        }
    }
}
