/*
 * Stand-in for the account part of the app's backend (main generation, my/ screens): SMS codes,
 * registration, log-in, passwords, phone bindings, the member profile and avatar, family teams,
 * notices and the favourites list. Members are kept in memory by uuid; passwords and SMS codes
 * arrive in the form util.Encryptor gives them and are compared in that form.
 */
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsServer;

import stubserver.StubServer.Endpoint;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class AccountHandlers {

    /** A registered member; the profile fields are the ones the app reads (bean.Member). */
    public static final class Account {
        public String uuid;
        public String phone;
        public String password;
        public String code;
        public String nickname;
        public String signature;
        public String province;
        public String city;
        public String sex;
        public String headImgurl;
        /** Third-party bindings: type ("1" QQ, "2" WeChat, "3" Weibo) to account id. */
        public final Map<String, String> thirdparts = new LinkedHashMap<String, String>();
    }

    /** A join request of one member (from) to another's family (to); status 0 open, 1 approved, 2 refused. */
    public static final class TeamRequest {
        public String from;
        public String to;
        public String remark;
        public int status;
    }

    /** Members by uuid. */
    public static final Map<String, Account> ACCOUNTS = Collections.synchronizedMap(new LinkedHashMap<String, Account>());
    /** The last SMS code sent, by phone number and purpose ("phone/type"). */
    public static final Map<String, String> SMS_CODES = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    public static final List<TeamRequest> TEAM = Collections.synchronizedList(new ArrayList<TeamRequest>());
    /** Remarks a member gave another: "uuid/member uuid" to remark. */
    public static final Map<String, String> REMARKS = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    /** System notices, as the operator publishes them: title, content, createtime, url, ... */
    public static final List<Map<String, String>> NOTICES = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** Each member's favourites on the server, by uuid: id, title, subtitle, content, type, image, createTime, updateTime. */
    public static final Map<String, List<Map<String, String>>> COLLECTIONS =
            Collections.synchronizedMap(new LinkedHashMap<String, List<Map<String, String>>>());

    private static final SecureRandom RANDOM = new SecureRandom();
    private static int nextCode = 10000001;

    private AccountHandlers() {
    }

    private static void on(HttpServer target, String path, Endpoint endpoint) {
        StubServer.on(target, path, ACCOUNTS, endpoint);
    }

    static Map<String, Object> ok(Object value) {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("status", "1");
        answer.put("remark", "ok");
        answer.put("value", value);
        return answer;
    }

    static Map<String, Object> refuse(String remark) {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("status", "0");
        answer.put("remark", remark);
        return answer;
    }

    /** The encoding of util.Encryptor (MD5, lower-case hex), which the app applies to codes. */
    static String encrypt(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static Account byPhone(String phone) {
        for (Account account : ACCOUNTS.values()) {
            if (phone != null && phone.equals(account.phone)) {
                return account;
            }
        }
        return null;
    }

    static Account byCode(String code) {
        for (Account account : ACCOUNTS.values()) {
            if (code != null && code.equals(account.code)) {
                return account;
            }
        }
        return null;
    }

    /** Whether validateCode is the code last sent to phone for this purpose; a code works once. */
    private static boolean codeMatches(String phone, String type, String validateCode) {
        String code = SMS_CODES.get(phone + "/" + type);
        if (code == null || !encrypt(code).equals(validateCode)) {
            return false;
        }
        SMS_CODES.remove(phone + "/" + type);
        return true;
    }

    private static Account newAccount(String uuid) {
        Account account = new Account();
        account.uuid = uuid;
        account.code = String.valueOf(nextCode++);
        ACCOUNTS.put(uuid, account);
        return account;
    }

    /** The member's profile; a field not set is sent empty, as the screens read each one. */
    static Map<String, Object> member(Account account) {
        Map<String, Object> member = new LinkedHashMap<String, Object>();
        String[] fields = {account.uuid, account.code, account.phone, account.nickname, account.signature,
            account.province, account.city, account.sex, account.headImgurl};
        String[] names = {"uuid", "code", "phone", "nickname", "signature", "province", "city", "sex", "headImgurl"};
        for (int i = 0; i < names.length; i++) {
            member.put(names[i], fields[i] == null ? "" : fields[i]);
        }
        return member;
    }

    /** The member reply the app stores (bean.MemberResult): the profile and the bindings (phone as type "0"). */
    private static Map<String, Object> memberResult(Account account) {
        List<Map<String, String>> thirdparts = new ArrayList<Map<String, String>>();
        if (account.phone != null) {
            thirdparts.add(third("0", account.phone));
        }
        for (Map.Entry<String, String> third : account.thirdparts.entrySet()) {
            thirdparts.add(third(third.getKey(), third.getValue()));
        }
        Map<String, Object> value = new LinkedHashMap<String, Object>();
        value.put("member", member(account));
        value.put("thirdparts", thirdparts);
        return ok(value);
    }

    private static Map<String, String> third(String type, String account) {
        Map<String, String> third = new LinkedHashMap<String, String>();
        third.put("type", type);
        third.put("account", account);
        return third;
    }

    /**
     * The member's profile as last saved through member/save.do (kept by StubServer.MEMBERS); the
     * phone number changes only through change_phone.do, with an SMS code.
     */
    private static Account withProfile(Account account) {
        Map<String, String> saved = StubServer.MEMBERS.get(account.uuid);
        if (saved != null) {
            for (String key : new String[] {"nickname", "signature", "province", "city"}) {
                if (saved.containsKey(key)) {
                    try {
                        Account.class.getField(key).set(account, saved.get(key));
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return account;
    }

    private static Map<String, Object> teamMember(String uuid, String remark) {
        Map<String, Object> member = member(withProfile(ACCOUNTS.get(uuid)));
        member.put("remark", remark);
        return member;
    }

    public static void add(HttpServer target) {
        if (target instanceof HttpsServer) {
            // The JDK's TLS sets up its curve tables once, on its first engine. Done here, while
            // only the JDK's providers are installed; done later, under a test that has installed
            // Conscrypt, it fails for good and the https server resets every connection.
            ((HttpsServer) target).getHttpsConfigurator().getSSLContext().createSSLEngine();
        }
        on(target, "/support/api/user/member/auth.do", new Endpoint() {
            public Object answer(Map<String, String> p) {
                String phone = p.get("phone");
                String type = p.get("type");
                if (phone == null || !phone.matches("1\\d{10}")) {
                    return refuse("手机号码格式不正确");
                }
                boolean known = byPhone(phone) != null;
                if (("1".equals(type) || "4".equals(type)) && known) {
                    return refuse("该手机号已注册");
                }
                if ("2".equals(type) && !known) {
                    return refuse("该手机号未注册");
                }
                SMS_CODES.put(phone + "/" + type, String.format("%06d", RANDOM.nextInt(1000000)));
                return ok(null);
            }
        });
        on(target, "/support/api/user/member/register.do", new Endpoint() {
            public Object answer(Map<String, String> p) {
                String phone = p.get("phone");
                if (byPhone(phone) != null) {
                    return refuse("该手机号已注册");
                }
                if (!codeMatches(phone, "1", p.get("validateCode"))) {
                    return refuse("验证码错误");
                }
                Account account = newAccount(UUID.randomUUID().toString());
                account.phone = phone;
                account.password = p.get("password");
                account.city = p.get("city");
                return ok(null);
            }
        });
        on(target, "/support/api/user/member/bind_phone.do", new Endpoint() {
            public Object answer(Map<String, String> p) {
                String phone = p.get("phone");
                if (byPhone(phone) != null) {
                    return refuse("该手机号已注册");
                }
                if (!codeMatches(phone, "4", p.get("validateCode"))) {
                    return refuse("验证码错误");
                }
                Account account = ACCOUNTS.get(p.get("uuid"));
                if (account == null) {
                    account = newAccount(p.get("uuid"));
                }
                account.phone = phone;
                account.password = p.get("password");
                return ok(null);
            }
        });
        on(target, "/support/api/user/passport/login.do", new Endpoint() {
            public Object answer(Map<String, String> p) {
                Account account = byPhone(p.get("account"));
                if (account == null || account.password == null || !account.password.equals(p.get("password"))) {
                    return refuse("账号或密码错误");
                }
                return memberResult(withProfile(account));
            }
        });
        on(target, "/support/api/user/member/find_pwd.do", new Endpoint() {
            public Object answer(Map<String, String> p) {
                Account account = byPhone(p.get("phone"));
                if (account == null) {
                    return refuse("该手机号未注册");
                }
                if (!codeMatches(p.get("phone"), "2", p.get("validateCode"))) {
                    return refuse("验证码错误");
                }
                account.password = p.get("password");
                return ok(null);
            }
        });
        on(target, "/support/api/user/member/update_pwd.do", new Endpoint() {
            public Object answer(Map<String, String> p) {
                Account account = ACCOUNTS.get(p.get("uuid"));
                if (account == null) {
                    return refuse("请先登录");
                }
                if (account.password == null || !account.password.equals(p.get("old_pwd"))) {
                    return refuse("原密码错误");
                }
                account.password = p.get("new_pwd");
                return ok(null);
            }
        });
        on(target, "/support/api/user/member/change_phone.do", new Endpoint() {
            public Object answer(Map<String, String> p) {
                Account account = ACCOUNTS.get(p.get("uuid"));
                if (account == null || !p.get("old_phone").equals(account.phone)) {
                    return refuse("原手机号不符");
                }
                if (!codeMatches(p.get("new_phone"), "4", p.get("validateCode"))) {
                    return refuse("验证码错误");
                }
                account.phone = p.get("new_phone");
                return ok(null);
            }
        });
        on(target, "/support/api/user/member/unbind.do", new Endpoint() {
            public Object answer(Map<String, String> p) {
                Account account = ACCOUNTS.get(p.get("uuid"));
                if (account == null || account.thirdparts.remove(p.get("type")) == null) {
                    return refuse("未绑定");
                }
                return ok(null);
            }
        });
        on(target, "/support/api/user/member/get.do", new Endpoint() {
            public Object answer(Map<String, String> p) {
                Account account = ACCOUNTS.get(p.get("uuid"));
                return account == null ? refuse("请先登录") : memberResult(withProfile(account));
            }
        });
        target.createContext("/support/api/user/member/upload.do", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String upload = StubServer.body(exchange);
                String query = exchange.getRequestURI().getQuery();
                String uuid = query == null ? "" : query.replaceAll("^(.*&)?uuid=([^&]*).*$", "$2");
                Account account = upload.contains("name=\"filename\"") ? ACCOUNTS.get(uuid) : null;
                Object answer = refuse("请先登录");
                if (account != null) {
                    account.headImgurl = "http://api.example/support/head/" + account.uuid + "-"
                            + System.currentTimeMillis() + ".jpg";
                    answer = ok(account.headImgurl);
                }
                StubServer.reply(exchange, 200, new Gson().toJson(answer));
            }
        });
        on(target, "/support/api/user/team/get.do", new Endpoint() {
            public Object answer(Map<String, String> p) {
                Account found = byCode(p.get("code"));
                return found == null ? refuse("该邀请码不存在") : ok(member(withProfile(found)));
            }
        });
        on(target, "/support/api/user/team/apply.do", new Endpoint() {
            public Object answer(Map<String, String> p) {
                Account found = byCode(p.get("code"));
                if (!ACCOUNTS.containsKey(p.get("uuid"))) {
                    return refuse("请先登录");
                }
                if (found == null || found.uuid.equals(p.get("uuid"))) {
                    return refuse("该邀请码不存在");
                }
                TeamRequest request = new TeamRequest();
                request.from = p.get("uuid");
                request.to = found.uuid;
                request.remark = p.get("remark");
                TEAM.add(request);
                return ok(null);
            }
        });
        on(target, "/support/api/user/team/belong_list.do", new Endpoint() {
            public Object answer(Map<String, String> p) {
                String uuid = p.get("uuid");
                if (!ACCOUNTS.containsKey(uuid)) {
                    return refuse("请先登录");
                }
                List<Object> open = new ArrayList<Object>();
                List<Object> members = new ArrayList<Object>();
                List<Object> refused = new ArrayList<Object>();
                for (TeamRequest request : TEAM) {
                    if (request.to.equals(uuid) && request.status == 0) {
                        open.add(teamMember(request.from, request.remark));
                    } else if (request.to.equals(uuid) && request.status == 2) {
                        refused.add(teamMember(request.from, request.remark));
                    } else if (request.status == 1 && (request.to.equals(uuid) || request.from.equals(uuid))) {
                        String other = request.to.equals(uuid) ? request.from : request.to;
                        members.add(teamMember(other, REMARKS.get(uuid + "/" + other)));
                    }
                }
                Map<String, Object> value = new LinkedHashMap<String, Object>();
                value.put("list0", open);
                value.put("list1", members);
                value.put("list2", refused);
                return ok(value);
            }
        });
        for (final String action : new String[] {"approve", "reject", "delete"}) {
            on(target, "/support/api/user/team/" + action + ".do", new Endpoint() {
                public Object answer(Map<String, String> p) {
                    String uuid = p.get("uuid");
                    String other = p.get("member_uuid");
                    for (TeamRequest request : new ArrayList<TeamRequest>(TEAM)) {
                        boolean toMe = request.to.equals(uuid) && request.from.equals(other);
                        if ("delete".equals(action) && (toMe || (request.from.equals(uuid) && request.to.equals(other)))) {
                            TEAM.remove(request);
                            return ok(null);
                        }
                        if (toMe && request.status == 0) {
                            request.status = "approve".equals(action) ? 1 : 2;
                            return ok(null);
                        }
                    }
                    return refuse("没有这条申请");
                }
            });
        }
        on(target, "/support/api/user/team/update.do", new Endpoint() {
            public Object answer(Map<String, String> p) {
                REMARKS.put(p.get("uuid") + "/" + p.get("member_uuid"), p.get("remark"));
                return ok(null);
            }
        });
        on(target, "/support/api/user/collection/list.do", new Endpoint() {
            public Object answer(Map<String, String> p) {
                Map<String, Object> value = new LinkedHashMap<String, Object>();
                List<Map<String, String>> mine = COLLECTIONS.get(p.get("uuid"));
                value.put("result", mine == null ? new ArrayList<Object>() : new ArrayList<Object>(mine));
                return ok(value);
            }
        });
        on(target, "/support/api/notice/list.do", new Endpoint() {
            public Object answer(Map<String, String> p) {
                Map<String, Object> value = new LinkedHashMap<String, Object>();
                value.put("result", new ArrayList<Object>(NOTICES));
                return ok(value);
            }
        });
    }
}
