/*
 * Shows a full-screen splash image and polls in a background thread until flag is true, then asks
 * the midlet to show the main menu. showNotify starts a new polling thread each time the canvas
 * becomes visible, and hideNotify ends it by clearing shown.
 */
package MelnoVio;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The splash with "Loading..."; once flag is true it moves on to the main menu.
 */
public class LoadingCanvas extends Canvas implements Runnable {

    public boolean flag;
    private ApplicationMidlet midlet;
    private Image splash;
    private boolean shown = false;

    public LoadingCanvas(ApplicationMidlet midlet, boolean flag) {
        this.midlet = midlet;
        this.flag = flag;
        setFullScreenMode(true);
        try {
            // Scaled to the screen size; if the image fails to load, splash stays null and paint
            // draws only the background and the text.
            splash = CommanFunctions.scale(Image.createImage("/templateRes/Splash.png"), getWidth(), getHeight());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    protected void showNotify() {
        shown = true;
        new Thread(this).start();
    }

    protected void hideNotify() {
        shown = false;
    }

    public void run() {
        try {
            while (shown) {
                Thread.sleep(1000);
                // Checks shown again because the canvas may have been hidden during the one-second
                // sleep; returning ends the thread after a single switch.
                if (flag && shown) {
                    midlet.callMainCanvas();
                    return;
                }
            }
        } catch (InterruptedException e) {
        }
    }

    protected void paint(Graphics g) {
        g.setColor(Constants.appThemeColorCode);
        g.fillRect(0, 0, getWidth(), getHeight());
        if (splash != null) {
            g.drawImage(splash, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
        g.setColor(Constants.appFontColorCode);
        g.drawString("Loading...", getWidth() / 2, getHeight() - 10, Graphics.BOTTOM | Graphics.HCENTER);
    }
}
