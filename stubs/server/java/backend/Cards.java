/*
 * Stand-in for the app's backend (cards and machines part): card lists, family members, card
 * offers and (never confirmed) purchases, transfers, the machine lookup, charging a card for a
 * machine run, uses and evaluations, and a partner's machines. See BackendServer.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static backend.BackendServer.*;

/** Card and machine handlers; each comment above a route says its params and its answer. */
final class Cards {
    static final String SINGLE_DEVICE = "20101";
    static final String FAMILY = "20109";
    static final String ONCE = "20111";
    static final String TRANSFERABLE = "20112";
    /** Answer of getPIdByEId when the user holds no usable card (opens the "no card" path). */
    static final int NO_CARD = 1007;

    private Cards() {
    }

    static void register(BackendServer s) {
        // listCardByUserID: USER_ID → 1 with the CustomerCardBean list: the user's own cards and
        // the family cards (20109) the user is a member of, with uses left (expired ones too, so
        // their deadline shows); 0 "暂无卡券" when there is none.
        s.route("listCardByUserID", r -> {
            List<JsonObject> cards = cardsOf(s, r.get("USER_ID"));
            return cards.isEmpty() ? fail("暂无卡券") : ok(array(cards));
        });

        // addMember: PARENT_ID (owner), CARD_PACKAGE_ID, NIKE_NAME/PHONE, NIKE_NAME2/PHONE2 .. 4 →
        // binds the filled pairs (empty pairs skipped) to a family card (20109) once; a member
        // phone unknown to the server registers a customer. 1 "绑定成功"; 0 with the rule broken.
        s.route("addMember", r -> {
            JsonObject card = s.find("cards", "CARD_PACKAGE_ID", r.get("CARD_PACKAGE_ID"));
            JsonObject owner = s.user(r.get("PARENT_ID"));
            if (card == null || owner == null || !s(card, "USER_ID").equals(s(owner, "USER_ID"))) return fail("卡券不存在");
            if (!FAMILY.equals(s(card, "TYPE"))) return fail("只有家庭包可以绑定成员");
            if (card.get("isMember").getAsBoolean()) return fail("该家庭包已绑定成员");
            List<String[]> members = new ArrayList<>();
            Set<String> phones = new HashSet<>();
            for (int n = 1; n <= 4; n++) {
                String name = r.get("NIKE_NAME" + (n == 1 ? "" : n));
                String phone = r.get("PHONE" + (n == 1 ? "" : n));
                if (name.isEmpty() && phone.isEmpty()) continue;
                if (name.isEmpty()) return fail("第" + n + "位成员姓名不能为空");
                if (!isMobile(phone)) return fail("第" + n + "位成员手机号格式不正确");
                if (phone.equals(s(owner, "PHONE"))) return fail("不能绑定自己");
                if (!phones.add(phone)) return fail("成员手机号重复");
                members.add(new String[]{name, phone});
            }
            if (members.isEmpty()) return fail("请至少填写一位成员");
            JsonArray ids = new JsonArray();
            for (String[] m : members) {
                JsonObject u = s.find("users", "PHONE", m[1]);
                if (u == null) {
                    u = Accounts.register(s, m[1], "", "");
                    u.addProperty("NAME", m[0]);
                    u.addProperty("NIKE_NAME", m[0]);
                    u.addProperty("PARENT_ID", s(owner, "PARENT_ID"));
                }
                ids.add(s(u, "USER_ID"));
            }
            card.add("MEMBERS", ids);
            card.addProperty("isMember", true);
            return ok("绑定成功", null);
        });

        // onceData: USER_ID (TOKEN ignored) → 1 with "true" when the user may buy a one-time card
        // (20111): never held one and no paid order of one; else "false". 0 unknown user.
        s.route("onceData", r -> {
            String id = r.get("USER_ID");
            if (s.user(id) == null) return fail("用户不存在");
            return ok(String.valueOf(onceAllowed(s, id)));
        });

        // listAllCard: CITY_NAME (e.g. "北京市", "北京" also matches) → 1 with the BuyCardBean list
        // of that city's offers; 0 when no city is sent or the city has none.
        s.route("listAllCard", r -> {
            String city = r.get("CITY_NAME").replaceAll("市$", "");
            if (city.isEmpty()) return fail("未获取到所在城市");
            Set<String> cityIds = new HashSet<>();
            for (JsonObject a : s.table("areas")) {
                String[] names = s(a, "FLONGNAME").split("--");
                if (names.length > 1 && names[1].replaceAll("市$", "").equals(city)) cityIds.add(s(a, "CFCITYIDID"));
            }
            List<JsonObject> offers = s.where("products", p -> cityIds.contains(s(p, "CITY_ID")));
            return offers.isEmpty() ? fail("该城市暂无卡券") : ok(array(offers));
        });

        // alipayOrder: USER_ID, TOTAL_AMOUNT, TITLE, BODY, ROLE_ID, TRADER_ID, TRADER_ROLE_ID,
        // CARD_MANAGEMENT_ID → an unpaid order (BILLING_STATUS "-1") and 1 with the signed Alipay
        // order string. weixinPay: the same with TOTAL_FEE (+ SPBILL_CREATE_IP) → 1 with the
        // WXPayInfo fields (appid, partnerid, prepayid, package, noncestr, timestamp, sign).
        // Payment is never confirmed here. 0 with a message for an unknown user/offer/trader, an
        // amount that is not the offer's price, or a second one-time card. A buyer without a
        // referrer gets the trader as referrer (scanning the merchant's QR to buy binds them).
        s.route("alipayOrder", r -> {
            JsonObject order = new JsonObject();
            String bad = createOrder(s, r, r.get("TOTAL_AMOUNT"), "alipay", order);
            if (bad != null) return fail(bad);
            String content = "app_id=2021000000000000&biz_content={\"out_trade_no\":\"" + s(order, "ORDER_ID")
                    + "\",\"total_amount\":\"" + s(order, "PRICE") + "\",\"subject\":\"" + r.get("TITLE")
                    + "\",\"body\":\"" + r.get("BODY") + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}"
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + now() + "&version=1.0";
            return ok("下单成功", content + "&sign=" + Accounts.sha256(content));
        });
        s.route("weixinPay", r -> {
            JsonObject order = new JsonObject();
            String bad = createOrder(s, r, r.get("TOTAL_FEE"), "weixin", order);
            if (bad != null) return fail(bad);
            JsonObject info = new JsonObject();
            info.addProperty("appid", "YOUR_WECHAT_APP_ID");
            info.addProperty("partnerid", "1900000109");
            info.addProperty("prepayid", "wx" + s(order, "ORDER_ID"));
            info.addProperty("package", "Sign=WXPay");
            info.addProperty("noncestr", Long.toHexString(s.random.nextLong()));
            info.addProperty("timestamp", String.valueOf(now() / 1000));
            info.addProperty("sign", Accounts.sha256(info.toString()).substring(0, 32).toUpperCase());
            return ok("下单成功", info);
        });

