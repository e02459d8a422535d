/*
 * Stand-in for the POS cloud's account and shop API (app http.RequestInterface): sign-in with account
 * and password, the shop list and detail, shop creation and settings (tax, tip, scene, order channels),
 * host-device election (with the apply-host page a phone opens from a till's QR code), staff PINs,
 * personal info, handheld accounts and the app version list (a release published through the stand-in's
 * own POST standin/app/version {appType, appVersion, appUrl, updateType, updateDesc} comes first).
 */
package com.evrivex.stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class AccountApi extends Api {

    private static final String[] SHOP_FIELDS = {"merchantId", "merchantName", "logo", "address", "saleCode", "timeZone",
            "timeZoneName", "tax", "placeId", "concatMobile", "businessTime", "zipCode", "city", "state", "mid", "longitude",
            "latitude", "mealUpdateTime", "orderingSceneType", "shopPinCodeLength"};

    AccountApi(CloudServer server) {
        super(server);
    }

    @Override
    void register() {
        post("api/cashierorder/app/commodity/1.1/pos/login", this::login);
        post("api/cashierorder/app/manage/1.1/?service=OauthLogin", r -> fail(401, "unknown authorization code"));
        post("api/cashierorder/app/manage/1.1/?service=roleList", this::roleList);
        post("api/cashierorder/app/manage/1.1/?service=updateUserRole", this::updateRole);
        post("api/cashierorder/app/manage/1.0/?service=centralNodeInfo", this::centralNodeInfo);
        get("merchant/pos/store/list", this::storeList);
        get("merchant/detail", r -> shopOr404(r.p("merchantId"), null));
        post("merchant", this::createShop);
        get("merchant/account/last", r -> {
            JsonObject a = signedIn(r);
            if (a == null) return fail(401, "not signed in");
            a.addProperty("lastMerchantId", r.p("merchantId"));
            return ok(null);
        });
        put("merchant/merchant/scene/type", r -> {
            JsonObject m = store.merchant(r.p("merchantId"));
            if (m == null) return fail(404, "no such shop");
            m.addProperty("orderingSceneType", r.num("orderingSceneType", 0));
            return ok(null);
        });
        get("merchant/pos/device/{merchantId}", this::getHost);
        post("merchant/pos/device", this::setHost);
        get("merchant/pos/token", r -> ok(changeHostToken(signedIn(r) == null ? null : Api.str(signedIn(r), "lastMerchantId"))));
        post("api/cashierorder/app/commodity/1.1/pos/token/{merchantId}", r -> ok(changeHostToken(r.p("merchantId"))));
        get("h5/apply-host", this::applyHost);
        post("merchant/account/user/pos/by_id", this::personal);
        post("api/account/user/status", this::handheldAccounts);
        post("api/account/user/delete", this::deleteHandheld);
        get("common/app/list/detail", this::versions);
        post("standin/app/version", r -> {
            JsonObject v = r.json().deepCopy();
            v.addProperty("id", String.valueOf(store.nextId()));
            store.list("appVersions").add(0, v);
            return ok(v);
        });
        post("pos_manage_api/device/app/version", this::deviceAppVersion);
        get("merchant/account/pinCode/info", this::pinInfo);
        get("merchant/account/pin/len", r -> {
            JsonObject m = store.merchant(r.p("merchantId"));
            return m == null ? fail(404, "no such shop") : ok(m.get("shopPinCodeLength").getAsInt());
        });
        post("merchant/account/pin/login", this::pinLogin);
        put("merchant/account/pinCode/update", this::pinUpdate);
        post("merchant/account/mod/status", this::activate);
        get("payment/setting", r -> {
            JsonObject m = store.merchant(r.p("merchantId"));
            return m == null ? fail(404, "no such shop") : ok(m.get("paymentSetting"));
        });
        post("payment/setting/update/tax", this::updateTax);
        post("payment/setting/tip", this::updateTip);
        get("order/setting/base", r -> {
            JsonObject m = store.merchant(r.p("merchantId"));
            return m == null ? fail(404, "no such shop") : ok(m.get("orderSettingBase"));
        });
        post("order/type/add/type", this::addChannel);
        delete("order/type/del/type/{id}", r -> channel(r, c -> c.addProperty("isDel", 1)));
        post("order/type/mod/type/{id}", r -> channel(r, c -> r.json().entrySet().forEach(e -> c.add(e.getKey(), e.getValue()))));
        post("order/type/switch/type/{id}", r -> channel(r, c -> c.addProperty("isEnable", r.num("isEnable", 0))));
        post("order/type/sort/type", this::sortChannels);
        get("product/bubble/tea/settings/{merchantId}", r -> {
            JsonObject m = store.merchant(r.p("merchantId"));
            return m == null ? fail(404, "no such shop") : ok(m.has("teaSetting") ? m.get("teaSetting") : new JsonObject());
        });
        post("merchant/pos/open/table/sync", r -> {
            JsonObject m = store.merchant(r.p("merchantId"));
            if (m == null) return fail(404, "no such shop");
            m.add("openTableSetting", r.json());
            // The shop's settings take the three flags, for the engine's next download.
            Store.Row row = store.object(str(m, "merchantId"), "posMerchantSetting");
            if (row != null) for (String f : new String[]{"isAutoClearTable", "isOnlyOpenTable", "isOpenTableInputManNum"}) {
                if (r.json().has(f)) row.data.add(f, r.json().get(f));
            }
            touchSettings(str(m, "merchantId"));
            return ok("success");
        });
        post("language/pos/detail/update", r -> languageDetail(r, false));
        post("language/pos/detail/create", r -> languageDetail(r, true));
        post("organization/info", r -> {
            JsonObject m = store.merchant(r.p("merchantId"));
            return m == null || !m.has("organization") ? fail(404, "shop has no organization") : ok(m.get("organization"));
        });
    }

    // ---------------------------------------------------------------- sign-in

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    JsonObject signedIn(CloudServer.Req r) {
        String t = r.token();
        return t == null ? null : store.sessions.get(t);
    }

    /** The shop a session's calls without a merchantId are for: the last one chosen, else the first, as sign-in picks it. */
    static String sessionShop(JsonObject a) {
        String shopId = str(a, "lastMerchantId");
        if (shopId == null || Store.membership(a, shopId) == null) {
            shopId = a.getAsJsonObject("merchants").keySet().stream().findFirst().orElse(null);
        }
        return shopId;
    }

    private Object login(CloudServer.Req r) {
        String user = r.p("mobile", r.p("email", ""));
        String pwd = r.p("password", "");
        for (JsonObject a : store.accounts) {
            if (user.equals(str(a, "mobile")) || user.equalsIgnoreCase(str(a, "email"))) {
                if (!md5(str(a, "password") + store.passwordSalt).equalsIgnoreCase(pwd)) return fail(1002, "wrong password");
                String token = UUID.randomUUID().toString().replace("-", "");
                store.sessions.put(token, a);
                a.addProperty("lastLoginTime", System.currentTimeMillis());
                String shopId = r.p("shopId");
                if (shopId == null || Store.membership(a, shopId) == null) shopId = sessionShop(a);
                return ok(accountInfo(a, shopId, token));
            }
        }
        return fail(1001, "no such account");
    }

    private JsonObject accountInfo(JsonObject a, String shopId, String token) {
        JsonObject o = obj("userId", str(a, "accountId"), "username", str(a, "userName"), "headImg", str(a, "headImg"),
                "mobile", str(a, "mobile"), "email", str(a, "email"), "token", token, "status", "1",
                "lastLoginTime", str(a, "lastLoginTime"));
        JsonObject m = store.merchant(shopId);
        JsonObject ms = Store.membership(a, shopId);
        if (m != null && ms != null) {
            o.addProperty("shopId", shopId);
            o.addProperty("shopName", str(m, "merchantName"));
            o.addProperty("shopIcon", str(m, "logo"));
            o.addProperty("shopAddress", str(m, "address"));
            o.addProperty("shopTelephone", str(m, "concatMobile"));
            o.addProperty("shopLongitude", str(m, "longitude"));
            o.addProperty("shopLatitude", str(m, "latitude"));
            o.addProperty("timeZone", str(m, "timeZone"));
            o.addProperty("timeZoneName", str(m, "timeZoneName"));
            o.addProperty("terminalPublicKey", str(m, "terminalPublicKey"));
            o.addProperty("mid", str(m, "mid"));
            o.addProperty("role", str(ms, "roleId"));
            o.addProperty("level", str(ms, "level"));
            o.addProperty("type", str(ms, "level"));
        }
        return o;
    }

    private Object roleList(CloudServer.Req r) {
        JsonObject a = signedIn(r);
        if (a == null) return fail(401, "not signed in");
        String shopId = r.p("merchantId", sessionShop(a));
        JsonArray out = new JsonArray();
        for (JsonObject x : store.accounts) {
            JsonObject ms = Store.membership(x, shopId);
            if (ms == null) continue;
            JsonObject info = accountInfo(x, shopId, null);
            // Each staff member's app-use right in this shop, named by the staff member's id.
            info.add("permission", obj("permissionId", str(x, "accountId"), "useApp", ms.has("useApp") ? str(ms, "useApp") : "1"));
            out.add(info);
        }
        return legacy(ok(out));
    }

    private Object updateRole(CloudServer.Req r) {
        JsonObject a = signedIn(r);
        if (a == null) return fail(401, "not signed in");
        // The app names the staff member's right by the permissionId roleList gave it.
        JsonObject target = store.account(r.p("permissionId", ""));
        JsonObject ms = target == null ? null : Store.membership(target, r.p("merchantId", sessionShop(a)));
        if (ms == null) return fail(404, "no such staff");
        ms.addProperty("useApp", r.p("useApp"));
        target.addProperty("updateTime", System.currentTimeMillis());
        return legacy(ok(null));
    }

    private Object centralNodeInfo(CloudServer.Req r) {
        JsonObject a = signedIn(r);
        String shopId = a == null ? null : str(a, "lastMerchantId");
        for (var e : store.hosts.entrySet()) {
            if (e.getKey().equals(shopId) || (shopId == null && r.p("msn", "").equals(str(e.getValue(), "deviceSn")))) {
                return ok(obj("shopId", e.getKey(), "msn", str(e.getValue(), "deviceSn"), "ip", str(e.getValue(), "deviceIp")));
            }
        }
        return fail(404, "no central node");
    }

    // ---------------------------------------------------------------- shops

    JsonObject shopModel(JsonObject m, JsonObject account) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(m, "merchantId"));
        for (String f : SHOP_FIELDS) if (m.has(f)) o.add(f, m.get(f));
        for (JsonObject a : store.accounts) {
            JsonObject ms = Store.membership(a, str(m, "merchantId"));
            if (ms != null && "1".equals(str(ms, "level"))) o.add("ownerAccount", personalModel(a));
        }
        JsonObject ms = account == null ? null : Store.membership(account, str(m, "merchantId"));
        if (ms != null) {
            o.addProperty("level", str(ms, "level"));
            o.addProperty("type", str(ms, "level"));
            o.addProperty("status", str(ms, "status"));
        }
        return o;
    }

    static JsonObject personalModel(JsonObject a) {
        return obj("id", str(a, "accountId"), "accountId", str(a, "accountId"), "mobile", str(a, "mobile"), "email", str(a, "email"),
                "userName", str(a, "userName"), "username", str(a, "userName"), "nickName", str(a, "userName"),
                "headImg", str(a, "headImg"));
    }

    private Object shopOr404(String merchantId, JsonObject account) {
        JsonObject m = store.merchant(merchantId);
        return m == null ? fail(404, "no such shop") : ok(shopModel(m, account));
    }

    private Object storeList(CloudServer.Req r) {
        JsonObject a = signedIn(r);
        if (a == null) return fail(401, "not signed in");
        JsonArray out = new JsonArray();
        for (JsonObject m : store.merchants) {
            if (Store.membership(a, str(m, "merchantId")) != null) out.add(shopModel(m, a));
        }
        return ok(out);
    }

    private Object createShop(CloudServer.Req r) {
        JsonObject a = signedIn(r);
        if (a == null) return fail(401, "not signed in");
        JsonObject body = r.json();
        String id = String.valueOf(store.nextId());
        JsonObject m = new JsonObject();
        for (String f : SHOP_FIELDS) if (body.has(f)) m.add(f, body.get(f));
        m.addProperty("merchantId", id);
        m.addProperty("shopPinCodeLength", 4);
        JsonObject template = store.merchants.get(0);
        m.add("paymentSetting", template.get("paymentSetting").deepCopy());
        m.getAsJsonObject("paymentSetting").addProperty("merchantId", id);
        m.add("orderSettingBase", template.get("orderSettingBase").deepCopy());
        m.addProperty("terminalPublicKey", str(template, "terminalPublicKey"));
        store.merchants.add(m);
        a.getAsJsonObject("merchants").add(id, obj("level", "1", "roleId", "1", "status", "4"));
        a.addProperty("updateTime", System.currentTimeMillis());
        return ok(shopModel(m, a));
    }

    // ---------------------------------------------------------------- host election

    private Object getHost(CloudServer.Req r) {
        String id = r.p("merchantId");
        if (store.merchant(id) == null) return fail(404, "no such shop");
        JsonObject h = store.hosts.get(id);
        return ok(h != null ? h : obj("merchantId", id, "deviceIp", "", "deviceMac", "", "deviceSn", ""));
    }

    private Object setHost(CloudServer.Req r) {
        JsonObject b = r.json();
        String id = str(b, "merchantId");
        if (store.merchant(id) == null) return fail(404, "no such shop");
        JsonObject h = obj("merchantId", id, "deviceIp", str(b, "deviceIp"), "deviceMac", str(b, "deviceMac"),
                "deviceSn", str(b, "deviceSn"));
        store.hosts.put(id, h);
        return ok(null);
    }

    /** The page the owner's phone opens from a till's QR code: the token the till was given makes it the host. */
    private Object applyHost(CloudServer.Req r) {
        String id = r.p("merchantId");
        JsonObject token = store.find("hostTokens", "token", r.p("token"));
        if (store.merchant(id) == null || token == null || !id.equals(str(token, "merchantId"))) return fail(401, "no such host token");
        store.list("hostTokens").remove(token);
        store.hosts.put(id, obj("merchantId", id, "deviceIp", r.p("dIp", ""), "deviceMac", "", "deviceSn", r.p("sn", "")));
        return ok(store.hosts.get(id));
    }

    private String changeHostToken(String merchantId) {
        String t = UUID.randomUUID().toString();
        store.record("hostTokens", obj("merchantId", merchantId, "token", t));
        return t;
    }

    // ---------------------------------------------------------------- staff, PINs, personal info

    private Object personal(CloudServer.Req r) {
        JsonObject a = store.account(r.p("userId", ""));
        if (a == null || Store.membership(a, r.p("merchantId")) == null) return fail(404, "no such staff");
        JsonObject o = personalModel(a);
        o.addProperty("status", Store.membership(a, r.p("merchantId")).get("status").getAsLong());
        return ok(o);
    }

    private Object handheldAccounts(CloudServer.Req r) {
        JsonObject a = signedIn(r);
        if (a == null) return fail(401, "not signed in");
        String shopId = r.p("merchantId", sessionShop(a));
        JsonArray list = new JsonArray();
        for (JsonObject x : store.accounts) {
            JsonObject ms = Store.membership(x, shopId);
            if (ms != null && ms.has("handheld")) {
                list.add(obj("user_id", str(x, "accountId"), "user_name", str(x, "userName"), "icon", str(x, "headImg"),
                        "last_login_time", str(x, "lastLoginTime"), "status", str(ms, "handheld")));
            }
        }
        return legacy(ok(obj("list", list)));
    }

    private Object deleteHandheld(CloudServer.Req r) {
        JsonObject a = signedIn(r);
        if (a == null) return fail(401, "not signed in");
        JsonObject x = store.account(r.p("user_id", ""));
        JsonObject ms = x == null ? null : Store.membership(x, sessionShop(a));
        if (ms == null || ms.remove("handheld") == null) return fail(404, "no such handheld account");
        return legacy(ok(r.p("user_id")));
    }

    /** The signed (ReqBean) account calls answer success as code 1, which their screens read. */
    private static JsonObject legacy(JsonObject reply) {
        reply.addProperty("code", 1);
        return reply;
    }

    private Object pinInfo(CloudServer.Req r) {
        JsonObject m = store.merchant(r.p("merchantId"));
        JsonObject a = store.account(r.p("accountId", ""));
        JsonObject ms = a == null ? null : Store.membership(a, r.p("merchantId"));
        if (m == null || ms == null) return fail(404, "no such staff");
        return ok(obj("pinCode", str(ms, "pinCode"), "pinCodeLength", m.get("shopPinCodeLength").getAsInt(),
                "level", Integer.parseInt(str(ms, "level"))));
    }

    private Object pinLogin(CloudServer.Req r) {
        String shopId = r.p("merchantId");
        String pin = r.p("pinCode", "");
        for (JsonObject a : store.accounts) {
            JsonObject ms = Store.membership(a, shopId);
            if (ms != null && pin.equals(str(ms, "pinCode"))) {
                return ok(obj("merchantId", Long.parseLong(shopId), "accountId", a.get("accountId").getAsLong(),
                        "nickName", str(a, "userName"), "level", Long.parseLong(str(ms, "level")), "pinCode", pin,
                        "pinCodeLength", store.merchant(shopId).get("shopPinCodeLength").getAsLong()));
            }
        }
        return fail(1003, "wrong PIN");
    }

    private Object pinUpdate(CloudServer.Req r) {
        String shopId = r.p("merchantId");
        String pin = r.p("pinCode", "");
        JsonObject a = store.account(r.p("accountId", ""));
        JsonObject ms = a == null ? null : Store.membership(a, shopId);
        if (ms == null) return fail(404, "no such staff");
        JsonObject m = store.merchant(shopId);
        if (pin.length() != m.get("shopPinCodeLength").getAsInt() || !pin.chars().allMatch(Character::isDigit)) {
            return fail(1004, "PIN must be " + m.get("shopPinCodeLength").getAsInt() + " digits");
        }
        for (JsonObject x : store.accounts) {
            JsonObject o = Store.membership(x, shopId);
            if (x != a && o != null && pin.equals(str(o, "pinCode"))) return fail(1005, "PIN already in use");
        }
        ms.addProperty("pinCode", pin);
        a.addProperty("updateTime", System.currentTimeMillis());
        return ok(null);
    }

    /** Engine: activates the staff member of the shop that holds this PIN. */
    private Object activate(CloudServer.Req r) {
        for (JsonObject a : store.accounts) {
            JsonObject ms = Store.membership(a, r.p("merchantId"));
            if (ms != null && r.p("pinCode", "").equals(str(ms, "pinCode"))) {
                ms.addProperty("status", "4");
                a.addProperty("updateTime", System.currentTimeMillis());
                return ok(null);
            }
        }
        return fail(404, "no staff with this PIN");
    }

    // ---------------------------------------------------------------- versions and devices

    private Object versions(CloudServer.Req r) {
        List<String> types = List.of(r.p("appTypes", "1").split(","));
        JsonArray out = new JsonArray();
        for (String t : types) {
            List<JsonElement> details = new ArrayList<>();
            for (JsonObject v : store.list("appVersions")) if (t.trim().equals(str(v, "appType"))) details.add(v);
            out.add(obj("appType", t.trim(), "detailList", arr(details)));
        }
        return ok(out);
    }

    private Object deviceAppVersion(CloudServer.Req r) {
        JsonObject b = r.json().deepCopy();
        String shopId = r.p("merchantId", str(b, "shopId"));
        if (store.merchant(shopId) == null) return fail(404, "no such shop");
        String sn = r.p("serialNumber", r.p("msn", ""));
        b.addProperty("merchantId", shopId);
        b.addProperty("serialNumber", sn);
        b.addProperty("isDel", 0);
        b.addProperty("id", shopId + "-" + sn + "-" + r.p("appType", "1"));
        b.addProperty("updateTime", System.currentTimeMillis());
        store.put(shopId, "deviceAppVersion", b, System.currentTimeMillis());
        return ok(null);
    }

    // ---------------------------------------------------------------- tax, tip, channels, languages

    private Object updateTax(CloudServer.Req r) {
        JsonObject m = store.merchant(r.p("merchantId"));
        if (m == null) return fail(404, "no such shop");
        JsonObject taxVO = m.getAsJsonObject("paymentSetting").getAsJsonObject("taxVO");
        // The app sends each tax without its display name and name key: a tax it names by id keeps the stored ones.
        Map<String, JsonObject> stored = new HashMap<>();
        JsonObject oldMap = taxVO.getAsJsonObject("taxListMap");
        if (oldMap != null) oldMap.entrySet().forEach(e -> e.getValue().getAsJsonArray()
                .forEach(t -> stored.put(str(t.getAsJsonObject(), "taxId"), t.getAsJsonObject())));
        JsonArray taxes = new JsonArray();
        JsonElement list = r.json().get("taxDTOList");
        if (list != null && list.isJsonArray()) list.getAsJsonArray().forEach(t -> {
            JsonObject tax = stored.containsKey(str(t.getAsJsonObject(), "taxId"))
                    ? stored.get(str(t.getAsJsonObject(), "taxId")).deepCopy() : new JsonObject();
            t.getAsJsonObject().entrySet().forEach(e -> tax.add(e.getKey(), e.getValue()));
            taxes.add(tax);
        });
        JsonObject map = new JsonObject();
        map.add("1", taxes);
        taxVO.add("taxListMap", map);
        if (r.p("taxCalculateType") != null) taxVO.addProperty("calculateType", r.num("taxCalculateType", 1));
        touchSettings(str(m, "merchantId"));
        return ok(null);
    }

    private Object updateTip(CloudServer.Req r) {
        JsonObject m = store.merchant(r.p("merchantId"));
        if (m == null) return fail(404, "no such shop");
        JsonObject tip = m.getAsJsonObject("paymentSetting").getAsJsonObject("tipVO");
        JsonObject b = r.json();
        for (String f : new String[]{"tipEnable", "calculateType", "dineInOption", "pickupOption", "deliveryOption",
                "dineInOptionNew", "pickupOptionNew", "deliveryOptionNew"}) {
            if (b.has(f)) tip.add(f, b.get(f));
        }
        if (b.has("dineInTip")) tip.add("dineInOption", b.get("dineInTip"));
        if (b.has("pickupTip")) tip.add("pickupOption", b.get("pickupTip"));
        if (b.has("deliveryTip")) tip.add("deliveryOption", b.get("deliveryTip"));
        touchSettings(str(m, "merchantId"));
        return ok(null);
    }

    /** A settings change shows in the engine's next posMerchantSetting download. */
    private void touchSettings(String merchantId) {
        Store.Row row = store.object(merchantId, "posMerchantSetting");
        if (row != null) row.modifiedAt = System.currentTimeMillis();
    }

    private Object addChannel(CloudServer.Req r) {
        JsonObject b = r.json().deepCopy();
        String shopId = r.p("merchantId");
        if (store.merchant(shopId) == null) return fail(404, "no such shop");
        long now = System.currentTimeMillis();
        b.addProperty("id", String.valueOf(store.nextId()));
        b.addProperty("merchantId", shopId);
        b.addProperty("createTime", now);
        b.addProperty("updateTime", now);
        if (!b.has("isEnable")) b.addProperty("isEnable", 1);
        b.addProperty("isDel", 0);
        store.put(shopId, "posOrderType", b, now);
        return ok(b);
    }

    private Object channel(CloudServer.Req r, java.util.function.Consumer<JsonObject> change) {
        String id = r.p("id");
        for (JsonObject m : store.merchants) {
            for (JsonObject c : store.rows(str(m, "merchantId"), "posOrderType")) {
                if (id.equals(str(c, "id"))) {
                    change.accept(c);
                    c.addProperty("id", id);
                    c.addProperty("updateTime", System.currentTimeMillis());
                    store.put(str(m, "merchantId"), "posOrderType", c, System.currentTimeMillis());
                    return ok(id);
                }
            }
        }
        return fail(404, "no such order channel");
    }

    private Object sortChannels(CloudServer.Req r) {
        JsonElement list = r.json().has("list") ? r.json().get("list") : r.json().get("sortList");
        if (list == null || !list.isJsonArray()) return fail(400, "no sort list");
        int n = 0;
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject s = e.getAsJsonObject();
            String id = str(s, "id");
            long sort = s.has("sort") ? s.get("sort").getAsLong() : n;
            CloudServer.Req fake = r;
            fake.vars.put("id", id);
            channel(fake, c -> c.addProperty("sort", sort));
            n++;
        }
        return ok(String.valueOf(n));
    }

    private Object languageDetail(CloudServer.Req r, boolean create) {
        String shopId = r.p("merchantId");
        if (store.merchant(shopId) == null) return fail(404, "no such shop");
        JsonElement list = r.json().has("list") ? r.json().get("list") : null;
        JsonArray rows = list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray();
        if (list == null) rows.add(r.json());
        long now = System.currentTimeMillis();
        for (JsonElement e : rows) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            if (create || !d.has("id")) d.addProperty("id", String.valueOf(store.nextId()));
            d.addProperty("merchantId", shopId);
            d.addProperty("updateTime", now);
            store.put(shopId, "posMerchantLanguagesDetail", d, now);
        }
        return ok(String.valueOf(rows.size()));
    }
}
