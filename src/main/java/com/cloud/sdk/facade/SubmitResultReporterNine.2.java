package com.cloud.sdk.facade;

/**
 * 第9类接口提交数据结果回调
 */
final class SubmitResultReporterNine implements IMyCloud.OnSubmitListener {

    @Override
    public void onResult(IMyCloud.SUBMIT_RESULT result) {
        // Same mapping as the type-1 reporter, but tagged with channel 9.
        if (result == IMyCloud.SUBMIT_RESULT.SUCCESS) {
            JNIApi.onDataLoadedSuccess(9, "" + result.getType());
        } else {
            JNIApi.onDataLoadedFailure(9, "" + result.getType());
        }
    }
}
