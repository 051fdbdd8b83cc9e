/*
 * Stand-in for the app's backend, which can't be had here: login (Taobao / WeChat authorisation),
 * auto login, SMS codes, phone / Alipay / invite code / Taobao / WeChat binding, nickname and
 * account cancellation.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import static stubserver.Data.empty;
import static stubserver.StubServer.map;

final class UserApi {
    private final Data data;
    private final SecureRandom random = new SecureRandom();
    /** phone -> SMS code not used yet. */
    private final Map<String, String> codes = new HashMap<>();

    UserApi(Data data) {
        this.data = data;
    }

    /**
     * login_type 1: Taobao session JSON (openId, nick, avatarUrl); 2: phone login JSON (phone, code = the SMS code,
     * invite_code = the inviter of a new user, optional); 3: WeChat user JSON (openid/unionid, nickname, headimgurl).
     */
    Object login(StubServer.Req r) {
        JsonObject auth = authInfo(r);
        Data.User u;
        switch (r.get("login_type")) {
            case "1": {
                String openId = need(auth, "openId");
                u = find(openId, true);
                if (u == null) {
                    u = create(str(auth, "nick"), str(auth, "avatarUrl"));
                    u.tb_openid = openId;
                    u.bind_taobao = "1";
                }
                break;
            }
            case "2": {
                String phone = phone(str(auth, "phone"));
                String inviteCode = str(auth, "invite_code");
                u = null;
                for (Data.User other : data.users) if (phone.equals(other.phone)) u = other;
                Data.User inviter = null;
                if (u == null && !inviteCode.isEmpty()) {
                    for (Data.User other : data.users) if (inviteCode.equals(other.invite_code)) inviter = other;
                    if (inviter == null) throw new StubServer.Fail(0, "邀请码不存在");
                }
                useCode(phone, str(auth, "code"));
                if (u == null) {
                    u = create("", "");
                    u.phone = phone;
                    if (inviter != null) u.inviter = inviter.userid;
                }
                break;
            }
            case "3": {
                String openId = auth.has("unionid") ? need(auth, "unionid") : need(auth, "openid");
                u = find(openId, false);
                if (u == null) {
                    u = create(str(auth, "nickname"), str(auth, "headimgurl"));
                    u.wx_openid = openId;
                    u.bind_wx = "1";
                }
                break;
            }
            default:
                throw new StubServer.Fail(0, "不支持的登录方式");
        }
        u.usertoken = UUID.randomUUID().toString().replace("-", "");
        return userInfo(u);
    }

    Object autoLogin(StubServer.Req r) {
        System.out.println("session refreshed for user " + r.get("userid"));
        return userInfo(r.user());
    }

    Object sendSms(StubServer.Req r) {
        String phone = phone(r.get("phone"));
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        StubServer.smsSent(phone, code);
        return map("delay_time", "60");
    }

    /** type 1 binds a first phone, type 2 changes it (m_token from checkMobile); an invite code may come along. */
    Object bindMobile(StubServer.Req r) {
        Data.User u = r.user();
        String mobile = phone(r.get("mobile"));
        if ("1".equals(r.get("type"))) {
            if (!empty(u.phone)) throw new StubServer.Fail(0, "已绑定手机号，请使用更换手机号");
        } else if ("2".equals(r.get("type"))) {
            if (empty(u.m_token) || !u.m_token.equals(r.get("m_token"))) throw new StubServer.Fail(0, "请先验证原手机号");
        } else {
            throw new StubServer.Fail(0, "参数错误");
        }
        for (Data.User other : data.users) {
            if (other != u && mobile.equals(other.phone)) throw new StubServer.Fail(0, "该手机号已绑定其他账号");
        }
        Data.User inviter = r.get("invite_code").isEmpty() ? null : inviter(u, r.get("invite_code"));
        useCode(mobile, r.get("code"));
        u.phone = mobile;
        u.m_token = null;
        if (inviter != null) u.inviter = inviter.userid;
        return map("phone", u.phone, "bind_invite", empty(u.inviter) ? "0" : "1");
    }

    /** Checks the code sent to the current phone before a change; answers the m_token for bindMobile type 2. */
    Object checkMobile(StubServer.Req r) {
        Data.User u = r.user();
        if (empty(u.phone) || !u.phone.equals(r.get("mobile"))) throw new StubServer.Fail(0, "手机号与当前绑定的手机号不一致");
        useCode(u.phone, r.get("code"));
        u.m_token = UUID.randomUUID().toString().replace("-", "");
        return map("m_token", u.m_token);
    }

    /** Empty mobile: the current binding; else binds after checking the code sent to the user's phone. */
    Object bindAlipay(StubServer.Req r) {
        Data.User u = r.user();
        if (!r.get("mobile").isEmpty()) {
            if (empty(u.phone)) throw new StubServer.Fail(0, "请先绑定手机号");
            if (!u.phone.equals(r.get("mobile"))) throw new StubServer.Fail(0, "手机号与当前绑定的手机号不一致");
            if (r.get("alipay_name").isEmpty() || r.get("alipay_account").isEmpty()) throw new StubServer.Fail(0, "请填写支付宝姓名和账号");
            useCode(u.phone, r.get("code"));
            u.alipay_name = r.get("alipay_name");
            u.alipay_account = r.get("alipay_account");
            u.bind_alipay = "1";
        }
        return map("alipay_name", nz(u.alipay_name), "alipay_account", nz(u.alipay_account));
    }

    Object modifyNickname(StubServer.Req r) {
        Data.User u = r.user();
        String nickname = r.get("nickname");
        if (nickname.isEmpty() || nickname.length() > 16) throw new StubServer.Fail(0, "昵称长度为1-16个字");
        u.nickname = nickname;
        return map("nickname", nickname);
    }

    Object bindInviteCode(StubServer.Req r) {
        Data.User u = r.user();
        Data.User inviter = inviter(u, r.get("invite_code"));
        u.inviter = inviter.userid;
        return map("invite_code", inviter.invite_code, "nickname", inviter.nickname);
    }

    Object bindTaobao(StubServer.Req r) {
        Data.User u = r.user();
        JsonObject session = authInfo(r);
        String openId = need(session, "openId");
        Data.User owner = find(openId, true);
        if (owner != null && owner != u) throw new StubServer.Fail(0, "该淘宝账号已绑定其他用户");
        u.tb_openid = openId;
        u.bind_taobao = "1";
        return map("bind_taobao", "1", "nick", str(session, "nick"));
    }

    /** Binds the WeChat account that withdrawals are paid to. */
    Object bindWeixin(StubServer.Req r) {
        Data.User u = r.user();
        JsonObject auth = authInfo(r);
        String openId = need(auth, "openid");
        for (Data.User other : data.users) {
            if (other != u && openId.equals(other.wxpay_openid)) throw new StubServer.Fail(0, "该微信已绑定其他账号");
        }
        u.wxpay_openid = openId;
        u.wx_nickname = str(auth, "nickname");
        u.bind_wx = "1";
        u.bind_wxpay = "1";
        return map("bind_wx", "1", "wx_payment", "1", "nickname", u.wx_nickname);
    }

    Object cancel(StubServer.Req r) {
        data.users.remove(r.user());
        return true;
    }

    static Map<String, Object> userInfo(Data.User u) {
        return map("userid", u.userid, "usertoken", u.usertoken, "nickname", u.nickname, "phone", nz(u.phone),
                "avatar", nz(u.avatar), "bind_alipay", u.bind_alipay, "bind_taobao", u.bind_taobao, "bind_wx", u.bind_wx,
                "bind_wxpay", u.bind_wxpay, "bind_special_id", u.bind_special_id, "relation_id", nz(u.relation_id),
                "bind_invite", empty(u.inviter) ? "0" : "1", "invite_code", u.invite_code);
    }

    /** The user whose invite code this is, if u may bind it. */
    private Data.User inviter(Data.User u, String code) {
        if (!empty(u.inviter)) throw new StubServer.Fail(0, "已绑定过邀请人");
        for (Data.User other : data.users) {
            if (!other.invite_code.equals(code)) continue;
            if (other == u) throw new StubServer.Fail(0, "不能填写自己的邀请码");
            if (u.userid.equals(other.inviter)) throw new StubServer.Fail(0, "不能填写自己邀请的好友的邀请码");
            return other;
        }
        throw new StubServer.Fail(0, "邀请码不存在");
    }

    private Data.User create(String nickname, String avatar) {
        long max = 0;
        for (Data.User other : data.users) max = Math.max(max, Long.parseLong(other.userid));
        Data.User u = new Data.User();
        u.userid = String.valueOf(max + 1);
        u.invite_code = u.userid;
        u.nickname = nickname.isEmpty() ? "用户" + u.userid : nickname;
        u.avatar = avatar;
        u.phone = "";
        u.relation_id = "";
        u.inviter = "";
        u.bind_alipay = u.bind_taobao = u.bind_wx = u.bind_wxpay = u.bind_special_id = "0";
        data.users.add(u);
        return u;
    }

    private Data.User find(String openId, boolean taobao) {
        for (Data.User u : data.users) {
            if (openId.equals(taobao ? u.tb_openid : u.wx_openid)) return u;
        }
        return null;
    }

    /** user_auth_info: Base64 of a JSON object. */
    private static JsonObject authInfo(StubServer.Req r) {
        try {
            String json = new String(Base64.getMimeDecoder().decode(r.get("user_auth_info")), StandardCharsets.UTF_8);
            return JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new StubServer.Fail(0, "授权信息无效");
        }
    }

    /** Checks and uses up the code last sent to the phone. */
    void useCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) throw new StubServer.Fail(0, "验证码错误");
        codes.remove(phone);
    }

    private static String phone(String phone) {
        if (!phone.matches("1\\d{10}")) throw new StubServer.Fail(0, "请输入正确的手机号");
        return phone;
    }

    private static String need(JsonObject o, String key) {
        String value = str(o, key);
        if (value.isEmpty()) throw new StubServer.Fail(0, "授权信息无效");
        return value;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
