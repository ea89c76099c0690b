/*
 * A replacement for the shop's API server, for tests and tries: accounts (SMS codes, register,
 * login, passwords, logout, cancellation), user info and profile, certification, common pages and
 * settings, uploads, messages, addresses, favourites, salesmen and points.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import static stubserver.StubServer.*;

class AccountRoutes {

    private final StubServer s;

    AccountRoutes(StubServer s) {
        this.s = s;
    }

    void register() {
        // ---- accounts
        s.route("POST", "common/sms/send", r -> {
            String mobile = mobile(r);
            String event = r.need("event", "缺少短信类型");
            boolean known = s.userByMobile(mobile) != null;
            check(!event.equals("register") || !known, "该手机号已注册");
            check(event.equals("register") || known, "该手机号未注册");
            s.sendSms(mobile, event);
            r.message = "验证码已发送";
            return null;
        });
        s.route("POST", "auth/register", r -> {
            String mobile = mobile(r);
            check(s.userByMobile(mobile) == null, "该手机号已注册");
            check(s.takeSms(mobile, r.p("code"), "register"), "验证码错误");
            String key = s.newToken();
            s.keys.put("register|" + mobile, key);
            return obj("register_key", key);
        });
        s.route("POST", "auth/set_password", r -> {
            String mobile = mobile(r);
            check(r.p("register_key").equals(s.keys.get("register|" + mobile)), "注册信息已失效，请重新获取验证码");
            String password = password(r, "password", "password_confirmation");
            s.keys.remove("register|" + mobile);
            JsonObject u = obj("id", s.newId(), "mobile", mobile, "password", password,
                    "name", "用户" + mobile.substring(7), "avatar", "", "grade", "普通会员", "certification", -1, "salesman_id", "0");
            s.db.getAsJsonArray("users").add(u);
            return login(u);
        });
        s.route("POST", "auth/login", r -> {
            JsonObject u = s.userByMobile(r.p("mobile"));
            check(u != null && s(u, "password").equals(r.p("password")), "手机号或密码错误");
            return login(u);
        });
        s.route("POST", "auth/sms_login", r -> {
            String mobile = mobile(r);
            JsonObject u = s.userByMobile(mobile);
            check(u != null, "该手机号未注册");
            check(s.takeSms(mobile, r.p("code"), "login"), "验证码错误");
            return login(u);
        });
        s.route("POST", "auth/forgot", r -> {
            String mobile = mobile(r);
            check(s.userByMobile(mobile) != null, "该手机号未注册");
            check(s.takeSms(mobile, r.p("code"), "forgot"), "验证码错误");
            String key = s.newToken();
            s.keys.put("forgot|" + mobile, key);
            return obj("forgot_key", key);
        });
        s.route("POST", "auth/reset", r -> {
            String mobile = mobile(r);
            JsonObject u = s.userByMobile(mobile);
            check(u != null && r.p("forgot_key").equals(s.keys.get("forgot|" + mobile)), "重置信息已失效，请重新获取验证码");
            u.addProperty("password", password(r, "password", "password_confirmation"));
            s.keys.remove("forgot|" + mobile);
            r.message = "密码已重置";
            return null;
        });
        s.route("POST", "user/change_password", r -> {
            JsonObject u = r.user();
            check(s(u, "password").equals(r.p("old_password")), "原密码错误");
            u.addProperty("password", password(r, "new_password", "new_password_confirmation"));
            r.message = "密码修改成功";
            return null;
        });
        s.route("POST", "user/logout", r -> {
            r.user();
            s.tokens.remove(r.token);
            return null;
        });
        s.route("POST", "user/cancellation", r -> {
            JsonObject u = r.user();
            s.tokens.values().removeIf(id -> id.equals(s(u, "id")));
            s.db.getAsJsonArray("users").remove(u);
            r.message = "账号已注销";
            return null;
        });

        // ---- user
        s.route("POST", "user", r -> userInfo(r.user()));
        s.route("POST", "user/profile", r -> {
            JsonObject u = r.user();
            if (!r.p("name").isEmpty()) {
                u.addProperty("name", r.p("name"));
            }
            if (!r.p("avatar").isEmpty()) {
                u.addProperty("avatar", r.p("avatar"));
            }
            return null;
        });
        s.route("POST", "user/certification/company", r -> certify(r, "company", "company_name", "realname", "images"));
        s.route("POST", "user/certification/personal", r -> certify(r, "personal", "realname", "id_positive", "id_back"));
        s.route("POST", "user/certification/self_employed", r -> certify(r, "self_employed", "company_name", "realname", "images"));

        // ---- common
        s.route("POST", "common/page", r -> {
            JsonObject pages = s.db.getAsJsonObject("pages");
            String name = r.p("name");
            check(pages.has(name), "页面不存在");
            return pages.get(name);
        });
        s.route("POST", "common/configs", r -> s.db.get("configs"));
        s.route("GET", "common/notes", r -> whole(s.db.getAsJsonArray("notes")));
        s.route("GET", "common/brand", r -> whole(s.db.getAsJsonArray("brands")));
        s.route("POST", "common/account", r -> s.db.get("account"));
        s.route("POST", "common/file/upload", r -> {
            byte[] bytes = r.files.get("file");
            check(bytes != null && bytes.length > 0, "请选择要上传的文件");
            return obj("path", s.storeUpload(r.p("type"), r.fileNames.get("file"), bytes));
        });

        // ---- messages (type 1 system, 2 logistics, 3 activity)
        s.route("GET", "user/message/home", r -> {
            JsonArray messages = arr(r.user(), "messages");
            String[] names = {"system", "logistics", "activity"};
            JsonObject out = new JsonObject();
            for (int type = 1; type <= 3; type++) {
                JsonObject latest = null;
                int unread = 0;
                for (JsonElement e : newestFirst(messages, "date")) {
                    JsonObject m = e.getAsJsonObject();
                    if (i(m, "type") == type) {
                        latest = latest == null ? m : latest;
                        unread += b(m, "read") ? 0 : 1;
                    }
                }
                out.add(names[type - 1], obj("message", latest == null ? "暂无消息" : s(latest, "title"),
                        "date", latest == null ? "" : s(latest, "date"), "unread_num", unread));
            }
            return out;
        });
        s.route("GET", "user/message", r -> {
            return page(newestFirst(arr(r.user(), "messages"), "date").stream()
                    .filter(m -> s(m.getAsJsonObject(), "type").equals(r.p("type"))).collect(Collectors.toList()), r);
        });
        s.route("GET", "user/message/{id}", r -> {
            JsonObject m = byId(arr(r.user(), "messages"), r.arg(0));
            check(m != null, "消息不存在");
            m.addProperty("read", true);
            return m;
        });

        // ---- addresses
        s.route("GET", "user/address", r -> page(list(arr(r.user(), "addresses")), r));
        s.route("POST", "user/address", r -> {
            JsonObject u = r.user();
            JsonObject a = obj("id", s.newId());
            fillAddress(u, a, r);
            arr(u, "addresses").add(a);
            r.message = "新增成功";
            return null;
        });
        s.route("PUT", "user/address/{id}", r -> {
            JsonObject u = r.user();
            fillAddress(u, address(u, r.arg(0)), r);
            r.message = "修改成功";
            return null;
        });
        s.route("DELETE", "user/address/{id}", r -> {
            JsonObject u = r.user();
            JsonArray list = arr(u, "addresses");
            JsonObject a = address(u, r.arg(0));
            list.remove(a);
            if (i(a, "is_default") == 1 && list.size() > 0) {
                list.get(0).getAsJsonObject().addProperty("is_default", 1);
            }
            r.message = "删除成功";
            return null;
        });
        s.route("GET", "order/address", r -> {
            JsonObject a = find(arr(r.user(), "addresses"), "is_default", "1");
            check(a != null, "暂无默认地址");
            return a;
        });

        // ---- favourites (ids are goods ids)
        s.route("PUT", "goods/collect", r -> {
            JsonObject u = r.user();
            String id = r.need("id", "缺少商品");
            check(byId(s.db.getAsJsonArray("goods"), id) != null, "商品不存在");
            JsonArray collect = arr(u, "collect");
            if (!collect.contains(new JsonPrimitive(id))) {
                collect.add(id);
            }
            r.message = "收藏成功";
            return null;
        });
        s.route("DELETE", "user/collect/remove", r -> {
            removeListed(arr(r.user(), "collect"), "", r.p("id"));
            r.message = "已取消收藏";
            return null;
        });
        s.route("GET", "user/collect", r -> {
            JsonArray collect = arr(r.user(), "collect");
            List<JsonElement> rows = new ArrayList<>();
            for (int k = collect.size() - 1; k >= 0; k--) {
                JsonObject g = byId(s.db.getAsJsonArray("goods"), collect.get(k).getAsString());
                if (g != null) {
                    JsonObject summary = ShopRoutes.summary(s, g);
                    summary.addProperty("brand", s(summary.getAsJsonObject("brand"), "name"));
                    rows.add(obj("id", s(g, "id"), "goods", summary));
                }
            }
            return page(rows, r);
        });

        // ---- salesmen and points
        s.route("GET", "salesman", r -> page(list(s.db.getAsJsonArray("salesmen")), r));
        s.route("PATCH", "salesman/bind/{id}", r -> {
            JsonObject u = r.user();
            check(byId(s.db.getAsJsonArray("salesmen"), r.arg(0)) != null, "业务员不存在");
            u.addProperty("salesman_id", r.arg(0));
            r.message = "绑定成功";
            return null;
        });
        s.route("GET", "user/score", r -> page(newestFirst(arr(r.user(), "scores"), "created_at"), r));
    }

    // ---------------------------------------------------------------- helpers

    private static String mobile(StubServer.Req r) {
        String mobile = r.p("mobile");
        check(mobile.matches("1\\d{10}"), "请输入正确的手机号");
        return mobile;
    }

    private static String password(StubServer.Req r, String key, String confirmKey) {
        String password = r.p(key);
        check(password.length() >= 6, "密码不能少于6位");
        check(password.equals(r.p(confirmKey)), "两次输入的密码不一致");
        return password;
    }

    private JsonObject login(JsonObject u) {
        String token = s.newToken();
        s.tokens.put(token, s(u, "id"));
        return obj("access_token", token);
    }

    /** Points balance: the sum of the ledger rows. */
    static int points(JsonObject u) {
        int total = 0;
        for (JsonElement e : arr(u, "scores")) {
            total += toInt(s(e.getAsJsonObject(), "score").replace("+", ""), 0);
        }
        return total;
    }

    private JsonObject userInfo(JsonObject u) {
        int[] orders = new int[3]; // pay = status 0, delivery = 1, receiving = 2
        for (JsonElement e : arr(u, "orders")) {
            int status = i(e.getAsJsonObject(), "status");
            if (status >= 0 && status <= 2) {
                orders[status]++;
            }
        }
        long returns = list(arr(u, "returns")).stream().filter(e -> i(e.getAsJsonObject(), "status") == 0).count();
        JsonObject salesman = byId(s.db.getAsJsonArray("salesmen"), s(u, "salesman_id"));
        JsonObject info = obj("id", s(u, "id"), "name", s(u, "name"), "avatar", s(u, "avatar"), "grade", s(u, "grade"),
                "mobile", s(u, "mobile"), "certification", i(u, "certification"),
                "order", obj("pay", orders[0], "delivery", orders[1], "receiving", orders[2], "return", returns),
                "salesman_id", salesman == null ? "0" : s(u, "salesman_id"),
                "consume_score", String.valueOf(points(u)));
        if (salesman != null) {
            info.add("salesman", salesman);
        }
        return info;
    }

    private Object certify(StubServer.Req r, String kind, String... fields) {
        JsonObject u = r.user();
        check(i(u, "certification") != 0, "认证资料审核中，请耐心等待");
        check(i(u, "certification") != 1, "您已完成认证");
        JsonObject submission = obj("type", kind, "created_at", now());
        for (String f : fields) {
            submission.addProperty(f, r.need(f, "请完善认证资料"));
        }
        u.add("certification_info", submission);
        u.addProperty("certification", 0);
        r.message = "提交成功，请等待审核";
        return null;
    }

    private static JsonObject address(JsonObject u, String id) {
        JsonObject a = byId(arr(u, "addresses"), id);
        check(a != null, "地址不存在");
        return a;
    }

    private static void fillAddress(JsonObject u, JsonObject a, StubServer.Req r) {
        r.need("consignee", "请填写收货人");
        check(r.p("mobile").matches("1\\d{10}"), "请输入正确的手机号");
        r.need("address", "请选择地址");
        for (String f : new String[]{"name", "consignee", "mobile", "address", "detail", "lon", "lat"}) {
            a.addProperty(f, r.p(f));
        }
        a.addProperty("type", r.p("type").equals("1") ? "1" : "2");
        JsonArray list = arr(u, "addresses");
        boolean makeDefault = r.p("is_default").equals("1") || list.size() == 0 || (list.size() == 1 && list.contains(a));
        if (makeDefault) {
            for (JsonElement e : list) {
                e.getAsJsonObject().addProperty("is_default", 0);
            }
        }
        a.addProperty("is_default", makeDefault ? 1 : 0);
    }
}
