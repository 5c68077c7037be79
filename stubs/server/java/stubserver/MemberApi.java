// Part of the replacement server for the app's backend, which cannot be had: members (login, register,
// SMS codes, profile, password, mobile, email), feedback, favourites, subscriptions, points, coupons,
// wallet flow, withdraw accounts and requests, plus the operator's withdraw and coupon actions.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static stubserver.Db.dec;
import static stubserver.Db.money;
import static stubserver.Req.fail;
import static stubserver.Req.obj;
import static stubserver.Req.ok;
import static stubserver.Req.pick;
import static stubserver.Req.refuse;

/**
 * Routes member request paths to handlers that read and change rows held in Db. Each handler
 * answers with ok or fail JSON, or throws refuse for a field-level error, and an unknown path
 * gives null. Rows are changed in place: login raises login_num and sets last_time, and
 * registration inserts a member and issues a coupon for every welcome definition. A withdraw
 * request adds its amount to amt_drawing, and endDraw takes it back off; only a paid end (status
 * 2) also lowers amt_usable and logs a flow. Lists are shown newest first and paged ten at a time,
 * and the public operator methods synchronize on db.
 */
public class MemberApi {

    private final Db db;

    MemberApi(Db db) {
        this.db = db;
    }

    JSONObject handle(String path, Req r) {
        switch (path) {
            case "/Home/Member/loginAction": return login(r);
            case "/Home/Member/regAction": return register(r);
            case "/Home/Member/mobileCode": return mobileCode(r);
            case "/Home/Member/mobileCode4Reset": return resetCode(r);
            case "/Home/Member/resetPwdApp": return resetPassword(r);
            case "/Home/Member/index": return index(r);
            case "/Home/Member/index_info_action": return changeInfo(r);
            case "/Home/Member/index_pwd_action": return changePassword(r);
            case "/Home/Member/index_mobile_action": return changeMobile(r);
            case "/Home/Member/index_email_action": return changeEmail(r);
            case "/Home/Page/feedbackAction": return feedback(r);
            case "/Home/Member/index_fav": return favs(r);
            case "/Home/Member/delFavGoods": return delFav(r);
            case "/Home/Member/index_subscribe": return subscriptions(r);
            case "/Home/Member/del_subscribe": return delSubscription(r);
            case "/Home/Member/index_score": return score(r);
            case "/Home/Member/index_coupon": return coupons(r);
            case "/Home/Member/index_acct": return accountFlow(r);
            case "/Home/Member/index_draw": return draws(r);
            case "/Home/Member/addDrawAction": return addDraw(r);
            case "/Home/Member/closeDrawPost": return closeDraw(r);
            case "/Home/Member/index_card": return cards(r);
            case "/Home/Member/setDefaultPost": return setDefaultCard(r);
            case "/Home/Member/stopPost": return setCardStatus(r, "0");
            case "/Home/Member/recoverPost": return setCardStatus(r, "1");
            case "/Home/Member/deleteCardPost": return deleteCard(r);
            case "/Home/Member/addDrawCardAction": return addCard(r);
            case "/Admin/drawPay": return drawPay(r.p("id"));
            case "/Admin/drawReject": return drawReject(r.p("id"));
            case "/Admin/coupon": return issueCoupon(r.p("app_mid"), r.p("co_id"));
            default: return null;
        }
    }

    // ---- G. account

    JSONObject loginData(JSONObject m) {
        JSONObject d = pick(m, "id", "me_le_id", "nickname", "name", "sex", "mobile", "tel", "email", "wx_id", "last_time",
                "last_ip", "login_num", "level_tag");
        d.put("cart_num", db.where("carts", "me_id", m.getString("id"), "buy", "0").size());
        return d;
    }

    JSONObject memberByAcct(String acct) {
        JSONObject m = db.first("members", "acct", acct);
        return m != null ? m : acct.isEmpty() ? null : db.first("members", "mobile", acct);
    }

    JSONObject login(Req r) {
        JSONObject m = memberByAcct(r.p("acct"));
        if (m == null) {
            throw refuse("登录失败", "acct", r.has("acct") ? "账号不存在" : "请输入账号");
        }
        if (!m.getString("pwd").equals(r.p("pwd"))) {
            throw refuse("登录失败", "pwd", "密码错误");
        }
        JSONObject d = loginData(m);
        m.put("last_time", db.nowStr());
        m.put("last_ip", "127.0.0.1");
        m.put("login_num", String.valueOf(Integer.parseInt(m.getString("login_num")) + 1));
        if (r.has("pushid")) {
            m.put("pushid", r.p("pushid"));
            m.put("device_type", r.p("device_type"));
        }
        return ok("登录成功", d);
    }

