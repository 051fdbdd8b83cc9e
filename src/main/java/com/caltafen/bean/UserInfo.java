/*
 * Plain serializable holder of the logged-in user. It has setters only for userid, usertoken,
 * phone and bind_invite. LoginActivity reads phone to decide whether the phone binding comes
 * first, and it passes userid, usertoken and bind_invite on to that binding.
 */
package com.caltafen.bean;

import java.io.Serializable;

/**
 * Logged-in user as the server returns it (field names are the JSON keys). The bind_* flags are "1"
 * when bound.
 */
public class UserInfo implements Serializable {
    /**
     * userid and usertoken go with the binding request so that the server can match it to the
     * account that just logged in.
     */
    public String userid;
    public String usertoken;
    public String nickname;
    /**
     * A null or empty phone sends a WeChat or Taobao login through the phone binding screen before
     * the login completes.
     */
    public String phone;
    public String avatar;
    public String bind_alipay;
    public String bind_taobao;
    public String bind_wx;
    public String bind_special_id;
    public String relation_id;
    /**
     * "1" when the user has an inviter.
     */
    public String bind_invite;
    public String invite_code;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBind_alipay() {
        return bind_alipay;
    }

    public String getBind_taobao() {
        return bind_taobao;
    }

    public String getBind_wx() {
        return bind_wx;
    }

    public String getBind_special_id() {
        return bind_special_id;
    }

    public String getRelation_id() {
        return relation_id;
    }

    public String getBind_invite() {
        return bind_invite;
    }

    public void setBind_invite(String bind_invite) {
        this.bind_invite = bind_invite;
    }

    public String getInvite_code() {
        return invite_code;
    }
}
