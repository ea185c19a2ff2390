/*
 * Plays the word game on the emulated phone, each test starting fresh and opening the game from
 * the menu. Letter boxes are drawn with drawChar, so rows reads the scrambled letter row followed
 * by the answer row, and selected tracks the box the test expects the cursor to be on. answer
 * combines the two to move letters one by one into the answer row and submit. The tests cover
 * right and wrong feedback, the results and word list, the touch keypad, full boxes and the
 * banners.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import MelnoVio.Constants;
import MelnoVio.MainCanvas;
import MelnoVio.Phone;

import org.junit.Before;
import org.junit.Test;

public class GameTest {

    /**
     * Box index counted across both rows: letter boxes 0..length-1, then answer boxes
     * length..2*length-1; moveTo assumes each LEFT or RIGHT moves one box.
     */
    private int selected = 0;

    @Before
    public void play() throws Exception {
        Phone.startAtMenu();
        Phone.key(Constants.OK_KEY);
        Phone.waitFor(MainGameCanvas.class);
    }

    /** The letter row and the answer row, once no feedback covers them. */
    private String rows(int length) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Phone.screen();
            // Any count other than 2 * length means feedback still covers the rows; after five
            // seconds the last reading is returned unchanged.
            if (Phone.chars.length() == 2 * length) {
                break;
            }
            Thread.sleep(100);
        }
        return Phone.chars.toString();
    }

    private void moveTo(int box) throws InterruptedException {
        for (; selected < box; selected++) {
            Phone.key(Constants.RIGHT_KEY);
        }
        for (; selected > box; selected--) {
            Phone.key(Constants.LEFT_KEY);
        }
    }

    /** Puts the letters of the word into the answer row and submits it. */
    private void answer(String word) throws InterruptedException {
        int length = word.length();
        for (int i = 0; i < length; i++) {
            // indexOf finds the first box holding the letter; a moved letter leaves a blank
            // behind, so a repeated letter finds its next copy.
            moveTo(rows(length).indexOf(word.charAt(i)));
            Phone.key(Constants.OK_KEY);
            moveTo(length + i);
            Phone.key(Constants.OK_KEY);
        }
        assertTrue(Phone.screen().contains("Submit\n"));
        Phone.key(Constants.LEFT_SOFT_KEY);
        // After a submit the cursor is taken to be back on box 0.
        selected = 0;
    }

    @Test
    public void aWordAnsweredRightThenOneAnsweredWrong() throws Exception {
        answer("BEAUTY");
        Phone.screen();
        // The centre pixel turns green (0x00AA00) after a right answer and red (0xCC0000) after a
        // wrong one, when the given word is shown above the correct word.
        assertEquals(0x00AA00, Phone.pixel(120, 160));
        answer("MRAHC");
        assertTrue(Phone.screen().contains("MRAHC\nCHARM\n"));
        assertEquals(0xCC0000, Phone.pixel(120, 160));
        // The third word has four letters, among them W, A, R and M.
        String next = rows(4).substring(0, 4);
        assertTrue(next, next.indexOf('W') >= 0 && next.indexOf('A') >= 0 && next.indexOf('R') >= 0 && next.indexOf('M') >= 0);
    }

    @Test
    public void resultsThenTheWordListThenBackToTheMenu() throws Exception {
        for (int i = 0; i < Constants.qWords.length; i++) {
            String word = Constants.qWords[i][1].toUpperCase();
            // Every word is answered correctly except the last, which is entered reversed, giving
            // 19 right and 1 wrong out of 20.
            answer(i < Constants.qWords.length - 1 ? word : new StringBuffer(word).reverse().toString());
        }
        assertTrue(Phone.screen(), Phone.screen().contains("Total Question\n20\nRight Answer\n19\nWrong Answer\n1\nWords\nBack\n"));
        Phone.key(Constants.LEFT_SOFT_KEY);
        assertTrue(Phone.screen().contains("CHARM\nList\n"));
        int row = Phone.listRow();
        // The middle of the third row, the list's second item below the title, turns from white to
        // black when DOWN selects it.
        assertEquals(0xFFFFFF, Phone.pixel(2, 2 * row + row / 2));
        Phone.key(Constants.DOWN_KEY);
        Phone.screen();
        assertEquals(0x000000, Phone.pixel(2, 2 * row + row / 2));
        Phone.key(Constants.RIGHT_SOFT_KEY);
        assertTrue(Phone.screen().contains("Total Question\n"));
        Phone.key(Constants.RIGHT_SOFT_KEY);
        assertTrue(Phone.waitFor(MainCanvas.class) instanceof MainCanvas);
    }

    @Test
    public void touchKeypadMenuAndSoftKeysAnswerTaps() throws Exception {
        // The y of the keypad's OK key; taps 20 pixels above, below, left or right of it act as
        // UP, DOWN, LEFT and RIGHT, so this sequence moves letters 0 and 1 into answer boxes 0 and
        // 1.
        int ok = 320 - 32 - Phone.touchFontHeight() - 30;
        String letters = rows(6);
        Phone.tap(120, ok);
        Phone.tap(120, ok + 20);
        Phone.tap(120, ok);
        Phone.tap(140, ok);
        Phone.tap(120, ok - 20);
        Phone.tap(120, ok);
        Phone.tap(120, ok + 20);
        Phone.tap(120, ok);
        assertEquals("  " + letters.substring(2, 6) + letters.substring(0, 2) + "    ", rows(6));
        // OK on the filled answer box 0 empties it, and the letter row keeps its blanks.
        Phone.tap(100, ok);
        Phone.tap(120, ok);
        assertEquals("  " + letters.substring(2, 6) + " " + letters.charAt(1) + "    ", rows(6));

        Phone.tap(235, 315);
        assertTrue(Phone.waitFor(MainCanvas.class) instanceof MainCanvas);
        int row = Phone.listRow();
        // Tapping the bottom-right corner returns to the menu, where the first row is the title,
        // so 2 * row + 2 opens the second item, the help text, and row + 2 opens the game.
        Phone.tap(5, 2 * row + 2);
        assertTrue(Phone.screen().contains(Constants.helpText.substring(0, 20)));
        Phone.tap(235, 315);
        Phone.tap(5, row + 2);
        assertTrue(Phone.waitFor(MainGameCanvas.class) instanceof MainGameCanvas);
    }

    @Test
    public void aFullBoxTakesNoLetter() throws Exception {
        String letters = rows(6);
        Phone.key(Constants.OK_KEY);
        Phone.key(Constants.RIGHT_KEY);
        Phone.key(Constants.OK_KEY);
        // OK on a filled letter box while a letter is held changes nothing: box 0 stays blank and
        // the letter stays held.
        assertEquals(" " + letters.substring(1), rows(6));
        Phone.key(Constants.DOWN_KEY);
        Phone.key(Constants.OK_KEY);
        Phone.key(Constants.UP_KEY);
        Phone.key(Constants.OK_KEY);
        Phone.key(Constants.DOWN_KEY);
        Phone.key(Constants.OK_KEY);
        // The held letter goes to answer box 0, then the letter picked from box 1 is refused by
        // that full answer box and is placed in answer box 1 instead.
        assertEquals("  " + letters.substring(2, 6) + " " + letters.charAt(0) + "    ", rows(6));
    }

    @Test
    public void bannersAreReceivedAndOpenWithOkOrATap() throws Exception {
        // The top banner turns white once the blank banner image arrives; UP moves the selection
        // onto it, drawn in the selected ads colour.
        assertEquals(0xFFFFFF, Phone.waitForPixel(120, 10, 0xFFFFFF));
        Phone.key(Constants.UP_KEY);
        Phone.screen();
        assertEquals(Constants.selectedAdsColorCode, Phone.pixel(5, 10));
        Phone.key(Constants.OK_KEY);
        // waitForRequest clears the recorded messages when it finds the URL, so the second check
        // needs a fresh request from the tap.
        assertTrue(Phone.waitForRequest("http://store.example/"));
        Phone.tap(120, 10);
        assertTrue(Phone.waitForRequest("http://store.example/"));
    }
}
