package com.sm.adslib;

import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the banner ad service, which is not here: each call hands the
 * observer, on a thread, a blank banner image and an empty link.
 */
public class GetAds {

    private int width, height;
    private AdsObserver observer;

    public GetAds(MIDlet midlet, int smId, int width, int height, String onOffPath, AdsObserver observer) {
        this.width = width;
        this.height = height;
        this.observer = observer;
    }

    public void getAdsBannerInThread(boolean unused) {
        new Thread(new Runnable() {
            public void run() {
                Vector ad = new Vector();
                ad.addElement(Image.createImage(width - 40, height / 10));
                ad.addElement("");
                observer.adsReceived(ad);
            }
        }).start();
    }
}