    JSONObject register(Req r) {
        String acct = r.p("acct"), pwd = r.p("pwd");
        if (!acct.matches("1\\d{10}")) {
            throw refuse("注册失败", "acct", "请输入正确的手机号");
        }
        if (memberByAcct(acct) != null) {
            throw refuse("注册失败", "acct", "该手机号已注册");
        }
        if (pwd.length() < 6 || pwd.length() > 20) {
            throw refuse("注册失败", "pwd", "密码须为6-20位");
        }
        if (!db.checkCode(acct, r.p("mobile_code"))) {
            throw refuse("注册失败", "mobile_code", "验证码错误");
        }
        JSONObject m = db.insert("members", obj("acct", acct, "pwd", pwd, "name", "", "nickname", "用户" + acct.substring(7),
                "sex", "0", "mobile", acct, "tel", "", "email", "", "wx_id", "", "me_le_id", "1", "level_tag", "普通会员",
                "last_time", db.nowStr(), "last_ip", "127.0.0.1", "login_num", "1", "pushid", r.p("pushid"),
                "device_type", r.p("device_type"), "crt_time", db.nowStr(), "amt_usable", "0.00", "amt_freeze", "0.00",
                "amt_drawing", "0.00", "int_curr", "0", "int_total", "0"));
        for (JSONObject def : db.where("couponDefs", "welcome", "1")) {
            issue(m, def);
        }
        return ok("注册成功", loginData(m));
    }

    JSONObject mobileCode(Req r) {
        String mobile = r.p("mobile");
        if (!mobile.matches("1\\d{10}")) {
            return fail("请输入正确的手机号");
        }
        if (memberByAcct(mobile) != null || db.first("members", "mobile", mobile) != null) {
            return fail("该手机号已被使用");
        }
        String why = db.sendCode(mobile, r.has("temp") ? r.p("temp") : "reg");
        return why != null ? fail(why) : ok("验证码已发送", new JSONObject());
    }

    JSONObject resetCode(Req r) {
        JSONObject m = db.first("members", "mobile", r.p("mobile"));
        if (m == null) {
            return fail("该手机号未注册");
        }
        String why = db.sendCode(r.p("mobile"), "reset");
        return why != null ? fail(why) : ok("验证码已发送", obj("me_id", m.getString("id")));
    }

    JSONObject resetPassword(Req r) {
        JSONObject m = db.member(r.p("meid"));
        if (m == null) {
            return fail("账号不存在");
        }
        if (r.p("pwd").length() < 6 || r.p("pwd").length() > 20) {
            return fail("密码须为6-20位");
        }
        if (!db.checkCode(m.getString("mobile"), r.p("code"))) {
            return fail("验证码错误");
        }
        m.put("pwd", r.p("pwd"));
        return ok("密码已重置");
    }

    JSONObject index(Req r) {
        JSONObject m = r.member();
        int[] n = new int[4];
        for (JSONObject o : db.where("orders", "me_id", m.getString("id"))) {
            String s = o.getString("trade_status");
            n[s.matches("WAIT_BUYER_CONFIRM|WAIT_BUYER_PAY|WAIT_SELLER_CONFIRM_PAY") ? 0 : s.equals("WAIT_SELLER_SEND_GOODS") ? 1
                    : s.equals("WAIT_BUYER_CONFIRM_GOODS") ? 2 : 3] += s.matches("TRADE_.*") ? 0 : 1;
        }
        int usable = 0;
        for (JSONObject c : db.where("coupons", "me_id", m.getString("id"))) {
            usable += "1".equals(couponRow(db, c).getString("sts")) ? 1 : 0;
        }
        return ok("ok", obj("member", pick(m, "name", "level_tag"),
                "orderInfo", obj("num_pay", n[0], "num_send", n[1], "num_confirm", n[2], "num_refund", n[3]),
                "memberAcct", acct(m, "amt_usable", "int_curr"), "couponCot", String.valueOf(usable)));
    }

    /** Wallet figures; amt is always amt_usable + amt_freeze. */
    static JSONObject acct(JSONObject m, String... keys) {
        JSONObject a = new JSONObject(true);
        for (String k : keys) {
            a.put(k, "amt".equals(k) ? money(dec(m.get("amt_usable")).add(dec(m.get("amt_freeze")))) : m.getString(k));
        }
        return a;
    }

    JSONObject changeInfo(Req r) {
        JSONObject m = r.member();
        if (!r.has("name") || r.p("name").length() > 20) {
            throw refuse("保存失败", "name", r.has("name") ? "姓名不能超过20个字" : "请填写姓名");
        }
        m.put("name", r.p("name"));
        return ok("保存成功");
    }

