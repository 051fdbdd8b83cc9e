/*
 * Builds backend endpoint URLs and turns failed result envelopes into display text. Each build
 * method hands a fixed endpoint name to api, which prefixes getBaseUrl plus "api/". Since the base
 * is looked up on each call, setting the system property changes every URL built afterwards, and
 * the class holds no mutable state.
 */
package app.config;

import android.text.TextUtils;

import com.net.securityhttp.domain.ResultInfo;

/**
 * Backend addresses. The server base comes from the system property "tbsgo.api" (ending in "/"),
 * read on every call; every endpoint is &lt;base&gt;api/&lt;name&gt;.
 */
public class ApiUrls {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final ApiUrls INSTANCE = new ApiUrls();

    /** Used when the property is not set. */
    private static final String DEFAULT_BASE_URL = "http://api.tbsgo.example/";

    /**
     * Every caller shares this one object; nothing is stored per instance, so it only groups the
     * builders.
     */
    public static ApiUrls getInstance() {
        return INSTANCE;
    }

    /**
     * Text for a failed envelope: the server's message, or the network-error text when there is
     * none.
     */
    public static String getErrorMessage(ResultInfo resultInfo) {
        // TextUtils.isEmpty counts both a null and an empty message as missing; resultInfo itself
        // must not be null.
        if (TextUtils.isEmpty(resultInfo.getMsg())) {
            return "请求失败,请检查网络连接状态";
        }
        return resultInfo.getMsg();
    }

    public String getBaseUrl() {
        // The value is used as is, with no slash added, so a base lacking its trailing slash runs
        // straight into "api/".
        return System.getProperty("tbsgo.api", DEFAULT_BASE_URL);
    }

    private String api(String name) {
        // Plain concatenation: the name is not encoded and no query string is added, so each
        // builder returns a fixed path for a given base.
        return getBaseUrl() + "api/" + name;
    }

    /**
     * The builders below differ only in the endpoint name they pass.
     */
    public String buildConfigUrl() {
        return api("config");
    }

    public String buildAutoLoginUrl() {
        return api("autoLogin");
    }

    public String buildCancelUrl() {
        return api("cancel");
    }

    public String buildLoginUrl() {
        return api("login");
    }

    public String buildBindTaobaoUrl() {
        return api("bindTaobao");
    }

    public String buildBindWeixinUrl() {
        return api("bindWeixin");
    }

    public String buildSendSmsUrl() {
        return api("sendSms");
    }

    public String buildBindMobileUrl() {
        return api("bindMobile");
    }

    public String buildCheckMobileUrl() {
        return api("checkMobile");
    }

    public String buildBindAlipayUrl() {
        return api("bindAlipay");
    }

    public String buildModifyNicknameUrl() {
        return api("modifyNickname");
    }

    public String buildBindInviteCodeUrl() {
        return api("bindInviteCode");
    }

    public String buildPersonalCenterUrl() {
        return api("personalCenter");
    }

    public String buildMyEarningsUrl() {
        return api("myEarnings");
    }

    public String buildWithDrawUrl() {
        return api("withDraw");
    }

    public String buildWithdrawalsRecordUrl() {
        return api("withdrawalsRecord");
    }

    public String buildWithdrawalsRecord2Url() {
        return api("withdrawalsRecord2");
    }

    public String buildDetailListUrl() {
        return api("detailList");
    }

    public String buildServiceInfoUrl() {
        return api("serviceInfo");
    }

    public String buildPersonalOrderUrl() {
        return api("personalOrder");
    }

    public String buildRebateDetailUrl() {
        return api("rebateDetail");
    }

    public String buildIndexUrl() {
        return api("index");
    }

    public String buildShowPageNavUrl() {
        return api("showPageNav");
    }

    public String buildShowByNavUrl() {
        return api("showByNav");
    }

    public String buildShowByMenuUrl() {
        return api("showByMenu");
    }

    public String buildShowByQueryUrl() {
        return api("showByQuery");
    }

    public String buildShowItemUrl() {
        return api("showItem");
    }

    public String buildShowRecommendsUrl() {
        return api("showRecommends");
    }

    public String buildTaobaoRateUrl() {
        return api("taobaoRate");
    }

    public String buildCreateTaoPwdUrl() {
        return api("createTaoPwd");
    }

    public String buildUpdateInfoUrl() {
        return api("updateInfo");
    }
}
