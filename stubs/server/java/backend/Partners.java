/*
 * Stand-in for the app's backend (partner part): subordinates and partners, earnings from card
 * orders and machine sales, product-book applications and the confirmed orders they become. See
 * BackendServer.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

import static backend.BackendServer.*;

/**
 * Partner handlers; each comment above a route says its params and its answer. A user's
 * subordinates are everyone below them in the PARENT_ID chain (a PARENT_ID may name a user's
 * USER_ID or, as in a partner's invite QR, their ENTERPRISE_ID).
 */
final class Partners {
    private static final String[] MODES = {"20201", "20202", "20203", "20204", "20205"};

    private Partners() {
    }

    static void register(BackendServer s) {
        // getPartnerList: PARTNER_ID (the user) → 1 with MyPartnerAllBean {HOUSEHOLD_MACHINE (the
        // user's machine count), list: MyPartnerBean {CUSTOMER_NAME, PARTNER_ID, C_ID (the
        // partner's user id), TYPE "1", C_HEAD_IMG}}: the users directly under the user who are
        // not customers; the app groups them by six. 0 unknown user.
        s.route("getPartnerList", r -> {
            JsonObject me = s.user(r.get("PARTNER_ID"));
            if (me == null) return fail("用户不存在");
            JsonArray list = new JsonArray();
            for (JsonObject u : s.table("users")) {
                if (!childOf(u, me) || CUSTOMER.equals(s(u, "ROLE_ID"))) continue;
                JsonObject p = new JsonObject();
                p.addProperty("CUSTOMER_NAME", s(u, "NAME"));
                p.addProperty("PARTNER_ID", s(u, "USER_ID"));
                p.addProperty("C_ID", s(u, "USER_ID"));
                p.addProperty("TYPE", "1");
                p.addProperty("C_HEAD_IMG", s(u, "HEAD_IMG"));
                list.add(p);
            }
            JsonObject out = new JsonObject();
            out.addProperty("HOUSEHOLD_MACHINE", s.where("devices", d -> s(me, "USER_ID").equals(s(d, "PARTNER_ID"))).size());
            out.add("list", list);
            return ok(out);
        });

        // getCustomerlistPage: PARTNER_ID, ROLE_ID, CurrentPage, showCount, sortTime (desc/asc by
        // registration), KEYWORDS (name or phone contains), MODE (used that mode) → 1 with PageBean2
        // "datalist" of PartnerCustomerBean (USER_ID, ROLE_ID, NAME, PHONE, HEAD_IMG, area ids,
        // ADDRESS_DETAIL, COST_TIMES, MODEL_20201_NUM..MODEL_20205_NUM): the customers below the user.
        s.route("getCustomerlistPage", r -> {
            JsonObject me = s.user(r.get("PARTNER_ID"));
            if (me == null) return fail("用户不存在");
            return ok(page2(people(s, r, below(s, me), u -> CUSTOMER.equals(s(u, "ROLE_ID"))), r));
        });

        // getAreaCenterSubordinate: USER_ID, ROLE_ID, ENTERPRISE_ID, CurrentPage, showCount,
        // sortTime, KEYWORDS, MODE → 1 with PageBean1 "datalist": with KEYWORDS, everyone below the
        // user matching them (the app's search); without, the merchants and partners below the user.
        s.route("getAreaCenterSubordinate", r -> {
            JsonObject me = s.user(r.get("USER_ID"));
            if (me == null) return fail("用户不存在");
            boolean search = r.has("KEYWORDS");
            return ok(page1(people(s, r, below(s, me), u -> search || !CUSTOMER.equals(s(u, "ROLE_ID"))), r, "datalist"));
        });

        // getSubordinate (director): USER_ID, ROLE_ID, ROLE_CITY_ID (CITY_ID filter when sent),
        // FLAG (1 customers, 2 merchants, 3 partners, else all), CurrentPage, showCount, sortTime,
        // KEYWORDS, MODE → 1 with PageBean1: "list"; with KEYWORDS the page of all matches split
        // into "customerList" (customers), "partnerList" (merchants) and "areaList" (partners).
        s.route("getSubordinate", r -> {
            JsonObject me = s.user(r.get("USER_ID"));
            if (me == null) return fail("用户不存在");
            String city = r.get("ROLE_CITY_ID");
            List<JsonObject> base = new ArrayList<>();
            for (JsonObject u : below(s, me)) if (city.isEmpty() || city.equals(s(u, "CITY_ID"))) base.add(u);
            if (r.has("KEYWORDS")) {
                JsonObject page = page1(people(s, r, base, u -> true), r, "list");
                JsonArray customers = new JsonArray(), merchants = new JsonArray(), partners = new JsonArray();
                for (com.google.gson.JsonElement e : page.remove("list").getAsJsonArray()) {
                    String role = s(e.getAsJsonObject(), "ROLE_ID");
                    (CUSTOMER.equals(role) ? customers : MERCHANT.equals(role) ? merchants : partners).add(e);
                }
                page.add("customerList", customers);
                page.add("partnerList", merchants);
                page.add("areaList", partners);
                return ok(page);
            }
            String flag = r.get("FLAG");
            String role = "1".equals(flag) ? CUSTOMER : "2".equals(flag) ? MERCHANT : "3".equals(flag) ? PARTNER : null;
            return ok(page1(people(s, r, base, u -> role == null || role.equals(s(u, "ROLE_ID"))), r, "list"));
        });

        // Earnings. Card income comes from card orders whose TRADER_ID is in scope (total = sum of
        // PRICE of the paid ones, BILLING_STATUS "0"/"1"); machine income from product-book
        // applications whose PARTNER_ID is in scope (total = sum of PRICE of those confirmed or
        // settled, STATUS 4005/4006). Both count the records of the last DAYS days (all when
        // DAYS is not sent). Scope: "own" = TRADER_ID itself; "wide" = TRADER_ID and everyone below.
        // Totals answer 1 with CardIncomeMoneyBean {TOTAL_AMOUNT}; lists 1 with PageBean1 "list" of
        // CustomerConsumeBean, newest first (card: CREATURE, HEAD_IMG, TYPE_NAME, TYPES_OF_COUPONS,
        // PRICE, BILLING_STATUS, RUNNING_TIME; machine: STATUS 4001-4006, ORDER_ROLE 1 customer /
        // 2 other, PARTNER_NAME, CREATURE, PRICE, RUNNING_TIME). 0 for an unknown user or FLAG.

        // listPageDailyRecordIncome: TRADER_ID, FLAG (0 own total, 1 own list, 2 wide list, 3 wide
        // total), DAYS, BILLING_STATUS (list filter: -1/0/1), CurrentPage, showCount.
        s.route("listPageDailyRecordIncome", r -> income(s, r, true, flagOf(r, "1", "2"), flagOf(r, "0", "3"), flagOf(r, "2", "3")));
        // commercialOrderList: TRADER_ID, FLAG (0 own list, 1 own total, 2 wide list, 3 wide
        // total), DAYS, ENTERPRISE_ID, CurrentPage, showCount.
        s.route("commercialOrderList", r -> income(s, r, false, flagOf(r, "0", "2"), flagOf(r, "1", "3"), flagOf(r, "2", "3")));
        // getDirectorOrder: TRADER_ID, FLAG (1 card list, 2 card total, 3 machine list, 4 machine
        // total; all wide), DAYS, BILLING_STATUS, CurrentPage, showCount.
        s.route("getDirectorOrder", r -> income(s, r, flagOf(r, "1", "2"), flagOf(r, "1", "3"), flagOf(r, "2", "4"), true));

        // productPurchaseSmsCode: PHONE → code for "purchase" (same rules as getSmsCode).
        s.route("productPurchaseSmsCode", r -> s.sendSms(r.get("PHONE"), "purchase"));

        // productPurchase: the ProductBookBean fields (USER_ID, NAME, PHONE, vCode, PROVINCE_ID,
        // CITY_ID, AREA_ID, ADDRESS, NUMBER, MACHINE_TYPE, PURCHASE_STATUS) → 1 and a pending
        // application (STATUS 2001, ORDER_STATUS 4001, DELIVERY_STATUS 3001, PRICE NUMBER x 2980)
        // addressed to the user's partner (their referrer). 1005 while the user has a pending one;
        // 0 with a message for a wrong/stale code, a missing field, or no referrer.
        s.route("productPurchase", r -> {
            JsonObject u = s.user(r.get("USER_ID"));
            if (u == null) return fail("用户不存在");
            if (!s.where("purchases", p -> s(u, "USER_ID").equals(s(p, "USER_ID")) && "2001".equals(s(p, "STATUS"))).isEmpty()) {
                return answer(1005, "您的申请正在处理,不能重复申请", null);
            }
            if (s(u, "PARENT_ID").isEmpty()) return fail("您还没有绑定合伙人,请通过扫一扫合伙人二维码进行绑定");
            if (!r.has("NAME")) return fail("申购人姓名不能为空");
            if (!isMobile(r.get("PHONE"))) return fail("申购人手机号格式不正确");
            if (!Accounts.isArea(s, r.get("PROVINCE_ID"), r.get("CITY_ID"), r.get("AREA_ID"))) return fail("申购人地区不能为空");
            if (!r.has("ADDRESS")) return fail("详细地址不能为空");
            int n = r.num("NUMBER", 0);
            if (n < 1) return fail("申购数量不正确");
            String bad = s.checkSms(r.get("PHONE"), "purchase", r.get("vCode"));
            if (bad != null) return fail(bad);
            JsonObject p = new JsonObject();
            p.addProperty("PURCHASE_NUMBER", s.newId("s"));
            p.addProperty("USER_ID", s(u, "USER_ID"));
            p.addProperty("PARTNER_ID", s(u, "PARENT_ID"));
            for (String k : new String[]{"NAME", "PHONE", "ADDRESS", "PROVINCE_ID", "CITY_ID", "AREA_ID", "PURCHASE_STATUS"}) {
                p.addProperty(k, r.get(k));
            }
            p.addProperty("NUMBER", String.valueOf(n));
            p.addProperty("MACHINE_TYPE", r.has("MACHINE_TYPE") ? r.get("MACHINE_TYPE") : "10101");
            p.addProperty("STATUS", "2001");
            p.addProperty("ORDER_STATUS", "4001");
            p.addProperty("DELIVERY_STATUS", "3001");
            p.addProperty("PRICE", String.format("%.2f", 2980.0 * n));
            p.addProperty("CREATE_TIME", now());
            s.table("purchases").add(p);
            return ok("申购成功", null);
        });

        // getOrderInfo: PARTNER_ID, TOKEN (ignored), CurrentPage, showCount → 1 with PageBean2
        // "datalist" of PartnerConfirmOrderBean {ORDER_NUMBER, ORDER_TYPE, QUANTITY,
        // DELIVERY_STATUS 3001 not shipped / 3002 shipped, CREATE_TIME, PRICE, customerInfo {NAME,
        // PHONE, ADDRESS_DETAIL, PROVINCE_ID, CITY_ID, AREA_ID, USER_ID}}: the processed (2002)
        // applications addressed to the user, newest first. (Processing happens at the backend's
        // office, outside the app.)
        s.route("getOrderInfo", r -> ok(page2(Cards.newest(s, "purchases", "CREATE_TIME",
                p -> r.get("PARTNER_ID").equals(s(p, "PARTNER_ID")) && "2002".equals(s(p, "STATUS")), p -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("ORDER_NUMBER", s(p, "PURCHASE_NUMBER"));
                    o.addProperty("ORDER_TYPE", s(p, "MACHINE_TYPE"));
                    o.addProperty("QUANTITY", s(p, "NUMBER"));
                    o.addProperty("DELIVERY_STATUS", s(p, "DELIVERY_STATUS"));
                    o.addProperty("CREATE_TIME", l(p, "CREATE_TIME"));
                    o.addProperty("PRICE", s(p, "PRICE"));
                    JsonObject c = new JsonObject();
                    for (String k : new String[]{"NAME", "PHONE", "PROVINCE_ID", "CITY_ID", "AREA_ID", "USER_ID"}) c.addProperty(k, s(p, k));
                    c.addProperty("ADDRESS_DETAIL", s(p, "ADDRESS"));
                    o.add("customerInfo", c);
                    return o;
                }), r)));

