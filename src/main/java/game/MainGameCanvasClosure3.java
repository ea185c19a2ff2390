package game;

/**
 * Thread to control the advertisement display.
 */
final class MainGameCanvasClosure3 implements Runnable {
    private final int mode;
    private final MainGameCanvas canvas;
    
    MainGameCanvasClosure3(MainGameCanvas canvas, int mode) {
        this.canvas = canvas;
        this.mode = mode;
    }
    
    public final void run() {
        try {
            if (mode == 1) {
                Thread.sleep(1000L);
            } else if (mode == 2) {
                Thread.sleep(3000L);
            }
            MainGameCanvas.setAdShown(canvas, false);
            MainGameCanvas.refreshAd(canvas);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }
}
