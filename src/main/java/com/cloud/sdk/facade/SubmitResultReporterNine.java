/*
 * Reports a name-submission result to native code under type 9, sending the result's type number
 * as text.
 */
package com.cloud.sdk.facade;

class SubmitResultReporterNine implements IMyCloud.OnSubmitListener {
	@Override
	public void onResult(IMyCloud.SUBMIT_RESULT result) {
		if (result == IMyCloud.SUBMIT_RESULT.SUCCESS)
			JNIApi.onDataLoadedSuccess(9, ""+result.getType());
		else JNIApi.onDataLoadedFailure(9, ""+result.getType());
	}
}
