// Part of the replacement server for the app's backend, which cannot be had: cart, won lots,
// checkout, addresses, payment, orders and their states, plus the operator actions no client screen
// offers (mark paid, ship, refund decisions), reachable as /Admin/... and as public methods.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static stubserver.Db.dec;
import static stubserver.Db.money;
import static stubserver.Req.fail;
import static stubserver.Req.obj;
import static stubserver.Req.ok;
import static stubserver.Req.pick;
import static stubserver.Req.refuse;

/**
 * Routes cart, checkout, payment and order-state paths, plus /Admin operator steps, over rows in
 * Db. lines() builds an order's items from cart rows (BA) or open won-lot rows (AU), all from one
 * supplier. createOrder then lowers stock or marks the lots ORDERED, and newOrder stores the order
 * as WAIT_BUYER_CONFIRM. confirm applies a coupon, frozen margin and balance against remaining().
 * When nothing is left to pay, paid() moves the order to WAIT_SELLER_SEND_GOODS; otherwise it
 * waits as WAIT_BUYER_PAY for markPaid. close undoes each of these steps while the order is
 * unpaid, and a refund keeps prev_status so that unrefund or refundRefuse can restore it.
 */
public class OrderApi {

    static final JSONObject TRADE_DESC = obj("WAIT_BUYER_CONFIRM", "等待买家确认", "WAIT_BUYER_PAY", "等待买家付款",
            "WAIT_SELLER_CONFIRM_PAY", "等待卖家确认付款", "WAIT_SELLER_SEND_GOODS", "等待卖家发货",
            "WAIT_BUYER_CONFIRM_GOODS", "等待买家确认收货", "TRADE_FINISHED", "交易完成", "TRADE_CLOSED", "交易关闭",
            "REFUND", "退款中");
    static final JSONObject REFUND_DESC = obj("WAIT_SELLER_AGREE", "等待卖家同意退款", "WAIT_BUYER_RETURN_GOODS", "等待买家退货",
            "WAIT_SELLER_CONFIRM_GOODS", "等待卖家确认收货", "REFUND_SUCCESS", "退款成功", "REFUND_CLOSED", "退款关闭");

    private final Db db;

    OrderApi(Db db) {
        this.db = db;
    }

    JSONObject handle(String path, Req r) {
        switch (path) {
            case "/Home/Order/shopcart": return shopcart(r);
            case "/Home/Order/setBuyNum": return setBuyNum(r);
            case "/Home/Order/delCart": return delCart(r);
            case "/Home/Order/auctioncart": return auctionCart(r);
            case "/Home/Order/delAuctionCart": return delAuctionCart(r);
            case "/Home/Order/auctionrecd": return auctionRecords(r);
            case "/Home/Order/order": return settlement(r);
            case "/Home/Order/crtorder": return r.has("ids") || r.has("me_ad_id") ? createOrder(r) : addresses(r);
            case "/Home/Order/addAddr": return addAddress(r);
            case "/Home/Order/setAddrDefault": return setDefaultAddress(r);
            case "/Home/Order/delAddr": return deleteAddress(r);
            case "/Home/Order/ordersuccess": return payInfo(r);
            case "/Home/Order/orderConfirm": return confirm(r);
            case "/Home/Order/appWxPay": return wxPrepay(r);
            case "/Home/Order/transferpayAction": return transfer(r);
            case "/Home/Order/rechargePost": return recharge(r);
            case "/Home/Member/index_order": return orderList(r);
            case "/Home/Order/closeAction": return close(r);
            case "/Home/Order/remindDelivery": return remind(r);
            case "/Home/Order/confirmPost": return confirmReceipt(r);
            case "/Home/Order/refundAction": return refund(r);
            case "/Home/Order/unrefundPost": return unrefund(r);
            case "/Home/Order/refundinfo": return refundInfo(r);
            case "/Home/Order/refundReturnAction": return refundReturn(r);
            case "/Home/Order/logistics": return logistics(r);
            case "/Admin/pay": return markPaid(r.p("orid"));
            case "/Admin/ship": return ship(r.p("orid"), r.has("logistics_name") ? r.p("logistics_name") : "SF", r.p("logistics_no"));
            case "/Admin/refundAgree": return refundAgree(r.p("orid"), !"0".equals(r.p("return")));
            case "/Admin/refundConfirm": return refundConfirm(r.p("orid"));
            case "/Admin/refundRefuse": return refundRefuse(r.p("orid"));
            default: return null;
        }
    }

    // ---- D. cart and won lots

    JSONObject shopcart(Req r) {
        JSONObject m = r.member();
        JSONObject supp = new JSONObject(true), cart = new JSONObject(true);
        for (JSONObject line : db.where("carts", "me_id", m.getString("id"), "buy", "0")) {
            JSONObject g = db.find("goods", line.getString("go_id"));
            String su = line.getString("su_id");
            supp.put(su, db.supplierName(su));
            if (!cart.containsKey(su)) {
                cart.put(su, new JSONObject(true));
            }
            JSONObject row = pick(line, "id", "number", "go_id", "su_id");
            row.put("pic_fst", g.getString("pic_fst"));
            row.put("name", g.getString("name"));
            row.put("go_number", g.getString("number"));
            row.put("price_sale", g.getString("price_sale"));
            row.put("done_tag", db.running(db.find("bargainRooms", g.getString("ba_ro_id"))) ? "" : "finish");
            cart.getJSONObject(su).put(line.getString("id"), row);
        }
        return ok("ok", supp.isEmpty() ? new JSONObject() : obj("suppAr", supp, "shopCartAr", cart));
    }

