// Stand-in for the app's server, used by tests and the local run. Not the real server: it only
// implements what the app sends and reads, from state kept in memory.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;

import backend.Backend.Reply;
import backend.Status.Fail;

import static backend.Util.map;

/** The api-main., static. and pingback. endpoints. Direct API replies are {status, data} JSON. */
final class Api {
    /** A 1x1 transparent GIF, the body of every pingback reply. */
    private static final byte[] GIF = {
        'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, 0, 0, 0, (byte) 0xff, (byte) 0xff, (byte) 0xff,
        '!', (byte) 0xf9, 4, 1, 0, 0, 0, 0, ',', 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 'D', 1, 0, ';'};

    private Api() {
    }

    static void install(Backend b) {
        api(b, "/token_get_encrypt_code.php", Api::encryptCode);
        api(b, "/user_login.php", Api::login);
        api(b, "/user_get_token.php", Api::getToken);
        api(b, "/user_logout.php", Api::logout);
        api(b, "/user_get_info.php", Api::userInfo);
        api(b, "/messenger/captcha_app.php", Api::captchaSend);
        api(b, "/messenger/captcha_verify.php", Api::captchaVerify);
        api(b, "/messenger/device_notification_set.php", Api::notificationSet);
        api(b, "/messenger/webmail_user_stat.php", Api::webmailStat);
        api(b, "/sys_get_payment_maintenance_list.php", Api::maintenanceList);
        api(b, "/user_charge_get_settings.php", Api::chargeSettings);
        api(b, "/user_charge_direct.php", Api::chargeStepOne);
        api(b, "/user_charge_direct_step2.php", Api::chargeStepTwo);
        b.route("static", "/app/config.json", c -> config(b));
        b.route("static", "/events/app/list.json", c -> Reply.json(b.gson, map("list", b.events)));
        b.route("static", "/app/max_id.json", c -> Reply.json(b.gson, map("notice_max_id", b.noticeMaxId,
                "news_max_id", b.newsMaxId, "product_float_max_id", b.productNewsMaxId)));
    }

    /** Wraps a handler: its result is the whole reply; a Fail becomes {status, msg, extra...}. */
    private static void api(Backend b, String path, BiFunction<Backend, Call, Map<String, Object>> h) {
        b.route("api", path, c -> {
            Map<String, Object> out;
            try {
                out = h.apply(b, c);
            } catch (Fail f) {
                out = map("status", f.status, "msg", Status.text(f.status));
                out.putAll(f.extra);
            }
            return Reply.json(b.gson, out);
        });
    }

    static Map<String, Object> ok(Object data) {
        return map("status", Status.OK, "data", data);
    }

    // ---- login --------------------------------------------------------------------------------

    /** A new random 16-char code per request; the client's previous one is forgotten. */
    static Map<String, Object> encryptCode(Backend b, Call c) {
        String code = Util.randomAlnum(16);
        b.encryptCodes.put(b.clientKey(c), code);
        return ok(map("code", code));
    }

    /** {type:"t", devid, token}: token = B64(AES-ECB-NoPad(login token, last code)). */
    static Map<String, Object> login(Backend b, Call c) {
        if (!"t".equals(Util.str(c.json, "type"))) {
            throw new Fail(Status.BAD_REQUEST);
        }
        String devid = Util.need(c.json, "devid");
        String sent = Util.need(c.json, "token");
        String code = b.encryptCodes.remove(b.clientKey(c));
        if (code == null) {
            throw new Fail(Status.NO_ENCRYPT_CODE);
        }
        String token = Util.decryptToken(sent, code);
        Backend.LoginToken issued = b.loginTokens.get(devid);
        Account a = issued == null ? null : b.accountsById.get(issued.userId());
        if (token == null || a == null || !issued.token().equals(token)) {
            throw new Fail(Status.BAD_LOGIN_TOKEN);
        }
        b.newSession(c, a);
        return ok(map("token", issued.token(), "userid", a.userId));
    }