        // findConsumptionMode: no params → 1 with the five modes {NAME, BIANMA 20201-20205, TOTAL_MIN}.
        s.route("findConsumptionMode", r -> ok(array(s.table("modes"))));

        // getPIdByEId: USER_ID, EQUIPMENT_ID (the MAC; case and ':'/'-' do not matter) → 1 with the
        // DevicePartnerBean {EQUIPMENT_ID, PARTNER_ID, ACTIVATION "2", BIND_FLAG, DEVICE_NUM,
        // DEVICE_ID, TYPE, D_ROLE_ID}. 0 "设备不存在" for an unknown machine, 0 for one not
        // activated; 1007 when the user holds no usable card (uses left and not expired).
        s.route("getPIdByEId", r -> {
            JsonObject d = device(s, r.get("EQUIPMENT_ID"));
            if (d == null) return fail("设备不存在,请检查机器编号");
            if (i(d, "ACTIVATION") != 2) return fail("该设备未激活,请联系合伙人");
            if (s.user(r.get("USER_ID")) == null) return fail("用户不存在");
            boolean usable = false;
            for (JsonObject c : cardsOf(s, r.get("USER_ID"))) usable |= l(c, "DEADLINE") > now();
            if (!usable) return answer(NO_CARD, "您还没有卡券,无法使用机器", null);
            JsonObject out = d.deepCopy();
            out.addProperty("ACTIVATION", s(d, "ACTIVATION"));
            out.addProperty("BIND_FLAG", s(d, "PARTNER_ID").isEmpty() ? "0" : "1");
            return ok(out);
        });