    JSONObject changePassword(Req r) {
        JSONObject m = r.member();
        if (!m.getString("pwd").equals(r.p("pwd_old"))) {
            throw refuse("修改失败", "pwd_old", "原密码错误");
        }
        if (r.p("pwd_new").length() < 6 || r.p("pwd_new").length() > 20) {
            throw refuse("修改失败", "pwd_new", "新密码须为6-20位");
        }
        if (!r.p("pwd_new").equals(r.p("pwd_new_again"))) {
            throw refuse("修改失败", "pwd_new", "两次输入的密码不一致");
        }
        m.put("pwd", r.p("pwd_new"));
        return ok("密码修改成功");
    }

    JSONObject changeMobile(Req r) {
        JSONObject m = r.member();
        String mobile = r.p("mobile_new");
        if (!mobile.matches("1\\d{10}")) {
            return fail("请输入正确的手机号");
        }
        JSONObject other = memberByAcct(mobile);
        if (other != null && other != m) {
            return fail("该手机号已被使用");
        }
        if (!db.checkCode(mobile, r.p("mobile_code"))) {
            throw refuse("绑定失败", "mobile_code", "验证码错误");
        }
        if (m.getString("acct").equals(m.getString("mobile"))) {
            m.put("acct", mobile);
        }
        m.put("mobile", mobile);
        return ok("绑定成功");
    }

