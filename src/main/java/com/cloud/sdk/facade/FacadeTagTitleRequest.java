/*
 * When the earlier step succeeds, requests the "title" action for one leaderboard tag in the given
 * language, and IvyHttpReceiveHandler passes the reply to the listener. A failed earlier step
 * gives "10004".
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.df.PluginConfig;
import com.h.a.z.u.u.HttpHelper;

class FacadeTagTitleRequest implements IMyCloud.OnDataLoadedListener {
    private final IMyCloud.OnDataLoadedListener listener;
    private final String leaderBoardId;
    /**
     * leaderBoardId and langCode are sent unchanged, as "tag" and "lang".
     */
    private final String langCode;
    final Facade facade;

    FacadeTagTitleRequest(Facade facade, IMyCloud.OnDataLoadedListener listener, String leaderBoardId, String langCode) {
        this.facade = facade;
        this.listener = listener;
        this.leaderBoardId = leaderBoardId;
        this.langCode = langCode;
    }

    public void onSuccess(String file) {
        HttpHelper.makeRequest(true, PluginConfig.CLOUD_API_URL, new IvyHttpReceiveHandler(this.listener), new Object[]{"v", "1", "a", "title", "appid", new StringBuilder(String.valueOf(PluginConfig.CONF_APPID)).toString(), "uid", Facade.getCloudUid(this.facade), "tag", this.leaderBoardId, "lang", this.langCode});
    }

    /**
     * The incoming error text is dropped in favour of the fixed code.
     */
    public void onFailure(String error) {
        if (this.listener != null) {
            this.listener.onFailure("10004");
        }
    }
}