        // cardConsumption: USER_ID, DEVICE_ID, MODE (BIANMA), CARD_PACKAGE_ID (+ TRADER_ID,
        // ROLE_ID, isSingle, D_ROLE_ID, informative) → takes one use of the card, records the use
        // and answers 1 with the CardConsumeBean {ORDER_ID, TOTAL_MIN (the mode's run minutes)}.
        // 1006 for a single-device card (20101) on another partner's machine; 0 with a message
        // for: unknown user/machine/mode, machine not activated, card not the user's, expired, no
        // uses left.
        s.route("cardConsumption", r -> {
            JsonObject u = s.user(r.get("USER_ID"));
            if (u == null) return fail("用户不存在");
            JsonObject d = s.find("devices", "DEVICE_ID", r.get("DEVICE_ID"));
            if (d == null) return fail("设备不存在");
            if (i(d, "ACTIVATION") != 2) return fail("该设备未激活,请联系合伙人");
            JsonObject card = s.find("cards", "CARD_PACKAGE_ID", r.get("CARD_PACKAGE_ID"));
            if (card == null || !mayUse(card, r.get("USER_ID"))) return fail("该卡券不属于您");
            if (l(card, "DEADLINE") <= now()) return fail("卡券已过期");
            if (i(card, "NUMBER") <= 0) return fail("卡券次数已用完");
            if (SINGLE_DEVICE.equals(s(card, "TYPE")) && !s(card, "PARTNER_ID").equals(s(d, "PARTNER_ID"))) {
                return answer(1006, "您的单机券无法在其他合伙人的机器上使用", null);
            }
            JsonObject mode = s.find("modes", "BIANMA", r.get("MODE"));
            if (mode == null) return fail("消费模式不存在");
            card.addProperty("NUMBER", String.valueOf(i(card, "NUMBER") - 1));
            if (TRANSFERABLE.equals(s(card, "TYPE"))) card.addProperty("oneself", s(card, "NUMBER"));
            JsonObject use = new JsonObject();
            use.addProperty("ORDER_ID", s.newId("u"));
            use.addProperty("USER_ID", r.get("USER_ID"));
            for (String k : new String[]{"EQUIPMENT_ID", "DEVICE_ID", "DEVICE_NUM", "PARTNER_ID"}) use.addProperty(k, s(d, k));
            use.addProperty("PLACE_OF_USE", s(d, "NAME"));
            use.addProperty("MODE", s(mode, "BIANMA"));
            use.addProperty("MODE_NAME", s(mode, "NAME"));
            use.addProperty("TOTAL_MIN", i(mode, "TOTAL_MIN"));
            for (String k : new String[]{"CARD_PACKAGE_ID", "TYPE", "TYPE_NAME"}) use.addProperty(k, s(card, k));
            use.addProperty("PRICE", s(card, "AVG_PRICE"));
            use.addProperty("USED_TIME", now());
            s.table("uses").add(use);
            JsonObject out = new JsonObject();
            out.addProperty("ORDER_ID", s(use, "ORDER_ID"));
            out.addProperty("TOTAL_MIN", i(mode, "TOTAL_MIN"));
            return ok("消费成功", out);
        });

        // saveAdvice: USER_ID, ORDER_ID (of a use), DEVICE, SERVICE, ENVIROMENT (ratings), ADVICE →
        // 1 with {ORDER_ID} and a row in advice; 0 when the use is not the user's or already rated.
        s.route("saveAdvice", r -> {
            JsonObject use = s.find("uses", "ORDER_ID", r.get("ORDER_ID"));
            if (use == null || !s(use, "USER_ID").equals(r.get("USER_ID"))) return fail("订单不存在");
            if (s.find("advice", "ORDER_ID", r.get("ORDER_ID")) != null) return fail("该订单已评价");
            JsonObject a = new JsonObject();
            for (String k : new String[]{"USER_ID", "ORDER_ID", "DEVICE", "SERVICE", "ENVIROMENT", "ADVICE"}) a.addProperty(k, r.get(k));
            a.addProperty("CREATE_TIME", now());
            s.table("advice").add(a);
            JsonObject out = new JsonObject();
            out.addProperty("ORDER_ID", r.get("ORDER_ID"));
            return ok("评价成功", out);
        });