    JSONObject setBuyNum(Req r) {
        JSONObject line = r.own("carts", r.p("id"), r.member());
        int n;
        try {
            n = Integer.parseInt(r.p("buyNum"));
        } catch (NumberFormatException e) {
            return fail("数量错误");
        }
        if (n < 1) {
            return fail("数量错误");
        }
        if (n > db.find("goods", line.getString("go_id")).getIntValue("number")) {
            return fail("库存不足");
        }
        line.put("number", String.valueOf(n));
        return ok("修改成功");
    }

    JSONObject delCart(Req r) {
        db.table("carts").remove(r.own("carts", r.p("id"), r.member()));
        return ok("删除成功");
    }

    JSONObject auctionCart(Req r) {
        JSONObject m = r.member();
        JSONObject supp = new JSONObject(true), cart = new JSONObject(true);
        for (JSONObject row : db.where("auctionCarts", "me_id", m.getString("id"), "state", "OPEN")) {
            JSONObject lot = db.find("lots", row.getString("au_id"));
            String su = row.getString("su_id");
            supp.put(su, db.supplierName(su));
            if (!cart.containsKey(su)) {
                cart.put(su, new JSONObject(true));
            }
            JSONObject out = pick(row, "id", "au_id", "price", "time_valid", "crt_timestamp");
            out.put("name", lot.getString("name"));
            out.put("pic_fst", lot.getString("pic_fst"));
            cart.getJSONObject(su).put(row.getString("id"), out);
        }
        JSONArray unpaid = new JSONArray();
        for (JSONObject o : db.where("orders", "me_id", m.getString("id"), "busi_type", "AU")) {
            String s = o.getString("trade_status");
            if ("WAIT_BUYER_CONFIRM".equals(s) || "WAIT_BUYER_PAY".equals(s)) {
                unpaid.add(obj("or_id", o.getString("id")));
            }
        }
        JSONObject d = supp.isEmpty() ? new JSONObject() : obj("suppAr", supp, "cartAr", cart);
        d.put("orderList", unpaid);
        return ok("ok", d);
    }

    /** Dropping a won lot's claim forfeits the margin held for it. */
    JSONObject delAuctionCart(Req r) {
        JSONObject m = r.member();
        JSONObject row = r.own("auctionCarts", r.p("id"), m);
        if (!"OPEN".equals(row.getString("state"))) {
            return fail("该拍品已下单");
        }
        row.put("state", "DELETED");
        JSONObject hold = db.hold(m.getString("id"), row.getString("au_id"));
        if (hold != null) {
            hold.put("state", "FORFEITED");
            Db.add(m, "amt_freeze", dec(hold.get("amt")).negate());
            JSONObject lot = db.find("lots", row.getString("au_id"));
            db.flow(m, "MARGIN", dec(hold.get("amt")).negate(), "保证金扣除：" + lot.getString("name"), "放弃中标拍品",
                    lot.getString("pic_fst"), null);
        }
        return ok("删除成功");
    }

    /** My bids: one row per lot, latest first; the list key is left out past the end. */
    JSONObject auctionRecords(Req r) {
        String me = r.member().getString("id");
        List<JSONObject> rows = new ArrayList<JSONObject>();
        List<String> seen = new ArrayList<String>();
        List<JSONObject> bids = db.where("bids", "me_id", me);
        Collections.reverse(bids);
        for (JSONObject b : bids) {
            String auId = b.getString("au_id");
            if (seen.contains(auId)) {
                continue;
            }
            seen.add(auId);
            JSONObject lot = db.find("lots", auId);
            BigDecimal max = BigDecimal.ZERO;
            List<JSONObject> mine = db.where("bids", "au_id", auId, "me_id", me);
            for (JSONObject x : mine) {
                max = max.max(dec(x.get("bid")));
            }
            String state = db.lotState(lot);
            int deal = "SOLD".equals(state) ? (me.equals(lot.getString("winner")) ? 1 : 2) : "PASSED".equals(state) ? 3 : 0;
            JSONObject row = obj("au_id", auId, "pic_fst", lot.getString("pic_fst"), "name", lot.getString("name"),
                    "price_cur", lot.getString("price_cur"), "max_bid", max.toPlainString(), "me_cot", String.valueOf(mine.size()),
                    "deal_sts", deal);
            rows.add(row);
        }
        JSONArray page = Req.page(rows, r.page(), 10);
        JSONObject d = obj("dealStsCode", JSONArray.parseArray("[\"竞拍中\",\"中标\",\"未中标\",\"流拍\"]"));
        if (!page.isEmpty()) {
            d.put("list", page);
        }
        return ok("ok", d);
    }

