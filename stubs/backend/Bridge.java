// Stand-in for the app's server, used by tests and the local run. Not the real server: it only
// implements what the app sends and reads, from state kept in memory.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import backend.Backend.Reply;
import backend.Status.Fail;

import static backend.Util.map;

/**
 * What the hidden native page would do for the app: {@code POST /native/action} on the m. host,
 * body {action, requestId, params}, session cookie attached. The reply is the JSON the page hands
 * to the app's bridge: {action, requestId, status, data} on success, {action, requestId, status,
 * msg} on failure (128 when the action needs a session and there is none).
 */
public final class Bridge {
    /** One action. user is the session's account (null when the action needs none and there is none). */
    public interface Action {
        Object run(Backend backend, Call call, Account user, JsonObject params);
    }

    private record Entry(boolean needsSession, Action action) {
    }

    private final Backend backend;
    private final Map<String, Entry> actions = new LinkedHashMap<>();

    Bridge(Backend backend) {
        this.backend = backend;
        register("getUserDetail", true, Bridge::userDetail);
        register("getUserBaoQuota", true, (b, c, a, p) ->
                map("quota", a.baoQuota(), "balance", a.baoBalance, "limit", a.baoLimit));
        register("getUserFixed", true, Bridge::userFixed);
        register("updateAllowTradeStatus", true, (b, c, a, p) -> {
            a.allowTrade = true;
            return map("allowTrade", true);
        });
        register("setUserPassword", true, (b, c, a, p) -> {
            a.setPassword(Util.need(p, "new_password"));
            return map();
        });
        register("clearUserStatus", false, (b, c, a, p) -> {
            b.endSession(c);
            return map();
        });
        register("pingback", false, Bridge::pingback);
        register("getGuestInfo", false, Bridge::guestInfo);
        // Not named in the app's present code (its login/card screens are missing); names chosen here.
        register("login", false, Bridge::passwordLogin);
        register("smsLogin", false, Bridge::smsLogin);
        register("getUserBankCards", true, Bridge::bankCards);
        // RegisterActivity: {mobile, code}; then SetPasswordActivity sends setUserPassword.
        register("register", false, Bridge::registerAccount);
    }

    void register(String name, boolean needsSession, Action action) {
        actions.put(name, new Entry(needsSession, action));
    }

    Reply serve(Call c) {
        String name = Util.str(c.json, "action");
        JsonElement id = c.json.get("requestId");
        Map<String, Object> out = map("action", name, "requestId", id == null ? 0 : id);
        try {
            Entry e = name == null ? null : actions.get(name);
            if (e == null) {
                throw new Fail(Status.UNKNOWN_ACTION);
            }
            Account user = backend.sessionUser(c);
            if (e.needsSession() && user == null) {
                throw new Fail(Status.SESSION_EXPIRED);
            }
            Object data = e.action().run(backend, c, user, Util.obj(c.json, "params"));
            out.put("status", Status.OK);
            out.put("data", data);
        } catch (Fail f) {
            out.put("status", f.status);
            out.put("msg", Status.text(f.status));
            out.putAll(f.extra);
        }
        return Reply.json(backend.gson, out);
    }

    // ---- actions ------------------------------------------------------------------------------

    /** GuestInfoData: the rates and texts of the guest pages, from the products and the accounts held. */
    static Object guestInfo(Backend b, Call c, Account a, JsonObject p) {
        String bao = String.format(java.util.Locale.ROOT, "%.2f", b.baoRatePercent);
        String fixed = String.format(java.util.Locale.ROOT, "%.2f", b.fixedRatePercent);
        return map("baoRateText", bao, "fixedRateText", fixed,
                "fixedPeriodText", b.fixedPeriodDays + "天",
                "fixedDesc", b.fixedPeriodDays + "天期 年化" + fixed + "%",
                "homeBaoDesc", "活期 年化" + bao + "%，随存随取",
                "homeFixedDesc", "定期 年化" + fixed + "%，" + b.fixedPeriodDays + "天",
                "homeSiteInfo", "已有" + b.accountsById.size() + "位用户");
    }

    /** UserDetail: basic.displayName, key.mobile (masked), wealth.total_n (hundredths) when asked. */
    static Object userDetail(Backend b, Call c, Account a, JsonObject p) {
        long fixed = a.fixedPrincipal(LocalDate.now());
        Map<String, Object> data = map(
                "basic", map("displayName", a.displayName()),
                "key", map("mobile", Util.maskPhone(a.phone), "user_id", a.userId));
        if (Util.flag(p, "wealth")) {
            data.put("wealth", map("total_n", (double) (a.baoBalance + a.cashBalance + fixed),
                    "bao_n", (double) a.baoBalance, "fixed_n", (double) fixed, "cash_n", (double) a.cashBalance));
        }
        return data;
    }

