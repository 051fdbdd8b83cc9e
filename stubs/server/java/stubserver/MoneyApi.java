/*
 * Stand-in for the app's backend, which can't be had here: earnings, rebate orders and
 * settlements worked out from the orders of the user and their team, the balance, withdrawals
 * and the balance detail.
 */
package stubserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static stubserver.Data.DATE;
import static stubserver.Data.DATE_TIME;
import static stubserver.Data.MONTH;
import static stubserver.Data.MONTH_LABEL;
import static stubserver.Data.empty;
import static stubserver.Data.money;
import static stubserver.StubServer.map;
import static stubserver.StubServer.page;

final class MoneyApi {
    static final int PAGE_SIZE = 20;
    private static final String[] LEVEL_NAMES = {"", "自购", "一级成员", "二级成员"};

    private final Data data;
    private final UserApi users;

    MoneyApi(Data data, UserApi users) {
        this.data = data;
        this.users = users;
    }

    /** Balance, today's / this month's / last month's estimates and the team sizes. */
    Object personalCenter(StubServer.Req r) {
        Data.User u = r.user();
        LocalDate today = LocalDate.now();
        YearMonth month = YearMonth.from(today);
        int one = 0, two = 0;
        for (Data.User other : data.users) {
            Data.User parent = empty(other.inviter) ? null : data.user(other.inviter);
            if (u.userid.equals(other.inviter)) one++;
            else if (parent != null && u.userid.equals(parent.inviter)) two++;
        }
        return map("balance", money(data.balance(u)), "today_guess", money(sum(u, today, today, 0)[0]),
                "the_m_guess", money(sum(u, month.atDay(1), today, 0)[0]),
                "yes_m_bal", money(sum(u, month.minusMonths(1).atDay(1), month.minusMonths(1).atEndOfMonth(), 0)[0]),
                "one_num", String.valueOf(one), "two_num", String.valueOf(two));
    }

    /** time_type 1 today, 2 yesterday, 3 this month, 4 last month: my / level-1 / level-2 totals and counts. */
    Object myEarnings(StubServer.Req r) {
        Data.User u = r.user();
        LocalDate today = LocalDate.now();
        YearMonth month = YearMonth.from(today);
        LocalDate from, to;
        switch (r.get("time_type")) {
            case "1": from = to = today; break;
            case "2": from = to = today.minusDays(1); break;
            case "3": from = month.atDay(1); to = today; break;
            case "4": from = month.minusMonths(1).atDay(1); to = month.minusMonths(1).atEndOfMonth(); break;
            default: throw new StubServer.Fail(0, "时间类型错误");
        }
        double[] my = sum(u, from, to, 1), team1 = sum(u, from, to, 2), team2 = sum(u, from, to, 3);
        return map("my_total", money(my[0]), "my_number", String.valueOf((int) my[1]),
                "superior_total", money(team1[0]), "superior_number", String.valueOf((int) team1[1]),
                "upper_total", money(team2[0]), "upper_number", String.valueOf((int) team2[1]),
                "all_total", money(sum(u, LocalDate.MIN, LocalDate.MAX, 0)[0]),
                "up_month_total", money(sum(u, month.minusMonths(1).atDay(1), month.minusMonths(1).atEndOfMonth(), 0)[0]));
    }

