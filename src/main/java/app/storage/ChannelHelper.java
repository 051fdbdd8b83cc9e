package app.storage;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.caltafen.base.TaoQuanApplication;

/**
 * Distribution channel and agent of this build, read once from the manifest's application
 * meta-data (UMENG_CHANNEL, AGENT_ID). Without them the build counts as agent "0" on channel
 * "default".
 */
public class ChannelHelper {
    public static ChannelHelper instance;
    public String agentId = "0";
    public String channel = "default";

    public ChannelHelper() {
        try {
            TaoQuanApplication app = TaoQuanApplication.getInstance();
            ApplicationInfo info = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                // Numeric values come back as Integer, so both are read as plain objects.
                if (metaData.get("AGENT_ID") != null) {
                    agentId = String.valueOf(metaData.get("AGENT_ID"));
                }
                if (metaData.get("UMENG_CHANNEL") != null) {
                    channel = String.valueOf(metaData.get("UMENG_CHANNEL"));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static synchronized ChannelHelper getInstance() {
        if (instance == null) {
            instance = new ChannelHelper();
        }
        return instance;
    }

    public String getAgentId() {
        return agentId;
    }

    public String getChannel() {
        return channel;
    }
}
