/*
 * Stand-in for the app's backend (accounts part): SMS codes, logins (SMS, WeChat, Alipay), the
 * session check, profiles and their edits, phone changes, uploads, help documents and banners,
 * feedback, partner applications and customer service. See BackendServer.
 */
package backend;

import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.BackendServer.*;

/** Account handlers; each comment above a route says its params and its answer. */
final class Accounts {
    /** Fields a profile edit never takes from the request (identity, session, points). */
    private static final Set<String> NOT_EDITABLE = new HashSet<>(Arrays.asList("USER_ID", "ROLE_ID", "TOKEN",
            "TOKEN_ROLE", "PHONE", "NEWPHONE", "USERNAME", "smsCode", "vCode", "INTEGRAL", "ENTERPRISE_ID", "UNIONID",
            "ALI_USER_ID", "PARENT_ID", "FROZEN", "CREATE_TIME", "LOCAL_HEAD_IMG"));
    /** Fields never shown in a profile. */
    private static final Set<String> HIDDEN = new HashSet<>(Arrays.asList("TOKEN", "TOKEN_ROLE", "FROZEN", "ALI_USER_ID"));
    /** An old phone checked by validatePhoneSmsCode may be changed within this time. */
    private static final long OLD_PHONE_VALID_MS = 10 * 60_000L;

    private Accounts() {
    }

