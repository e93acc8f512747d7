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
        // UpdateAssetsManager.requestUpdate runs javascript:M.updateAssets(); the page answers
        // through the bridge's updateAssets(String) with this reply (UpdateAssets).
        register("updateAssets", true, Bridge::updateAssets);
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
        return map("timestamp", System.currentTimeMillis(), "isSupportAutoRedeemSetting", false,
                "autoRedeemSettingStatus", "", "total", total, "netWorth", total, "invest_count", a.fixed.size(),
                "fixed_count", list.size(), "totalEarning", earned, "historyCount", history,
                "list", list, "repayList", repays);
    }

    /**
     * UpdateAssets.data from the stored balances and holdings, amounts in hundredths: total (bao +
     * cash + fixed principal held), totalWithoutBao, baoAmount, earningYesterday (a day of bao
     * interest at the bao rate plus a day of the held fixed interest), earningTotal (bao earnings
     * paid plus matured fixed interest), bao{t1RateText, t1YesterdayEarning, t1HistoryEarning, ...},
     * pieList / purchasedList (one slice per kind held: percent of total 0-100, color [r, g, b]),
     * list (the products), promotions, and isNeedShowUpdateAllowTradePromote while trading is not
     * allowed yet.
     */
    static Object updateAssets(Backend b, Call c, Account a, JsonObject p) {
        LocalDate today = LocalDate.now();
        long fixedHeld = a.fixedPrincipal(today);
        long total = a.baoBalance + a.cashBalance + fixedHeld;
        long baoDay = Math.round(a.baoBalance * b.baoRatePercent / 100.0 / 365.0);
        long fixedDay = 0;
        long fixedMatured = 0;
        for (Account.Fixed f : a.fixed) {
            if (f.matured(today)) {
                fixedMatured += f.interest();
            } else if (!today.isBefore(f.begin)) {
                fixedDay += Math.round(f.principal * f.ratePercent / 100.0 / 365.0);
            }
        }
        String rate = String.format(java.util.Locale.ROOT, "%.2f", b.baoRatePercent);
        String fixedRate = String.format(java.util.Locale.ROOT, "%.2f", b.fixedRatePercent);
        Map<String, Object> bao = map("amount", (double) a.baoBalance, "t1Id", 1, "t1Rate", b.baoRatePercent,
                "t1RateText", rate, "t1RateExtraText", "", "t1RateDeltaText", "", "t1RateDelta", 0,
                "t1RateLabel", "七日年化收益率（%）", "t1RateStatusText", "今日转入，明日开始计算收益",
                "t1RateTags", b.baoTags, "t1YesterdayEarning", baoDay,
                "t1HistoryEarning", a.baoEarningTotal, "expPrinciple", 0, "unusedCoupon", false,
                "promotionText", a.baoBalance == 0 ? "转入活期，每天都有收益" : "",
                "promotionURL", a.baoBalance == 0 ? "bao/tips.html" : "",
                "isSupportAutoSubscribeSetting", !a.cards.isEmpty(),
                "autoSubscribeSettingStatus", "未开启", "animationPos", 0, "animationInterval", 0);

        List<Map<String, Object>> pie = new ArrayList<>();
        Object[][] kinds = {
                {"bao", "活期", a.baoBalance, "user_wealth_log.html?type=bao", "melvelia_beijing://main/tab/bao", List.of(245, 166, 35)},
                {"fixed", "定期", fixedHeld, "fixed_deposit/history.html", "melvelia_beijing://main/tab/fixed", List.of(74, 144, 226)},
                {"cash", "余额", a.cashBalance, "user_wealth_log.html", "", List.of(155, 155, 155)}};
        for (Object[] k : kinds) {
            long amount = (Long) k[2];
            pie.add(map("index", pie.size(), "key", k[0], "title", k[1], "amount", (double) amount,
                    "percent", total == 0 ? 0f : (float) (Math.round(amount * 10000.0 / total) / 100.0),
                    "content", Util.yuanDisplay(amount), "desc", k[1] + "资产", "bao", "bao".equals(k[0]),
                    "link", k[3], "linkNative", k[4], "color", k[5], "animationPos", 0, "animationInterval", 0,
                    "buttons", List.of(), "extra", List.of()));
        }
        List<Map<String, Object>> purchased = new ArrayList<>();
        for (Map<String, Object> slice : pie) {
            if ((Double) slice.get("amount") > 0) {
                purchased.add(slice);
            }
        }
        List<Map<String, Object>> products = List.of(
                map("index", 0, "title", "活期", "desc", "年化" + rate + "%，随存随取", "content", rate + "%",
                        "link", "introductions/bao.html", "linkPurchased", "user_wealth_log.html?type=bao",
                        "linkNative", "melvelia_beijing://main/tab/bao"),
                map("index", 1, "title", "定期", "desc", b.fixedPeriodDays + "天期 年化" + fixedRate + "%",
                        "content", fixedRate + "%", "link", "fixed_deposit/introduction.html",
                        "linkPurchased", "fixed_deposit/history.html", "linkNative", "melvelia_beijing://main/tab/fixed"));
        return map("total", (double) total, "totalWithoutBao", a.cashBalance + fixedHeld, "baoAmount", (double) a.baoBalance,
                "earningYesterday", baoDay + fixedDay, "earningTotal", a.baoEarningTotal + fixedMatured,
                "expPrinciple", 0, "baoxianScore", a.baoxianScore, "bao", bao, "pieList", pie, "purchasedList", purchased,
                "list", products, "promotion", a.promotion,
                "promotions", map("title", "邀请好友", "desc", "好友投资，双方都有奖励", "buttonText", "去邀请",
                        "buttonLink", "invite/index.html"),
                "promotionText", "", "promotionLink", "",
                "isNeedShowUpdateAllowTradePromote", !a.allowTrade);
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