        // listPageDailyRecordByC: CREATURE_ID, TYPE, CurrentPage, showCount → 1 with PageBean1
        // "list" of CustomerConsumeBean, newest first: TYPE 1 the user's card orders (TYPE_NAME,
        // PRICE, BILLING_STATUS "-1" unpaid / "0","1" paid, RUNNING_TIME = order time); TYPE 2 the
        // user's machine uses (USED_TIME, EQUIPMENT_ID, MODE = the mode's NAME).
        s.route("listPageDailyRecordByC", r -> {
            String id = r.get("CREATURE_ID");
            if (r.num("TYPE", 0) == 1) return ok(page1(newest(s, "orders", "CREATE_TIME", o -> id.equals(s(o, "USER_ID")), o2 -> cardRecord(s, o2)), r, "list"));
            if (r.num("TYPE", 0) == 2) return ok(page1(newest(s, "uses", "USED_TIME", o -> id.equals(s(o, "USER_ID")), Cards::useRecord), r, "list"));
            return fail("TYPE错误");
        });

        // customerOrderList: CUSTOMER_ID, CurrentPage, showCount → 1 with PageBean1 "list" of the
        // user's machine (家庭机) orders, i.e. the user's product-book applications (DAILY_RECORD_ID,
        // CREATE_TIME, PRICE, STATUS = the order status 4001-4006), newest first.
        s.route("customerOrderList", r -> ok(page1(newest(s, "purchases", "CREATE_TIME",
                p -> r.get("CUSTOMER_ID").equals(s(p, "USER_ID")), p -> {
                    JsonObject c = person(s, s(p, "USER_ID"));
                    c.addProperty("DAILY_RECORD_ID", s(p, "PURCHASE_NUMBER"));
                    c.addProperty("STATUS", s(p, "ORDER_STATUS"));
                    c.addProperty("PRICE", s(p, "PRICE"));
                    c.addProperty("CREATE_TIME", l(p, "CREATE_TIME"));
                    return c;
                }), r, "list")));

        // getTransferUser: USER_ID, PHONE → 1 with a TransferBean list (the account with that phone:
        // CUSTOMER_INFO_ID, ROLE_ID, NIKE_NAME, NAME, PHONE, HEAD_IMG); 0 "未找到该用户", 0 for a bad
        // phone or the user's own phone.
        s.route("getTransferUser", r -> {
            if (!isMobile(r.get("PHONE"))) return fail("手机号格式不正确");
            JsonObject u = s.find("users", "PHONE", r.get("PHONE"));
            if (u == null) return fail("未找到该用户");
            if (s(u, "USER_ID").equals(r.get("USER_ID"))) return fail("不能转让给自己");
            JsonArray list = new JsonArray();
            list.add(transferBean(u));
            return ok(list);
        });

