/*
 * Submit listener that reports to native code through JNIApi with a first argument of 1. SUCCESS
 * goes to the loaded-success hook and any other result to the failure hook, each with the result's
 * type as text.
 */
package com.cloud.sdk.facade;

/**
 * 第1类接口提交数据结果回调
 */
final class SubmitResultReporterOne implements IMyCloud.OnSubmitListener {

    @Override
    public void onResult(IMyCloud.SUBMIT_RESULT result) {
        if (result == IMyCloud.SUBMIT_RESULT.SUCCESS) {
            JNIApi.onDataLoadedSuccess(1, "" + result.getType());
        } else {
            JNIApi.onDataLoadedFailure(1, "" + result.getType());
        }
    }
}
