/*
 * Keeps a name and a submit listener until the facade reports completion, then submits the name
 * through the cloud object.
 */
package com.cloud.sdk.facade;

class ReadySubmitNameListener implements Facade.ICompleteListener {

    final IvyCloud cloud;
    final String name;
    final IMyCloud.OnSubmitListener listener;

    ReadySubmitNameListener(IvyCloud ivyCloud, String name, IMyCloud.OnSubmitListener listener) {
        this.cloud = ivyCloud;
        this.name = name;
        this.listener = listener;
    }

    @Override
    public void success() {
        this.cloud.submitName(this.name, this.listener);
    }
}