        // cardHandsel: USER_ID (giver), CUSTOMER_INFO_ID (recipient), CARD_PACKAGE_ID, NUMBER
        // (optional, default all uses left) → moves that many uses to the recipient (the whole
        // card when all; a 20112 card always splits and its transfer count drops; the recipient's
        // 20112 part cannot be transferred again) and writes a transfer record; 1 "转让成功". 0 for:
        // a card not the giver's, a family card, an expired card, an unknown recipient or oneself,
        // a bad NUMBER, no transfers left on a 20112 card.
        s.route("cardHandsel", r -> {
            JsonObject card = s.find("cards", "CARD_PACKAGE_ID", r.get("CARD_PACKAGE_ID"));
            if (card == null || !s(card, "USER_ID").equals(r.get("USER_ID"))) return fail("卡券不存在");
            if (FAMILY.equals(s(card, "TYPE"))) return fail("家庭包无法转让");
            if (l(card, "DEADLINE") <= now()) return fail("卡券已过期");
            JsonObject to = s.user(r.get("CUSTOMER_INFO_ID"));
            if (to == null) return fail("未找到该用户");
            if (to == s.user(r.get("USER_ID"))) return fail("不能转让给自己");
            int left = i(card, "NUMBER");
            int n = r.has("NUMBER") ? r.num("NUMBER", -1) : left;
            if (n < 1 || n > left) return fail("转让张数不正确");
            boolean transferable = TRANSFERABLE.equals(s(card, "TYPE"));
            if (transferable && i(card, "transfer") <= 0) return fail("无法转让,您转让张数已用尽");
            if (transferable && n > i(card, "transfer")) return fail("可转让张数不足");
            if (n == left && !transferable) {
                card.addProperty("USER_ID", s(to, "USER_ID"));
            } else {
                JsonObject part = card.deepCopy();
                part.addProperty("CARD_PACKAGE_ID", s.newId("k"));
                part.addProperty("USER_ID", s(to, "USER_ID"));
                part.addProperty("NUMBER", String.valueOf(n));
                if (transferable) {
                    part.addProperty("oneself", String.valueOf(n));
                    part.addProperty("transfer", "0");
                    card.addProperty("transfer", String.valueOf(i(card, "transfer") - n));
                }
                s.table("cards").add(part);
                card.addProperty("NUMBER", String.valueOf(left - n));
                if (transferable) card.addProperty("oneself", String.valueOf(left - n));
            }
            JsonObject rec = new JsonObject();
            rec.addProperty("RECORD_ID", s.newId("r"));
            rec.addProperty("FROM_ID", r.get("USER_ID"));
            rec.addProperty("TO_ID", s(to, "USER_ID"));
            for (String k : new String[]{"CARD_PACKAGE_ID", "TYPE", "TYPE_NAME"}) rec.addProperty(k, s(card, k));
            rec.addProperty("NUMBER", String.valueOf(n));
            rec.addProperty("DEADLINE", l(card, "DEADLINE"));
            rec.addProperty("INSERT_TIMESTAMP", now());
            s.table("transfers").add(rec);
            return ok("转让成功", null);
        });

        // cardHandselRecording: USER_ID, CurrentPage, showCount → 1 with PageBean1 "list" of the
        // user's transfers (TransferRecordBean: NAME, HEAD_IMG, PHONE of the recipient, NUMBER,
        // TYPE_NAME, DEADLINE, INSERT_TIMESTAMP), newest first.
        s.route("cardHandselRecording", r -> ok(page1(newest(s, "transfers", "INSERT_TIMESTAMP",
                t -> r.get("USER_ID").equals(s(t, "FROM_ID")), t -> {
                    JsonObject o = t.deepCopy();
                    JsonObject to = s.user(s(t, "TO_ID"));
                    o.addProperty("NAME", s(to, "NAME").isEmpty() ? s(to, "NIKE_NAME") : s(to, "NAME"));
                    o.addProperty("HEAD_IMG", s(to, "HEAD_IMG"));
                    o.addProperty("PHONE", s(to, "PHONE"));
                    return o;
                }), r, "list")));

        // getDeviceList: USER_ID (the partner), CurrentPage, showCount → 1 with PageBean1 "list"
        // of DeviceManagementBean {EQUIPMENT_ID, DEVICE_ID, DEVICE_NUM, ACTIVATION 1 not activated
        // / 2 activated, + NAME, ADDRESS}, in device-number order.
        s.route("getDeviceList", r -> {
            List<JsonObject> mine = s.where("devices", d -> r.get("USER_ID").equals(s(d, "PARTNER_ID")));
            mine.sort((a, b) -> s(a, "DEVICE_NUM").compareTo(s(b, "DEVICE_NUM")));
            return ok(page1(mine, r, "list"));
        });

        // activateDevice: USER_ID, EQUIPMENT_ID → ACTIVATION becomes 2 and 1 "激活成功" with the
        // DeviceManagementBean; 0 for an unknown machine, another partner's machine, or one already
        // activated.
        s.route("activateDevice", r -> {
            JsonObject d = device(s, r.get("EQUIPMENT_ID"));
            if (d == null) return fail("设备不存在");
            if (!r.get("USER_ID").equals(s(d, "PARTNER_ID"))) return fail("这不是您的机器");
            if (i(d, "ACTIVATION") == 2) return fail("该机器已激活");
            d.addProperty("ACTIVATION", 2);
            return ok("激活成功", d);
        });

