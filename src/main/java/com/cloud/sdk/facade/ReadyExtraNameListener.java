/*
 * Keeps a sales type, a name and a data listener until the facade reports completion. It then
 * calls the three-argument requestExtra overload that takes the name.
 */
package com.cloud.sdk.facade;

class ReadyExtraNameListener implements Facade.ICompleteListener{

    final IvyCloud cloud;
    final int salesType;
    final String name;
    final IMyCloud.OnDataLoadedListener listener;

    ReadyExtraNameListener(IvyCloud ivyCloud, int salesType, String name, IMyCloud.OnDataLoadedListener listener) {
        this.cloud = ivyCloud;
        this.salesType = salesType;
        this.name = name;
        this.listener = listener;
    }

    @Override
    public void success() {
        this.cloud.requestExtra(this.salesType, this.name, this.listener);
    }
}
