/*
 * Keeps the sales type, language code, free flag and data listener until the facade reports
 * completion. It then calls the cloud's sales request with all four, and the result arrives on
 * that listener.
 */
package com.cloud.sdk.facade;

class SalesReadyListener implements Facade.ICompleteListener {

    final IvyCloud cloud;
    final int salesType;
    final IMyCloud.LANG_CODE langCode;
    final boolean isFree;
    final IMyCloud.OnDataLoadedListener listener;

    SalesReadyListener(IvyCloud ivyCloud, int salesType, IMyCloud.LANG_CODE langCode, boolean isFree, IMyCloud.OnDataLoadedListener listener) {
        this.cloud = ivyCloud;
        this.salesType = salesType;
        this.langCode = langCode;
        this.isFree = isFree;
        this.listener = listener;
    }

    @Override
    public void success() {
        this.cloud.requestSales(this.salesType, this.langCode, this.isFree, this.listener);
    }
}
