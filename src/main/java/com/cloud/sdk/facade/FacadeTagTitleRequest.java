package com.cloud.sdk.facade;

import com.h.a.z.u.df.PluginConfig;
import com.h.a.z.u.u.HttpHelper;

/**
 * Fetches the "title" of one leaderboard tag in the given language once the first step succeeds.
 */
class FacadeTagTitleRequest implements IMyCloud.OnDataLoadedListener {
    private final IMyCloud.OnDataLoadedListener val$listener;
    private final String val$leaderBoardId;
    private final String val$langCode;
    final Facade facade;

    FacadeTagTitleRequest(Facade this$0, IMyCloud.OnDataLoadedListener onDataLoadedListener, String str, String str2) {
        this.facade = this$0;
        this.val$listener = onDataLoadedListener;
        this.val$leaderBoardId = str;
        this.val$langCode = str2;
    }

    public void onSuccess(String file) {
        HttpHelper.makeRequest(true, PluginConfig.CLOUD_API_URL, new IvyHttpReceiveHandler(this.val$listener), new Object[]{"v", "1", "a", "title", "appid", new StringBuilder(String.valueOf(PluginConfig.CONF_APPID)).toString(), "uid", Facade.getCloudUid(this.facade), "tag", this.val$leaderBoardId, "lang", this.val$langCode});
    }

    /**
     * Reports "10004" when the first step fails; no title request is made.
     */
    public void onFailure(String error) {
        if (this.val$listener != null) {
            this.val$listener.onFailure("10004");
        }
    }
}
