package app.net.http.client.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters sent with every request (built once at start-up by app.net.CommonParams).
 */
public class NetConfig {

    private static volatile Map<String, String> commonParams = new HashMap<>();

    public static void setCommonParams(Map<String, String> params) {
        commonParams = params;
    }

    public static Map<String, String> getCommonParams() {
        return commonParams;
    }
}
