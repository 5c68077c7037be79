// Part of the replacement server for the app's backend, which cannot be had: reference data, home,
// rooms, search, lot and goods detail, bids, favourites, subscriptions, add to cart, plain pages.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubserver.Db.dec;
import static stubserver.Db.money;
import static stubserver.Req.fail;
import static stubserver.Req.obj;
import static stubserver.Req.ok;
import static stubserver.Req.pick;
import static stubserver.Req.refuse;

public class CatalogApi {

    private final Db db;

    CatalogApi(Db db) {
        this.db = db;
    }

    JSONObject handle(String path, Req r) {
        switch (path) {
            case "/Home/Public/selectCommonCode": return codes();
            case "/Home/Public/selectRegion": return regions();
            case "/Home/Public/side": return side();
            case "/Home/Index/index": return home();
            case "/Home/Auction/roomlst": return ok("ok", obj("auctionRoomLst", rooms("auctionRooms", r.p("ty"))));
            case "/Home/Bargain/roomlst": return ok("ok", obj("bargainRoomLst", rooms("bargainRooms", r.p("ty"))));
            case "/Home/Index/tomorrow": return ok("ok", obj("auctionRoomPreLst", rooms("auctionRooms", "b"),
                    "bargainRoomPreLst", rooms("bargainRooms", "b")));
            case "/Home/Auction/room": return auctionRoom(r);
            case "/Home/Bargain/room": return bargainRoom(r);
            case "/Home/Auction/search": return search(r, true);
            case "/Home/Bargain/search": return search(r, false);
            case "/Home/Auction/detail": return auctionDetail(r);
            case "/Home/Bargain/detail": return bargainDetail(r);
            case "/Home/Auction/getAllDet": return allBids(r);
            case "/Home/Auction/bid": return bid(r);
            case "/Home/Bargain/fav": return fav(r);
            case "/Home/Member/subscribe": return subscribe(r, true);
            case "/Home/Member/cancelSubscribe": return subscribe(r, false);
            case "/Home/Bargain/cart": return addToCart(r);
            case "/Home/Bargain/goodsRecommended": return recommended();
            default: return null;
        }
    }

    // ---- A. reference data

    JSONObject codes() {
        JSONArray a = new JSONArray();
        for (JSONObject c : db.table("codes")) {
            a.add(pick(c, "codeKey", "codeValue", "codeDesc", "sort"));
        }
        return ok("ok", a);
    }

    JSONObject regions() {
        JSONObject d = obj("province", new JSONArray(), "city", new JSONArray(), "area", new JSONArray());
        for (JSONObject g : db.table("regions")) {
            d.getJSONArray(g.getString("level")).add(pick(g, "id", "name", "pid"));
        }
        return ok("ok", d);
    }

    JSONObject side() {
        JSONArray top = new JSONArray();
        for (JSONObject c : db.where("categories", "pid", "0")) {
            JSONArray child = new JSONArray();
            for (JSONObject k : db.where("categories", "pid", c.getString("id"))) {
                child.add(pick(k, "id", "code", "name"));
            }
            JSONObject o = pick(c, "id", "code", "name");
            o.put("child", child);
            top.add(o);
        }
        return ok("ok", obj("goodsType", top));
    }

    // ---- B. home, rooms, search

    JSONObject home() {
        JSONArray ads = new JSONArray();
        List<JSONObject> sorted = new ArrayList<JSONObject>(db.table("ads"));
        sort(sorted, "sort", false);
        for (JSONObject a : sorted) {
            ads.add(pick(a, "id", "title", "content_mobile", "url", "url_mobile"));
        }
        List<JSONObject> hot = new ArrayList<JSONObject>();
        for (JSONObject lot : db.table("lots")) {
            if ("RUNNING".equals(db.lotState(lot))) {
                hot.add(lotCard(lot));
            }
        }
        sort(hot, "bid_cot", true);
        JSONArray solo = new JSONArray();
        solo.addAll(hot.subList(0, Math.min(6, hot.size())));
        return ok("ok", obj("adA1Lst", ads, "auctionSoloLst", solo,
                "auctionRoomLst", rooms("auctionRooms", ""), "bargainRoomLst", rooms("bargainRooms", "")));
    }

