/*
 * Bootstraps a MIDlet game: it copies descriptor properties into ConfigValue, decides from a
 * persisted flag or an HTTP reply whether to show a start-up full-screen ad, then swaps the
 * display between MainCanvas, MainGameCanvas and LoadingCanvas. The static checkAddValue, compared
 * case-insensitively with pasString, steers startApp, startMainApp and midpStop alike. The
 * instance registers itself as the ad observer.
 */
package MelnoVio;

import game.MainGameCanvas;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import smapps.FullScreenAdsObserver;
import smapps.GetFullScreenAdd;

public class ApplicationMidlet extends MIDlet
        implements FullScreenAdsObserver {

    /**
     * Static so other classes can switch screens; it stays null until startApp runs.
     */
    public static Display display;
    public MainCanvas mainCanvas;
    public static ApplicationMidlet midlet;
    private String storeUrl = "http://store.example/publisher/Example%20Publisher";
    public static String pasString = "Yes";
    private String checkAddKey = "CheckADD";
    /**
     * Holds the value last read from or written to Configuration under checkAddKey; a match with
     * pasString enables the ad paths.
     */
    public static String checkAddValue = "";
    /**
     * Becomes true only when the HTTP reply matched pasString during this startApp, which lets
     * startMainApp go straight to the main canvas.
     */
    private boolean serverAllowed = false;
    private GetFullScreenAdd fullScreenAd;
    private MainGameCanvas gameCanvas;

    public void startApp() {
        display = Display.getDisplay(this);
        try {
            // Each getAppProperty call reads a descriptor attribute; a failure anywhere in this
            // block, including a non-numeric SMID, is swallowed and the later fields keep their
            // previous values.
            ConfigValue.MidletVersion = "Version " + getAppProperty("MIDlet-Version");
            ConfigValue.MidletVendor = getAppProperty("MIDlet-Vendor");
            ConfigValue.MidletName = getAppProperty("MIDlet-Name");
            ConfigValue.SmId = getAppProperty("SMID");
            ConfigValue.OnOffPath = getAppProperty("STATS");
            ConfigValue.OnOff = getAppProperty("IOF");

            ConfigValue.SmIdint = Integer.parseInt(ConfigValue.SmId);
        } catch (Exception e) {
        }

        new CommanFunctions();
        ApplicationMidlet.midlet = this;
        String serverResponse = "";
        try {
            // With IOF set to "No", the flag is written before it is read back, so the stored-flag
            // branch below is taken.
            if (ConfigValue.OnOff.equalsIgnoreCase("No")) {
                ApplicationMidlet.checkAddValue = ApplicationMidlet.pasString;
                Configuration.Set(checkAddKey, pasString);
            }
            ApplicationMidlet.checkAddValue = Configuration.Get(checkAddKey);
            if (ApplicationMidlet.checkAddValue.equalsIgnoreCase(ApplicationMidlet.pasString)) {
                mainCanvas = new MainCanvas(this);
                createGameCanvas();
                showStartAd();
                return;
            } else {
                LoadingCanvas loadingCanvas = new LoadingCanvas(this, false);
                display.setCurrent(loadingCanvas);
                try {
                    // A thrown exception leaves serverResponse empty, which is handled the same as
                    // a refusal.
                    serverResponse = HTTPPost.instanse().HttpByPost();
                } catch (Exception e) {
                }
                if (serverResponse == null) {
                    serverResponse = "";
                }
                mainCanvas = new MainCanvas(this);
                createGameCanvas();
                if (serverResponse.equalsIgnoreCase(ApplicationMidlet.pasString)) {
                    serverAllowed = true;
                    ApplicationMidlet.checkAddValue = ApplicationMidlet.pasString;
                    Configuration.Set(checkAddKey, pasString);
                    showStartAd();
                } else {
                    // Without a matching reply, the loading screen stays current and gets its flag
                    // set.
                    loadingCanvas.flag = true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void createGameCanvas() {
        gameCanvas = new MainGameCanvas();
    }

    protected void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }

    public void iOpenUrl(String ipUrl) {
        System.out.println("iOpenUrl " + ipUrl);
        // An empty address or one not starting with "http" falls back to storeUrl; exceptions from
        // platformRequest are ignored.
        if (ipUrl.length() == 0 || !ipUrl.startsWith("http")) {
            ipUrl = storeUrl;
        }

        try {
            System.out.println("iOpenUrl " + ipUrl);
            this.platformRequest(ipUrl);
        } catch (Exception e) {
        }
    }

    public void callMainCanvas() {
        display.setCurrent(mainCanvas);
    }

    public void callGameCanvas() {
        display.setCurrent(gameCanvas);
    }

    public void midpStop() {
        // Without the flag the app exits at once; with it, the end-of-app ad is shown first.
        if (!checkAddValue.equalsIgnoreCase(pasString)) {
            destroyApp(true);
        } else {
            fullScreenAd = new GetFullScreenAdd(this, ConfigValue.SmIdint, ConfigValue.OnOffPath, this);
            fullScreenAd.showAtEnd();
        }
    }

    protected void pauseApp() {
    }

    private void showStartAd() {
        // A fresh ad object replaces any earlier one, with this MIDlet as both owner and observer.
        fullScreenAd = new GetFullScreenAdd(this, ConfigValue.SmIdint, ConfigValue.OnOffPath, this);
        fullScreenAd.showAtStart();
    }

    public void startMainApp() {
        System.out.println("startMainApp");
        // When the flag came from storage rather than from the server in this run, a LoadingCanvas
        // built with true is shown instead of the main canvas.
        if (ApplicationMidlet.checkAddValue.equalsIgnoreCase(pasString) && !serverAllowed) {
            LoadingCanvas loadingCanvas = new LoadingCanvas(this, true);
            display.setCurrent(loadingCanvas);
            return;
        } else {
            callMainCanvas();
        }
    }

    public void ExisMainApp() {
       destroyApp(true);
    }

    public void constructorMainApp() {
   }
}
