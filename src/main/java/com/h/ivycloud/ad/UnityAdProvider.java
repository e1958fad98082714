package com.h.ivycloud.ad;

/**
 * Slot for Unity Ads, which this app does not carry: it never loads, and a show fails at once.
 */
class UnityAdProvider extends BaseAdProvider {
    private static final UnityAdProvider INSTANCE = new UnityAdProvider();

    static UnityAdProvider getInstance() {
        return INSTANCE;
    }

    private UnityAdProvider() {
    }

    @Override
    public void show(IAdListener listener, IAd.AD_POS pos) {
        // super records the position first. The failure then arrives synchronously, before show
        // returns.
        super.show(listener, pos);
        if (listener != null) listener.onAdFailed();
    }

    @Override
    public String getName() {
        // A fixed name rather than the simple class name the base class gives.
        return "UNITY";
    }
}
