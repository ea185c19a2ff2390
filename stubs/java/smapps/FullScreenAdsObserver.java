package smapps;

/**
 * Stand-in for the full screen ad service's callback, which is not here.
 */
public interface FullScreenAdsObserver {

    void startMainApp();

    void ExisMainApp();
}
