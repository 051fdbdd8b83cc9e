/*
 * Stand-in for the app's backend, which can't be had here: the data the stand-in serves, read from
 * stubs/server/data.json, plus the date and earnings rules worked out from it.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Data {
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyyMM");
    static final DateTimeFormatter MONTH_LABEL = DateTimeFormatter.ofPattern("yyyy年MM月");

    JsonObject config;
    Rules rules;
    JsonObject update;
    JsonObject service;
    List<JsonObject> categories;
    List<JsonObject> banners;
    List<JsonObject> menu_config;
    Map<String, String> pages;
    List<Goods> goods;
    List<JsonObject> comments;
    List<User> users;
    List<Order> orders;
    List<Withdrawal> withdrawals;

    static final class Rules {
        String max_withdraw;
        double team1_rate;
        double team2_rate;
        String wx_appid;
        String wx_appsecret;
    }

    static final class Goods {
        String item_id, title, d_title, price, coupon, commission_rate, volume, category_id, material_id, shop, image;
        int user_type;
        List<String> navs;

        double acPrice() {
            return Math.max(0, num(price) - num(coupon));
        }
    }

    static final class User {
        String userid, usertoken, nickname, phone, avatar, bind_alipay, bind_taobao, bind_wx, bind_wxpay,
                bind_special_id, relation_id, invite_code, inviter, alipay_name, alipay_account,
                tb_openid, wx_openid, wxpay_openid, wx_nickname, m_token;
    }

    static final class Order {
        String id, userid, num_iid, amount, fee, tk_status, time;
        int month_ago, day;

        LocalDateTime created() {
            return at(month_ago, day, time);
        }

        /** Settled orders are paid out on the 25th of the month after the order, or today if that is still ahead. */
        LocalDateTime settled() {
            LocalDateTime payday = YearMonth.from(created()).plusMonths(1).atDay(25).atTime(10, 0);
            return payday.isAfter(LocalDateTime.now()) ? LocalDate.now().atStartOfDay() : payday;
        }
    }

    static final class Withdrawal {
        String id, userid, amount, status, account, name, time, req_time;
        int month_ago, day;

        LocalDateTime requested() {
            return req_time != null ? LocalDateTime.parse(req_time, DATE_TIME) : at(month_ago, day, time);
        }

        /** Reviewed ("2") withdrawals were paid a day after the request. */
        String updated() {
            if (!"2".equals(status)) return "";
            LocalDateTime up = requested().plusDays(1);
            return (up.isAfter(LocalDateTime.now()) ? LocalDateTime.now().withNano(0) : up).format(DATE_TIME);
        }
    }

    /** A seed date: month_ago months back, on day (0 = today, clamped to today in this month), never later than now. */
    static LocalDateTime at(int monthAgo, int day, String time) {
        LocalDate today = LocalDate.now();
        YearMonth month = YearMonth.from(today).minusMonths(monthAgo);
        int last = monthAgo == 0 ? today.getDayOfMonth() : month.lengthOfMonth();
        LocalDateTime t = month.atDay(day <= 0 ? today.getDayOfMonth() : Math.min(day, last)).atTime(LocalTime.parse(time));
        LocalDateTime now = LocalDateTime.now().withNano(0);
        return t.isAfter(now) ? now : t;
    }

    User user(String userid) {
        for (User u : users) if (u.userid.equals(userid)) return u;
        return null;
    }

    Goods goods(String itemId) {
        for (Goods g : goods) if (g.item_id.equals(itemId)) return g;
        return null;
    }

    /** 1 = the viewer's own order, 2 = of a level-1 team member (invited by the viewer), 3 = level-2, 0 = none. */
    int level(Order o, String viewer) {
        if (o.userid.equals(viewer)) return 1;
        User buyer = user(o.userid);
        if (buyer == null || empty(buyer.inviter)) return 0;
        if (buyer.inviter.equals(viewer)) return 2;
        User parent = user(buyer.inviter);
        return parent != null && viewer.equals(parent.inviter) ? 3 : 0;
    }

    /** The viewer's part of an order's commission, by level. */
    double share(Order o, int level) {
        double rate = level == 1 ? 1 : level == 2 ? rules.team1_rate : level == 3 ? rules.team2_rate : 0;
        return round(num(o.fee) * rate);
    }

    /** Settled earnings minus every withdrawal asked for. */
    double balance(User u) {
        double sum = 0;
        for (Order o : orders) {
            int level = level(o, u.userid);
            if (level > 0 && "3".equals(o.tk_status)) sum += share(o, level);
        }
        for (Withdrawal w : withdrawals) if (w.userid.equals(u.userid)) sum -= num(w.amount);
        return round(sum);
    }

    static double num(String s) {
        return empty(s) ? 0 : Double.parseDouble(s);
    }

    static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }

    static String money(double d) {
        return String.format(Locale.US, "%.2f", d);
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
