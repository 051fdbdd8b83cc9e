/*
 * Builds a fresh map of device, channel, version and stored configuration values on each call, so
 * a caller may add keys without affecting other callers.
 */
package app.net;

import android.os.Build;

import app.storage.AppUtils;
import app.storage.ChannelHelper;
import app.storage.ConfigDbHelper;
import app.storage.SharedPreferencesUtil;

import com.caltafen.base.TaoQuanApplication;
import com.caltafen.bean.AppConfigInfo;

import java.util.HashMap;
import java.util.Map;

public class CommonParams {

    public static final String TAG = "NetEngine";

    public static Map<String, String> buildCommonParams() {
        Map<String, String> params = new HashMap<>();


        params.put("agent_id", ChannelHelper.getInstance().getAgentId());
        params.put("equipment", TaoQuanApplication.deviceId);
        // Both keys carry the same device id.
        params.put("imeil", TaoQuanApplication.deviceId);
        params.put("um_channel", ChannelHelper.getInstance().getChannel());

        // Optional keys are added only when a value is stored: period only when it is non-empty,
        // and default_grade only when grade is not 0.
        if (!SharedPreferencesUtil.getInstance().getString("period", "").isEmpty())
            params.put("period", SharedPreferencesUtil.getInstance().getString("period", ""));

        if (SharedPreferencesUtil.getInstance().getInt("grade", 0) != 0)
            params.put("default_grade", "" + SharedPreferencesUtil.getInstance().getInt("grade", 0));

        // The brand is prefixed only when the model does not already contain it. Brand "brandA",
        // model "brandA 5" and release "11" give "brandA 5 11"; model "X5" gives "brandA X5 11".
        params.put("sys_version", (Build.MODEL.contains(Build.BRAND) ? "" : Build.BRAND + " ") + Build.MODEL + " " + Build.VERSION.RELEASE);

        params.put("app_version", AppUtils.getVersionCode() + "");
        params.put("package_name", AppUtils.getPackageName());


        AppConfigInfo appConfigInfo = ConfigDbHelper.get().queryAppConfig(TaoQuanApplication.getInstance());
        // Without a stored app config, only soft_id is sent, as "0"; site_id, node_id and node_url
        // are left out.
        if (appConfigInfo != null) {
            params.put("site_id", appConfigInfo.getSite_id());
            params.put("soft_id", appConfigInfo.getSoft_id());
            params.put("node_id", appConfigInfo.getNode_id());
            params.put("node_url", appConfigInfo.getNode_url());
        } else {
            params.put("soft_id", "0");

        }
        params.put("app_name", AppUtils.getAppName());

        return params;
    }

}
