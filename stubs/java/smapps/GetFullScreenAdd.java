package smapps;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the full screen ad service, which is not here: it shows no ad
 * and hands straight back to the observer.
 */
public class GetFullScreenAdd {

    private FullScreenAdsObserver observer;

    public GetFullScreenAdd(MIDlet midlet, int smId, String onOffPath, FullScreenAdsObserver observer) {
        this.observer = observer;
    }

    public void showAtStart() {
        observer.startMainApp();
    }

    public void showAtEnd() {
        observer.ExisMainApp();
    }
}
