/*
 * Stand-in for the app's backend, which can't be had here: config, update info, goods lists
 * (home tabs, categories, menus, search, recommendations), goods detail, comments, share
 * passwords and keyword suggestions.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static stubserver.StubServer.map;
import static stubserver.StubServer.page;

final class GoodsApi {
    static final int PAGE_SIZE = 10;
    static final int COMMENT_PAGE_SIZE = 5;
    private static final String ALNUM = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";

    private final Data data;
    private final String baseUrl;
    private final SecureRandom random = new SecureRandom();

    /** The devices (the equipment parameter) that asked for the config. */
    private final Set<String> devices = new HashSet<>();

    GoodsApi(Data data, String baseUrl) {
        this.data = data;
        this.baseUrl = baseUrl;
    }

    Object config(StubServer.Req r) {
        if (devices.add(r.get("equipment"))) System.out.println("config for device " + r.get("equipment"));
        if (StubServer.isConfigFailing()) throw new StubServer.Fail(0, "配置加载失败，请稍后再试");
        return data.config;
    }

    Object updateInfo() {
        JsonObject info = data.update.deepCopy();
        info.addProperty("download_url", baseUrl + "app.apk");
        return info;
    }

    /** A home tab (nav id from config); page 1 also carries the banners and the menu. */
    Object index(StubServer.Req r) {
        String nav = r.get("id");
        int p = r.page("p");
        Map<String, Object> result = goodsPage(g -> g.navs.contains(nav), p);
        if (p == 1) {
            result.put("adv", map("banners", data.banners));
            result.put("menu_config", data.menu_config);
        }
        return result;
    }

    Object showPageNav() {
        return map("list", data.categories);
    }

    /** Goods of a category (classify grid, banner jumps) or of a home tab. */
    Object showByNav(StubServer.Req r) {
        String id = r.get("navid");
        return goodsPage(g -> g.category_id.equals(id) || g.navs.contains(id), r.page("p"));
    }

    Object showByMenu(StubServer.Req r) {
        String id = r.get("material_id");
        return goodsPage(g -> g.material_id.equals(id), r.page("p"));
    }

    Object showByQuery(StubServer.Req r) {
        String q = r.get("query").toLowerCase(Locale.ROOT);
        return goodsPage(g -> !q.isEmpty() && (g.title.toLowerCase(Locale.ROOT).contains(q) || g.d_title.toLowerCase(Locale.ROOT).contains(q)), r.page("p"));
    }

    Object showItem(StubServer.Req r) {
        Data.Goods g = need(r.get("item_id"));
        return map("item_info", map("item_id", Long.parseLong(g.item_id), "title", g.title, "pict_url", g.image,
                "price", g.price, "ac_price", Data.money(g.acPrice()), "coupon", g.coupon,
                "volume", Integer.parseInt(g.volume), "user_type", g.user_type, "detail_url", detailUrl(g),
                "small_images", map("string", List.of(g.image))));
    }

    /** Best sellers of the category (all goods when cat is empty). */
    Object showRecommends(StubServer.Req r) {
        String cat = r.get("cat");
        return map("items_list", data.goods.stream()
                .filter(g -> cat.isEmpty() || g.category_id.equals(cat))
                .sorted(Comparator.comparingInt((Data.Goods g) -> Integer.parseInt(g.volume)).reversed())
                .limit(PAGE_SIZE).map(this::item).collect(Collectors.toList()));
    }

    /** Comments of an item in the Taobao rate-list shape, paged. */
    Object taobaoRate(StubServer.Req r) {
        String itemId = need(r.get("item_id")).item_id;
        List<JsonObject> all = data.comments.stream()
                .filter(c -> itemId.equals(c.get("auctionNumId").getAsString())).collect(Collectors.toList());
        return map("total", String.valueOf(all.size()),
                "total_page", String.valueOf((all.size() + COMMENT_PAGE_SIZE - 1) / COMMENT_PAGE_SIZE),
                "list", page(all, r.page("page"), COMMENT_PAGE_SIZE));
    }

    Object createTaoPwd(StubServer.Req r) {
        Data.Goods g = need(r.get("item_id"));
        // The password is eleven random letters and digits between ￥ signs. Taobao never issued
        // it, so pasting it into Taobao opens no item, unlike a password Taobao issues for the
        // item.
        StringBuilder pwd = new StringBuilder("￥");
        for (int i = 0; i < 11; i++) pwd.append(ALNUM.charAt(random.nextInt(ALNUM.length())));
        return map("short_url", baseUrl + "s/" + g.item_id, "taopwd", pwd.append("￥").toString());
    }

    /** Keyword suggestions, not in the envelope: {"result":[[title, monthly sales],...]}. */
    Object suggest(String q) {
        return map("result", data.goods.stream()
                .filter(g -> !q.isEmpty() && g.title.contains(q))
                .limit(PAGE_SIZE).map(g -> List.of(g.title, g.volume)).collect(Collectors.toList()));
    }

    String clickUrl(Data.Goods g) {
        return Data.num(g.coupon) > 0 ? "https://uland.taobao.com/coupon/edetail?itemId=" + g.item_id : detailUrl(g);
    }

    private Map<String, Object> goodsPage(Predicate<Data.Goods> filter, int p) {
        List<Map<String, Object>> all = data.goods.stream().filter(filter).map(this::item).collect(Collectors.toList());
        return map("items_list", page(all, p, PAGE_SIZE));
    }

    private Map<String, Object> item(Data.Goods g) {
        return map("item_id", g.item_id, "title", g.title, "d_title", g.d_title, "image", g.image,
                "price", g.price, "ac_price", Data.money(g.acPrice()), "coupon", g.coupon,
                "rebate", Data.money(g.acPrice() * Data.num(g.commission_rate) / 100), "volume", g.volume,
                "user_type", g.user_type, "category_id", g.category_id, "click_url", clickUrl(g),
                "detail_url", detailUrl(g), "item_url", detailUrl(g));
    }

    private static String detailUrl(Data.Goods g) {
        return (g.user_type == 1 ? "https://detail.tmall.com/item.htm?id=" : "https://item.taobao.com/item.htm?id=") + g.item_id;
    }

    private Data.Goods need(String itemId) {
        Data.Goods g = data.goods(itemId);
        if (g == null) throw new StubServer.Fail(0, "商品不存在或已下架");
        return g;
    }
}