    /** One month of orders (status "" all / 12 / 13 / 14 / 3; type -1 all / 1 mine / 2 / 3 team levels). */
    Object personalOrder(StubServer.Req r) {
        Data.User u = r.user();
        YearMonth month = month(r.get("date"));
        String status = r.get("status");
        List<Data.Order> matching = orders(u, type(r.get("type")), o -> status.isEmpty() || status.equals(o.tk_status));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Data.Order o : matching) {
            if (!YearMonth.from(o.created()).equals(month)) continue;
            Data.Goods g = data.goods(o.num_iid);
            list.add(map("id", o.id, "num_iid", o.num_iid, "item_image", g.image, "item_title", g.title,
                    "seller_shop_title", g.shop, "alipay_total_price", o.amount,
                    "create_time_taobao", o.created().format(DATE_TIME),
                    "pub_share_pre_fee", money(data.share(o, data.level(o, u.userid))), "tk_status", o.tk_status));
        }
        return map("next_month", nextMonth(matching, month), "list", list);
    }

    /** One month of settlement rows (type 1) followed by its group label row (type 2, with the month total). */
    Object rebateDetail(StubServer.Req r) {
        Data.User u = r.user();
        YearMonth month = month(r.get("date"));
        List<Data.Order> matching = orders(u, type(r.get("type")), o -> !"13".equals(o.tk_status));
        String label = month.format(MONTH_LABEL);
        List<Map<String, Object>> list = new ArrayList<>();
        double total = 0;
        boolean allSettled = true;
        for (Data.Order o : matching) {
            if (!YearMonth.from(o.created()).equals(month)) continue;
            boolean settled = "3".equals(o.tk_status);
            double share = data.share(o, data.level(o, u.userid));
            total += share;
            allSettled &= settled;
            list.add(map("type", "1", "group", label, "status", settled ? "2" : "1", "rebate_amount", money(share),
                    "rebate_date", settled ? o.settled().format(DATE) : "", "goods_title", data.goods(o.num_iid).title,
                    "order_date", o.created().format(DATE_TIME), "goods_amount", o.amount));
        }
        if (!list.isEmpty()) {
            list.add(map("type", "2", "group", label, "status", allSettled ? "2" : "1", "rebate_amount", money(total)));
        }
        return map("next_month", nextMonth(matching, month), "list", list);
    }

    /** Empty apply_amount: the withdraw info; else a withdrawal to the bound WeChat account. */
    Object withDraw(StubServer.Req r) {
        Data.User u = r.user();
        if (r.get("apply_amount").isEmpty()) return withdrawInfo(u);
        double amount;
        try {
            amount = Data.round(Double.parseDouble(r.get("apply_amount")));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (!(amount > 0)) throw new StubServer.Fail(0, "请输入正确的提现金额");
        if (!"1".equals(u.bind_wxpay)) throw new StubServer.Fail(1118, "请先绑定微信账户", withdrawInfo(u));
        if (empty(u.phone)) throw new StubServer.Fail(0, "请先绑定手机号");
        if (r.get("code").isEmpty()) throw new StubServer.Fail(0, "请输入验证码");
        double min = Data.num(data.config.get("limit_amount").getAsString()), max = Data.num(data.rules.max_withdraw);
        if (amount < min) throw new StubServer.Fail(0, "最低提现" + money(min) + "元");
        if (amount > max) throw new StubServer.Fail(0, "单笔最多提现" + money(max) + "元");
        if (amount > data.balance(u)) throw new StubServer.Fail(0, "可提现余额不足");
        users.useCode(u.phone, r.get("code"));
        Data.Withdrawal w = new Data.Withdrawal();
        long id = 0;
        for (Data.Withdrawal other : data.withdrawals) id = Math.max(id, Long.parseLong(other.id));
        w.id = String.valueOf(id + 1);
        w.userid = u.userid;
        w.amount = money(amount);
        w.status = "1";
        w.account = "微信(" + u.wx_nickname + ")";
        w.name = empty(u.alipay_name) ? u.nickname : u.alipay_name;
        w.req_time = LocalDateTime.now().format(DATE_TIME);
        data.withdrawals.add(w);
        return withdrawInfo(u);
    }

    /** The user's withdrawals, newest first, with the month as group. */
    Object withdrawalsRecord(StubServer.Req r) {
        Data.User u = r.user();
        int size;
        try {
            size = Math.min(100, Math.max(1, Integer.parseInt(r.get("page_size"))));
        } catch (NumberFormatException e) {
            size = PAGE_SIZE;
        }
        List<Map<String, Object>> list = data.withdrawals.stream().filter(w -> w.userid.equals(u.userid))
                .sorted(Comparator.comparing(Data.Withdrawal::requested).reversed())
                .map(w -> map("id", w.id, "group", w.requested().format(MONTH_LABEL), "amount", w.amount,
                        "status", w.status, "status_text", "2".equals(w.status) ? "已到账" : "审核中",
                        "date", w.requested().format(DATE_TIME), "account", w.account))
                .collect(Collectors.toList());
        return map("list", page(list, r.page("page"), size));
    }

    /** A withdrawal by its id (id_type 1) or by the id of its balance-detail row (id_type 2, "w<id>"). */
    Object withdrawalsRecord2(StubServer.Req r) {
        Data.User u = r.user();
        String id = r.get("record_id");
        if ("2".equals(r.get("id_type"))) id = id.startsWith("w") ? id.substring(1) : "";
        else if (!"1".equals(r.get("id_type"))) throw new StubServer.Fail(0, "参数错误");
        for (Data.Withdrawal w : data.withdrawals) {
            if (w.id.equals(id) && w.userid.equals(u.userid)) {
                return map("id", w.id, "amount", w.amount, "account", w.account, "name", w.name,
                        "date", w.requested().format(DATE), "req_time", w.requested().format(DATE_TIME),
                        "up_time", w.updated(), "status", w.status);
            }
        }
        throw new StubServer.Fail(0, "记录不存在");
    }

    /** Balance detail: settled order earnings (type 1, id "i<order id>") and withdrawals (type 2, id "w<id>"), newest first. */
    Object detailList(StubServer.Req r) {
        Data.User u = r.user();
        String type = r.get("type").isEmpty() ? "-1" : r.get("type");
        if (!type.equals("-1") && !type.equals("1") && !type.equals("2")) throw new StubServer.Fail(0, "参数错误");
        List<Map<String, Object>> list = new ArrayList<>();
        if (!type.equals("2")) {
            for (Data.Order o : orders(u, -1, o -> "3".equals(o.tk_status))) {
                int level = data.level(o, u.userid);
                list.add(map("id", "i" + o.id, "type", "1", "title", LEVEL_NAMES[level] + "订单结算",
                        "amount", "+" + money(data.share(o, level)), "date", o.settled().format(DATE_TIME)));
            }
        }
        if (!type.equals("1")) {
            for (Data.Withdrawal w : data.withdrawals) {
                if (!w.userid.equals(u.userid)) continue;
                list.add(map("id", "w" + w.id, "type", "2", "title", "提现",
                        "amount", "-" + w.amount, "date", w.requested().format(DATE_TIME)));
            }
        }
        list.sort(Comparator.comparing((Map<String, Object> row) -> (String) row.get("date")).reversed());
        return map("list", page(list, r.page("page"), PAGE_SIZE));
    }

    private Map<String, Object> withdrawInfo(Data.User u) {
        String nickname = u.wx_nickname == null ? "" : u.wx_nickname;
        return map("account_name", nickname, "withdraw_account", nickname, "limit_amount", money(data.balance(u)),
                "appid", data.rules.wx_appid, "appsecret", data.rules.wx_appsecret,
                "bind_payment", map("wx_payment", "1".equals(u.bind_wxpay) ? "1" : "0"),
                "alipay_name", u.alipay_name == null ? "" : u.alipay_name,
                "alipay_account", u.alipay_account == null ? "" : u.alipay_account);
    }

    /** {total, count} of the user's share of valid orders made between from and to, of one level (0 = all). */
    private double[] sum(Data.User u, LocalDate from, LocalDate to, int level) {
        double total = 0;
        int count = 0;
        for (Data.Order o : data.orders) {
            int l = data.level(o, u.userid);
            LocalDate day = o.created().toLocalDate();
            if (l == 0 || (level != 0 && l != level) || "13".equals(o.tk_status) || day.isBefore(from) || day.isAfter(to)) continue;
            total += data.share(o, l);
            count++;
        }
        return new double[]{Data.round(total), count};
    }

    /** The user's orders of a level (-1 = all levels) that pass the filter, newest first. */
    private List<Data.Order> orders(Data.User u, int type, Predicate<Data.Order> filter) {
        return data.orders.stream().filter(o -> {
            int level = data.level(o, u.userid);
            return level > 0 && (type == -1 || level == type) && filter.test(o);
        }).sorted(Comparator.comparing(Data.Order::created).reversed()).collect(Collectors.toList());
    }

    /** The newest month before this one that has orders, as yyyyMM, or "". */
    private static String nextMonth(List<Data.Order> orders, YearMonth month) {
        return orders.stream().map(o -> YearMonth.from(o.created())).filter(m -> m.isBefore(month))
                .max(Comparator.naturalOrder()).map(m -> m.format(MONTH)).orElse("");
    }

    private static YearMonth month(String date) {
        if (date.isEmpty()) return YearMonth.now();
        try {
            return YearMonth.parse(date, MONTH);
        } catch (DateTimeParseException e) {
            throw new StubServer.Fail(0, "日期格式错误");
        }
    }

    private static int type(String type) {
        switch (type) {
            case "": case "-1": return -1;
            case "1": return 1;
            case "2": return 2;
            case "3": return 3;
            default: throw new StubServer.Fail(0, "参数错误");
        }
    }
}