    /** Room cards: ty "" running, "a" running and ending today, "b" not started yet. */
    JSONArray rooms(String table, String ty) {
        boolean auction = "auctionRooms".equals(table);
        String today = db.nowStr().substring(0, 10);
        JSONArray out = new JSONArray();
        for (JSONObject room : db.table(table)) {
            long b = Db.time(room.getString("time_b"));
            boolean preview = db.now() < b;
            if ("b".equals(ty) ? !preview : !db.running(room) || "a".equals(ty) && !room.getString("time_e").startsWith(today)) {
                continue;
            }
            JSONObject card = pick(room, "id", "title", "pic", "hits");
            db.dhm(card, preview ? b : db.end(room));
            if (auction) {
                int bids = 0;
                for (JSONObject lot : db.where("lots", "au_ro_id", room.getString("id"))) {
                    bids += lot.getIntValue("bid_cot");
                }
                card.put("bid_cot", bids);
            } else {
                BigDecimal low = null;
                for (JSONObject g : db.where("goods", "ba_ro_id", room.getString("id"))) {
                    low = low == null || dec(g.get("price_sale")).compareTo(low) < 0 ? dec(g.get("price_sale")) : low;
                }
                card.put("price_low", money(low == null ? BigDecimal.ZERO : low));
            }
            out.add(card);
        }
        return out;
    }

    JSONObject auctionRoom(Req r) {
        JSONObject room = db.find("auctionRooms", r.p("no"));
        if (room == null) {
            return fail("专场不存在");
        }
        room.put("hits", room.getIntValue("hits") + 1);
        List<JSONObject> lots = new ArrayList<JSONObject>();
        for (JSONObject lot : db.where("lots", "au_ro_id", room.getString("id"))) {
            lots.add(lotCard(lot));
        }
        sortBy(lots, r.p("sort"), r.p("desc"));
        JSONObject head = pick(room, "id", "title", "pic", "time_b", "time_e");
        head.put("auction_cot", lots.size());
        return ok("ok", obj("apptime", db.now() / 1000, "room", head, "auctionLst", new JSONArray(new ArrayList<Object>(lots))));
    }

    JSONObject bargainRoom(Req r) {
        JSONObject room = db.find("bargainRooms", r.p("no"));
        if (room == null) {
            return fail("专场不存在");
        }
        room.put("hits", room.getIntValue("hits") + 1);
        List<JSONObject> goods = new ArrayList<JSONObject>();
        for (JSONObject g : db.where("goods", "ba_ro_id", room.getString("id"))) {
            goods.add(goodsCard(g));
        }
        sortBy(goods, r.p("sort"), r.p("desc"));
        JSONObject head = pick(room, "id", "title", "pic", "time_b", "time_e");
        head.put("bargain_cot", goods.size());
        return ok("ok", obj("apptime", db.now() / 1000, "room", head, "bargainLst", new JSONArray(new ArrayList<Object>(goods))));
    }

    /** Keyword against name, category and room title; pno is the category id; 40 a page. */
    JSONObject search(Req r, boolean auction) {
        String kw = r.p("search"), cat = r.p("pno");
        List<JSONObject> hits = new ArrayList<JSONObject>();
        for (JSONObject row : db.table(auction ? "lots" : "goods")) {
            JSONObject room = db.find(auction ? "auctionRooms" : "bargainRooms", row.getString(auction ? "au_ro_id" : "ba_ro_id"));
            boolean live = auction ? "PENDING".equals(db.lotState(row)) || "RUNNING".equals(db.lotState(row)) : db.running(room);
            JSONObject c = db.find("categories", row.getString("cat_id"));
            String text = row.getString("name") + " " + room.getString("title") + " " + (c == null ? "" : c.getString("name"));
            if (live && text.contains(kw) && (cat.isEmpty() || c != null && (cat.equals(c.getString("id")) || cat.equals(c.getString("pid"))))) {
                hits.add(auction ? lotCard(row) : goodsCard(row));
            }
        }
        sortBy(hits, r.p("sort"), r.p("desc"));
        return ok("ok", obj(auction ? "auction" : "bargain", Req.page(hits, r.page(), 40)));
    }

    JSONObject lotCard(JSONObject lot) {
        return pick(lot, "id", "name", "pic_fst", "price_cur", "bid_cot");
    }

    JSONObject goodsCard(JSONObject g) {
        return pick(g, "id", "name", "pic_fst", "price_sale", "price_mark", "number");
    }

    /** Sort by a field (or the ratio "price_sale/price_mark"), "desc" for descending. */
    static void sortBy(List<JSONObject> rows, final String field, String desc) {
        if (!field.isEmpty()) {
            sort(rows, field, "desc".equals(desc));
        }
    }

