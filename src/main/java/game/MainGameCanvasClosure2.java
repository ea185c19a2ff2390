package game;

import InneractiveSDK.IADView;

import MelnoVio.ApplicationMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Thread to fetch banner data from server.
 */
final class MainGameCanvasClosure2 implements Runnable {
    private final MainGameCanvas canvas;
    
    MainGameCanvasClosure2(MainGameCanvas canvas) {
        this.canvas = canvas;
    }
    
    public final void run() {
        try {
            Vector t_bannerAdData;
            // Element 0 is the banner image, element 1 its link
            if ((t_bannerAdData = IADView.getBannerAdData(ApplicationMidlet.midlet)) != null) {
                MainGameCanvas.topAdd = (Image) t_bannerAdData.elementAt(0);
                MainGameCanvas.setTopAddHeight(canvas, MainGameCanvas.topAdd.getHeight());
                System.out.println("topAdd  " + MainGameCanvas.topAdd.getHeight());
                MainGameCanvas.topAddURL = (String) t_bannerAdData.elementAt(1);
            }
            if ((t_bannerAdData = IADView.getBannerAdData(ApplicationMidlet.midlet)) != null) {
                
                MainGameCanvas.bottomAdd = (Image) t_bannerAdData.elementAt(0);
                MainGameCanvas.setBottomAddHeight(canvas, MainGameCanvas.bottomAdd.getHeight());
                MainGameCanvas.bottomAddURL = (String) t_bannerAdData.elementAt(1);
            }
            MainGameCanvas.refreshAd(canvas);
        } catch (Exception e) {
        }
    }
}
