/*
 * Handles the reply to a sales query. The body must be JSON with a non-empty "url", and the
 * listener then gets the raw text. With autoShow, the file named by the MD5 of the url is shown
 * from a cache folder, after a download is started if the file is absent. Unusable replies report
 * "10003" and transport failures report "10002".
 */
package com.cloud.sdk.facade;

import android.os.Environment;

import com.cloud.sdk.facade.payment.IPaymentResult;
import com.h.a.z.u.u.DownloadMgr;
import com.h.a.z.u.u.HttpHelper;
import com.h.a.z.u.u.PluginUtils;

import java.io.File;

import org.json.JSONObject;

class FacadeSalesReceiver implements HttpHelper.IReceiveListener {
    private final IMyCloud.OnDataLoadedListener listener;
    private final boolean autoShow;
    /**
     * Passed unchanged to showSalesFile.
     */
    private final int idx;
    private final IPaymentResult callback;
    final Facade facade;

    FacadeSalesReceiver(Facade facade, IMyCloud.OnDataLoadedListener listener, boolean autoShow, int idx, IPaymentResult callback) {
        this.facade = facade;
        this.listener = listener;
        this.autoShow = autoShow;
        this.idx = idx;
        this.callback = callback;
    }

    public void onSuccess(byte[] response) throws Exception {
        String result = "";
        String path;
        // Set once success is reported, so the check at the end does not also report a failure.
        boolean succeeded = false;
        if (response != null && response.length > 0) {
            result = new String(response).trim();
            try {
                JSONObject ret = new JSONObject(result);
                // optString gives "" for a missing key, so a reply without a url fails the length
                // test.
                String url = ret.optString("url");
                if (url == null || url.length() <= 0) {
                    if (this.listener != null) {
                        PluginUtils.println(result);
                        this.listener.onFailure("10003");
                        return;
                    }
                    // With no listener, the bad reply is dropped without logging.
                    return;
                }
                if (this.listener != null) {
                    // Success is reported before the id, end and type fields are read; a later
                    // getInt failure is then not also reported as "10003".
                    this.listener.onSuccess(result);
                    succeeded = true;
                }
                if (this.autoShow) {
                    int id = ret.getInt("id");
                    int end = ret.getInt("end");
                    int type = ret.getInt("type");
                    // "mounted" is the state of usable external storage. The cache is then under
                    // /.hahapps/p/ there, and otherwise under p/ in the app's files folder. Both
                    // paths end with a slash, so the file name is added directly.
                    if (Environment.getExternalStorageState().equals("mounted")) {
                        path = new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getAbsolutePath())).append("/.hahapps/p/").toString();
                    } else {
                        path = new StringBuilder(String.valueOf(Facade.getCurrentActivity().getFilesDir().getAbsolutePath())).append("/p/").toString();
                    }
                    // The same url always gives the same name, so a later reply can reuse a file
                    // already stored.
                    String fname = PluginUtils.md5(url);
                    File file = new File(new StringBuilder(String.valueOf(path)).append(fname).toString());
                    if (file.exists() && file.isFile()) {
                        Facade.showSalesFile(this.facade, Facade.getCurrentActivity(), this.idx, type, id, end, file.getAbsolutePath(), this.callback);
                        return;
                    }
                    DownloadMgr.getInstance().post(url, path, fname, 0, new FacadeSalesDownloadListener(this, ret.optString("tip"))).start();
                    // The path is passed right after the download starts, without waiting for it
                    // to finish, so the file may not exist yet when showSalesFile runs.
                    Facade.showSalesFile(this.facade, Facade.getCurrentActivity(), this.idx, type, id, end, file.getAbsolutePath(), this.callback);
                    return;
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached for an empty body, or when JSON parsing or a field read throws. Both cases are
        // reported as "10003", unless success was already reported.
        if (this.listener != null && !succeeded) {
            PluginUtils.println(result);
            this.listener.onFailure("10003");
        }
    }

    public void onFailure(String error) {
        if (this.listener != null) {
            this.listener.onFailure("10002");
        }
    }
}