    /**
     * NewUserFixed.data from the user's holdings: held ones in list (total = their principal),
     * matured ones count as history and their interest as totalEarning; repayList groups the held
     * ones by maturity day, totalEarning there running over the timeline.
     */
    static Object userFixed(Backend b, Call c, Account a, JsonObject p) {
        LocalDate today = LocalDate.now();
        List<Map<String, Object>> list = new ArrayList<>();
        TreeMap<LocalDate, List<Account.Fixed>> byEnd = new TreeMap<>();
        long total = 0;
        long earned = 0;
        int history = 0;
        for (Account.Fixed f : a.fixed) {
            if (f.matured(today)) {
                history++;
                earned += f.interest();
                continue;
            }
            total += f.principal;
            byEnd.computeIfAbsent(f.end(), k -> new ArrayList<>()).add(f);
            list.add(map("id", f.id, "title", f.title, "amount", Util.yuan(f.principal),
                    "amountDisplay", Util.yuanDisplay(f.principal), "principle", f.principal,
                    "rate", String.format("%.2f", f.ratePercent), "predict_rate", f.ratePercent,
                    "period", f.periodDays, "begin_time", f.begin.toString(), "end_time", f.end().toString(),
                    "end_time_real", f.end().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(),
                    "daysRemain", ChronoUnit.DAYS.between(today, f.end()), "status", "持有中", "status_o", 1,
                    "interest", f.interest(), "expInterest", f.interest(), "invest_count", 1,
                    "desc", "期限" + f.periodDays + "天", "extra", "",
                    "extra_info", List.of(map("title", "起息日", "content", f.begin.toString()),
                            map("title", "到期日", "content", f.end().toString()))));
        }
        List<Map<String, Object>> repays = new ArrayList<>();
        long running = earned;
        for (Map.Entry<LocalDate, List<Account.Fixed>> e : byEnd.entrySet()) {
            long principal = e.getValue().stream().mapToLong(f -> f.principal).sum();
            long interest = e.getValue().stream().mapToLong(Account.Fixed::interest).sum();
            running += interest;
            repays.add(map("days", ChronoUnit.DAYS.between(today, e.getKey()), "count", e.getValue().size(),
                    "amount", principal, "interest", interest, "totalEarning", running,
                    "repayInfo", String.format("%d月%d日到期%d笔，本金%s，收益%s", e.getKey().getMonthValue(),
                            e.getKey().getDayOfMonth(), e.getValue().size(), Util.yuanDisplay(principal),
                            Util.yuanDisplay(interest))));
        }
        return map("timestamp", System.currentTimeMillis() / 1000, "isSupportAutoRedeemSetting", false,
                "autoRedeemSettingStatus", "", "total", total, "netWorth", total, "invest_count", a.fixed.size(),
                "fixed_count", list.size(), "totalEarning", earned, "historyCount", history,
                "list", list, "repayList", repays);
    }

    /** {action, params{...}}: recorded like a gif pingback, plus u when logged in. */
    static Object pingback(Backend b, Call c, Account a, JsonObject p) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (a != null) {
            fields.put("u", String.valueOf(a.userId));
        }
        for (Map.Entry<String, JsonElement> e : Util.obj(p, "params").entrySet()) {
            fields.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
        }
        b.pingbacks.add(new Backend.Pingback("bridge", "", Util.need(p, "action"), Collections.unmodifiableMap(fields)));
        return map();
    }

    /** {mobile, password (the hash the app sends)}: a new session. */
    static Object passwordLogin(Backend b, Call c, Account ignored, JsonObject p) {
        Account a = b.accountsByPhone.get(Util.need(p, "mobile"));
        if (a == null || !a.checkPassword(Util.str(p, "password"))) {
            throw new Fail(Status.WRONG_PASSWORD);
        }
        b.newSession(c, a);
        return map("userid", a.userId, "key", map("user_id", a.userId), "basic", map("name", a.displayName()));
    }

    /** {mobile, code}: the code sent by messenger/captcha_app.php; a new session. */
    static Object smsLogin(Backend b, Call c, Account ignored, JsonObject p) {
        String mobile = Util.need(p, "mobile");
        Account a = b.accountsByPhone.get(mobile);
        String code = Util.need(p, "code");
        if (!code.equals(b.pendingCodes.get(mobile))) {
            throw new Fail(Status.BAD_CODE);
        }
        if (a == null) {
            throw new Fail(Status.WRONG_PASSWORD);
        }
        b.pendingCodes.remove(mobile);
        b.newSession(c, a);
        return map("userid", a.userId, "key", map("user_id", a.userId), "basic", map("name", a.displayName()));
    }

    /**
     * {mobile, code}: the code sent by messenger/captcha_app.php. Creates the account (no login
     * password yet) and opens a session; a phone already registered fails with its own text and
     * keeps the code, so that it can still log in with smsLogin.
     */
    static Object registerAccount(Backend b, Call c, Account ignored, JsonObject p) {
        String mobile = Util.need(p, "mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new Fail(Status.BAD_MOBILE);
        }
        if (!Util.need(p, "code").equals(b.pendingCodes.get(mobile))) {
            throw new Fail(Status.BAD_CODE);
        }
        if (b.accountsByPhone.containsKey(mobile)) {
            throw new Fail(Status.BAD_MOBILE, map("msg", "该手机号已注册，请直接登录"));
        }
        b.pendingCodes.remove(mobile);
        Account a = b.accountsById.get(b.createAccount(mobile, null));
        b.newSession(c, a);
        return map("userid", a.userId, "key", map("user_id", a.userId), "basic", map("name", a.displayName()),
                "newUser", true);
    }

    /** BankCard.data: list[...] and limit_info{bank code -> limit text}. */
    static Object bankCards(Backend b, Call c, Account a, JsonObject p) {
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, String> limits = new LinkedHashMap<>();
        for (Account.Card card : a.cards) {
            Backend.Bank bank = b.banks.get(card.bankCode);
            list.add(map("id", card.id, "bank_card", card.masked(), "bank_name", card.bankCode,
                    "bankNameDisplay", bank == null ? card.bankCode : bank.name(), "bind_mobile",
                    card.bindMobile == null ? null : Util.maskPhone(card.bindMobile),
                    "quota", bank == null ? 0 : bank.limitPerOrder(), "verified", card.verified,
                    "isAllowAutoWithhold", card.allowAutoWithhold ? "1" : "0"));
            if (bank != null) {
                limits.put(bank.code(), String.format("单笔限额%s，单日限额%s",
                        Util.yuanDisplay(bank.limitPerOrder()), Util.yuanDisplay(bank.limitPerDay())));
            }
        }
        return map("list", list, "limit_info", limits);
    }
}