    /** Checked order lines for ids ("7001-7002-") of one kind: BA cart lines or AU won-lot rows. */
    List<JSONObject> lines(JSONObject m, String busiType, String ids) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        String su = null;
        for (String id : ids.split("-")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            JSONObject item;
            if ("BA".equals(busiType)) {
                JSONObject line = db.find("carts", id.trim());
                if (line == null || !m.getString("id").equals(line.getString("me_id"))) {
                    throw refuse("购物车商品不存在");
                }
                JSONObject g = db.find("goods", line.getString("go_id"));
                if (!db.running(db.find("bargainRooms", g.getString("ba_ro_id")))) {
                    throw refuse(g.getString("name") + " 已停止销售");
                }
                if (line.getIntValue("number") > g.getIntValue("number")) {
                    throw refuse(g.getString("name") + " 库存不足");
                }
                item = obj("rel_id", g.getString("id"), "name", g.getString("name"), "pic_fst", g.getString("pic_fst"),
                        "price", g.getString("price_sale"), "number", line.getString("number"), "src", line.getString("id"));
            } else if ("AU".equals(busiType)) {
                JSONObject row = db.find("auctionCarts", id.trim());
                if (row == null || !m.getString("id").equals(row.getString("me_id")) || !"OPEN".equals(row.getString("state"))) {
                    throw refuse("中标拍品不存在");
                }
                JSONObject lot = db.find("lots", row.getString("au_id"));
                if (db.now() > Db.time(row.getString("time_valid"))) {
                    throw refuse(lot.getString("name") + " 已超过下单期限");
                }
                item = obj("rel_id", lot.getString("id"), "name", lot.getString("name"), "pic_fst", lot.getString("pic_fst"),
                        "price", row.getString("price"), "number", "1", "src", row.getString("id"));
            } else {
                throw refuse("参数错误");
            }
            String itemSu = db.find("BA".equals(busiType) ? "carts" : "auctionCarts", id.trim()).getString("su_id");
            if (su != null && !su.equals(itemSu)) {
                throw refuse("请选择同一商家的商品结算");
            }
            su = itemSu;
            item.put("su_id", su);
            out.add(item);
        }
        if (out.isEmpty()) {
            throw refuse("请选择要结算的商品");
        }
        return out;
    }

    static BigDecimal total(List<JSONObject> items) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject i : items) {
            sum = sum.add(dec(i.get("price")).multiply(new BigDecimal(i.getString("number"))));
        }
        return sum;
    }

    JSONObject defaultAddress(JSONObject m) {
        List<JSONObject> all = db.where("addresses", "me_id", m.getString("id"));
        JSONObject d = db.first("addresses", "me_id", m.getString("id"), "is_default", "1");
        return d != null ? d : all.isEmpty() ? null : all.get(0);
    }

    /** Settlement info before the confirm page. */
    JSONObject settlement(Req r) {
        JSONObject m = r.member();
        String type = r.p("busiType");
        List<JSONObject> items = lines(m, type, r.p("ids"));
        JSONObject d = obj("busiType", type, "amt", money(total(items)), "ids", r.p("ids"));
        JSONObject addr = defaultAddress(m);
        if (addr != null) {
            d.put("curAddrId", addr.getString("id"));
        }
        return ok("ok", d);
    }

    /** The member's addresses, default first. */
    JSONObject addresses(Req r) {
        JSONObject m = r.member();
        JSONArray list = new JSONArray();
        for (JSONObject a : db.where("addresses", "me_id", m.getString("id"))) {
            JSONObject out = pick(a, "id", "name", "mobile", "province", "city", "area", "addr", "is_default");
            list.add("1".equals(a.getString("is_default")) ? 0 : list.size(), out);
        }
        return ok("ok", obj("memberAddrAr", list));
    }

    /** Creates the order from ids and address; returns orid. */
    JSONObject createOrder(Req r) {
        JSONObject m = r.member();
        String type = r.p("busi_type");
        List<JSONObject> items = lines(m, type, r.p("ids"));
        JSONObject addr = db.find("addresses", r.p("me_ad_id"));
        if (addr == null || !m.getString("id").equals(addr.getString("me_id"))) {
            return fail("请选择收货地址");
        }
        BigDecimal amt = total(items);
        if (r.has("amt") && r.amount("amt", "金额错误").subtract(amt).abs().compareTo(new BigDecimal("0.01")) > 0) {
            return fail("订单金额已变化，请刷新");
        }
        String orId = db.newOrderId();
        JSONArray orderItems = new JSONArray();
        for (JSONObject i : items) {
            String src = (String) i.remove("src");
            i.remove("su_id");
            orderItems.add(i);
            if ("BA".equals(type)) {
                JSONObject g = db.find("goods", i.getString("rel_id"));
                g.put("number", String.valueOf(g.getIntValue("number") - Integer.parseInt(i.getString("number"))));
                db.table("carts").remove(db.find("carts", src));
            } else {
                JSONObject row = db.find("auctionCarts", src);
                row.put("state", "ORDERED");
                row.put("or_id", orId);
            }
        }
        JSONObject o = newOrder(orId, m, type, db.find(type.equals("BA") ? "goods" : "lots", items.get(0).getString("rel_id"))
                .getString("su_id"), "WAIT_BUYER_CONFIRM", "", amt, orderItems);
        o.putAll(obj("receive_name", addr.getString("name"), "receive_mobile", addr.getString("mobile"), "full_addr",
                addr.getString("province") + addr.getString("city") + addr.getString("area") + addr.getString("addr"),
                "logistics_desc", r.p("logistics_desc"), "message", r.p("message")));
        return ok("下单成功", obj("orid", orId));
    }

    /** A new order row with every field the order screens read; added to the orders table. */
    JSONObject newOrder(String orId, JSONObject m, String type, String suId, String status, String payType, BigDecimal amt, JSONArray items) {
        JSONObject o = obj("id", orId, "me_id", m.getString("id"), "su_id", suId, "busi_type", type, "trade_status", status,
                "prev_status", "", "refund_status", "", "pay_type", payType, "amt_order", money(amt), "amt_coupon", "0.00",
                "coupon_id", "", "amt_usable_used", "0.00", "margin_used", "0.00", "margin_parts", new JSONObject(),
                "amt_pay", money(amt), "amt_orig", "", "prepay_id", "", "transfer_pic", "", "receive_name", "",
                "receive_mobile", "", "full_addr", "", "logistics_desc", "", "message", "", "logistics_name", "",
                "logistics_no", "", "track", new JSONArray(), "refund_track", new JSONArray(), "time_crt", db.nowStr(),
                "remind_time", "0", "items", items);
        db.table("orders").add(o);
        return o;
    }

    JSONObject addAddress(Req r) {
        JSONObject m = r.member();
        JSONObject err = new JSONObject(true);
        if (!r.has("name")) err.put("#modify_addr_name", "请填写收货人");
        if (!r.p("mobile").matches("1\\d{10}")) err.put("#modify_addr_mobile", "手机号格式错误");
        if (!r.has("province")) err.put("#dropdownMenu1", "请选择省");
        if (!r.has("city")) err.put("#dropdownMenu2", "请选择市");
        if (!r.has("area")) err.put("#dropdownMenu3", "请选择区");
        if (!r.has("addr")) err.put("#modify_addr_addr", "请填写详细地址");
        if (!err.isEmpty()) {
            JSONObject f = fail("请完善地址信息");
            f.put("data", err);
            return f;
        }
        JSONObject a = r.has("id") ? r.own("addresses", r.p("id"), m) : db.insert("addresses", obj("me_id", m.getString("id"), "is_default", "0"));
        for (String k : new String[] {"name", "mobile", "province", "city", "area", "addr"}) {
            a.put(k, r.p(k));
        }
        if ("1".equals(r.p("is_default")) || db.where("addresses", "me_id", m.getString("id")).size() == 1) {
            makeDefault(m, a);
        }
        return ok("保存成功", a.getString("id"));
    }

    private void makeDefault(JSONObject m, JSONObject a) {
        for (JSONObject x : db.where("addresses", "me_id", m.getString("id"))) {
            x.put("is_default", x == a ? "1" : "0");
        }
    }

    JSONObject setDefaultAddress(Req r) {
        JSONObject m = r.member();
        makeDefault(m, r.own("addresses", r.p("id"), m));
        return ok("设置成功");
    }

    JSONObject deleteAddress(Req r) {
        JSONObject m = r.member();
        JSONObject a = r.own("addresses", r.p("id"), m);
        db.table("addresses").remove(a);
        List<JSONObject> rest = db.where("addresses", "me_id", m.getString("id"));
        if ("1".equals(a.getString("is_default")) && !rest.isEmpty()) {
            makeDefault(m, rest.get(0));
        }
        return ok("删除成功");
    }

    // ---- E. payment

    JSONObject order(Req r, String key) {
        JSONObject o = db.find("orders", r.p(key));
        if (o == null || r.has("app_mid") && !r.p("app_mid").equals(o.getString("me_id"))) {
            throw refuse("订单不存在");
        }
        return o;
    }

    /** What is still owed before coupon, balance and margin are applied again. */
    static BigDecimal remaining(JSONObject o) {
        return dec(o.get("amt_order")).subtract(dec(o.get("amt_coupon"))).subtract(dec(o.get("amt_usable_used")))
                .subtract(dec(o.get("margin_used")));
    }

    /** Frozen margin rows of the order's won lots. */
    List<JSONObject> holds(JSONObject o) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        if ("AU".equals(o.getString("busi_type"))) {
            for (Object i : o.getJSONArray("items")) {
                JSONObject h = db.hold(o.getString("me_id"), ((JSONObject) i).getString("rel_id"));
                if (h != null) {
                    out.add(h);
                }
            }
        }
        return out;
    }

    BigDecimal marginOf(JSONObject o) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject h : holds(o)) {
            sum = sum.add(dec(h.get("amt")));
        }
        return sum;
    }

    static String need(BigDecimal v) {
        return v.signum() <= 0 ? "0" : money(v);
    }

    JSONObject payInfo(Req r) {
        JSONObject o = order(r, "orid");
        JSONObject m = db.member(o.getString("me_id"));
        BigDecimal rest = remaining(o).max(BigDecimal.ZERO);
        BigDecimal margin = marginOf(o);
        BigDecimal marginUse = margin.min(rest);
        BigDecimal usableUse = Db.spendable(m).max(BigDecimal.ZERO).min(rest.subtract(marginUse));
        JSONArray items = o.getJSONArray("items");
        int count = 0;
        for (Object i : items) {
            count += Integer.parseInt(((JSONObject) i).getString("number"));
        }
        String name = items.getJSONObject(0).getString("name") + (count > 1 ? "等" + count + "件" : "");
        JSONObject vo = obj("or_id", o.getString("id"), "busi_type", o.getString("busi_type"), "name", name,
                "amt_order", o.getString("amt_order"), "amt_usable", money(Db.spendable(m)), "amt_usable_use", money(usableUse),
                "margin", money(margin), "margin_use", money(marginUse), "amt_pay_need", need(rest.subtract(marginUse).subtract(usableUse)),
                "pay_type", o.getString("pay_type"), "receive_name", o.getString("receive_name"),
                "receive_mobile", o.getString("receive_mobile"), "full_addr", o.getString("full_addr"), "time_crt", o.getString("time_crt"));
        JSONArray coupons = new JSONArray();
        if (!"RE".equals(o.getString("busi_type")) && o.getString("coupon_id").isEmpty()) {
            for (JSONObject c : db.where("coupons", "me_id", m.getString("id"))) {
                JSONObject row = MemberApi.couponRow(db, c);
                if ("1".equals(row.getString("sts")) && dec(row.get("amt_need")).compareTo(dec(o.get("amt_order"))) <= 0
                        && db.now() >= Db.time(row.getString("time_use_b"))) {
                    row.remove("sts_desc");
                    coupons.add(row);
                }
            }
        }
        return ok("ok", obj("vo", vo, "couponList", coupons));
    }

    String prepay(JSONObject o) {
        String id = "wx" + o.getString("id") + Integer.toHexString(db.random.nextInt(0x1000000));
        o.put("prepay_id", id);
        System.out.println("[stub] WeChat prepay " + id + " for order " + o.getString("id") + " (nothing marks it paid)");
        return id;
    }

    /** Applies coupon, margin and balance; paid in full completes payment, else waits for WXPAY/TRANSFER. */
    JSONObject confirm(Req r) {
        JSONObject o = order(r, "orId");
        JSONObject m = db.member(o.getString("me_id"));
        String st = o.getString("trade_status"), payType = r.p("payType");
        if (!"WAIT_BUYER_CONFIRM".equals(st) && !"WAIT_BUYER_PAY".equals(st)) {
            return fail("订单状态不允许支付");
        }
        if (!"WXPAY".equals(payType) && !"TRANSFER".equals(payType)) {
            payType = "";
        }
        JSONObject d = obj("orId", o.getString("id"));
        if ("RE".equals(o.getString("busi_type"))) {
            if (payType.isEmpty()) {
                return fail("请选择支付方式");
            }
            BigDecimal pay = dec(o.get("amt_orig")).multiply(new BigDecimal("WXPAY".equals(payType) ? "1.006" : "1"));
            o.put("pay_type", payType);
            o.put("amt_pay", money(pay));
            o.put("trade_status", "WAIT_BUYER_PAY");
            if ("WXPAY".equals(payType)) {
                d.put("prepayid", prepay(o));
            }
            d.put("pay_need", money(pay));
            d.put("trade_status", "WAIT_BUYER_PAY");
            return ok("ok", d);
        }
        BigDecimal rest = remaining(o);
        BigDecimal useAmt = r.has("useAmt") ? r.amount("useAmt", "余额金额错误") : BigDecimal.ZERO;
        BigDecimal useMargin = r.has("useMargin") ? r.amount("useMargin", "保证金金额错误") : BigDecimal.ZERO;
        if (useAmt.signum() < 0 || useMargin.signum() < 0) {
            return fail("金额错误");
        }
        JSONObject coupon = null;
        BigDecimal discount = BigDecimal.ZERO;
        if (r.has("coId")) {
            coupon = db.find("coupons", r.p("coId"));
            JSONObject row = coupon == null ? null : MemberApi.couponRow(db, coupon);
            if (row == null || !m.getString("id").equals(coupon.getString("me_id")) || !"1".equals(row.getString("sts"))
                    || !o.getString("coupon_id").isEmpty() || dec(row.get("amt_need")).compareTo(dec(o.get("amt_order"))) > 0) {
                return fail("优惠券不可用");
            }
            discount = "CA".equals(row.getString("ty")) ? dec(row.get("amt"))
                    : BigDecimal.ONE.subtract(dec(row.get("amt"))).multiply(dec(o.get("amt_order"))).setScale(2, RoundingMode.HALF_UP);
            discount = discount.min(rest);
        }
        if (useMargin.compareTo(marginOf(o)) > 0) {
            return fail("保证金不足");
        }
        if (useAmt.compareTo(Db.spendable(m)) > 0) {
            return fail("余额不足");
        }
        BigDecimal payNeed = rest.subtract(discount).subtract(useMargin).subtract(useAmt);
        if (payNeed.signum() < 0) {
            BigDecimal cut = useAmt.min(payNeed.negate());
            useAmt = useAmt.subtract(cut);
            useMargin = useMargin.add(payNeed.add(cut));
            payNeed = BigDecimal.ZERO;
        }
        if (r.has("payNeed")) {
            BigDecimal told;
            try {
                told = new BigDecimal(r.p("payNeed"));
            } catch (NumberFormatException e) {
                told = payNeed;
            }
            if (told.subtract(payNeed).abs().compareTo(new BigDecimal("0.01")) > 0) {
                return fail("支付金额已变化，请刷新");
            }
        }
        if (payNeed.signum() > 0 && payType.isEmpty()) {
            return fail("请选择支付方式");
        }
        String pic = o.getJSONArray("items").getJSONObject(0).getString("pic_fst");
        if (coupon != null) {
            coupon.put("sts", "2");
            coupon.put("or_id", o.getString("id"));
            o.put("coupon_id", coupon.getString("id"));
            o.put("amt_coupon", money(discount));
        }
        if (useAmt.signum() > 0) {
            Db.add(m, "amt_usable", useAmt.negate());
            Db.add(o, "amt_usable_used", useAmt);
            db.flow(m, "ORDER", useAmt.negate(), "支付订单" + o.getString("id"), "余额支付", pic, o.getString("id"));
        }
        BigDecimal left = useMargin;
        for (JSONObject h : holds(o)) {
            BigDecimal part = left.min(dec(h.get("amt")));
            if (part.signum() > 0) {
                Db.add(h, "amt", part.negate());
                Db.add(m, "amt_freeze", part.negate());
                o.getJSONObject("margin_parts").put(h.getString("id"), money(part.add(dec(o.getJSONObject("margin_parts").get(h.getString("id"))))));
                left = left.subtract(part);
            }
        }
        if (useMargin.signum() > 0) {
            Db.add(o, "margin_used", useMargin);
            db.flow(m, "ORDER", useMargin.negate(), "支付订单" + o.getString("id"), "保证金支付", pic, o.getString("id"));
        }
        o.put("pay_type", payType);
        o.put("amt_pay", money(payNeed));
        if (payNeed.signum() == 0) {
            paid(o);
            return ok("支付成功");
        } else {
            o.put("trade_status", "WAIT_BUYER_PAY");
            if ("WXPAY".equals(payType)) {
                d.put("prepayid", prepay(o));
            }
        }
        d.put("pay_need", money(payNeed));
        d.put("trade_status", o.getString("trade_status"));
        return ok("ok", d);
    }

    /** Payment complete: goods orders wait for shipping (leftover margin freed); recharges credit the wallet. */
    void paid(JSONObject o) {
        JSONObject m = db.member(o.getString("me_id"));
        if ("RE".equals(o.getString("busi_type"))) {
            Db.add(m, "amt_usable", dec(o.get("amt_orig")));
            db.flow(m, "RECHARGE", dec(o.get("amt_orig")), "账户充值", "充值订单" + o.getString("id"), "", o.getString("id"));
            o.put("trade_status", "TRADE_FINISHED");
            return;
        }
        for (JSONObject h : holds(o)) {
            db.release(h);
        }
        o.put("trade_status", "WAIT_SELLER_SEND_GOODS");
    }

    JSONObject wxPrepay(Req r) {
        JSONObject o = order(r, "orid");
        if (!"WAIT_BUYER_PAY".equals(o.getString("trade_status"))) {
            return fail("订单状态不允许支付");
        }
        o.put("pay_type", "WXPAY");
        return ok("ok", obj("prepayid", prepay(o)));
    }

    /** The transfer certificate (base64 JPEG); the operator then confirms the payment. */
    JSONObject transfer(Req r) {
        JSONObject o = order(r, "or_id");
        String st = o.getString("trade_status");
        if (!"WAIT_BUYER_CONFIRM".equals(st) && !"WAIT_BUYER_PAY".equals(st)) {
            return fail("订单状态不允许上传凭证");
        }
        byte[] img;
        try {
            img = Base64.getMimeDecoder().decode(r.p("image"));
        } catch (IllegalArgumentException e) {
            img = new byte[0];
        }
        if (img.length == 0) {
            return fail("请上传付款凭证");
        }
        String path = "/upload/transfer_" + o.getString("id") + ".jpg";
        db.files.put(path, img);
        o.put("transfer_pic", db.img(path));
        o.put("pay_type", "TRANSFER");
        if ("WAIT_BUYER_CONFIRM".equals(st)) {
            o.put("amt_pay", money(remaining(o)));
        }
        o.put("trade_status", "WAIT_SELLER_CONFIRM_PAY");
        return ok("提交成功");
    }

    /** A recharge order (RE); WXPAY adds the 0.6% fee. */
    JSONObject recharge(Req r) {
        JSONObject m = r.member();
        BigDecimal amt = r.amount("amt", "请输入充值金额");
        String payType = r.p("payType");
        if (amt.signum() <= 0) {
            return fail("请输入充值金额");
        }
        if (!"WXPAY".equals(payType) && !"TRANSFER".equals(payType)) {
            return fail("请选择支付方式");
        }
        BigDecimal pay = amt.multiply(new BigDecimal("WXPAY".equals(payType) ? "1.006" : "1"));
        String orId = db.newOrderId();
        JSONArray items = new JSONArray();
        items.add(obj("rel_id", "", "name", "账户充值", "pic_fst", "", "price", money(amt), "number", "1"));
        JSONObject o = newOrder(orId, m, "RE", "", "WAIT_BUYER_PAY", payType, amt, items);
        o.put("amt_pay", money(pay));
        o.put("amt_orig", money(amt));
        return ok("ok", obj("orId", orId, "amt_pay", money(pay)));
    }

    // ---- F. orders after creation

    JSONObject orderList(Req r) {
        JSONObject m = r.member();
        String href = r.p("href");
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject o : db.where("orders", "me_id", m.getString("id"))) {
            String s = o.getString("trade_status");
            boolean in = href.isEmpty() || "pay".equals(href) && s.matches("WAIT_BUYER_CONFIRM|WAIT_BUYER_PAY|WAIT_SELLER_CONFIRM_PAY")
                    || "send".equals(href) && "WAIT_SELLER_SEND_GOODS".equals(s) || "confirm".equals(href) && "WAIT_BUYER_CONFIRM_GOODS".equals(s)
                    || "refund".equals(href) && "REFUND".equals(s);
            if (in) {
                rows.add(o);
            }
        }
        Collections.sort(rows, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return (b.getString("time_crt") + b.getString("id")).compareTo(a.getString("time_crt") + a.getString("id"));
            }
        });
        JSONArray out = new JSONArray();
        for (Object o : Req.page(rows, r.page(), 10)) {
            out.add(orderRow((JSONObject) o));
        }
        return ok("ok", obj("orderList", out));
    }

    JSONObject orderRow(JSONObject o) {
        JSONObject row = pick(o, "busi_type", "trade_status", "refund_status", "pay_type", "amt_order", "amt_pay", "amt_coupon",
                "amt_orig", "time_crt", "transfer_pic", "logistics_name", "logistics_no");
        row.put("or_id", o.getString("id"));
        row.put("su_name", db.supplierName(o.getString("su_id")));
        row.put("trade_status_desc", TRADE_DESC.getString(o.getString("trade_status")));
        row.put("refund_status_desc", o.getString("refund_status").isEmpty() ? "" : REFUND_DESC.getString(o.getString("refund_status")));
        row.put("tips", o.getString("tips") == null ? "" : o.getString("tips"));
        int count = 0;
        JSONArray items = new JSONArray();
        for (Object i : o.getJSONArray("items")) {
            count += Integer.parseInt(((JSONObject) i).getString("number"));
            items.add(pick((JSONObject) i, "rel_id", "name", "pic_fst", "price", "number"));
        }
        row.put("count", String.valueOf(count));
        row.put("items", items);
        JSONObject s = db.find("suppliers", o.getString("su_id"));
        if (s != null) {
            row.put("re_addr", obj("province", s.getString("province"), "city", s.getString("city"), "area", s.getString("area"),
                    "addr", s.getString("addr"), "mobile", s.getString("mobile"), "name", s.getString("contact")));
        }
        row.put("allow_op", obj("refundreturn", "WAIT_BUYER_RETURN_GOODS".equals(o.getString("refund_status")) ? "1" : "0"));
        if ("WAIT_SELLER_CONFIRM_GOODS".equals(o.getString("refund_status"))) {
            // The client knows only WAIT_BUYER_RETURN_GOODS: a sent return stays under it, and refundreturn "0" shows its tracking
            row.put("refund_status", "WAIT_BUYER_RETURN_GOODS");
        }
        return row;
    }

    /** Closes an unpaid order and gives back balance, margin, coupon, stock and won lots. */
    JSONObject close(Req r) {
        JSONObject o = order(r, "or_id");
        String st = o.getString("trade_status");
        if (!"WAIT_BUYER_CONFIRM".equals(st) && !"WAIT_BUYER_PAY".equals(st)) {
            return fail("订单当前状态不能关闭");
        }
        JSONObject m = db.member(o.getString("me_id"));
        BigDecimal used = dec(o.get("amt_usable_used"));
        if (used.signum() > 0) {
            Db.add(m, "amt_usable", used);
            db.flow(m, "ORDER", used, "订单关闭退回" + o.getString("id"), "余额退回", "", o.getString("id"));
        }
        JSONObject parts = o.getJSONObject("margin_parts");
        for (String holdId : parts.keySet()) {
            JSONObject h = db.find("holds", holdId);
            Db.add(h, "amt", dec(parts.get(holdId)));
            h.put("state", "FROZEN");
            Db.add(m, "amt_freeze", dec(parts.get(holdId)));
        }
        if (dec(o.get("margin_used")).signum() > 0) {
            db.flow(m, "ORDER", dec(o.get("margin_used")), "订单关闭退回" + o.getString("id"), "保证金退回", "", o.getString("id"));
        }
        JSONObject coupon = db.find("coupons", o.getString("coupon_id"));
        if (coupon != null) {
            coupon.put("sts", "1");
            coupon.remove("or_id");
        }
        for (Object i : o.getJSONArray("items")) {
            JSONObject item = (JSONObject) i;
            if ("BA".equals(o.getString("busi_type"))) {
                JSONObject g = db.find("goods", item.getString("rel_id"));
                g.put("number", String.valueOf(g.getIntValue("number") + Integer.parseInt(item.getString("number"))));
            }
        }
        for (JSONObject row : db.where("auctionCarts", "or_id", o.getString("id"))) {
            row.put("state", "OPEN");
            row.remove("or_id");
        }
        o.put("trade_status", "TRADE_CLOSED");
        o.put("close_reason", r.p("content"));
        return ok("订单已关闭");
    }

    JSONObject remind(Req r) {
        JSONObject o = order(r, "or_id");
        if (!"WAIT_SELLER_SEND_GOODS".equals(o.getString("trade_status"))) {
            return fail("订单当前状态不能提醒发货");
        }
        if (db.now() - o.getLongValue("remind_time") < Db.HOUR) {
            return fail("已提醒过卖家，请稍后再试");
        }
        o.put("remind_time", String.valueOf(db.now()));
        return ok("已提醒卖家发货");
    }

    JSONObject confirmReceipt(Req r) {
        JSONObject o = order(r, "or_id");
        if (!"WAIT_BUYER_CONFIRM_GOODS".equals(o.getString("trade_status"))) {
            return fail("订单当前状态不能确认收货");
        }
        o.put("trade_status", "TRADE_FINISHED");
        int pts = dec(o.get("amt_order")).intValue();
        if (pts > 0) {
            db.points(db.member(o.getString("me_id")), pts, "订单完成", "订单" + o.getString("id"));
        }
        return ok("已确认收货");
    }

    JSONObject refund(Req r) {
        r.member();
        JSONObject o = order(r, "or_id");
        String st = o.getString("trade_status");
        if (!"WAIT_SELLER_SEND_GOODS".equals(st) && !"WAIT_BUYER_CONFIRM_GOODS".equals(st)) {
            return fail("订单当前状态不能申请退款");
        }
        BigDecimal amt = r.amount("amt_refund", "请输入退款金额");
        if (amt.signum() <= 0 || amt.compareTo(dec(o.get("amt_order")).subtract(dec(o.get("amt_coupon")))) > 0) {
            return fail("退款金额超出可退金额");
        }
        if (db.first("codes", "codeKey", "C014", "codeValue", r.p("code")) == null) {
            return fail("请选择退款原因");
        }
        o.put("prev_status", st);
        o.put("trade_status", "REFUND");
        o.put("refund_status", "WAIT_SELLER_AGREE");
        o.put("amt_refund", money(amt));
        o.put("refund_code", r.p("code"));
        o.put("tips", db.codeDesc("C014", r.p("code")));
        o.put("refund_content", r.p("content"));
        return ok("退款申请已提交");
    }

    JSONObject unrefund(Req r) {
        JSONObject o = order(r, "or_id");
        if (!"REFUND".equals(o.getString("trade_status"))) {
            return fail("订单不在退款中");
        }
        o.put("trade_status", o.getString("prev_status"));
        o.put("refund_status", "REFUND_CLOSED");
        return ok("已关闭退款");
    }

    JSONObject refundInfo(Req r) {
        r.member();
        JSONObject o = order(r, "orid");
        String name = o.getString("refund_logistics_name") == null ? "" : o.getString("refund_logistics_name");
        JSONArray track = new JSONArray(new ArrayList<Object>(o.getJSONArray("refund_track")));
        Collections.reverse(track);
        return ok("ok", obj("info", obj("refund_logistics_name", name, "refund_logistics_name_desc", db.codeDesc("C026", name),
                "refund_logistics_no", o.getString("refund_logistics_no") == null ? "" : o.getString("refund_logistics_no")),
                "refundLogisticsList", track));
    }

    JSONObject refundReturn(Req r) {
        r.member();
        JSONObject o = order(r, "or_id");
        if (!"WAIT_BUYER_RETURN_GOODS".equals(o.getString("refund_status"))) {
            return fail("当前不需要退货");
        }
        if (db.first("codes", "codeKey", "C026", "codeValue", r.p("refund_logistics_name")) == null) {
            throw refuse("提交失败", "refund_logistics_name", "请选择物流公司");
        }
        if (!r.p("refund_logistics_no").matches("[A-Za-z0-9]{6,30}")) {
            throw refuse("提交失败", "refund_logistics_no", "请填写正确的运单号");
        }
        o.put("refund_logistics_name", r.p("refund_logistics_name"));
        o.put("refund_logistics_no", r.p("refund_logistics_no"));
        o.put("refund_status", "WAIT_SELLER_CONFIRM_GOODS");
        o.getJSONArray("refund_track").add(obj("time", db.nowStr(), "context", "买家已寄回商品，运单号" + r.p("refund_logistics_no")));
        return ok("提交成功");
    }

    JSONObject logistics(Req r) {
        JSONObject o = db.member(r.p("app_mid")) == null ? null : db.find("orders", r.p("orid"));
        if (o == null || !r.p("app_mid").equals(o.getString("me_id")) || o.getJSONArray("track").isEmpty()) {
            String msg = o == null ? "订单不存在" : "暂无物流信息";
            JSONObject f = fail(msg);
            f.put("data", obj("err", msg, "msg", msg));
            return f;
        }
        JSONArray track = new JSONArray(new ArrayList<Object>(o.getJSONArray("track")));
        Collections.reverse(track);
        return ok("ok", obj("list", track));
    }

    // ---- operator actions (no client screen offers them)

    public JSONObject markPaid(String orId) {
        synchronized (db) {
            JSONObject o = db.find("orders", orId);
            if (o == null || !o.getString("trade_status").matches("WAIT_BUYER_PAY|WAIT_SELLER_CONFIRM_PAY")) {
                return fail("订单不是待付款状态");
            }
            paid(o);
            return ok("已确认付款");
        }
    }

    public JSONObject ship(String orId, String logisticsName, String logisticsNo) {
        synchronized (db) {
            JSONObject o = db.find("orders", orId);
            if (o == null || !"WAIT_SELLER_SEND_GOODS".equals(o.getString("trade_status"))) {
                return fail("订单不是待发货状态");
            }
            o.put("logistics_name", logisticsName);
            o.put("logistics_no", logisticsNo.isEmpty() ? "SF" + (1000000000L + db.random.nextInt(900000000)) : logisticsNo);
            o.put("trade_status", "WAIT_BUYER_CONFIRM_GOODS");
            o.getJSONArray("track").add(obj("time", db.nowStr(), "context", "卖家已发货，" + db.codeDesc("C026", logisticsName) + "已揽收"));
            return ok("已发货");
        }
    }

    public JSONObject refundAgree(String orId, boolean needReturn) {
        synchronized (db) {
            JSONObject o = db.find("orders", orId);
            if (o == null || !"WAIT_SELLER_AGREE".equals(o.getString("refund_status")) || !"REFUND".equals(o.getString("trade_status"))) {
                return fail("订单不是待同意退款状态");
            }
            if (needReturn) {
                o.put("refund_status", "WAIT_BUYER_RETURN_GOODS");
            } else {
                refunded(o);
            }
            return ok("已同意退款");
        }
    }

    public JSONObject refundConfirm(String orId) {
        synchronized (db) {
            JSONObject o = db.find("orders", orId);
            if (o == null || !"WAIT_SELLER_CONFIRM_GOODS".equals(o.getString("refund_status")) || !"REFUND".equals(o.getString("trade_status"))) {
                return fail("订单不是待确认退货状态");
            }
            refunded(o);
            return ok("退款成功");
        }
    }

    public JSONObject refundRefuse(String orId) {
        synchronized (db) {
            JSONObject o = db.find("orders", orId);
            if (o == null || !"REFUND".equals(o.getString("trade_status"))) {
                return fail("订单不在退款中");
            }
            o.put("trade_status", o.getString("prev_status"));
            o.put("refund_status", "REFUND_CLOSED");
            return ok("已拒绝退款");
        }
    }

    private void refunded(JSONObject o) {
        JSONObject m = db.member(o.getString("me_id"));
        BigDecimal amt = dec(o.get("amt_refund"));
        Db.add(m, "amt_usable", amt);
        db.flow(m, "REFUND", amt, "订单退款" + o.getString("id"), "退款到余额", o.getJSONArray("items").getJSONObject(0).getString("pic_fst"),
                o.getString("id"));
        o.put("refund_status", "REFUND_SUCCESS");
        o.put("trade_status", "TRADE_CLOSED");
    }
}