    static void sort(List<JSONObject> rows, final String field, final boolean desc) {
        Collections.sort(rows, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                int c = value(a, field).compareTo(value(b, field));
                return desc ? -c : c;
            }
        });
    }

    static BigDecimal value(JSONObject row, String field) {
        int slash = field.indexOf('/');
        if (slash > 0) {
            BigDecimal d = dec(row.get(field.substring(slash + 1)));
            return d.signum() == 0 ? BigDecimal.ZERO : dec(row.get(field.substring(0, slash))).divide(d, 6, RoundingMode.HALF_UP);
        }
        return dec(row.get(field));
    }

    // ---- C. detail and actions

    /** Supplier figures: rooms, items and views over all its rooms. */
    private void supplierStats(JSONObject into, String suId, boolean auction) {
        into.put("su_id", suId);
        JSONObject s = db.find("suppliers", suId);
        into.put("su_name", s == null ? "" : s.getString("name"));
        into.put("su_logo", s == null ? "" : s.getString("logo"));
        int rooms = db.where("auctionRooms", "su_id", suId).size() + db.where("bargainRooms", "su_id", suId).size();
        List<JSONObject> items = db.where(auction ? "lots" : "goods", "su_id", suId);
        int views = 0;
        for (JSONObject i : items) {
            views += i.getIntValue("hits");
        }
        into.put("room_count", String.valueOf(rooms));
        into.put(auction ? "auction_count" : "bargain_count", String.valueOf(items.size()));
        into.put("hits_count", String.valueOf(views));
    }

    JSONObject auctionDetail(Req r) {
        JSONObject lot = db.find("lots", r.p("no"));
        if (lot == null) {
            return fail("拍品不存在");
        }
        lot.put("hits", lot.getIntValue("hits") + 1);
        JSONObject m = db.member(r.p("app_mid"));
        JSONObject a = pick(lot, "id", "name", "pic_fst", "price_b", "price_cur", "price_step", "bid_cot", "hits",
                "margin", "delay", "time_b", "time_e", "au_ro_id");
        a.put("time_d", lot.getString("time_d") == null ? "" : lot.getString("time_d"));
        a.put("is_keep", dec(lot.get("reserve")).signum() > 0 ? "1" : "0");
        a.put("ro_title", db.find("auctionRooms", lot.getString("au_ro_id")).getString("title"));
        supplierStats(a, lot.getString("su_id"), true);
        List<JSONObject> bids = bidsDesc(lot.getString("id"));
        JSONArray same = new JSONArray();
        for (JSONObject o : db.where("lots", "au_ro_id", lot.getString("au_ro_id"))) {
            if (o != lot) {
                same.add(lotCard(o));
            }
        }
        JSONObject proxy = m == null ? null : db.first("proxies", "au_id", lot.getString("id"), "me_id", m.getString("id"));
        String need = "0";
        if (m != null && dec(lot.get("margin")).signum() > 0 && db.hold(m.getString("id"), lot.getString("id")) == null) {
            BigDecimal lack = dec(lot.get("margin")).subtract(Db.spendable(m));
            need = lack.signum() > 0 ? money(lack) : "0";
        }
        return ok("ok", obj("apptime", db.now() / 1000, "picLst", lot.getJSONArray("pics"),
                "is_subscribe", subscribed(m, lot.getString("su_id")), "agent", proxy == null ? "0" : proxy.getString("ceiling"),
                "needRecharge", need, "auctionDet", Req.page(bids, 1, 5), "auction", a, "auctionSameRoomLst", same));
    }

    String subscribed(JSONObject m, String suId) {
        return m != null && db.first("subscriptions", "me_id", m.getString("id"), "su_id", suId) != null ? "1" : "0";
    }

    /** Bid records, highest first, as the client shows them. */
    List<JSONObject> bidsDesc(String auId) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject b : db.where("bids", "au_id", auId)) {
            JSONObject m = db.member(b.getString("me_id"));
            JSONObject row = pick(b, "bid", "agent", "time");
            row.put("mobile", Db.mask(m == null ? "" : m.getString("mobile")));
            row.put("seq", Integer.parseInt(b.getString("id")));
            rows.add(row);
        }
        sort(rows, "seq", true);
        sort(rows, "bid", true);
        for (JSONObject row : rows) {
            row.remove("seq");
        }
        return rows;
    }

    JSONObject bargainDetail(Req r) {
        JSONObject g = db.find("goods", r.p("no"));
        if (g == null) {
            return fail("商品不存在");
        }
        g.put("hits", g.getIntValue("hits") + 1);
        JSONObject m = db.member(r.p("app_mid"));
        JSONObject room = db.find("bargainRooms", g.getString("ba_ro_id"));
        JSONObject b = pick(g, "id", "name", "pic_fst", "price_sale", "price_mark", "number", "ba_ro_id");
        b.put("ba_ro_title", room.getString("title"));
        b.put("time_b", room.getString("time_b"));
        b.put("time_e", room.getString("time_e"));
        supplierStats(b, g.getString("su_id"), false);
        JSONArray same = new JSONArray();
        for (JSONObject o : db.where("goods", "ba_ro_id", g.getString("ba_ro_id"))) {
            if (o != g) {
                same.add(goodsCard(o));
            }
        }
        boolean fav = m != null && db.first("favs", "me_id", m.getString("id"), "goods_id", g.getString("id")) != null;
        return ok("ok", obj("apptime", db.now() / 1000, "picLst", g.getJSONArray("pics"),
                "is_subscribe", subscribed(m, g.getString("su_id")), "isFav", fav, "bargain", b, "bargainSameRoomLst", same));
    }

    JSONObject allBids(Req r) {
        if (db.find("lots", r.p("id")) == null) {
            return fail("拍品不存在");
        }
        return ok("ok", new JSONArray(new ArrayList<Object>(bidsDesc(r.p("id")))));
    }

    /** A plain bid or a proxy ceiling (agent "1"); margin, step and end-extension rules. */
    JSONObject bid(Req r) {
        JSONObject m = r.member();
        JSONObject lot = db.find("lots", r.p("auId"));
        if (lot == null) {
            return fail("拍品不存在");
        }
        if (!"RUNNING".equals(db.lotState(lot))) {
            return fail("PENDING".equals(db.lotState(lot)) ? "拍卖尚未开始" : "拍卖已结束");
        }
        BigDecimal amount = r.amount("newBid", "请输入正确的出价").setScale(0, RoundingMode.DOWN);
        String me = m.getString("id"), auId = lot.getString("id");
        JSONObject top = db.topBid(auId);
        boolean leader = top != null && me.equals(top.getString("me_id"));
        boolean agent = "1".equals(r.p("agent"));
        BigDecimal min = top == null ? dec(lot.get("price_b")) : dec(lot.get("price_cur")).add(dec(lot.get("price_step")));
        if (amount.compareTo(min) < 0) {
            return fail(top == null ? "出价不能低于起拍价" : "出价须不低于当前价加一个加价幅度（" + money(min) + "）");
        }
        if (leader && !agent) {
            return fail("您已是最高出价者");
        }
        if (dec(lot.get("margin")).signum() > 0 && db.hold(me, auId) == null) {
            if (Db.spendable(m).compareTo(dec(lot.get("margin"))) < 0) {
                return fail("请先缴纳保证金");
            }
            db.freeze(m, lot);
        }
        if (agent) {
            JSONObject proxy = db.first("proxies", "au_id", auId, "me_id", me);
            if (proxy == null) {
                proxy = db.insert("proxies", obj("au_id", auId, "me_id", me));
            }
            proxy.put("ceiling", amount.setScale(0, RoundingMode.DOWN).toPlainString());
            if (!leader) {
                placeBid(lot, me, min, "1");
            }
        } else {
            placeBid(lot, me, amount, "0");
        }
        runProxies(lot);
        long delay = lot.getLongValue("delay") * Db.MIN;
        if (db.now() > db.end(lot) - delay) {
            lot.put("time_d", Db.fmt(db.now() + delay));
        }
        return ok(agent ? "代理出价已设置" : "出价成功");
    }

    private void placeBid(JSONObject lot, String me, BigDecimal amount, String agent) {
        db.insert("bids", obj("au_id", lot.getString("id"), "me_id", me, "bid", amount.setScale(0, RoundingMode.DOWN).toPlainString(),
                "agent", agent, "time", db.nowStr()));
        lot.put("price_cur", money(amount));
        lot.put("bid_cot", lot.getIntValue("bid_cot") + 1);
    }

    /** Competing proxies raise in steps until one ceiling is exhausted. */
    private void runProxies(JSONObject lot) {
        String auId = lot.getString("id");
        for (int guard = 0; guard < 1000; guard++) {
            String leader = db.topBid(auId).getString("me_id");
            BigDecimal next = dec(lot.get("price_cur")).add(dec(lot.get("price_step")));
            JSONObject best = null;
            for (JSONObject p : db.where("proxies", "au_id", auId)) {
                if (!leader.equals(p.getString("me_id")) && dec(p.get("ceiling")).compareTo(next) >= 0
                        && (best == null || dec(p.get("ceiling")).compareTo(dec(best.get("ceiling"))) > 0)) {
                    best = p;
                }
            }
            if (best == null) {
                return;
            }
            JSONObject bidder = db.member(best.getString("me_id"));
            if (db.hold(bidder.getString("id"), auId) == null && dec(lot.get("margin")).signum() > 0) {
                if (Db.spendable(bidder).compareTo(dec(lot.get("margin"))) < 0) {
                    db.table("proxies").remove(best);
                    continue;
                }
                db.freeze(bidder, lot);
            }
            placeBid(lot, bidder.getString("id"), next, "1");
        }
    }

    JSONObject fav(Req r) {
        JSONObject m = r.member();
        JSONObject g = db.find("goods", r.p("id"));
        if (g == null) {
            return fail("参数错误");
        }
        JSONObject f = db.first("favs", "me_id", m.getString("id"), "goods_id", g.getString("id"));
        if ("cancel".equals(r.p("opt"))) {
            db.table("favs").remove(f);
            return ok("已取消收藏");
        }
        if (f == null) {
            db.insert("favs", obj("me_id", m.getString("id"), "goods_id", g.getString("id"), "crt_time", db.nowStr()));
        }
        return ok("收藏成功");
    }

    JSONObject subscribe(Req r, boolean on) {
        JSONObject m = r.member();
        if (db.find("suppliers", r.p("su_id")) == null) {
            return fail("参数错误");
        }
        JSONObject s = db.first("subscriptions", "me_id", m.getString("id"), "su_id", r.p("su_id"));
        if (on && s == null) {
            db.insert("subscriptions", obj("me_id", m.getString("id"), "su_id", r.p("su_id"), "crt_time", db.nowStr()));
        } else if (!on) {
            db.table("subscriptions").remove(s);
        }
        return ok(on ? "订阅成功" : "已取消订阅");
    }

    /** Adds to the cart line, or with type=buy makes a separate buy-now line and returns its id. */
    JSONObject addToCart(Req r) {
        JSONObject m = r.member();
        JSONObject g = db.find("goods", r.p("baId"));
        if (g == null) {
            return fail("参数错误");
        }
        int num;
        try {
            num = Integer.parseInt(r.p("buyNum"));
        } catch (NumberFormatException e) {
            num = 1;
        }
        if (num < 1 || !db.running(db.find("bargainRooms", g.getString("ba_ro_id")))) {
            return fail("该商品当前不在销售中");
        }
        boolean buy = "buy".equals(r.p("type"));
        JSONObject line = buy ? null : db.first("carts", "me_id", m.getString("id"), "go_id", g.getString("id"), "buy", "0");
        int total = num + (line == null ? 0 : line.getIntValue("number"));
        if (total > g.getIntValue("number")) {
            throw refuse("库存不足");
        }
        if (line == null) {
            line = db.insert("carts", obj("me_id", m.getString("id"), "go_id", g.getString("id"), "su_id", g.getString("su_id"),
                    "buy", buy ? "1" : "0"));
        }
        line.put("number", String.valueOf(total));
        return buy ? ok("ok", obj("cart_id", line.getString("id"))) : ok("已加入购物车");
    }

    JSONObject recommended() {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject g : db.table("goods")) {
            if (g.getIntValue("number") > 0 && db.running(db.find("bargainRooms", g.getString("ba_ro_id")))) {
                rows.add(pick(g, "id", "number", "su_id", "ba_ro_id", "pic_fst", "name", "price_sale", "hits"));
            }
        }
        sort(rows, "hits", true);
        return ok("ok", obj("recommend_list", Req.page(rows, 1, 10)));
    }

    // ---- J. plain pages

    String page(String path, Map<String, String> p) {
        String title = "拍卖商城", body = "";
        if (path.equals("/Home/Public/content") || path.endsWith("/detail.html")) {
            boolean auction = "auction".equals(p.get("type")) || path.startsWith("/Home/Auction");
            JSONObject row = db.find(auction ? "lots" : "goods", p.get("no"));
            if (row != null) {
                title = row.getString("name");
                body = row.getString("content") == null ? "" : row.getString("content");
            }
        } else if (path.equals("/Home/Public/promise")) {
            title = "服务承诺";
            body = "正品保证，七天无理由退货，保证金全额退还（未中标时）。";
        } else if (path.endsWith("/room.html")) {
            JSONObject room = db.find(path.startsWith("/Home/Auction") ? "auctionRooms" : "bargainRooms", p.get("no"));
            title = room == null ? "专场" : room.getString("title");
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + body + "</p></body></html>";
    }
}