        // getDeviceInfo: USER_ID (the partner), EQUIPMENT_ID → 1 with the OneDeviceInfoBean {NAME
        // (place), DEVICE_NUM, USER_ID (its partner), EQUIPMENT_ID, PROVINCE_ID, CITY_ID, AREA_ID,
        // RESERVE_PHONE, ADDRESS, STATUS Y/N}; 0 for an unknown machine or another partner's.
        s.route("getDeviceInfo", r -> {
            JsonObject d = device(s, r.get("EQUIPMENT_ID"));
            if (d == null || !r.get("USER_ID").equals(s(d, "PARTNER_ID"))) return fail("设备不存在");
            JsonObject out = d.deepCopy();
            out.addProperty("USER_ID", s(d, "PARTNER_ID"));
            return ok(out);
        });

        // getDeviceUseList: EQUIPMENT_ID, CurrentPage, showCount → 1 with PageBean1 "list" of
        // OneDeviceBean {DAILY_RECORD_ID, TYPES_OF_COUPONS (card type name), RUNNING_TIME (time of
        // use, epoch ms), DEVICE_NUM, PLACE_OF_USE}, newest first; 0 for an unknown machine.
        s.route("getDeviceUseList", r -> {
            JsonObject d = device(s, r.get("EQUIPMENT_ID"));
            if (d == null) return fail("设备不存在");
            return ok(page1(newest(s, "uses", "USED_TIME", u -> s(d, "EQUIPMENT_ID").equals(s(u, "EQUIPMENT_ID")), u -> {
                JsonObject o = new JsonObject();
                o.addProperty("DAILY_RECORD_ID", s(u, "ORDER_ID"));
                o.addProperty("TYPES_OF_COUPONS", s(u, "TYPE_NAME"));
                o.addProperty("RUNNING_TIME", l(u, "USED_TIME"));
                o.addProperty("DEVICE_NUM", s(u, "DEVICE_NUM"));
                o.addProperty("PLACE_OF_USE", s(u, "PLACE_OF_USE"));
                return o;
            }), r, "list"));
        });
    }

    /** The cards a user may see and use: own ones and family cards naming them, with uses left. */
    static List<JsonObject> cardsOf(BackendServer s, String userId) {
        return s.where("cards", c -> i(c, "NUMBER") > 0 && mayUse(c, userId));
    }

    static boolean mayUse(JsonObject card, String userId) {
        if (userId.equals(s(card, "USER_ID"))) return true;
        JsonElement members = card.get("MEMBERS");
        if (members != null && members.isJsonArray()) {
            for (JsonElement m : members.getAsJsonArray()) if (m.getAsString().equals(userId)) return true;
        }
        return false;
    }

    static boolean onceAllowed(BackendServer s, String userId) {
        for (JsonObject c : s.table("cards")) if (ONCE.equals(s(c, "TYPE")) && mayUse(c, userId)) return false;
        for (JsonObject o : s.table("orders")) {
            if (ONCE.equals(s(o, "TYPE")) && userId.equals(s(o, "USER_ID")) && !"-1".equals(s(o, "BILLING_STATUS"))) return false;
        }
        return true;
    }

    /** Checks a purchase and fills the new unpaid order; null when made, else the message. */
    private static String createOrder(BackendServer s, Req r, String amount, String payWay, JsonObject order) {
        JsonObject u = s.user(r.get("USER_ID"));
        if (u == null) return "用户不存在";
        JsonObject p = s.find("products", "CARD_MANAGEMENT_ID", r.get("CARD_MANAGEMENT_ID"));
        if (p == null) return "卡券不存在";
        try {
            if (Math.abs(Double.parseDouble(amount) - Double.parseDouble(s(p, "PRICE_AFTER_DIACOUNT"))) > 0.001) return "支付金额不正确";
        } catch (NumberFormatException e) {
            return "支付金额不正确";
        }
        JsonObject trader = s.user(r.get("TRADER_ID"));
        if (r.has("TRADER_ID") && trader == null) return "商家不存在";
        if (ONCE.equals(s(p, "TYPE")) && !onceAllowed(s, s(u, "USER_ID"))) return "您已购买过一次性卡券";
        if (trader != null && trader != u && s(u, "PARENT_ID").isEmpty()) u.addProperty("PARENT_ID", s(trader, "USER_ID"));
        order.addProperty("ORDER_ID", s.newId("o"));
        order.addProperty("USER_ID", s(u, "USER_ID"));
        order.addProperty("TRADER_ID", r.get("TRADER_ID"));
        order.addProperty("TRADER_ROLE_ID", r.get("TRADER_ROLE_ID"));
        for (String k : new String[]{"CARD_MANAGEMENT_ID", "TYPE", "TYPE_NAME"}) order.addProperty(k, s(p, k));
        order.addProperty("PRICE", s(p, "PRICE_AFTER_DIACOUNT"));
        order.addProperty("BILLING_STATUS", "-1");
        order.addProperty("PAY_WAY", payWay);
        order.addProperty("CREATE_TIME", now());
        s.table("orders").add(order);
        return null;
    }

    /** A machine by equipment id (MAC), ignoring case and separators. */
    static JsonObject device(BackendServer s, String equipmentId) {
        String key = equipmentId.replaceAll("[^0-9A-Za-z]", "").toUpperCase();
        if (key.isEmpty()) return null;
        for (JsonObject d : s.table("devices")) {
            if (s(d, "EQUIPMENT_ID").replaceAll("[^0-9A-Za-z]", "").toUpperCase().equals(key)) return d;
        }
        return null;
    }

    static JsonObject transferBean(JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("CUSTOMER_INFO_ID", s(u, "USER_ID"));
        for (String k : new String[]{"ROLE_ID", "NIKE_NAME", "NAME", "PHONE", "HEAD_IMG"}) o.addProperty(k, s(u, k));
        return o;
    }

    /** Rows of a table passing the test, mapped, newest first by the time field. */
    static List<JsonObject> newest(BackendServer s, String table, String timeKey,
                                   java.util.function.Predicate<JsonObject> test,
                                   java.util.function.Function<JsonObject, JsonObject> map) {
        List<JsonObject> rows = s.where(table, test);
        rows.sort((a, b) -> Long.compare(l(b, timeKey), l(a, timeKey)));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows) out.add(map.apply(o));
        return out;
    }

    /** A card order as a CustomerConsumeBean (card records and card income). */
    static JsonObject cardRecord(BackendServer s, JsonObject o) {
        JsonObject c = person(s, s(o, "USER_ID"));
        c.addProperty("DAILY_RECORD_ID", s(o, "ORDER_ID"));
        c.addProperty("TYPE", s(o, "TYPE"));
        c.addProperty("TYPES_OF_COUPONS", s(o, "TYPE"));
        c.addProperty("TYPE_NAME", s(o, "TYPE_NAME"));
        c.addProperty("PRICE", s(o, "PRICE"));
        c.addProperty("BILLING_STATUS", s(o, "BILLING_STATUS"));
        c.addProperty("RUNNING_TIME", l(o, "CREATE_TIME"));
        c.addProperty("CREATE_TIME", l(o, "CREATE_TIME"));
        return c;
    }

    /** A machine use as a CustomerConsumeBean (consumption records). */
    static JsonObject useRecord(JsonObject u) {
        JsonObject c = new JsonObject();
        c.addProperty("EQUIPMENT_ID", s(u, "EQUIPMENT_ID"));
        c.addProperty("MODE", s(u, "MODE_NAME"));
        c.addProperty("USED_TIME", l(u, "USED_TIME"));
        return c;
    }

    /** A record's start: who made it (CREATURE = name, HEAD_IMG). */
    static JsonObject person(BackendServer s, String userId) {
        JsonObject u = s.user(userId);
        JsonObject c = new JsonObject();
        c.addProperty("CREATURE", s(u, "NAME").isEmpty() ? s(u, "NIKE_NAME") : s(u, "NAME"));
        c.addProperty("HEAD_IMG", s(u, "HEAD_IMG"));
        return c;
    }
}
