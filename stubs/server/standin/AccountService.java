package standin;

import java.util.Map;

/**
 * Accounts: SMS codes, registration, login by password or code, silent switch between the two
 * account types, passwords, phone change, deregistration and logout (api-spec §2.1, §3.1).
 */
public class AccountService {

    /** consecutive wrong passwords that lock an account */
    static final int MAX_FAILURES = 5;
    static final long CODE_TTL_MS = 5 * 60 * 1000L;
    static final long RESEND_MS = 60 * 1000L;

    public static void register(Backend backend) {
        Store store = backend.store;
        backend.post("getVerificationCode", call -> issueCode(store, call.need("mobile")));
        // a check only: the screen that acts on the checked code (new password...) uses it up
        backend.post("checkVerificationCode", call -> {
            checkCode(store, call.need("mobile"), call.need("verificationCode"));
            return null;
        });
        backend.post("checkAccount", call -> {
            Store.User user = store.userByMobile(call.need("mobile"));
            if (user == null) {
                throw new ApiError(610, "该手机号未注册");
            }
            return Json.map("type", user.accountType);
        });
        backend.post("starUser/add", call -> {
            String mobile = call.need("mobile");
            if (store.userByMobile(mobile) != null) {
                throw new ApiError(607, "该手机号已注册");
            }
            String password = call.need("password");
            useCode(store, mobile, call.need("verificationCode"));
            Store.User user = new Store.User();
            user.userId = store.newId();
            user.mobile = mobile;
            user.accountType = 2;
            user.personalPassword = password;
            store.users.put(user.userId, user);
            return Json.personalUser(store, user, store.newSession(user, 2));
        });
        backend.post("login", call -> login(store, call, call.num("accountType", 2), false));
        backend.post("cancelApply", call -> login(store, call, 2, true));
        backend.post("silentLogin", call -> {
            Store.User user = call.user();
            int accountType = call.num("accountType", 0);
            if (user.accountType != 3 || (accountType != 1 && accountType != 2)) {
                throw ApiError.invalid("该账号无法切换");
            }
            store.sessions.remove(call.envelopeToken);
            Store.Session session = store.newSession(user, accountType);
            return accountType == 1 ? Json.enterpriseUser(store, user, session) : Json.personalUser(store, user, session);
        });
        backend.post("starUser/checkPassword", call -> {
            Store.User user = call.user();
            checkPassword(user, call.need("password"), user.personalPassword);
            return null;
        });
        // logged in, or logged out (forgot password): then the mobile's valid SMS code stands for
        // the session, and the password of the account's own type (personal for both) is reset
        backend.post("starUser/resetPassword", call -> {
            boolean loggedIn = call.kind == Call.Kind.RSA;
            String mobile = call.need("mobile");
            Store.User user = loggedIn ? call.user() : store.userByMobile(mobile);
            if (user == null) {
                throw new ApiError(610, "该手机号未注册");
            }
            if (!mobile.equals(user.mobile)) {
                throw ApiError.invalid("手机号与当前账号不符");
            }
            String password = call.need("password");
            useCode(store, mobile, call.need("verificationCode"));
            if ((loggedIn ? call.sessionType() : user.accountType) == 1) {
                user.enterprisePassword = password;
            } else {
                user.personalPassword = password;
            }
            user.locked = false;
            user.failedAttempts = 0;
            return null;
        });
        backend.post("starUser/replaceMobile", call -> {
            Store.User user = call.user();
            String mobile = call.need("mobile");
            if (store.userByMobile(mobile) != null) {
                throw new ApiError(607, "该手机号已被使用");
            }
            useCode(store, mobile, call.need("verificationCode"));
            user.mobile = mobile;
            return null;
        });
        backend.post("starUser/modify", call -> {
            Store.User user = call.user();
            if (call.has("userName")) {
                user.userName = call.str("userName");
            }
            if (call.has("realName")) {
                user.realName = call.str("realName");
            }
            if (call.has("sex")) {
                user.sex = call.str("sex");
            }
            return null;
        });
        backend.post("cancel", call -> {
            Store.User user = call.user();
            String reason = deregistrationBlocker(store, user);
            if (reason != null) {
                throw new ApiError(616, reason);
            }
            user.deregistrationPending = true;
            store.endSessions(user.userId);
            return null;
        });
        backend.post("out", call -> {
            Store.Session session = store.sessions.get(call.str("token"));
            if (session != null && session.userId.equals(call.str("userId"))) {
                store.sessions.remove(session.token);
            }
            return null;
        });
        // the back office marks an account as being deregistered (as if applied for elsewhere)
        backend.dev("deregister", call -> {
            Store.User user = store.userByMobile(call.need("mobile"));
            user.deregistrationPending = true;
            store.endSessions(user.userId);
            return "ok";
        });
        backend.dev("sms", call -> {
            Store.SmsCode code = store.smsCodes.get(call.need("mobile"));
            return Json.map("code", code != null ? code.code : null);
        });
    }

