package InneractiveSDK;

import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the Inneractive banner ad service, which is not here: a blank
 * banner image and an empty link.
 */
public class IADView {

    public static Vector getBannerAdData(MIDlet midlet) {
        Vector ad = new Vector();
        ad.addElement(Image.createImage(168, 28));
        ad.addElement("");
        return ad;
    }
}