    /** {devid}: a new login token for the session's user, bound to that device. */
    static Map<String, Object> getToken(Backend b, Call c) {
        Account a = b.requireUser(c);
        String devid = Util.need(c.json, "devid");
        String token = Util.randomAlnum(64);
        b.loginTokens.put(devid, new Backend.LoginToken(token, a.userId));
        return ok(map("token", token));
    }

    static Map<String, Object> logout(Backend b, Call c) {
        b.endSession(c);
        return ok(map());
    }

    // ---- account info -------------------------------------------------------------------------

    /** {security_level?, bankcard?, key?}: only the parts asked for. */
    static Map<String, Object> userInfo(Backend b, Call c) {
        Account a = b.requireUser(c);
        Map<String, Object> data = map();
        if (Util.flag(c.json, "bankcard")) {
            data.put("bankcard", map("count", a.cards.size()));
        }
        if (Util.flag(c.json, "key")) {
            data.put("key", map("email", a.email, "mobile", Util.maskPhone(a.phone), "user_id", a.userId));
        }
        if (Util.flag(c.json, "security_level")) {
            data.put("security_level", map(
                    "bankcard", a.cards.stream().anyMatch(card -> card.verified == 1),
                    "email_verified", a.emailVerified ? 1 : 0,
                    "idcard_auth", a.idcardAuth,
                    "payment_pass", a.hasPayPassword(),
                    "password", a.hasPassword()));
        }
        return ok(data);
    }

    static Map<String, Object> webmailStat(Backend b, Call c) {
        Account a = b.requireUser(c);
        return ok(map("unread", a.webmailUnread, "total", a.webmailTotal));
    }

    // ---- SMS / voice codes --------------------------------------------------------------------

    /** {mobile, type}: sends a 6-digit code to the phone, by SMS or (type "voice") in a call (Backend.lastCode). */
    static Map<String, Object> captchaSend(Backend b, Call c) {
        String mobile = Util.need(c.json, "mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new Fail(Status.BAD_MOBILE);
        }
        if (b.captchaPhones.contains(mobile)) {
            throw new Fail(Status.CAPTCHA_NEEDED);
        }
        b.sendCode(mobile);
        b.sentCodeTypes.put(mobile, "voice".equals(Util.str(c.json, "type")) ? "voice" : "sms");
        b.codePhoneByClient.put(b.clientKey(c), mobile);
        return ok(map("data", Util.maskPhone(mobile), "type", b.captchaType));
    }

    /** {code}: checks it against the code sent to the phone this client asked for. */
    static Map<String, Object> captchaVerify(Backend b, Call c) {
        String code = Util.need(c.json, "code");
        String phone = b.codePhoneByClient.get(b.clientKey(c));
        if (phone == null) { // another client key (cookies changed): find the pending code
            phone = b.pendingCodes.entrySet().stream().filter(e -> e.getValue().equals(code))
                    .map(Map.Entry::getKey).findFirst().orElse(null);
        }
        if (phone == null || !code.equals(b.pendingCodes.get(phone))) {
            throw new Fail(Status.BAD_CODE);
        }
        b.pendingCodes.remove(phone);
        b.codePhoneByClient.remove(b.clientKey(c));
        return ok(map("data", Util.maskPhone(phone), "type", "sms"));
    }

    /**
     * {device_id, notification_id, type}. With a session the device's push id is bound to the
     * user; the cookie-less call the app makes on logout leaves it unbound.
     */
    static Map<String, Object> notificationSet(Backend b, Call c) {
        String deviceId = Util.need(c.json, "device_id");
        Backend.Device d = b.devices.computeIfAbsent(deviceId, k -> new Backend.Device());
        d.notificationId = Util.need(c.json, "notification_id");
        d.type = Util.str(c.json, "type");
        Account a = b.sessionUser(c);
        d.userId = a == null ? null : a.userId;
        return ok(map());
    }

    // ---- charge (top-up into bao) -------------------------------------------------------------