    static Object issueCode(Store store, String mobile) {
        if (!mobile.matches("^1[3-9]\\d{9}$")) {
            throw ApiError.invalid("手机号格式不正确");
        }
        Store.SmsCode last = store.smsCodes.get(mobile);
        long now = store.now();
        if (last != null && now - last.issuedAt < RESEND_MS) {
            throw ApiError.invalid("验证码发送过于频繁，请稍后再试");
        }
        Store.SmsCode code = new Store.SmsCode();
        code.code = String.format("%06d", store.random.nextInt(1000000));
        code.issuedAt = now;
        code.expiresAt = now + CODE_TTL_MS;
        store.smsCodes.put(mobile, code);
        // no phone can be had: the code goes to the console (and to /_dev/sms)
        System.out.println("[stand-in] SMS to " + mobile + ": 验证码 " + code.code);
        return null;
    }

    /** The mobile's latest code must match, be unexpired and unused. */
    static Store.SmsCode checkCode(Store store, String mobile, String code) {
        Store.SmsCode sms = store.smsCodes.get(mobile);
        if (sms == null || sms.used || !sms.code.equals(code)) {
            throw ApiError.invalid("验证码错误");
        }
        if (store.now() > sms.expiresAt) {
            throw ApiError.invalid("验证码已过期");
        }
        return sms;
    }

    /** checkCode, and the code is used up. */
    static void useCode(Store store, String mobile, String code) {
        checkCode(store, mobile, code).used = true;
    }

    static void checkPassword(Store.User user, String given, String expected) {
        if (user.locked) {
            throw new ApiError(612, "密码错误次数过多，账号已锁定，请修改密码");
        }
        if (expected == null || !expected.equals(given)) {
            user.failedAttempts++;
            if (user.failedAttempts >= MAX_FAILURES) {
                user.locked = true;
                throw new ApiError(612, "密码错误次数过多，账号已锁定，请修改密码");
            }
            throw ApiError.invalid("密码错误，还可尝试" + (MAX_FAILURES - user.failedAttempts) + "次");
        }
        user.failedAttempts = 0;
    }

    /** login and cancelApply (which also withdraws a pending deregistration). */
    static Map<String, Object> login(Store store, Call call, int accountType, boolean withdraw) {
        Store.User user = store.userByMobile(call.need("mobile"));
        if (user == null) {
            throw new ApiError(610, "该手机号未注册");
        }
        if (user.accountType != accountType && user.accountType != 3) {
            throw ApiError.invalid(accountType == 1 ? "该手机号未开通企业账号" : "该手机号未开通个人账号");
        }
        if (user.deregistrationPending && !withdraw) {
            throw new ApiError(605, "该账号正在注销中");
        }
        if ("codeLogin".equals(call.str("type"))) {
            useCode(store, user.mobile, call.need("verificationCode"));
        } else {
            checkPassword(user, call.need("password"), accountType == 1 ? user.enterprisePassword : user.personalPassword);
        }
        user.deregistrationPending = false;
        user.deviceToken = call.str("deviceToken");
        user.equipment = call.str("equipment");
        user.model = call.str("model");
        user.edition = call.str("edition");
        Store.Session session = store.newSession(user, accountType);
        return accountType == 1 ? Json.enterpriseUser(store, user, session) : Json.personalUser(store, user, session);
    }

    /** Why the account can't be deregistered now, or null. Areas with orders add their checks. */
    static String deregistrationBlocker(Store store, Store.User user) {
        if (!store.bindingsOf(user.userId).isEmpty()) {
            return "您的账号下还有绑定的车辆，请先解绑车辆后再注销";
        }
        for (java.util.function.Function<Store.User, String> check : store.deregistrationChecks) {
            String reason = check.apply(user);
            if (reason != null) {
                return reason;
            }
        }
        return null;
    }
}