    static void register(BackendServer s) {
        // getSmsCode: USERNAME (phone) → 1 "验证码已发送"; 0 bad phone; 1020 data = seconds left.
        s.route("getSmsCode", r -> s.sendSms(r.get("USERNAME"), "login"));

        // loginAndRegisterBySms: USERNAME, smsCode (the whole UserInfoBean) → 1 with the profile plus
        // a fresh TOKEN (USER_ID, ROLE_ID, ENTERPRISE_ID, UNIONID...). A wrong or stale (> 5 min)
        // code gives 0 with a message; a frozen account gives 1060; an unknown phone registers a
        // customer.
        s.route("loginAndRegisterBySms", r -> {
            String phone = r.get("USERNAME");
            if (!isMobile(phone)) return fail("手机号格式不正确");
            String bad = s.checkSms(phone, "login", r.get("smsCode"));
            if (bad != null) return fail(bad);
            JsonObject u = s.find("users", "PHONE", phone);
            if (u == null) u = register(s, phone, "", "");
            return login(s, u);
        });

        // getWXUserInfo: CODE (what WeChat handed the app) → like a login. Plain rule: the code
        // names the WeChat identity, UNIONID = "wx_" + CODE; an unknown identity registers a
        // customer without a phone (the app then asks for one).
        s.route("getWXUserInfo", r -> {
            if (!r.has("CODE")) return fail("微信授权失败");
            String unionId = "wx_" + r.get("CODE");
            JsonObject u = s.find("users", "UNIONID", unionId);
            if (u == null) u = register(s, "", unionId, "");
            return login(s, u);
        });

        // getAliSign: no params → 1 with the signed auth-info string AuthTask takes, for the Alipay
        // app of the table alipay (APP_ID, PID); 0 when no Alipay app is set up.
        s.route("getAliSign", r -> {
            if (s.table("alipay").isEmpty()) return fail("支付宝登录未开通");
            JsonObject app = s.table("alipay").get(0);
            String info = "apiname=com.alipay.account.auth&app_id=" + s(app, "APP_ID") + "&app_name=mc&auth_type=AUTHACCOUNT"
                    + "&biz_type=openservice&method=alipay.open.auth.sdk.code.get&pid=" + s(app, "PID")
                    + "&product_id=APP_FAST_LOGIN&scope=kuaijie&sign_type=RSA2&target_id=" + s.newId("T");
            return ok(info + "&sign=" + sha256(info));
        });

        // getAliUserInfo: auth_code → like a login; plain rule: the code names the Alipay
        // identity ("ali_" + auth_code), unknown → a new customer without a phone.
        s.route("getAliUserInfo", r -> {
            if (!r.has("auth_code")) return fail("支付宝授权失败");
            String aliId = "ali_" + r.get("auth_code");
            JsonObject u = s.find("users", "ALI_USER_ID", aliId);
            if (u == null) u = register(s, "", "", aliId);
            return login(s, u);
        });

        // loginoutFlag: USER_ID, TOKEN → 0 when none is sent (not logged in); 1 when the account
        // is gone (unknown user, or the token is not the current one); 2 when the token was given
        // to a customer who has since become another role; else 3 (session fine).
        s.route("loginoutFlag", r -> {
            if (!r.has("USER_ID") || !r.has("TOKEN")) return fail("未登录");
            JsonObject u = s.user(r.get("USER_ID"));
            if (u == null || !r.get("TOKEN").equals(s(u, "TOKEN"))) return answer(1, "账号已经注销,请重新登录", null);
            if (CUSTOMER.equals(s(u, "TOKEN_ROLE")) && !CUSTOMER.equals(s(u, "ROLE_ID"))) {
                return answer(2, "您已成为合伙人,请重新登录", null);
            }
            return answer(3, "登录状态正常", null);
        });

        // getCustomerInfo / getPartnerInfo / getDirectorInfo / getAreaCenterInfo: USER_ID (TOKEN is
        // ignored) → 1 with the profile (UserInfoBean fields); 0 unknown user. The app picks the
        // path by role and also opens other users' profiles (MyPartnerActivity through
        // getAreaCenterInfo), so each path answers any user.
        Route profile = r -> {
            JsonObject u = s.user(r.get("USER_ID"));
            return u == null ? fail("用户不存在") : ok(profile(u));
        };
        for (String path : new String[]{"getCustomerInfo", "getPartnerInfo", "getDirectorInfo", "getAreaCenterInfo"}) {
            s.route(path, profile);
        }

        // editCustomerInfo (customers) / editPartnerInfo (merchants, directors; a partner may not
        // edit, as PartnerFragment says): USER_ID + the profile fields → every field sent is kept
        // (except identity/session ones, see NOT_EDITABLE); 1 "修改成功", 0 with a message.
        s.route("editCustomerInfo", r -> edit(s, r, true));
        s.route("editPartnerInfo", r -> edit(s, r, false));

        // updatePhoneSmsCode: PHONE (the current one, must belong to a user) → code for "old".
        s.route("updatePhoneSmsCode", r -> s.find("users", "PHONE", r.get("PHONE")) == null
                ? fail("该手机号未注册") : s.sendSms(r.get("PHONE"), "old"));

        // validatePhoneSmsCode: PHONE, vCode → 1 and the old phone counts as checked for 10 min.
        s.route("validatePhoneSmsCode", r -> {
            String bad = s.checkSms(r.get("PHONE"), "old", r.get("vCode"));
            if (bad != null) return fail(bad);
            JsonObject check = new JsonObject();
            check.addProperty("PHONE", r.get("PHONE"));
            check.addProperty("TIME", now());
            s.table("phoneChecks").add(check);
            return ok("验证成功", null);
        });

        // newPhoneSmsCode: PHONE (the new one; refused when another account has it) → code for "new".
        s.route("newPhoneSmsCode", r -> s.find("users", "PHONE", r.get("PHONE")) != null
                ? fail("该手机号已被注册") : s.sendSms(r.get("PHONE"), "new"));

        // updateCustomerPhone (customers) / updatePartnerPhone (other roles): PHONE, NEWPHONE, vCode
        // (the new phone's code) → needs the old phone checked within 10 min; 1 and the phone changes.
        s.route("updateCustomerPhone", r -> updatePhone(s, r, true));
        s.route("updatePartnerPhone", r -> updatePhone(s, r, false));

        // otherLoginUpdatePhone: UNIONID (+ PHONE, NEWPHONE, vCode, and the profile fields when
        // CustomerInfoActivity sends its whole bean) → the WeChat account by UNIONID; with a NEWPHONE
        // its code must match and the phone is set; profile fields sent are kept; 1 "修改成功".
        s.route("otherLoginUpdatePhone", r -> {
            JsonObject u = s.find("users", "UNIONID", r.get("UNIONID"));
            if (u == null) return fail("用户不存在");
            if (r.has("NEWPHONE")) {
                String bad = newPhoneCheck(s, r, u);
                if (bad != null) return fail(bad);
                u.addProperty("PHONE", r.get("NEWPHONE"));
            }
            keepFields(u, r);
            return ok("修改成功", null);
        });

        // file: multipart "file" + position (1001 ID card, 1002 head image) → 1 with the stored
        // path ("upload/<position>/<id>.<ext>", served back by GET /<path>); 0 without a file.
        s.route("file", r -> {
            byte[] bytes = r.files.get("file");
            if (bytes == null || bytes.length == 0) return fail("请选择文件");
            String name = r.fileNames.get("file");
            String ext = name != null && name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : ".jpg";
            String path = "upload/" + (r.has("position") ? r.get("position") : "0") + "/" + s.newId("F") + ext;
            s.uploads.put(path, bytes);
            return ok("上传成功", path);
        });

        // getHelpDocument: POSITION → 1 with the WebBean {POSITION, TITLE, URL, COVER}; 0 unknown.
        s.route("getHelpDocument", r -> {
            JsonObject doc = s.find("docs", "POSITION", r.get("POSITION"));
            return doc == null ? fail("暂无文档") : ok(doc);
        });

        // getBannerList: (optional POSITION) → 1 with the WebBean list of the banners (positions
        // 603xx, in order; 60301's page has the booking button), only that position when one is
        // sent; 0 when there is none.
        s.route("getBannerList", r -> {
            List<JsonObject> banners = s.where("docs", d -> s(d, "POSITION").startsWith("603")
                    && (!r.has("POSITION") || r.get("POSITION").equals(s(d, "POSITION"))));
            banners.sort((a, b) -> s(a, "POSITION").compareTo(s(b, "POSITION")));
            return banners.isEmpty() ? fail("暂无数据") : ok(array(banners));
        });

        // submitFeedback: userId, content → 1 "提交成功" and a row in feedback; 0 empty/unknown.
        s.route("submitFeedback", r -> {
            if (s.user(r.get("userId")) == null) return fail("用户不存在");
            if (r.p.get("content") == null || r.p.get("content").isEmpty()) return fail("请输入建议");
            JsonObject f = new JsonObject();
            f.addProperty("USER_ID", r.get("userId"));
            f.addProperty("CONTENT", r.p.get("content"));
            f.addProperty("CREATE_TIME", now());
            s.table("feedback").add(f);
            return ok("提交成功", null);
        });

        // getPIdByCId: USER_ID → 1 with {PARTNER_ID}: the user's referrer/partner, or "0" when the
        // user has none; 0 unknown user.
        s.route("getPIdByCId", r -> {
            JsonObject u = s.user(r.get("USER_ID"));
            if (u == null) return fail("用户不存在");
            JsonObject o = new JsonObject();
            o.addProperty("PARTNER_ID", s(u, "PARENT_ID").isEmpty() ? "0" : s(u, "PARENT_ID"));
            return ok(o);
        });

        // getApplyInfo: USER_ID → 1 with the user's application (ApplyPartnerBean fields + STATUS),
        // or 1 without data when the user has not applied.
        s.route("getApplyInfo", r -> ok(s.find("applies", "USER_ID", r.get("USER_ID"))));

        // applyPartner: the ApplyPartnerBean fields → 1 and a pending row in applies. 0 with a
        // message for: unknown user, not a customer, no referrer, a missing/bad field, an area
        // not in the area table; 1005 when an application is already pending.
        s.route("applyPartner", r -> {
            JsonObject u = s.user(r.get("USER_ID"));
            if (u == null) return fail("用户不存在");
            if (!CUSTOMER.equals(s(u, "ROLE_ID"))) return fail("您已经是合伙人");
            if (s(u, "PARENT_ID").isEmpty()) return fail("您还没有绑定合伙人,请通过扫一扫合伙人二维码进行绑定");
            JsonObject old = s.find("applies", "USER_ID", r.get("USER_ID"));
            if (old != null && "pending".equals(s(old, "STATUS"))) return answer(1005, "您的申请正在处理,不能重复申请", null);
            if (!r.has("NAME")) return fail("姓名不能为空");
            if (!isMobile(r.get("PHONE"))) return fail("手机号格式不正确");
            if (!isArea(s, r.get("PROVINCE_ID"), r.get("CITY_ID"), r.get("AREA_ID"))) return fail("请选择地区");
            if (!r.get("ID_NUMBER").matches("\\d{17}[\\dXx]")) return fail("身份证号格式不正确");
            if (!r.has("ID_CARD_POSITIVE_IMG")) return fail("身份证正面图不能为空");
            if (!r.has("ID_CARD_OPOSITIVE_IMG")) return fail("身份证反面图不能为空");
            JsonObject a = new JsonObject();
            for (String k : new String[]{"USER_ID", "NAME", "PHONE", "PROVINCE_ID", "CITY_ID", "AREA_ID", "WECHAT",
                    "ALIPAY", "ID_NUMBER", "ID_CARD_POSITIVE_IMG", "ID_CARD_OPOSITIVE_IMG"}) {
                a.addProperty(k, r.get(k));
            }
            a.addProperty("STATUS", "pending");
            a.addProperty("CREATE_TIME", now());
            if (old != null) s.table("applies").remove(old);
            s.table("applies").add(a);
            return ok("提交申请成功", a);
        });

        // getCustomerService: no params → 1 with the CustomerServiceBean {PRE_SALE_PHONE,
        // AFTER_SALE_PHONE, CUSTOMER_SERVICE_MAILBOX, WECHAT_QRCODE_URL (a server path)}.
        s.route("getCustomerService", r -> s.table("service").isEmpty() ? fail("暂无数据") : ok(s.table("service").get(0)));
    }

