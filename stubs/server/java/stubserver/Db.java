// Part of the replacement server for the app's backend, which cannot be had: the in-memory state,
// loaded from the class-path resource /stubserver/data.json, with the rules several areas share
// (clock, money, wallet flow, margins, lot settlement, SMS codes).
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Db {

    static final long MIN = 60000L, HOUR = 60 * MIN, DAY = 24 * HOUR;
    private static final Pattern REL = Pattern.compile("now(?:([+-]\\d+)([dhms]))?");

    /** The server's own URL, prefixed to every image path. */
    public final String base;
    /** Every table by name: members, lots, bids, holds, orders, ... Each row a JSONObject with a string "id". */
    public final Map<String, List<JSONObject>> tables = new LinkedHashMap<String, List<JSONObject>>();
    /** Uploaded files (transfer certificates) by path. */
    public final Map<String, byte[]> files = new HashMap<String, byte[]>();
    /** Added to the clock, so a test can move time on (e.g. past a lot's end). */
    public long clockOffset;
    final Random random = new Random();
    private int orderSeq;
    private final Map<String, Long> seq = new HashMap<String, Long>();

    Db(String base) {
        this.base = base;
        try {
            InputStream in = Db.class.getResourceAsStream("/stubserver/data.json");
            JSONObject data = JSON.parseObject(new String(StubServer.readAll(in), "UTF-8"));
            in.close();
            long start = now();
            for (String name : data.keySet()) {
                if (!(data.get(name) instanceof JSONArray)) {
                    continue;
                }
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (Object row : data.getJSONArray(name)) {
                    rows.add((JSONObject) fill(row, start));
                }
                tables.put(name, rows);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Turns "now+2d"-style times into dates and "/img/..." paths into absolute URLs. */
    private Object fill(Object v, long start) {
        if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v;
            for (String k : o.keySet()) {
                o.put(k, fill(o.get(k), start));
            }
        } else if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            for (int i = 0; i < a.size(); i++) {
                a.set(i, fill(a.get(i), start));
            }
        } else if (v instanceof String) {
            String s = (String) v;
            Matcher m = REL.matcher(s);
            if (m.matches()) {
                long t = start;
                if (m.group(1) != null) {
                    String u = m.group(2);
                    t += Long.parseLong(m.group(1)) * ("d".equals(u) ? DAY : "h".equals(u) ? HOUR : "m".equals(u) ? MIN : 1000);
                }
                return fmt(t);
            }
            if (s.startsWith("/img/")) {
                return img(s);
            }
        }
        return v;
    }

    String img(String path) {
        return base + path;
    }

    // ---- tables

    public List<JSONObject> table(String name) {
        List<JSONObject> t = tables.get(name);
        if (t == null) {
            t = new ArrayList<JSONObject>();
            tables.put(name, t);
        }
        return t;
    }

    public JSONObject find(String table, Object id) {
        if (id == null || "".equals(id)) {
            return null;
        }
        for (JSONObject row : table(table)) {
            if (String.valueOf(id).equals(row.getString("id"))) {
                return row;
            }
        }
        return null;
    }

    public JSONObject member(String id) {
        return find("members", id);
    }

    /** Rows whose key equals the value (as text); pairs of key and value. */
    public List<JSONObject> where(String table, Object... kv) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject row : table(table)) {
            boolean match = true;
            for (int i = 0; i + 1 < kv.length; i += 2) {
                match &= String.valueOf(kv[i + 1]).equals(row.getString((String) kv[i]));
            }
            if (match) {
                out.add(row);
            }
        }
        return out;
    }

    JSONObject first(String table, Object... kv) {
        List<JSONObject> rows = where(table, kv);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Adds a row under the next numeric id of its table (ids are never reused). */
    JSONObject insert(String table, JSONObject row) {
        Long last = seq.get(table);
        if (last == null) {
            last = 0L;
            for (JSONObject r : table(table)) {
                last = Math.max(last, Long.parseLong(r.getString("id")));
            }
        }
        seq.put(table, last + 1);
        row.put("id", String.valueOf(last + 1));
        table(table).add(row);
        return row;
    }

    String newOrderId() {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f.format(now()) + String.format("%04d", ++orderSeq % 10000);
    }

    // ---- clock

    public long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    String nowStr() {
        return fmt(now());
    }

    static String fmt(long ms) {
        return format().format(ms);
    }

    static long time(String s) {
        try {
            return format().parse(s).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static SimpleDateFormat format() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f;
    }

    /** Puts d, h, m (whole days, hours, minutes) of the time from now to the given instant. */
    void dhm(JSONObject card, long until) {
        long s = Math.max(0, (until - now()) / 1000);
        card.put("d", (int) (s / 86400));
        card.put("h", (int) (s % 86400 / 3600));
        card.put("m", (int) (s % 3600 / 60));
    }

    boolean running(JSONObject row) {
        long n = now();
        return time(row.getString("time_b")) <= n && n < end(row);
    }

    /** Effective end: time_e, or the extended time_d when later. */
    long end(JSONObject row) {
        long e = time(row.getString("time_e"));
        String d = row.getString("time_d");
        return d == null || d.isEmpty() ? e : Math.max(e, time(d));
    }

    // ---- money

    static BigDecimal dec(Object v) {
        if (v == null || "".equals(v.toString())) {
            return BigDecimal.ZERO;
        }
        return new BigDecimal(v.toString());
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static void add(JSONObject row, String key, BigDecimal delta) {
        row.put(key, money(dec(row.get(key)).add(delta)));
    }

    /** Spendable balance: usable less what pending withdraws hold. */
    static BigDecimal spendable(JSONObject m) {
        return dec(m.get("amt_usable")).subtract(dec(m.get("amt_drawing")));
    }

    /** An account-flow row (RECHARGE, DRAW, ORDER, MARGIN, REFUND); amt signed. */
    void flow(JSONObject m, String type, BigDecimal amt, String info, String note, String pic, String orId) {
        insert("flows", Req.obj("me_id", m.getString("id"), "type", type, "amt", (amt.signum() > 0 ? "+" : "") + money(amt),
                "info", info, "note", note, "pic", pic == null ? "" : pic, "rel_or_id", orId == null ? "" : orId,
                "crt_timestamp", nowStr()));
    }

    void points(JSONObject m, int number, String info, String note) {
        m.put("int_curr", String.valueOf(Integer.parseInt(m.getString("int_curr")) + number));
        m.put("int_total", String.valueOf(Integer.parseInt(m.getString("int_total")) + number));
        insert("points", Req.obj("me_id", m.getString("id"), "info", info, "number", String.valueOf(number),
                "note", note, "crt_timestamp", nowStr()));
    }

    // ---- margins (deposits) held per member and lot

    JSONObject hold(String meId, String auId) {
        return first("holds", "me_id", meId, "au_id", auId, "state", "FROZEN");
    }

    void freeze(JSONObject m, JSONObject lot) {
        BigDecimal amt = dec(lot.get("margin"));
        add(m, "amt_usable", amt.negate());
        add(m, "amt_freeze", amt);
        insert("holds", Req.obj("me_id", m.getString("id"), "au_id", lot.getString("id"), "amt", money(amt), "state", "FROZEN"));
        flow(m, "MARGIN", amt.negate(), "缴纳保证金：" + lot.getString("name"), "保证金冻结", lot.getString("pic_fst"), null);
    }

    /** Gives a hold's remaining amount back to the usable balance. */
    void release(JSONObject hold) {
        JSONObject m = member(hold.getString("me_id"));
        BigDecimal amt = dec(hold.get("amt"));
        hold.put("state", "RELEASED");
        if (amt.signum() > 0 && m != null) {
            add(m, "amt_freeze", amt.negate());
            add(m, "amt_usable", amt);
            JSONObject lot = find("lots", hold.getString("au_id"));
            flow(m, "MARGIN", amt, "保证金退还：" + lot.getString("name"), "保证金解冻", lot.getString("pic_fst"), null);
        }
    }

    // ---- lots

    /** PENDING, RUNNING, SOLD or PASSED. */
    String lotState(JSONObject lot) {
        String s = lot.getString("state");
        if ("SOLD".equals(s) || "PASSED".equals(s)) {
            return s;
        }
        return now() < time(lot.getString("time_b")) ? "PENDING" : now() < end(lot) ? "RUNNING" : "ENDED";
    }

    /** The highest bid on a lot, or null. */
    JSONObject topBid(String auId) {
        JSONObject top = null;
        for (JSONObject b : where("bids", "au_id", auId)) {
            if (top == null || dec(b.get("bid")).compareTo(dec(top.get("bid"))) >= 0) {
                top = b;
            }
        }
        return top;
    }

    /** Settles every lot past its effective end: sold to the top bidder (reserve met) or passed. */
    void settle() {
        for (JSONObject lot : table("lots")) {
            if (!"ENDED".equals(lotState(lot))) {
                continue;
            }
            JSONObject top = topBid(lot.getString("id"));
            boolean sold = top != null && dec(top.get("bid")).compareTo(dec(lot.get("reserve"))) >= 0;
            lot.put("state", sold ? "SOLD" : "PASSED");
            for (JSONObject h : where("holds", "au_id", lot.getString("id"), "state", "FROZEN")) {
                if (!sold || !h.getString("me_id").equals(top.getString("me_id"))) {
                    release(h);
                }
            }
            if (sold) {
                lot.put("winner", top.getString("me_id"));
                lot.put("price_hammer", lot.getString("price_cur"));
                long end = end(lot);
                insert("auctionCarts", Req.obj("me_id", top.getString("me_id"), "au_id", lot.getString("id"),
                        "su_id", lot.getString("su_id"), "price", lot.getString("price_cur"),
                        "time_valid", fmt(end + 3 * DAY), "crt_timestamp", fmt(end), "state", "OPEN"));
            }
            System.out.println("[stub] lot " + lot.getString("id") + " " + lot.getString("state")
                    + (sold ? " to member " + top.getString("me_id") + " at " + lot.getString("price_cur") : ""));
        }
    }

    // ---- reference data

    String codeDesc(String key, String value) {
        JSONObject c = first("codes", "codeKey", key, "codeValue", value);
        return c == null ? value : c.getString("codeDesc");
    }

    String supplierName(String suId) {
        JSONObject s = find("suppliers", suId);
        return s == null ? "" : s.getString("name");
    }

    static String mask(String mobile) {
        return mobile != null && mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : "****";
    }

    // ---- SMS codes: printed to the log instead of sent

    /** Null when sent; otherwise the reason it was refused. */
    String sendCode(String mobile, String purpose) {
        JSONObject last = first("sms", "mobile", mobile);
        if (last != null && now() - last.getLongValue("sent") < MIN) {
            return "发送过于频繁，请稍后再试";
        }
        table("sms").remove(last);
        String code = String.format("%06d", random.nextInt(1000000));
        insert("sms", Req.obj("mobile", mobile, "purpose", purpose, "code", code, "sent", now()));
        System.out.println("[stub] SMS code for " + mobile + " (" + purpose + "): " + code);
        return null;
    }

    /** True when the code was sent to the mobile in the last 10 minutes; a used code is spent. */
    boolean checkCode(String mobile, String code) {
        JSONObject s = first("sms", "mobile", mobile);
        if (s == null || code.isEmpty() || !code.equals(s.getString("code")) || now() - s.getLongValue("sent") > 10 * MIN) {
            return false;
        }
        table("sms").remove(s);
        return true;
    }
}