        // getPurchaseList: USER_ID, CurrentPage, showCount → 1 with PageBean1 "list" of
        // PartnerProductBookBean {PURCHASE_NUMBER, STATUS 2001 pending / 2002 processed, NUMBER,
        // CREATE_TIME, NAME, PHONE, ADDRESS, PROVINCE_ID, CITY_ID, AREA_ID}: the applications
        // addressed to the user and the user's own, newest first.
        s.route("getPurchaseList", r -> ok(page1(Cards.newest(s, "purchases", "CREATE_TIME",
                p -> r.get("USER_ID").equals(s(p, "PARTNER_ID")) || r.get("USER_ID").equals(s(p, "USER_ID")),
                JsonObject::deepCopy), r, "list")));
    }

    private static boolean flagOf(Req r, String a, String b) {
        return a.equals(r.get("FLAG")) || b.equals(r.get("FLAG"));
    }

    /** Card or machine income of TRADER_ID: its total or one page of its records. */
    private static JsonObject income(BackendServer s, Req r, boolean card, boolean list, boolean total, boolean wide) {
        JsonObject me = s.user(r.get("TRADER_ID"));
        if (me == null) return fail("用户不存在");
        if (list == total) return fail("FLAG错误");
        Set<String> scope = new HashSet<>();
        scope.add(s(me, "USER_ID"));
        if (wide) for (JsonObject u : below(s, me)) scope.add(s(u, "USER_ID"));
        long since = r.num("DAYS", 0) > 0 ? now() - r.num("DAYS", 0) * DAY : Long.MIN_VALUE;
        String status = r.get("BILLING_STATUS");
        Predicate<JsonObject> test = card
                ? o -> scope.contains(s(o, "TRADER_ID")) && l(o, "CREATE_TIME") >= since && (!list || status.isEmpty() || status.equals(s(o, "BILLING_STATUS")))
                : o -> scope.contains(s(o, "PARTNER_ID")) && l(o, "CREATE_TIME") >= since;
        Function<JsonObject, JsonObject> map = card ? o -> Cards.cardRecord(s, o) : p -> {
            JsonObject c = Cards.person(s, s(p, "USER_ID"));
            c.addProperty("DAILY_RECORD_ID", s(p, "PURCHASE_NUMBER"));
            c.addProperty("STATUS", s(p, "ORDER_STATUS"));
            c.addProperty("ORDER_ROLE", CUSTOMER.equals(s(s.user(s(p, "USER_ID")), "ROLE_ID")) ? 1 : 2);
            c.addProperty("PARTNER_NAME", s(p, "NAME"));
            c.addProperty("PRICE", s(p, "PRICE"));
            c.addProperty("RUNNING_TIME", l(p, "CREATE_TIME"));
            c.addProperty("CREATE_TIME", l(p, "CREATE_TIME"));
            return c;
        };
        List<JsonObject> rows = Cards.newest(s, card ? "orders" : "purchases", "CREATE_TIME", test, map);
        if (list) return ok(page1(rows, r, "list"));
        double sum = 0;
        for (JsonObject c : rows) {
            boolean counts = card ? "0".equals(s(c, "BILLING_STATUS")) || "1".equals(s(c, "BILLING_STATUS"))
                    : "4005".equals(s(c, "STATUS")) || "4006".equals(s(c, "STATUS"));
            if (counts) sum += Double.parseDouble(s(c, "PRICE"));
        }
        JsonObject out = new JsonObject();
        out.addProperty("TOTAL_AMOUNT", Math.round(sum * 100) / 100.0);
        return ok(out);
    }

    static boolean childOf(JsonObject u, JsonObject parent) {
        String p = s(u, "PARENT_ID");
        return !p.isEmpty() && (p.equals(s(parent, "USER_ID")) || p.equals(s(parent, "ENTERPRISE_ID")));
    }

    /** Everyone below a user in the referrer chain. */
    static List<JsonObject> below(BackendServer s, JsonObject me) {
        List<JsonObject> out = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        seen.add(s(me, "USER_ID"));
        Deque<JsonObject> todo = new ArrayDeque<>();
        todo.add(me);
        while (!todo.isEmpty()) {
            JsonObject p = todo.poll();
            for (JsonObject u : s.table("users")) {
                if (childOf(u, p) && seen.add(s(u, "USER_ID"))) {
                    out.add(u);
                    todo.add(u);
                }
            }
        }
        return out;
    }

    /** Users passing the test and the KEYWORDS/MODE filters, sorted by sortTime, as PartnerCustomerBean rows. */
    private static List<JsonObject> people(BackendServer s, Req r, List<JsonObject> users, Predicate<JsonObject> test) {
        String kw = r.get("KEYWORDS");
        String mode = r.get("MODE");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : users) {
            if (!test.test(u)) continue;
            if (!kw.isEmpty() && !(s(u, "NAME").contains(kw) || s(u, "NIKE_NAME").contains(kw) || s(u, "PHONE").contains(kw))) continue;
            JsonObject row = new JsonObject();
            for (String k : new String[]{"USER_ID", "ROLE_ID", "NAME", "NIKE_NAME", "PHONE", "HEAD_IMG", "PROVINCE_ID",
                    "CITY_ID", "AREA_ID", "ADDRESS_DETAIL"}) {
                row.addProperty(k, s(u, k));
            }
            row.addProperty("CREATE_TIME", l(u, "CREATE_TIME"));
            int total = 0;
            for (String m : MODES) {
                int n = s.where("uses", x -> s(u, "USER_ID").equals(s(x, "USER_ID")) && m.equals(s(x, "MODE"))).size();
                row.addProperty("MODEL_" + m + "_NUM", n);
                total += n;
            }
            row.addProperty("COST_TIMES", total);
            if (!mode.isEmpty() && i(row, "MODEL_" + mode + "_NUM") == 0) continue;
            rows.add(row);
        }
        boolean asc = "asc".equals(r.get("sortTime"));
        rows.sort((a, b) -> asc ? Long.compare(l(a, "CREATE_TIME"), l(b, "CREATE_TIME")) : Long.compare(l(b, "CREATE_TIME"), l(a, "CREATE_TIME")));
        return rows;
    }
}