    /** A new customer (from SMS login, WeChat or Alipay); every text field is present. */
    static JsonObject register(BackendServer s, String phone, String unionId, String aliId) {
        JsonObject u = new JsonObject();
        u.addProperty("USER_ID", s.newId("u"));
        u.addProperty("ROLE_ID", CUSTOMER);
        u.addProperty("PHONE", phone);
        for (String k : new String[]{"NAME", "SEX", "BIRTHDAY", "PROVINCE_ID", "CITY_ID", "AREA_ID", "ADDRESS_DETAIL",
                "WECHAT", "EMAIL", "HEAD_IMG", "ENTERPRISE_ID", "PARENT_ID"}) {
            u.addProperty(k, "");
        }
        u.addProperty("NIKE_NAME", "用户" + (phone.length() >= 4 ? phone.substring(phone.length() - 4) : ""));
        u.addProperty("INTEGRAL", 0);
        u.addProperty("UNIONID", unionId);
        u.addProperty("ALI_USER_ID", aliId);
        u.addProperty("CREATE_TIME", now());
        u.addProperty("FROZEN", false);
        s.table("users").add(u);
        return u;
    }

    /** Gives the user a fresh token (the old one stops being current) and answers profile + TOKEN. */
    private static JsonObject login(BackendServer s, JsonObject u) {
        if (u.has("FROZEN") && u.get("FROZEN").getAsBoolean()) return answer(1060, "该账号已被冻结,请联系客服", null);
        byte[] b = new byte[16];
        s.random.nextBytes(b);
        StringBuilder token = new StringBuilder();
        for (byte x : b) token.append(String.format("%02x", x));
        u.addProperty("TOKEN", token.toString());
        u.addProperty("TOKEN_ROLE", s(u, "ROLE_ID"));
        JsonObject out = profile(u);
        out.addProperty("TOKEN", token.toString());
        return ok("登录成功", out);
    }

