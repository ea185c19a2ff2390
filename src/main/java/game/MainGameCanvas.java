/*
 * Runs a word-unscramble quiz on a full-screen MIDP canvas. For each question the answer is
 * uppercased and its letters are shuffled into an upper row. The player moves characters one at a
 * time into an empty lower row, using the arrow keys and OK, or an on-screen keypad on touch
 * devices. The left soft key compares the filled row with the answer, counts it right or wrong,
 * starts a timed feedback panel and loads the next question; after the last one the state field
 * switches to a result screen and then a word list. Top and bottom banner ads are fetched at start
 * and every 30 seconds, through GetAds (which calls back adsReceived) or through BannerLoader, and
 * these threads and FeedbackTimer write shared fields before asking for a repaint.
 */
package game;

import InneractiveSDK.IADView;

import MelnoVio.ApplicationMidlet;
import MelnoVio.CommanFunctions;
import MelnoVio.ConfigValue;
import MelnoVio.Constants;
import MelnoVio.CustomCanvasList;
import MelnoVio.MainCanvas;
import MelnoVio.ScrollableTextFieldExt;

import com.sm.adslib.AdsObserver;
import com.sm.adslib.GetAds;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MainGameCanvas extends Canvas implements AdsObserver {

    /**
     * Set once in the constructor from the full-screen canvas and read by every layout and
     * hit-test calculation.
     */
    public static int screenWidth, screenHeight;
    /**
     * Side of one letter cell in pixels; it stays 20 only on a 240x320 screen, otherwise the
     * constructor derives it from the screen width.
     */
    private int boxSize = 20;
    /**
     * Side of each on-screen keypad button; pointerPressed uses it as the hit width and height, so
     * it must match the size the keypad images are scaled to.
     */
    private int keySize = 20;

    // === WORD INPUT ===
    private String answer = "Teacher";
    /**
     * Shuffled answer letters shown in the upper row; a space marks a cell whose letter has been
     * picked up.
     */
    private char[] letters;
    /**
     * Lower row the player builds; it starts as all spaces, and a space counts as an empty cell
     * for isFilled and for drops.
     */
    private char[] typed;
    private int answerLength = 0;
    private int spacing = 2;
    /**
     * letterX and typedX are drawing cursors that move one cell at a time during paint and are
     * reset to baseX, the centred left edge shared by both rows, at the start of each frame.
     */
    private int letterX = 0, baseX = 0, typedX = 0;
    private Font font;
    private int fontHeight;
    /**
     * One cursor over both rows: 0..answerLength-1 is the upper row and
     * answerLength..2*answerLength-1 the lower row at index selected-answerLength, so for "CAT"
     * the value 4 means typed[1].
     */
    private int selected = 0;
    /**
     * True while OK has cut a letter into pickedChar; the next successful OK must drop it into an
     * empty cell.
     */
    private boolean picked = false;
    private char pickedChar;
    /**
     * Recomputed from isFilled after every pick or drop; while it is true the Submit label shows
     * and OK no longer moves letters.
     */
    private boolean canSubmit = false;

    // === QUESTION / GAME ===
    private int questionCount = 0;
    /**
     * Row of Constants.qWords in play; column 0 is the question text and column 1 the answer.
     */
    private int questionIndex = 0;
    private int rightCount = 0;
    private int wrongCount = 0;
    private int state = 0; // 0 = Game, 1 = Result, 2 = Word List

    // === IMAGES ===
    private Image resultBox;
    private Image background;
    private Image backImage;

    // === WORD LIST ===
    private CustomCanvasList wordList;

    // === Ads ===
    private boolean topSelected, bottomSelected;
    /**
     * Static so that BannerLoader and adsReceived can replace the banners from their own threads.
     */
    public static Image topAdd, bottomAdd, messageBox;
    public static String topAddURL = "", bottomAddURL = "";
    public com.sm.adslib.GetAds getAds = null;
    private int widthThreshold = 176;
    public static Image[] keyPad = new Image[5];
    /**
     * While true, paint shows the right or wrong panel instead of the rows and hides the keypad;
     * FeedbackTimer clears it.
     */
    private boolean showingFeedback = false;
    private boolean lastCorrect = false;
    private Image rightImage, wrongImage;
    private Image questionBox = null;
    /**
     * wrongText and correctText are captured at submit time, before nextQuestion replaces answer,
     * so the panel shows the submitted letters and the expected word.
     */
    private String wrongText = "";
    private String correctText = "";
    private ScrollableTextFieldExt questionText = null;
    /**
     * Odd values send the next adsReceived banner to the top slot and even values to the bottom
     * slot.
     */
    private int adCount = 1;
    /**
     * Heights of the ad strips; the question box, rows and keypad are placed relative to them, and
     * they take the real banner height when an ad arrives.
     */
    private int topHeight = 40, bottomHeight = 40;
    private int gap = 10;

    /**
     * Images load inside one try block, so an IOException on any load leaves the later images
     * unloaded and the default sizes in place. resetQuestion must run after this block because it
     * reads boxSize and topHeight.
     */
    public MainGameCanvas() {
        setFullScreenMode(true);
        screenWidth = getWidth();
        screenHeight = getHeight();
        font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        fontHeight = font.getHeight();

        // Set questions
        questionCount = Constants.qWords.length;

        // Ads initialization
        getAds = new GetAds(ApplicationMidlet.midlet, ConfigValue.SmIdint, screenWidth, screenHeight, ConfigValue.OnOffPath, this);

        questionText = new ScrollableTextFieldExt();
        // Sets question 0's text before the layout is known; resetQuestion sets it again after the
        // position and size are fixed.
        questionText.setText(Constants.qWords[questionIndex][0]);

        try {
            int textheight = CommanFunctions.getPercentage(screenHeight, 10);

            resultBox = Image.createImage("/templateRes/messageBox.png");
            background = Image.createImage("/templateRes/Splash.png");

            // Right/wrong feedback images
            rightImage = Image.createImage("/right.png");
            wrongImage = Image.createImage("/wrong.png");
            questionBox = Image.createImage("/qb.png");
            // Screens wider than the 176-pixel threshold get placeholder banners, a question box
            // of 23 percent of the height (by getPercentage), and text set below the top strip
            // plus one font line.
            if (screenWidth > widthThreshold) {
                // -----------top add------------
                topAdd = Image.createImage("/templateRes/topadd.png");
                topAdd = CommanFunctions.scale(topAdd, screenWidth - 40, textheight);

                bottomAdd = Image.createImage("/templateRes/bottamad.png");

                bottomAdd = CommanFunctions.scale(bottomAdd, screenWidth - 40, textheight);

                questionBox = CommanFunctions.scale(questionBox, screenWidth - 20, CommanFunctions.getPercentage(screenHeight, 23));

                // Both strips take the placeholder banner height until real ads report their own
                // heights.
                bottomHeight = textheight;
                topHeight = textheight;
                questionText.setXYCordinate(15, topHeight + font.getHeight() + 17);
                questionText.setWidthHeight(screenWidth - 25, questionBox.getHeight() - 10);
            } else {

                // A 128-pixel-wide screen puts the question text right under a 20-pixel top strip
                // with no extra font line; other narrow screens use a 25-pixel strip plus one font
                // line.
                if (screenWidth == 128) {
                    topHeight = 20;
                    questionText.setXYCordinate(15, topHeight + 1);
                } else {
                    topHeight = 25;
                    questionText.setXYCordinate(15, topHeight + font.getHeight() + 1);
                }
                questionBox = CommanFunctions.scale(questionBox, screenWidth - 10, CommanFunctions.getPercentage(screenHeight, 40));
                questionText.setWidthHeight(screenWidth - 25, questionBox.getHeight() - 2);
            }
            // Back key images
            backImage = Image.createImage("/templateRes/back.png");
            if (screenWidth <= widthThreshold) {
                backImage = CommanFunctions.scale(backImage, backImage.getWidth(), 30);
            }

            // Key pad images
            keyPad[0] = Image.createImage("/keypad/up.png");
            keyPad[1] = Image.createImage("/keypad/down.png");
            keyPad[2] = Image.createImage("/keypad/left.png");
            keyPad[3] = Image.createImage("/keypad/right.png");
            keyPad[4] = Image.createImage("/keypad/ok.png");

            // Only scale if screen is not 240x320
            if (!(screenWidth == 240 && screenHeight == 320)) {
                if (screenWidth > 128) {
                    boxSize = CommanFunctions.getPercentage(screenWidth, 8);
                } else {
                    boxSize = CommanFunctions.getPercentage(screenWidth, 10);
                }
                keySize = CommanFunctions.getPercentage(screenWidth, 15);
                keyPad[0] = CommanFunctions.scale(keyPad[0], keySize, keySize);
                keyPad[1] = CommanFunctions.scale(keyPad[1], keySize, keySize);
                keyPad[2] = CommanFunctions.scale(keyPad[2], keySize, keySize);
                keyPad[3] = CommanFunctions.scale(keyPad[3], keySize, keySize);
                keyPad[4] = CommanFunctions.scale(keyPad[4], keySize, keySize);

                resultBox = CommanFunctions.scale(resultBox, CommanFunctions.getPercentage(screenWidth, 90), CommanFunctions.getPercentage(screenHeight, 75));
                background = CommanFunctions.scale(background, screenWidth, screenHeight);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        // === WORD LIST ===
        wordList = new CustomCanvasList(screenWidth, screenHeight);
        wordList.CreateList("List", Constants.qWords[1], screenWidth, screenHeight, "LEFT", "Right");

        // On touch screens fontHeight is tripled. This sets the height of the soft-key bar, the
        // keypad's offset above the bottom strip and the result-screen line spacing.
        if (MainCanvas.isTouchEnable) {
            fontHeight = fontHeight * 3;
        }
        // Load first question
        resetQuestion();

        // Start ads loading
        startAds();

        // Reload ads every 30s
        new Thread(new Runnable() {
            public void run() {
                // Loops until the sleep is interrupted, then logs the exception and stops
                // reloading.
                while (true) {
                    try {
                        Thread.sleep(30000);
                        startAds();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
            }
        }).start();
    }

    /**
     * When checkAddValue equals pasString (ignoring case), the GetAds library loads a banner and
     * reports through adsReceived; otherwise a BannerLoader thread fills both slots itself.
     */
    private void startAds() {
        if (ApplicationMidlet.checkAddValue.equalsIgnoreCase(ApplicationMidlet.pasString)) {
            getAds.getAdsBannerInThread(false);
        } else {
            new Thread(new BannerLoader(this)).start();

        }
    }

    /**
     * Expects element 0 to be the banner Image and element 1 its link. Lists with fewer than two
     * elements are ignored but still advance adCount, so slots alternate per call: call 1 goes to
     * the top, call 2 to the bottom, call 3 to the top. Any exception is swallowed.
     */
    public void adsReceived(Vector adsList) {
        try {
            System.out.println("adsReceived " + adsList);
            if (adsList != null && adsList.size() >= 2) {
                if ((adCount % 2) != 0) {
                    topAdd = (Image) adsList.elementAt(0);
                    // The strip height follows the real banner, so the next repaint moves the
                    // question box and rows with it.
                    topHeight = topAdd.getHeight();
                    topAddURL = (String) adsList.elementAt(1);
                    System.out.println("topAddURL recive " + topAddURL);
                } else {
                    bottomAdd = (Image) adsList.elementAt(0);
                    bottomHeight = bottomAdd.getHeight();
                    bottomAddURL = (String) adsList.elementAt(1);
                    System.out.println("bottomAddURL recive " + bottomAddURL);
                }
            }

            repaint();
            adCount++;
        } catch (Exception e) {
        }
    }

    /**
     * Errors are ignored; the placeholder or the previous banner stays in place.
     */
    public void adsReceivedError(int errorCode) {
    }

    // === GAME LOGIC ===
    private void resetQuestion() {
        // Uppercases the answer, sizes both rows to its length, fills the upper row with its
        // letters in shuffled order and the lower row with spaces.
        answer = Constants.qWords[questionIndex][1];
        answer = answer.toUpperCase();
        questionText.setText(Constants.qWords[questionIndex][0]);
        answerLength = answer.length();
        letters = new char[answerLength];
        typed = new char[answerLength];

        for (int i = 0; i < answerLength; i++) {
            letters[i] = answer.charAt(i);
            typed[i] = ' ';
        }
        shuffleArray(letters);
        // Centres both rows. On 240x320, with boxSize 20 and spacing 2, "TEACHER" needs 7*22=154
        // px, so startX=(240-154)/2=43. A word wider than the screen gives a negative start.
        int totalWidth = answerLength * (boxSize + spacing);
        int startX = (screenWidth - totalWidth) / 2;
        letterX = startX;
        typedX = startX;
        baseX = startX;
        // Only a starting value; paint recomputes letterY below the question box on every frame.
        letterY = topHeight + gap;
    }

    /**
     * Advances only while an unplayed question remains. After the last one, the state becomes the
     * result screen and the old question's arrays stay as they are.
     */
    private void nextQuestion() {
        if (questionIndex < questionCount - 1) {
            questionIndex++;
            selected = 0;
            picked = false;
            resetQuestion();
            // False for a fresh row of spaces; for an empty answer, isFilled returns true
            // immediately.
            canSubmit = isFilled();
        } else {
            state = 1;
        }
    }

    /**
     * In-place Fisher-Yates shuffle: each position i swaps with a random index from i to n-1, so
     * every letter ends in one position. Empty and one-letter arrays come out unchanged.
     */
    public static void shuffleArray(char[] ar) {
        int n = ar.length;
        Random rnd = new Random();
        rnd.nextInt();
        for (int i = 0; i < n; i++) {
            int rand = i + rnd.nextInt(n - i);
            char temp = ar[rand];
            ar[rand] = ar[i];
            ar[i] = temp;
        }
    }
    /**
     * Top of the upper letter row; paint writes it, and drawTypedRow places the lower row
     * boxSize+10 pixels below it.
     */
    private int letterY = 0;
    // ===== DRAW ==================

    protected void paint(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.drawImage(background, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        g.setFont(font);

        if (state == 0) {
            // The row loops below advance these cursors, so they must start again from the centred
            // edge on every frame.
            letterX = baseX;
            typedX = baseX;
            if (questionBox != null) {
                if (screenWidth > widthThreshold) {
                    g.drawImage(questionBox, screenWidth / 2, topHeight + font.getHeight() + 10, Graphics.HCENTER | Graphics.TOP);
                } else {
                    g.drawImage(questionBox, screenWidth / 2, topHeight + 5, Graphics.HCENTER | Graphics.TOP);
                }
            }

            if (!showingFeedback) {
                int drawY = 0;
                if (state > widthThreshold) {
                    drawY = drawQuestionText(g, topHeight + font.getHeight() + 10);
                } else if (screenWidth == 128) {
                    drawY = drawQuestionText(g, topHeight + 10);
                } else {
                    drawY = drawQuestionText(g, topHeight + font.getHeight() + 1);
                }
                // Screens taller than 160 px leave 10 px between the question box and the letters;
                // shorter ones start the letters 5 px above the value drawQuestionText returns.
                if (screenHeight > 160) {
                    letterY = drawY + 10;
                } else {
                    letterY = drawY - 5;
                }
                g.setClip(0, 0, screenWidth, screenHeight);
                g.setColor(0xFFFFFF);
                System.out.println("qYcord" + letterY);
                // White band behind the upper row so the background image does not show through
                // the cells.
                g.fillRect(0, letterY, screenWidth, boxSize);
                for (int i = 0; i < answerLength; i++) {
                    g.setColor(0x000000);
                    g.drawRect(letterX, letterY, boxSize, boxSize);
                    if (i == selected) {
                        // The selected cell is filled blue while a letter is held and magenta
                        // otherwise, and its letter is drawn in white.
                        g.setColor(picked ? 0x0000FF : 0xFF00FF);
                        g.fillRect(letterX, letterY, boxSize, boxSize);
                        g.setColor(0xFFFFFF);
                    }
                    // Centred horizontally in the cell and shifted down by half of boxSize minus
                    // the font height.
                    g.drawChar(letters[i], letterX + boxSize / 2, letterY + (boxSize - font.getHeight()) / 2, Graphics.HCENTER | Graphics.TOP);
                    letterX += boxSize + spacing;
                }
                drawTypedRow(g);
            } else {
                // A right answer gets a 70 px white band around the icon. A wrong one gets three
                // more fontHeights, to fit the submitted letters and the expected word beneath it.
                if (lastCorrect) {
                    g.setColor(0xFFFFFF);
                    g.fillRect(10, screenHeight / 2 - 35, screenWidth - 20, 70);
                    g.drawImage(rightImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                } else {
                    g.setColor(0xFFFFFF);
                    g.fillRect(10, screenHeight / 2 - 35, screenWidth - 20, 70 + (fontHeight * 3));
                    g.drawImage(wrongImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                    g.setColor(0xFF00FF);
                    g.drawString(wrongText, screenWidth / 2, screenHeight / 2 + 35, Graphics.HCENTER | Graphics.TOP);
                    g.setColor(0x0000FF);
                    g.drawString(correctText, screenWidth / 2, screenHeight / 2 + 35 + font.getHeight(), Graphics.HCENTER | Graphics.TOP);
                }
            }

            // Soft keys
            if (canSubmit) {
                // The Submit label appears only when every lower cell is filled, which matches the
                // condition the left soft key checks in keyPressed.
                drawSoftKeys(g, "Submit", "Back");
            } else {
                drawSoftKeys(g, "", "Back");
            }

            if (MainCanvas.isTouchEnable && !showingFeedback) {

                try {
                    // The keypad stacks up from the bottom strip plus fontHeight: down at the
                    // bottom, OK one key height above it, up two above, and left and right beside
                    // OK one key width away. pointerPressed tests the same bands, and any drawing
                    // exception is ignored.
                    g.drawImage(keyPad[1], screenWidth / 2, screenHeight - (bottomHeight + fontHeight), Graphics.HCENTER | Graphics.BOTTOM);//DOWN
                    g.drawImage(keyPad[4], screenWidth / 2, screenHeight - (bottomHeight + fontHeight + keyPad[1].getHeight()), Graphics.HCENTER | Graphics.BOTTOM);//Select
                    g.drawImage(keyPad[0], screenWidth / 2, screenHeight - (bottomHeight + fontHeight + (keyPad[1].getHeight() << 1)), Graphics.HCENTER | Graphics.BOTTOM);//UP
                    g.drawImage(keyPad[2], screenWidth / 2 - keyPad[0].getWidth(), screenHeight - (bottomHeight + fontHeight + keyPad[1].getHeight()), Graphics.HCENTER | Graphics.BOTTOM);//LEFT
                    g.drawImage(keyPad[3], screenWidth / 2 + keyPad[0].getWidth(), screenHeight - (bottomHeight + fontHeight + keyPad[1].getHeight()), Graphics.HCENTER | Graphics.BOTTOM);//RIGHT
                } catch (Exception e) {
                }
            }

        } else if (state == 1) {
            // Result screen
            g.drawImage(resultBox, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            // Rows start 20 px below the top edge of the result box; labels sit 25 px from the
            // left edge and counts are right-aligned 25 px from the right edge.
            int textY = screenHeight / 2 - resultBox.getHeight() / 2 + 20;
            g.setColor(0xFFFFFF);
            g.drawString("Total Question", 25, textY, 0);
            g.drawString(questionCount + "", screenWidth - 25, textY, Graphics.TOP | Graphics.RIGHT);
            g.drawString("Right Answer", 25, textY + fontHeight + 10, 0);
            g.drawString(rightCount + "", screenWidth - 25, textY + fontHeight + 10, Graphics.TOP | Graphics.RIGHT);
            g.drawString("Wrong Answer", 25, textY + fontHeight * 2 + 10, 0);
            g.drawString(wrongCount + "", screenWidth - 25, textY + (fontHeight * 2) + 10 + 10, Graphics.TOP | Graphics.RIGHT);
            drawSoftKeys(g, "Words", "Back");
        } else if (state == 2) {
            // Word List
            wordList.paint(g);
        }

        // The top banner is drawn last in every state, over the other content, at y=1; a coloured
        // band marks it when it has focus.
        if (topAdd != null) {
            if (topSelected) {
                g.setColor(Constants.selectedAdsColorCode);
                g.fillRect(0, 0, screenWidth, topAdd.getHeight() + 5);
            }
            g.drawImage(topAdd, screenWidth / 2, 1, Graphics.HCENTER | Graphics.TOP);
        }

        // The bottom banner is drawn only on screens taller than 160 px, lifted by fontHeight so
        // it sits above the soft-key bar.
        if (screenHeight > 160) {
            drawBottom(g, fontHeight);
        }

    }

    /**
     * Paints the question text at the position fixed in the constructor; textY is used only to
     * return the y below the question box, which is textY plus the box height plus a small gap.
     */
    private int drawQuestionText(Graphics g, int textY) {
        g.setColor(0xFFFFFF);
        questionText.paint(g);
        if (state < widthThreshold) {
            return textY + questionBox.getHeight() + 5;
        } else {
            return textY + questionBox.getHeight() + 1;
        }
    }
    /**
     * Last margin drawBottom used; pointerPressed reads it for the bottom banner's hit area, so it
     * stays 0 until the banner has been drawn.
     */
    private static int bottomMargin;

    /**
     * The banner's bottom edge sits at screenHeight minus bottomMargin, and the highlight band
     * reaches 2 px beyond it on each side.
     */
    public void drawBottom(Graphics g, int bottomMargin) {
        MainGameCanvas.bottomMargin = bottomMargin;
        if (bottomAdd != null) {
            if (bottomSelected) {
                g.setColor(150, 200, 0);
                g.fillRect(0, (screenHeight - (bottomAdd.getHeight() + bottomMargin + 2)), screenWidth, bottomAdd.getHeight() + 4);
            }
            g.drawImage(bottomAdd, screenWidth / 2, screenHeight - bottomMargin, Graphics.HCENTER | Graphics.BOTTOM);
        }
    }

    /**
     * The bar is fontHeight+2 tall; an empty left label leaves that corner blank.
     */
    private void drawSoftKeys(Graphics g, String left, String right) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, screenHeight - (fontHeight + 2), screenWidth, fontHeight + 2);
        g.setColor(0x000000);
        g.drawString(left, 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
        g.drawString(right, screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
    }

    /**
     * Uses the same left edge as the upper row; a cell is highlighted when selected minus
     * answerLength equals its index.
     */
    private void drawTypedRow(Graphics g) {
        int y = letterY + boxSize + 10;
        g.setColor(0xFFFFFF);
        g.fillRect(0, y, screenWidth, boxSize);
        for (int i = 0; i < answerLength; i++) {
            g.setColor(0x000000);
            g.drawRect(typedX, y, boxSize, boxSize);
            if (i + answerLength == selected) {
                g.setColor(picked ? 0x0000FF : 0xFF00FF);
                g.fillRect(typedX, y, boxSize, boxSize);
                g.setColor(0xFFFFFF);
            }
            g.drawChar(typed[i], typedX + boxSize / 2, y + (boxSize - font.getHeight()) / 2, Graphics.HCENTER | Graphics.TOP);
            typedX += boxSize + spacing;
        }
    }

    /**
     * Returns true when no lower cell holds a space, and also for a zero-length answer.
     */
    private boolean isFilled() {
        for (int i = 0; i < answerLength; i++) {
            if (typed[i] == ' ') {
                return false;
            }
        }
        return true;
    }

    // ===== INPUT =================
    protected void pointerPressed(int mx, int my) {
        if (state == 0) {
            if ((mx > (screenWidth / 2) - (keySize / 2) && mx < (screenWidth / 2) + (keySize / 2)) && (my < screenHeight - (bottomHeight + fontHeight)
                    && my > screenHeight - (bottomHeight + fontHeight + (keySize)))) {//DOWN
                System.out.println("click on down");
                keyPressed(Constants.DOWN_KEY);
            } else if ((mx > (screenWidth / 2) - (keySize / 2) && mx < (screenWidth / 2) + (keySize / 2)) && (my < screenHeight - (bottomHeight + fontHeight + keyPad[1].getHeight())
                    && my > screenHeight - (bottomHeight + fontHeight + keyPad[1].getHeight() + (keySize)))) {//5
                keyPressed(Constants.OK_KEY);
            } else if ((mx > (screenWidth / 2) - ((keySize / 2) + (keySize)) && mx < (screenWidth / 2) - (keySize / 2)) && (my < screenHeight - (bottomHeight + fontHeight + keyPad[1].getHeight())
                    && my > screenHeight - (bottomHeight + fontHeight + keyPad[1].getHeight() + (keySize)))) {//LEFT
                keyPressed(Constants.LEFT_KEY);
            } else if ((mx > (screenWidth / 2) + (keySize / 2) && mx < (screenWidth / 2) + (keySize / 2) + keySize) && (my < screenHeight - (bottomHeight + fontHeight + keyPad[1].getHeight())
                    && my > screenHeight - (bottomHeight + fontHeight + keyPad[1].getHeight() + (keySize)))) {//RIGHT
                keyPressed(Constants.RIGHT_KEY);
            } else if ((mx > (screenWidth / 2) - (keySize / 2) && mx < (screenWidth / 2) + (keySize / 2)) && (my < screenHeight - (bottomHeight + fontHeight + (keyPad[1].getHeight() << 1))
                    && my > screenHeight - (bottomHeight + fontHeight + keyPad[1].getHeight() * 3))) {
                keyPressed(Constants.UP_KEY);
            }
        }
        if (topAdd != null) {
            // Hit box is the top banner's centred width, from y=1 to its height.
            if ((my > 1 && my < topAdd.getHeight() && mx > (screenWidth / 2) - (topAdd.getWidth() / 2) && mx < (screenWidth / 2) + (topAdd.getWidth() / 2))) {
                ApplicationMidlet.midlet.iOpenUrl(topAddURL);
            }
        }

        if (bottomAdd != null) {
            // The bottom banner is not opened when the touch falls in the back-image-wide corner
            // at the right, which belongs to the right soft key.
            if ((my > (screenHeight - ((bottomAdd.getHeight() + bottomMargin))) && my < screenHeight - (bottomMargin)
                    && mx < screenWidth - (backImage.getWidth()))) {
                ApplicationMidlet.midlet.iOpenUrl(bottomAddURL);
            }
        }
        // The left soft-key area is as wide as the text "privacy policy" in the current font and
        // as tall as the back image.
        if ((mx < font.stringWidth("privacy policy") && my > screenHeight - backImage.getHeight())) {
            keyPressed(Constants.LEFT_SOFT_KEY);
        }

        if (mx > screenWidth - (backImage.getWidth()) && my > screenHeight - (backImage.getHeight())) {
            keyPressed(Constants.RIGHT_SOFT_KEY);
        }
        // The word list receives touches only while it is on screen.
        if (state == 2) {
            wordList.pointerPressed(mx, my);
        }

        repaint();
    }

    protected void pointerDragged(int mx, int my) {
        if (state == 2) {
            wordList.pointerDragged(mx, my);
        }
    }

    /**
     * itemType 1 marks a right answer and 2 a wrong one; FeedbackTimer picks its delay from it.
     */
    private void runFeedback(final int itemType) {
        new Thread(new FeedbackTimer(this, itemType)).start();
    }

    /**
     * Handles device keys and codes translated from touches alike, then repaints.
     */
    protected void keyPressed(int keyCode) {
        switch (keyCode) {
            // From the game or result screen this returns to the main canvas; from the word list
            // it goes back to the result screen.
            case Constants.RIGHT_SOFT_KEY:
                if (state == 1 || state == 0) {
                    ApplicationMidlet.midlet.callMainCanvas();
                } else if (state == 2) {
                    state = 1;
                }
                break;
            case Constants.LEFT_SOFT_KEY:
                if (state == 0) {

                    // Joins the lower row, records it and the answer for the panel, and compares
                    // them ignoring case. nextQuestion runs at once, so the next word is ready
                    // when the timer clears the panel.
                    if (canSubmit) {
                        StringBuffer answerStr = new StringBuffer();

                        for (int i = 0; i < answerLength; i++) {
                            answerStr.append(typed[i]);
                        }
                        wrongText = answerStr.toString();
                        correctText = answer;
                        if (answerStr.toString().equalsIgnoreCase(answer)) {
                            rightCount++;
                            lastCorrect = true;
                            showingFeedback = true;
                            runFeedback(1);
                            nextQuestion();
                        } else {
                            wrongCount++;
                            lastCorrect = false;
                            showingFeedback = true;
                            runFeedback(2);
                            nextQuestion();
                        }
                    }
                } else if (state == 1) {
                    state = 2;
                }
                break;
            case Constants.OK_KEY:
                if (topSelected) {
                    ApplicationMidlet.midlet.iOpenUrl(topAddURL);
                } else if (bottomSelected) {
                    ApplicationMidlet.midlet.iOpenUrl(bottomAddURL);
                } else {
                    // OK changes nothing outside the game state or once every lower cell is
                    // filled.
                    if (canSubmit || state != 0) {
                        break;
                    }
                    // Maps the shared cursor to an index within its row.
                    int idx = selected < answerLength ? selected : (selected - answerLength);
                    // Cut moves a non-empty cell's letter into pickedChar and leaves a space. A
                    // drop succeeds only on an empty cell, so a full target keeps the letter held.
                    // For "CAT" shuffled to "TCA": OK on 0 takes T, three Right presses reach
                    // typed[0], and OK drops T.
                    if (!picked) {
                        if (selected < answerLength) {
                            if (letters[idx] != ' ') {
                                pickedChar = letters[idx];
                                letters[idx] = ' ';
                                picked = true;
                                System.out.println("cut str");
                            }
                        } else {
                            if (typed[idx] != ' ') {
                                pickedChar = typed[idx];
                                typed[idx] = ' ';
                                picked = true;
                                System.out.println("cut str");
                            }
                        }
                    } else {
                        if (selected < answerLength) {
                            if (letters[idx] == ' ') {
                                letters[idx] = pickedChar;
                                picked = false;
                                System.out.println("pase str");
                            }
                        } else {
                            if (typed[idx] == ' ') {
                                typed[idx] = pickedChar;
                                picked = false;
                                System.out.println("pase str");
                            }
                        }
                    }
                    canSubmit = false;
                    canSubmit = isFilled();
                }
                break;
            case Constants.RIGHT_KEY:
            case Constants.LEFT_KEY:
                if (state == 0) {
                    if (keyCode == Constants.RIGHT_KEY) {
                        // Right stops at the last lower cell, 2*answerLength-1, and Left at 0;
                        // stepping past the end of the upper row continues at the start of the
                        // lower row.
                        if (selected < (answerLength << 1) - 1) {
                            selected++;
                        }
                    } else {
                        if (selected > 0) {
                            selected--;
                        }
                    }
                }
                break;
            case Constants.DOWN_KEY:
                if (state == 0) {
                    // Down moves from the upper row to the same column of the lower row and clears
                    // banner focus. From the lower row it focuses the bottom banner and keeps the
                    // selection. In the word list the key is forwarded; elsewhere it focuses the
                    // bottom banner.
                    if (selected < answerLength) {
                        selected = selected + answerLength;
                        bottomSelected = false;
                        topSelected = false;
                    } else {
                        bottomSelected = true;
                        topSelected = false;
                        break;
                    }
                } else if (state == 2) {
                    wordList.keyPressed(keyCode);
                } else {
                    bottomSelected = true;
                    topSelected = false;
                }
                break;
            case Constants.UP_KEY:
                if (state == 0) {
                    // Up moves from the lower row to the upper row; from the upper row it focuses
                    // the top banner, but only when a bottom banner image exists.
                    if (selected >= answerLength) {
                        selected = selected - answerLength;
                        bottomSelected = false;
                        topSelected = false;
                    } else {
                        if (bottomAdd != null) {
                            topSelected = true;
                            bottomSelected = false;
                        }
                        break;
                    }
                } else if (state == 2) {
                    wordList.keyPressed(keyCode);
                } else {
                    bottomSelected = false;
                    topSelected = true;
                }
        }

        repaint();
    }

    // Accessors used by the helper threads
    static int setTopAddHeight(MainGameCanvas canvas, int topHeight) {
        canvas.topHeight = topHeight;
        return topHeight;
    }

    static int setBottomAddHeight(MainGameCanvas canvas, int bottomHeight) {
        canvas.bottomHeight = bottomHeight;
        return bottomHeight;
    }

    static void refresh(MainGameCanvas canvas) {
        canvas.repaint();
    }

    static boolean setShowingFeedback(MainGameCanvas canvas, boolean showingFeedback) {
        canvas.showingFeedback = showingFeedback;
        return showingFeedback;
    }

    /**
     * Thread to fetch banner data from server.
     */
    private static final class BannerLoader implements Runnable {
        private final MainGameCanvas canvas;

        BannerLoader(MainGameCanvas canvas) {
            this.canvas = canvas;
        }

        public final void run() {
            try {
                Vector bannerAdData;
                // Element 0 is the banner image, element 1 its link
                if ((bannerAdData = IADView.getBannerAdData(ApplicationMidlet.midlet)) != null) {
                    MainGameCanvas.topAdd = (Image) bannerAdData.elementAt(0);
                    MainGameCanvas.setTopAddHeight(canvas, MainGameCanvas.topAdd.getHeight());
                    System.out.println("topAdd  " + MainGameCanvas.topAdd.getHeight());
                    MainGameCanvas.topAddURL = (String) bannerAdData.elementAt(1);
                }
                if ((bannerAdData = IADView.getBannerAdData(ApplicationMidlet.midlet)) != null) {

                    MainGameCanvas.bottomAdd = (Image) bannerAdData.elementAt(0);
                    MainGameCanvas.setBottomAddHeight(canvas, MainGameCanvas.bottomAdd.getHeight());
                    MainGameCanvas.bottomAddURL = (String) bannerAdData.elementAt(1);
                }
                MainGameCanvas.refresh(canvas);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Thread to end the right or wrong feedback: after a second for a right word, three for a wrong one.
     */
    private static final class FeedbackTimer implements Runnable {
        private final int mode;
        private final MainGameCanvas canvas;

        FeedbackTimer(MainGameCanvas canvas, int mode) {
            this.canvas = canvas;
            this.mode = mode;
        }

        /**
         * A mode other than 1 or 2 clears the feedback without a delay. If the sleep is
         * interrupted, showingFeedback stays true and the panel remains.
         */
        public final void run() {
            try {
                if (mode == 1) {
                    Thread.sleep(1000L);
                } else if (mode == 2) {
                    Thread.sleep(3000L);
                }
                MainGameCanvas.setShowingFeedback(canvas, false);
                MainGameCanvas.refresh(canvas);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }
}
