package com.sm.adslib;

import java.util.Vector;

/**
 * Stand-in for the banner ad service's callback, which is not here.
 */
public interface AdsObserver {

    void adsReceived(Vector adsList);

    void adsReceivedError(int errorCode);
}