    /** {filter:{type:[...]}}: the stored windows of those types (all when no filter). */
    static Map<String, Object> maintenanceList(Backend b, Call c) {
        Set<String> types = new HashSet<>();
        JsonElement t = Util.obj(c.json, "filter").get("type");
        if (t != null && t.isJsonArray()) {
            t.getAsJsonArray().forEach(e -> types.add(e.getAsString()));
        } else if (t != null && t.isJsonPrimitive()) {
            types.add(t.getAsString());
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Backend.Window w : b.maintenance) {
            if (types.isEmpty() || types.contains(w.type())) {
                list.add(map("id", w.id(), "type", w.type(), "bank_code_list", w.bankCodes(),
                        "pay_company_list", w.payCompanies(), "begin_time", w.begin(), "end_time", w.end(),
                        "content", w.content()));
            }
        }
        return ok(map("list", list));
    }

    /** {bank_type, amount (yuan), charge_type}: the bank's limits in hundredths. */
    static Map<String, Object> chargeSettings(Backend b, Call c) {
        b.requireUser(c);
        Backend.Bank bank = b.banks.get(Util.need(c.json, "bank_type"));
        if (bank == null) {
            throw new Fail(Status.NO_SUCH_BANK);
        }
        return ok(map("fee", b.chargeFee, "limit_per_day", bank.limitPerDay(), "limit_per_order", bank.limitPerOrder(),
                "min_per_order", bank.minPerOrder(), "pay_channel", bank.payCompany(), "use_form_mode", b.chargeFormMode));
    }