    static JsonObject profile(JsonObject u) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, com.google.gson.JsonElement> e : u.entrySet()) {
            if (!HIDDEN.contains(e.getKey())) o.add(e.getKey(), e.getValue());
        }
        return o;
    }

    private static JsonObject edit(BackendServer s, BackendServer.Req r, boolean customerPath) {
        JsonObject u = s.user(r.get("USER_ID"));
        if (u == null) return fail("用户不存在");
        if (customerPath != CUSTOMER.equals(s(u, "ROLE_ID"))) return fail("角色不符");
        if (PARTNER.equals(s(u, "ROLE_ID"))) return fail("合伙人不能修改完善资料,请联系客服");
        if (!r.has("NAME")) return fail("请填写姓名");
        keepFields(u, r);
        return ok("修改成功", null);
    }

    /** Keeps every profile field sent (as text), except the NOT_EDITABLE ones. */
    private static void keepFields(JsonObject u, BackendServer.Req r) {
        for (Map.Entry<String, String> e : r.p.entrySet()) {
            if (!NOT_EDITABLE.contains(e.getKey())) u.addProperty(e.getKey(), e.getValue());
        }
    }

    private static JsonObject updatePhone(BackendServer s, BackendServer.Req r, boolean customerPath) {
        JsonObject u = s.find("users", "PHONE", r.get("PHONE"));
        if (u == null) return fail("用户不存在");
        if (customerPath != CUSTOMER.equals(s(u, "ROLE_ID"))) return fail("角色不符");
        boolean checked = false;
        for (JsonObject c : s.table("phoneChecks")) {
            checked |= r.get("PHONE").equals(s(c, "PHONE")) && now() - l(c, "TIME") < OLD_PHONE_VALID_MS;
        }
        if (!checked) return fail("请先验证原手机号");
        String bad = newPhoneCheck(s, r, u);
        if (bad != null) return fail(bad);
        s.table("phoneChecks").removeIf(c -> r.get("PHONE").equals(s(c, "PHONE")));
        u.addProperty("PHONE", r.get("NEWPHONE"));
        return ok("修改成功", null);
    }

    /** NEWPHONE must be a free mobile number and vCode its "new" code; null when fine. */
    private static String newPhoneCheck(BackendServer s, BackendServer.Req r, JsonObject u) {
        String phone = r.get("NEWPHONE");
        if (!isMobile(phone)) return "手机号格式不正确";
        JsonObject other = s.find("users", "PHONE", phone);
        if (other != null && other != u) return "该手机号已被注册";
        return s.checkSms(phone, "new", r.get("vCode"));
    }

    static boolean isArea(BackendServer s, String province, String city, String area) {
        for (JsonObject a : s.table("areas")) {
            if (s(a, "FID").equals(area) && s(a, "CFCITYIDID").equals(city) && s(a, "CFPROVINCEIDID").equals(province)) return true;
        }
        return false;
    }

    static String sha256(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
