/*
 * Drives the main menu on the emulated phone, started fresh with the check skipped. Each text item
 * opens its text with Back, the left soft key asks the phone to open the privacy policy URL, the
 * first item opens the game, and the right soft key ends the MIDlet.
 */
package MelnoVio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import game.MainGameCanvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest {

    @Test
    public void itemsOpenTheGameAndTheTextsAndTheSoftKeysWork() throws Exception {
        Phone.startAtMenu();
        String[] texts = {Constants.helpText, Constants.disclaimer, Constants.HelpUS};
        // One DOWN per pass reaches the second, third and fourth items in turn, which shows Back
        // returns with the same row still selected.
        for (int i = 0; i < texts.length; i++) {
            Phone.key(Constants.DOWN_KEY);
            Phone.key(Constants.OK_KEY);
            String screen = Phone.screen();
            // Only a 20-character prefix is matched, as the full text is drawn as many separate
            // lines.
            assertTrue(screen, screen.contains(texts[i].substring(0, 20)) && screen.contains("\nBack\n"));
            Phone.key(Constants.RIGHT_SOFT_KEY);
            assertTrue(Phone.screen().contains("Help Us\n"));
        }
        Phone.key(Constants.LEFT_SOFT_KEY);
        assertTrue(Phone.waitForRequest(Constants.privacy_Policy));

        // Three UPs from the fourth item return to the first, which opens the game.
        Phone.key(Constants.UP_KEY);
        Phone.key(Constants.UP_KEY);
        Phone.key(Constants.UP_KEY);
        Phone.key(Constants.OK_KEY);
        assertTrue(Phone.waitFor(MainGameCanvas.class) instanceof MainGameCanvas);
    }

    @Test
    public void exitEndsTheMidlet() throws Exception {
        Phone.startAtMenu();
        ApplicationMidlet midlet = ApplicationMidlet.midlet;
        assertSame(midlet, MIDletBridge.getCurrentMIDlet());
        Phone.key(Constants.RIGHT_SOFT_KEY);
        // The right soft key on the menu ends the MIDlet, so it is no longer the emulator's
        // current one.
        assertFalse(midlet == MIDletBridge.getCurrentMIDlet());
    }
}
