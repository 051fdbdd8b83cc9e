/*
 * Holds the signed-in user's profile and session token in one lazily created shared instance, and
 * mirrors most fields into SharedPreferencesUtil so that a new instance reloads them. The
 * constructor reads the stored keys through loadUserInfo. setLoginUserInfo writes a fresh login
 * into both memory and storage, and logout blanks both and broadcasts the change. setUserId,
 * setAvatar and setToken update memory only, so the stored copies of those fields change only
 * through setLoginUserInfo or clearUserInfo. uploadDeviceInfo separately gathers hardware, screen
 * and network details and an MD5 fingerprint into a map.
 */
package app.mvp.presenter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.core.util.ApplicationManager;
import app.login.impl.EventBusHelper;
import app.storage.AppUtils;
import app.storage.LogUtils;
import app.storage.SharedPreferencesUtil;

import c.k.a.c.c_2;

import com.caltafen.base.TaoQuanApplication;
import com.caltafen.bean.UserInfo;
import com.caltafen.util.ScreenUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class UserManager {
    public static final String TAG = "E";
    /**
     * Set by getInstance on first use; each later call returns this same object.
     */
    public static UserManager mInstance;

    public String userId = "";
    public String nickname = "";
    public String phone = "";
    public String avatar = "";
    public String token = "";
    /**
     * Defaults to "0" rather than ""; clearUserInfo restores "0" in memory but stores "" under
     * bind_special_id.
     */
    public String specialId = "0";
    public String relationId = "";
    public String inviteCode = "";
    public boolean bindInviter = false;

    /**
     * A RuntimeException thrown while reading storage is swallowed, so any fields not yet loaded
     * keep their declared defaults.
     */
    public UserManager() {
        try {
            loadUserInfo();
        } catch (RuntimeException e) {
        }
    }

    /**
     * Resets each field to its declared default and blanks the stored keys, including the
     * bind_alipay, bind_taobao and bind_weixin keys that only setLoginUserInfo writes; called from
     * logout.
     */
    private void clearUserInfo() {
        userId = "";
        nickname = "";
        avatar = "";
        token = "";
        phone = "";
        specialId = "0";
        relationId = "";
        bindInviter = false;
        inviteCode = "";

        SharedPreferencesUtil.getInstance().putString("user_id", "");
        SharedPreferencesUtil.getInstance().putString("nickname", "");
        SharedPreferencesUtil.getInstance().putString("avatar", "");
        SharedPreferencesUtil.getInstance().putString("login_token", "");
        SharedPreferencesUtil.getInstance().putString("phone_num", "");
        SharedPreferencesUtil.getInstance().putString("bind_alipay", "");
        SharedPreferencesUtil.getInstance().putString("bind_taobao","");
        SharedPreferencesUtil.getInstance().putString("bind_weixin","");
        SharedPreferencesUtil.getInstance().putString("bind_special_id", "");
        SharedPreferencesUtil.getInstance().putString("relation_id", "");
        SharedPreferencesUtil.getInstance().putString("invite_code", "");
        SharedPreferencesUtil.getInstance().putBoolean("is_bind_inviter", false);

    }

    /**
     * nickname and avatar keep "" if the store returns null, while userId, token, phone,
     * relationId and inviteCode take whatever is returned; getUserId and getToken turn a null into
     * "".
     */
    private void loadUserInfo() {
        userId = SharedPreferencesUtil.getInstance().getString("user_id");
        if(SharedPreferencesUtil.getInstance().getString("nickname")!=null){
            nickname = SharedPreferencesUtil.getInstance().getString("nickname");
        }
        if(SharedPreferencesUtil.getInstance().getString("avatar")!= null){
            avatar = SharedPreferencesUtil.getInstance().getString("avatar");
        }
        token = SharedPreferencesUtil.getInstance().getString("login_token");
        phone = SharedPreferencesUtil.getInstance().getString("phone_num");
        // specialId keeps its "0" default when nothing, or the "" of a logout, is stored.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getString("bind_special_id"))) {
            specialId = SharedPreferencesUtil.getInstance().getString("bind_special_id");
        }
        relationId = SharedPreferencesUtil.getInstance().getString("relation_id");
        inviteCode = SharedPreferencesUtil.getInstance().getString("invite_code");
        bindInviter = SharedPreferencesUtil.getInstance().getBoolean("is_bind_inviter", false);
    }

    /**
     * Synchronized, so two threads calling at the same moment cannot build two instances; the
     * first call also pays the cost of loadUserInfo.
     */
    public static synchronized UserManager getInstance() {
        if (null == mInstance) {
            mInstance = new UserManager();
        }
        return mInstance;
    }

    /**
     * Returns total memory in bytes by keeping only the digit characters of the first
     * /proc/meminfo line and multiplying by 1024. For "MemTotal: 3882056 kB" the result is 3882056
     * * 1024 = 3975225344. A missing file, a null first line or a line with no digits ends in the
     * catch and returns 0.
     */
    private long getTotalMemory() {
        String firstLine;
        long totalMemory = 0;
        try (FileInputStream input = new FileInputStream(new File("/proc/meminfo"));
             BufferedReader reader = new BufferedReader(
                    new InputStreamReader(input))) {
            firstLine = reader.readLine();//meminfo
            StringBuffer digits = new StringBuffer();
            for (char c : firstLine.toCharArray()) {
                if (c < '0' || c > '9') {
                    continue;
                }
                digits.append(c);
            }

            totalMemory = Long.parseLong(digits.toString()) * 1024;
        } catch (Exception e) {
            e.printStackTrace();
            return totalMemory;
        }
        return totalMemory;
    }

    public void setBindInviter(boolean isBind) {
        bindInviter = isBind;
        SharedPreferencesUtil.getInstance().putBoolean("is_bind_inviter", isBind);
    }

    /**
     * Builds equipment_id as the MD5 of brand, model, OS release, CPU info, screen width, screen
     * height and serial, joined with no separators. It then fills a map with these values plus the
     * SIM operator, memory size, network type and the IMEI from TaoQuanApplication. Any exception,
     * such as a null active network making getType() throw, is swallowed and the method returns
     * quietly.
     */
    public void uploadDeviceInfo(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
            String cpuPlatform = AppUtils.getCpuInfo();
            long totalMemory = getTotalMemory();
            int screenWidth = ScreenUtils.getScreenWidth();
            int screenHeight = ScreenUtils.getScreenHeight();
            String merged = Build.BRAND + Build.MODEL + Build.VERSION.RELEASE
                    + cpuPlatform + screenWidth + screenHeight
                    + Build.SERIAL;
            String md5Code = AppUtils.getMD5(merged);
            c_2.Xe("md5:" + md5Code);
            Map<String, String> deviceInfo = new HashMap<String, String>();
            deviceInfo.put("app_id", "0");
            deviceInfo.put("brand", Build.BRAND);
            deviceInfo.put("product_type", Build.MODEL);
            deviceInfo.put("operator", tm.getSimOperatorName());
            deviceInfo.put("system_version", Build.VERSION.RELEASE);
            deviceInfo.put("memory_stick", String.valueOf(totalMemory));
            deviceInfo.put("cpu", cpuPlatform);
            deviceInfo.put("px_width", String.valueOf(screenWidth));
            deviceInfo.put("px_height", String.valueOf(screenHeight));
            // Holds the numeric ConnectivityManager type of the active connection, written as a
            // string.
            deviceInfo.put("network", String.valueOf(activeNetInfo.getType()));
            deviceInfo.put("serial", Build.SERIAL);
            deviceInfo.put("imeil", TaoQuanApplication.imei);
            deviceInfo.put("equipment_id", md5Code);
        } catch (Exception e) {
        }
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
        SharedPreferencesUtil.getInstance().putString("nickname", this.nickname);
    }

    /**
     * Posts the UserInfo on the event bus before any field of this manager is updated.
     */
    public void setLoginUserInfo(UserInfo user) {
        LogUtils.i("LoginActivity", "setLoginUserInfo data = "+user.getNickname());
        EventBusHelper.getInstance().post(user);
        setUserId(user.getUserid());
        setNickname(user.getNickname());
        setPhone(user.getPhone());
        setAvatar(user.getAvatar());
        setToken(user.getUsertoken());
        setBindSpecialId(user.getBind_special_id());
        setRelationId(user.getRelation_id());
        // bindInviter becomes true only when bind_invite is exactly "1"; any other value,
        // including null, gives false.
        setBindInviter("1".equals(user.getBind_invite()));
        setInviteCode(user.getInvite_code());
        // setUserId, setAvatar and setToken change memory only, so these writes are what let
        // loadUserInfo restore the session later. The bind_* values live only in storage and are
        // read back by getBindAlipay, getBindTaobao and getBindWeixin.
        SharedPreferencesUtil.getInstance().putString("user_id",user.getUserid());
        SharedPreferencesUtil.getInstance().putString("avatar",user.getAvatar());
        SharedPreferencesUtil.getInstance().putString("login_token", user.getUsertoken());
        SharedPreferencesUtil.getInstance().putString("bind_alipay", user.getBind_alipay());
        SharedPreferencesUtil.getInstance().putString("bind_taobao", user.getBind_taobao());
        SharedPreferencesUtil.getInstance().putString("bind_weixin", user.getBind_wx());
    }

    public void setBindSpecialId(String bindSpecialId) {
        this.specialId = bindSpecialId;
        SharedPreferencesUtil.getInstance().putString("bind_special_id", bindSpecialId);
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
        SharedPreferencesUtil.getInstance().putString("invite_code", inviteCode);
    }

    /**
     * Memory only: login_token in storage is written by setLoginUserInfo and cleared by
     * clearUserInfo.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void setPhone(String phone) {
        this.phone = phone;
        SharedPreferencesUtil.getInstance().putString("phone_num", phone);
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
        SharedPreferencesUtil.getInstance().putString("relation_id", relationId);
    }

    /**
     * Clears memory and storage first. It then notifies ApplicationManager observers with 1,
     * writes sp_start_first as 0 and sp_setting_exit as 1, and finally posts a new, empty UserInfo
     * on the event bus.
     */
    public void logout() {
        clearUserInfo();
        ApplicationManager.getInstance().notifyObservers(1);
        SharedPreferencesUtil.getInstance().putInt("sp_start_first", 0);
        SharedPreferencesUtil.getInstance().putInt("sp_setting_exit", 1);
        EventBusHelper.getInstance().post(new UserInfo());
    }

    public String getBindAlipay() {
        return SharedPreferencesUtil.getInstance().getString("bind_alipay");
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Returns a new empty map on each call, so a caller's additions do not carry over to later
     * calls.
     */
    public Map<String, String> getHeaders() {
        HashMap<String, String> map = new HashMap<>();
        return map;
    }

    /**
     * Falls back to userId when the nickname is empty, so userId "123" with nickname "" displays
     * as "123".
     */
    public String getNickname() {
        return TextUtils.isEmpty(nickname) ? userId : nickname;
    }

    /**
     * Replaces a null with "" in the field itself, so later direct reads of userId see "" too.
     */
    public String getUserId() {
        if (null == userId) {
            userId = "";
        }
        return userId;
    }

    public String getBindTaobao() {
        return SharedPreferencesUtil.getInstance().getString("bind_taobao");
    }

    public String getBindWeixin() {
        return SharedPreferencesUtil.getInstance().getString("bind_weixin");
    }

    /**
     * Counts as signed in only when both userId and token are non-empty; after logout both are "".
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(userId)
                && !TextUtils.isEmpty(token);
    }

    public String getBindSpecialId() {
        return specialId;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    /**
     * Like getUserId, this writes "" back into the field when token is null.
     */
    public String getToken() {
        if (null == token) {
            token = "";
        }
        return token;
    }

    public String getPhone() {
        return phone;
    }

    public String getRelationId() {
        return relationId;
    }

    public boolean isBindInviter() {
        return bindInviter;
    }
}
