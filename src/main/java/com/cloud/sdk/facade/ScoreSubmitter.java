/*
 * Submits a score once a preceding step succeeds. It posts a submit action with the tag, the score
 * and that step's success text as the info field. The supplied receiver handles the reply. If the
 * preceding step fails, the submit listener gets FAILURE.
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.df.PluginConfig;
import com.h.a.z.u.u.HttpHelper;

class ScoreSubmitter implements IMyCloud.OnDataLoadedListener {
    final IvyCloud cloud;
    final HttpHelper.IReceiveListener receiver;
    final String tag;
    final long score;
    final IMyCloud.OnSubmitListener submitListener;
    ScoreSubmitter(IvyCloud cloud, HttpHelper.IReceiveListener receiver,
            String tag, long score, IMyCloud.OnSubmitListener submitListener) {
        this.cloud = cloud;
        this.receiver = receiver;
        this.tag = tag;
        this.score = score;
        this.submitListener = submitListener;
    }
    @Override
    public void onFailure(String response) {
        if (submitListener != null)
            submitListener.onResult(IMyCloud.SUBMIT_RESULT.FAILURE);
    }
    @Override
    public void onSuccess(String info) {
        // The score is a long sent as decimal text, so a value past the int range, such as
        // 5000000000, is sent in full.
        HttpHelper.makeRequest(true, PluginConfig.CLOUD_API_URL, receiver,
                "v", "1", "a", "submit", "appid", cloud.appId + "",
                "uid", cloud.uid, "tag", tag, "score", score + "", "info", info);
    }
}
