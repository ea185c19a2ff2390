package MelnoVio;

import java.awt.Graphics2D;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Config;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;
import org.microemu.device.j2se.J2SEDisplayGraphics;
import org.microemu.device.j2se.J2SEMutableImage;

/**
 * Runs the MIDlet on MicroEmulator's headless phone and drives its screens as the player would.
 */
public class Phone {

    /** What the last drawing drew: strings one a line, and the single letters apart. */
    public static StringBuffer text, chars;
    private static J2SEMutableImage image;
    private static final StringBuffer messages = new StringBuffer();

    static {
        try {
            // Set before MicroEmulator reads it, so its config folder, which start may delete,
            // lies in a new temporary directory.
            System.setProperty("user.home", Files.createTempDirectory("phone").toString());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // waitForRequest looks for requested URLs in these texts; the buffer is guarded since the
        // emulator's threads and the test both use it.
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable e) {
                synchronized (messages) {
                    messages.append(text).append('\n');
                }
            }
        });
    }

    /** Starts the game from the project's descriptor with IOF and STATS replaced; fresh clears the record store. */
    public static void start(String iof, String stats, boolean fresh) throws Exception {
        if (fresh) {
            delete(Config.getConfigPath());
        }
        // replaceAll swaps the rest of each line, so both keys must exist; a $ or backslash in a
        // value is taken as replacement syntax.
        String jad = new String(Files.readAllBytes(Paths.get("src/main/jad/MelnoVio.jad")), "UTF-8")
                .replaceAll("IOF: .*", "IOF: " + iof).replaceAll("STATS: .*", "STATS: " + stats);
        File copy = File.createTempFile("MelnoVio", ".jad");
        Files.write(copy.toPath(), jad.getBytes("UTF-8"));
        // 240x320 matches the recorder and the tests' tap positions; records kept in files survive
        // into a later start without fresh.
        Headless.main(new String[] {"--rms", "file", "--resizableDevice", "240", "320", "--usesystemclassloader",
            "--propertiesjad", copy.getPath(), "MelnoVio.ApplicationMidlet"});
    }

    /** Starts with the check skipped and waits for the main menu. */
    public static void startAtMenu() throws Exception {
        start("No", "http://127.0.0.1:9/", true);
        waitFor(MainCanvas.class);
    }

    /**
     * Contents first, since File.delete fails on a non-empty folder; a missing path just does
     * nothing.
     */
    private static void delete(File file) {
        File[] inside = file.listFiles();
        for (int i = 0; inside != null && i < inside.length; i++) {
            delete(inside[i]);
        }
        file.delete();
    }

    public static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(ApplicationMidlet.midlet).getDisplayAccess();
    }

    public static Displayable current() {
        return display().getCurrent();
    }

    /** Waits until the events sent so far are handled. */
    public static void sync() throws InterruptedException {
        // callSerially runs after the events already queued; await gives up after five seconds
        // without failing.
        final CountDownLatch done = new CountDownLatch(1);
        ApplicationMidlet.display.callSerially(new Runnable() {
            public void run() {
                done.countDown();
            }
        });
        done.await(5, TimeUnit.SECONDS);
    }

    public static void key(int keyCode) throws InterruptedException {
        display().keyPressed(keyCode);
        sync();
    }

    public static void tap(int x, int y) throws InterruptedException {
        display().pointerPressed(x, y);
        sync();
    }

    /** Waits up to ten seconds for a screen of the given class. */
    public static Displayable waitFor(Class screen) throws InterruptedException {
        // 100 tries of 100 ms; on timeout whatever is current is returned, so callers check the
        // class.
        for (int i = 0; i < 100 && !screen.isInstance(current()); i++) {
            Thread.sleep(100);
        }
        return current();
    }

    /** Waits up to ten seconds for the phone to be asked to open a URL that holds the given text. */
    public static boolean waitForRequest(String url) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            synchronized (messages) {
                if (messages.indexOf(url) >= 0) {
                    // Clears every message, so each wait needs a new request.
                    messages.setLength(0);
                    return true;
                }
            }
            Thread.sleep(100);
        }
        return false;
    }

    /** A Graphics on a new 240x320 image that records what is drawn. */
    public static Graphics recorder() {
        // Replaces the image and both buffers, so pixel, text and chars describe the latest
        // recorder.
        image = new J2SEMutableImage(240, 320);
        text = new StringBuffer();
        chars = new StringBuffer();
        Graphics2D awt = (Graphics2D) image.getImage().getGraphics();
        awt.setClip(0, 0, 240, 320);
        return new J2SEDisplayGraphics(awt, image) {
            public void drawString(String s, int x, int y, int anchor) {
                text.append(s).append('\n');
                super.drawString(s, x, y, anchor);
            }

            public void drawChar(char c, int x, int y, int anchor) {
                chars.append(c);
                super.drawChar(c, x, y, anchor);
            }
        };
    }

    /** Draws the current screen and returns its strings. */
    public static String screen() {
        display().paint(recorder());
        return text.toString();
    }

    /** Draws the current screen until the pixel has the colour, up to five seconds; returns the pixel. */
    public static int waitForPixel(int x, int y, int rgb) throws InterruptedException {
        screen();
        for (int i = 0; i < 50 && pixel(x, y) != rgb; i++) {
            Thread.sleep(100);
            screen();
        }
        return pixel(x, y);
    }

    /** The height of a CustomCanvasList row: its medium font and padding. */
    public static int listRow() {
        // Tests place taps and pixel checks with this, so it must follow the list's font and 10
        // pixels of padding.
        return Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM).getHeight() + 10;
    }

    /** The game's font height on a touch phone: three times its small font. */
    public static int touchFontHeight() {
        return 3 * Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL).getHeight();
    }

    /** A pixel of the last drawing, as 0xRRGGBB. */
    public static int pixel(int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Drops alpha so results match plain 0xRRGGBB constants.
        return rgb[0] & 0xFFFFFF;
    }
}