    /**
     * {amount (hundredths), step_one{bank_card_index}}: checks card, limits, quota and maintenance,
     * sends an SMS code to the card's bound mobile and remembers the trade.
     */
    static Map<String, Object> chargeStepOne(Backend b, Call c) {
        Account a = b.requireUser(c);
        long amount = Util.lng(c.json, "amount");
        Account.Card card = findCard(a, (int) Util.lng(Util.obj(c.json, "step_one"), "bank_card_index"));
        if (amount <= 0) {
            throw new Fail(Status.BAD_REQUEST);
        }
        if (card == null) {
            throw new Fail(Status.NO_SUCH_CARD);
        }
        if (card.verified != 1) {
            throw new Fail(Status.CARD_NOT_VERIFIED);
        }
        Backend.Bank bank = b.banks.get(card.bankCode);
        checkCharge(b, a, bank, amount);
        if (!a.hasPayPassword()) {
            throw new Fail(Status.NO_PAY_PASSWORD);
        }
        Backend.Trade t = new Backend.Trade();
        t.contextKey = Util.randomHex(32);
        t.tradeId = String.format("C%s%06d", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE),
                b.nextTradeNo++);
        t.userId = a.userId;
        t.cardId = card.id;
        t.amount = amount;
        t.smsCode = b.sendCode(card.bindMobile != null ? card.bindMobile : a.phone);
        b.trades.put(t.contextKey, t);
        return ok(map("context_key", t.contextKey, "trade_id", t.tradeId));
    }

    /**
     * UserChargeDirect2 {amount, step_two{context_key, trade_id, sms_verify_code}, password_pay,
     * subscribe, finance_id}: checks the trade, the SMS code and the payment password, then adds
     * the amount to bao (subscribe) or cash. Errors carry err{category, message, tip} and magic =
     * tries left for this trade (3 in all; the trade is dropped when none are left).
     */
    static Map<String, Object> chargeStepTwo(Backend b, Call c) {
        Account a = b.requireUser(c);
        JsonObject two = Util.obj(c.json, "step_two");
        Backend.Trade t = b.trades.get(Util.str(two, "context_key"));
        if (t == null || t.userId != a.userId || !t.tradeId.equals(Util.str(two, "trade_id"))) {
            throw chargeFail(Status.TRADE_GONE, "trade", 0);
        }
        if (Util.lng(c.json, "amount") != t.amount) {
            throw chargeFail(Status.BAD_REQUEST, "amount", t.triesLeft);
        }
        int failed = !t.smsCode.equals(Util.str(two, "sms_verify_code")) ? Status.SMS_CODE
                : !a.checkPayPassword(Util.str(c.json, "password_pay")) ? Status.PAY_PASSWORD : Status.OK;
        if (failed != Status.OK) {
            if (--t.triesLeft <= 0) {
                b.trades.remove(t.contextKey);
            }
            throw chargeFail(failed, failed == Status.SMS_CODE ? "sms" : "password", t.triesLeft);
        }
        boolean subscribe = !c.json.has("subscribe") || Util.flag(c.json, "subscribe");
        Account.Card card = a.cards.stream().filter(k -> k.id == t.cardId).findFirst().orElse(null);
        if (card == null) {
            b.trades.remove(t.contextKey);
            throw chargeFail(Status.NO_SUCH_CARD, "card", 0);
        }
        try {
            if (subscribe) {
                checkCharge(b, a, b.banks.get(card.bankCode), t.amount);
            }
        } catch (Fail f) {
            b.trades.remove(t.contextKey);
            throw chargeFail(f.status, "limit", 0);
        }
        b.trades.remove(t.contextKey);
        if (subscribe) {
            a.baoBalance += t.amount;
        } else {
            a.cashBalance += t.amount;
        }
        return map("status", Status.OK, "magic", 0, "data",
                map("trade_id", t.tradeId, "amount", t.amount, "bao_balance", a.baoBalance, "cash_balance", a.cashBalance));
    }

    /** bank_card_index is taken as a card id, else as a position in the user's card list. */
    private static Account.Card findCard(Account a, int index) {
        for (Account.Card card : a.cards) {
            if (card.id == index) {
                return card;
            }
        }
        return index >= 0 && index < a.cards.size() ? a.cards.get(index) : null;
    }

    private static void checkCharge(Backend b, Account a, Backend.Bank bank, long amount) {
        if (bank == null) {
            throw new Fail(Status.NO_SUCH_BANK);
        }
        if (amount < bank.minPerOrder()) {
            throw new Fail(Status.BELOW_MIN);
        }
        if (amount > bank.limitPerOrder()) {
            throw new Fail(Status.OVER_LIMIT);
        }
        if (amount > a.baoQuota()) {
            throw new Fail(Status.OVER_QUOTA);
        }
        if (b.activeMaintenance("c", bank.code()) != null) {
            throw new Fail(Status.MAINTENANCE);
        }
    }

    private static Fail chargeFail(int status, String category, int triesLeft) {
        String tip = switch (status) {
            case Status.SMS_CODE -> "请输入银行发送的短信验证码";
            case Status.PAY_PASSWORD -> "支付密码错误，还可尝试" + triesLeft + "次";
            default -> "";
        };
        return new Fail(status, map("err", map("category", category, "message", Status.text(status), "tip", tip),
                "magic", triesLeft));
    }

    // ---- static and pingback hosts ------------------------------------------------------------

    /** ErrorCatalog built from the bank, pay-company and status tables. */
    static Reply config(Backend b) {
        if (b.failConfig) {
            return Reply.text(500, "config unavailable");
        }
        Map<String, String> bankNames = new LinkedHashMap<>();
        b.banks.values().forEach(bank -> bankNames.put(bank.code(), bank.name()));
        Map<String, String> errors = new LinkedHashMap<>();
        Status.TEXTS.forEach((k, v) -> errors.put(String.valueOf(k), v));
        Map<String, String> chargeErrors = new LinkedHashMap<>();
        chargeErrors.put("sms", Status.text(Status.SMS_CODE));
        chargeErrors.put("password", Status.text(Status.PAY_PASSWORD));
        chargeErrors.put("trade", Status.text(Status.TRADE_GONE));
        chargeErrors.put("limit", Status.text(Status.OVER_LIMIT));
        chargeErrors.put("card", Status.text(Status.NO_SUCH_CARD));
        return Reply.json(b.gson, map("banks", bankNames, "chargeError", chargeErrors, "payCompany", b.payCompanies,
                "error", errors, "nativeSubscribe", map("androidMinVersion", b.androidMinVersion,
                        "iOSMinVersion", b.iosMinVersion)));
    }

    static Reply pingbackGif(Backend b, Call c, String path, String action) {
        b.pingbacks.add(new Backend.Pingback("gif", path == null ? "" : path, action,
                Collections.unmodifiableMap(new LinkedHashMap<>(c.form))));
        return new Reply(200, "image/gif", GIF);
    }
}