    JSONObject changeEmail(Req r) {
        JSONObject m = r.member();
        if (!r.p("email_new").matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}")) {
            JSONObject f = fail("邮箱格式错误");
            f.put("data", obj("email_new", "邮箱格式错误"));
            return f;
        }
        m.put("email", r.p("email_new"));
        return ok("邮箱已绑定", new JSONObject());
    }

    JSONObject feedback(Req r) {
        if (!r.has("content")) {
            return fail("请填写反馈内容");
        }
        JSONObject m = db.first("members", "mobile", r.p("contact"));
        db.insert("feedbacks", obj("me_id", m == null ? "" : m.getString("id"), "name", r.p("name"), "contact", r.p("contact"),
                "content", r.p("content"), "crt_time", db.nowStr()));
        return ok("感谢您的反馈");
    }

    // ---- H. lists

    static List<JSONObject> newestFirst(List<JSONObject> rows) {
        List<JSONObject> out = new ArrayList<JSONObject>(rows);
        Collections.reverse(out);
        return out;
    }

    JSONObject favs(Req r) {
        JSONObject m = r.member();
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject f : newestFirst(db.where("favs", "me_id", m.getString("id")))) {
            JSONObject g = db.find("goods", f.getString("goods_id"));
            boolean live = g != null && db.running(db.find("bargainRooms", g.getString("ba_ro_id")));
            rows.add(obj("id", f.getString("id"), "goods_id", f.getString("goods_id"), "name", g == null ? "" : g.getString("name"),
                    "pic_fst", g == null ? "" : g.getString("pic_fst"), "price", g == null ? "0.00" : g.getString("price_sale"),
                    "status", live ? "1" : "0"));
        }
        return ok("ok", obj("list", Req.page(rows, r.page(), 10)));
    }

    JSONObject delFav(Req r) {
        db.table("favs").remove(r.own("favs", r.p("fav_id"), r.member()));
        return ok("操作成功");
    }

    JSONObject subscriptions(Req r) {
        JSONObject m = r.member();
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject s : newestFirst(db.where("subscriptions", "me_id", m.getString("id")))) {
            JSONObject su = db.find("suppliers", s.getString("su_id"));
            rows.add(obj("id", s.getString("id"), "su_id", s.getString("su_id"), "name", su.getString("name"), "logo", su.getString("logo")));
        }
        JSONArray page = Req.page(rows, r.page(), 10);
        return ok("ok", page.isEmpty() ? new JSONObject() : obj("subscribe_list", page));
    }

    JSONObject delSubscription(Req r) {
        db.table("subscriptions").remove(r.own("subscriptions", r.p("subscribe_id"), r.member()));
        return ok("操作成功");
    }

    JSONObject score(Req r) {
        JSONObject m = r.member();
        JSONArray rows = new JSONArray();
        for (Object p : Req.page(newestFirst(db.where("points", "me_id", m.getString("id"))), r.page(), 10)) {
            rows.add(pick((JSONObject) p, "info", "number", "note", "crt_timestamp"));
        }
        return ok("ok", obj("memberAcct", acct(m, "int_curr", "int_total"), "intDetList", rows));
    }

    /** A member coupon joined with its definition; sts "3" once past its end date. */
    static JSONObject couponRow(Db db, JSONObject c) {
        JSONObject def = db.find("couponDefs", c.getString("co_id"));
        JSONObject row = pick(def, "title", "ty", "amt", "amt_need", "time_use_b", "time_use_e");
        row.put("id", c.getString("id"));
        row.put("co_id", c.getString("co_id"));
        row.put("cd", c.getString("cd"));
        String sts = "1".equals(c.getString("sts")) && db.now() > Db.time(def.getString("time_use_e")) ? "3" : c.getString("sts");
        row.put("sts", sts);
        row.put("sts_desc", "1".equals(sts) ? "可使用" : "2".equals(sts) ? "已使用" : "已过期");
        return row;
    }

    JSONObject coupons(Req r) {
        JSONObject m = r.member();
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject c : newestFirst(db.where("coupons", "me_id", m.getString("id")))) {
            JSONObject row = couponRow(db, c);
            if (!r.has("sts") || r.p("sts").equals(row.getString("sts"))) {
                rows.add(row);
            }
        }
        return ok("ok", obj("list", Req.page(rows, r.page(), 10)));
    }

    void issue(JSONObject m, JSONObject def) {
        String cd = "CP" + Integer.toString(100000 + db.random.nextInt(900000), 36).toUpperCase();
        db.insert("coupons", obj("me_id", m.getString("id"), "co_id", def.getString("id"), "cd", cd, "sts", "1"));
    }

    // ---- I. wallet

    JSONObject accountFlow(Req r) {
        JSONObject m = r.member();
        JSONArray rows = new JSONArray();
        for (Object f : Req.page(newestFirst(db.where("flows", "me_id", m.getString("id"))), r.page(), 10)) {
            rows.add(pick((JSONObject) f, "type", "pic", "info", "amt", "crt_timestamp", "note"));
        }
        return ok("ok", obj("memberAcct", acct(m, "amt", "amt_usable", "amt_freeze"), "detList", rows));
    }

    static JSONObject card(JSONObject c) {
        return pick(c, "id", "type", "bank", "bank_branch", "acct", "name", "time_apply", "status", "is_default");
    }

    List<JSONObject> myCards(JSONObject m) {
        return db.where("cards", "me_id", m.getString("id"), "deleted", "0");
    }

    JSONObject draws(Req r) {
        JSONObject m = r.member();
        JSONArray normal = new JSONArray();
        JSONObject d = new JSONObject(true);
        for (JSONObject c : myCards(m)) {
            if ("1".equals(c.getString("status"))) {
                normal.add(card(c));
                if ("1".equals(c.getString("is_default"))) {
                    d.put("currCard", card(c));
                }
            }
        }
        JSONArray rows = new JSONArray();
        for (Object w : Req.page(newestFirst(db.where("draws", "me_id", m.getString("id"))), r.page(), 10)) {
            rows.add(pick((JSONObject) w, "id", "amt", "time_apply", "draw_sts", "time_deal"));
        }
        d.put("cardList", normal);
        d.put("memberAcct", acct(m, "amt_usable", "amt_drawing"));
        d.put("drawStsAr", obj("1", "申请中", "2", "已打款", "3", "已关闭", "4", "已拒绝"));
        d.put("list", rows);
        return ok("ok", d);
    }

    JSONObject addDraw(Req r) {
        JSONObject m = r.member();
        JSONObject c = r.own("cards", r.p("card_id"), m);
        if (!"1".equals(c.getString("status"))) {
            return fail("该提现账户已停用");
        }
        BigDecimal amt = r.amount("amt", "请输入提现金额");
        if (amt.signum() <= 0) {
            return fail("请输入提现金额");
        }
        if (amt.compareTo(Db.spendable(m)) > 0) {
            return fail("可提现金额不足");
        }
        JSONObject w = db.insert("draws", obj("me_id", m.getString("id"), "card_id", c.getString("id"), "amt", money(amt),
                "draw_sts", "1", "time_apply", db.nowStr(), "time_deal", ""));
        Db.add(m, "amt_drawing", amt);
        return ok("申请成功", obj("id", w.getString("id")));
    }

    /** Ends a pending withdraw with a final status (2 paid, 3 closed, 4 rejected). */
    private void endDraw(JSONObject w, String sts) {
        JSONObject m = db.member(w.getString("me_id"));
        BigDecimal amt = dec(w.get("amt"));
        Db.add(m, "amt_drawing", amt.negate());
        if ("2".equals(sts)) {
            Db.add(m, "amt_usable", amt.negate());
            db.flow(m, "DRAW", amt.negate(), "余额提现", "提现申请" + w.getString("id"), "", null);
        }
        w.put("draw_sts", sts);
        w.put("time_deal", db.nowStr());
    }

    JSONObject closeDraw(Req r) {
        JSONObject w = r.own("draws", r.p("id"), r.member());
        if (!"1".equals(w.getString("draw_sts"))) {
            return fail("该申请已处理");
        }
        endDraw(w, "3");
        return ok("关闭成功");
    }

    JSONObject cards(Req r) {
        JSONArray rows = new JSONArray();
        for (Object c : Req.page(myCards(r.member()), r.page(), 10)) {
            rows.add(card((JSONObject) c));
        }
        return ok("ok", obj("list", rows));
    }

    JSONObject setDefaultCard(Req r) {
        JSONObject m = r.member();
        JSONObject c = r.own("cards", r.p("id"), m);
        if (!"1".equals(c.getString("status"))) {
            return fail("停用的账户不能设为默认");
        }
        for (JSONObject x : myCards(m)) {
            x.put("is_default", x == c ? "1" : "0");
        }
        return ok("设置成功");
    }

    JSONObject setCardStatus(Req r, String status) {
        JSONObject c = r.own("cards", r.p("id"), r.member());
        c.put("status", status);
        if ("0".equals(status)) {
            c.put("is_default", "0");
        }
        return ok("0".equals(status) ? "停用成功" : "恢复成功");
    }

    JSONObject deleteCard(Req r) {
        JSONObject m = r.member();
        JSONObject c = r.own("cards", r.p("id"), m);
        if (db.first("draws", "card_id", c.getString("id"), "draw_sts", "1") != null) {
            return fail("该账户有处理中的提现申请，不能删除");
        }
        c.put("deleted", "1");
        c.put("is_default", "0");
        return ok("删除成功");
    }

    JSONObject addCard(Req r) {
        JSONObject m = r.member();
        String type = r.p("type");
        JSONObject err = new JSONObject(true);
        JSONObject c = obj("me_id", m.getString("id"), "type", type, "status", "1", "deleted", "0", "time_apply", db.nowStr());
        if ("TRANSFER".equals(type)) {
            if (db.first("codes", "codeKey", "C018", "codeValue", r.p("bank")) == null) err.put("bank", "请选择银行");
            if (!r.has("bank_branch")) err.put("bank_branch", "请填写开户行");
            if (!r.p("acct_transfer").matches("\\d{10,30}")) err.put("acct_transfer", "账号格式错误");
            if (!r.has("name_transfer")) err.put("name_transfer", "请填写户名");
            c.putAll(obj("bank", r.p("bank"), "bank_branch", r.p("bank_branch"), "acct", r.p("acct_transfer"), "name", r.p("name_transfer")));
        } else if ("APP_WXPAY".equals(type)) {
            if (!r.has("open_id")) err.put("open_id", "请先授权微信");
            if (!r.has("name")) err.put("name", "请填写真实姓名");
            String id = r.p("open_id");
            c.putAll(obj("bank", "", "bank_branch", "", "open_id", id, "name", r.p("name"),
                    "acct", id.length() > 8 ? id.substring(0, 4) + "****" + id.substring(id.length() - 4) : "微信钱包"));
        } else {
            err.put("type", "请选择账户类型");
        }
        if (!err.isEmpty()) {
            JSONObject f = fail("添加失败");
            f.put("err", err);
            return f;
        }
        c.put("is_default", myCards(m).isEmpty() ? "1" : "0");
        db.insert("cards", c);
        return ok("添加成功", obj("id", c.getString("id")));
    }

    // ---- operator actions

    public JSONObject drawPay(String id) {
        synchronized (db) {
            JSONObject w = db.find("draws", id);
            if (w == null || !"1".equals(w.getString("draw_sts"))) {
                return fail("该申请已处理");
            }
            endDraw(w, "2");
            return ok("已打款");
        }
    }

    public JSONObject drawReject(String id) {
        synchronized (db) {
            JSONObject w = db.find("draws", id);
            if (w == null || !"1".equals(w.getString("draw_sts"))) {
                return fail("该申请已处理");
            }
            endDraw(w, "4");
            return ok("已拒绝");
        }
    }

    public JSONObject issueCoupon(String meId, String coId) {
        synchronized (db) {
            JSONObject m = db.member(meId), def = db.find("couponDefs", coId);
            if (m == null || def == null) {
                return fail("会员或优惠券不存在");
            }
            issue(m, def);
            return ok("已发放");
        }
    }
}
