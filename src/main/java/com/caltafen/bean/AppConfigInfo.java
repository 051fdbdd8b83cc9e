package com.caltafen.bean;

/**
 * One row of the local app_config table (ConfigDbHelper); sent with every request as common params.
 */
public class AppConfigInfo {
    public String site_id;
    public String soft_id;
    public String node_id;
    public String node_url;

    public String getSite_id() {
        return site_id;
    }

    public String getSoft_id() {
        return soft_id;
    }

    public String getNode_id() {
        return node_id;
    }

    public String getNode_url() {
        return node_url;
    }
}
