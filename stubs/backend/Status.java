// Stand-in for the app's server, used by tests and the local run. Not the real server: it only
// implements what the app sends and reads, from state kept in memory.
package backend;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Reply status codes and their texts; config.json's "error" table is built from TEXTS. */
public final class Status {
    public static final int OK = 0;
    public static final int BAD_REQUEST = 1;
    public static final int NO_ENCRYPT_CODE = 2;
    public static final int BAD_LOGIN_TOKEN = 3;
    public static final int BAD_MOBILE = 4;
    public static final int BAD_CODE = 5;
    public static final int WRONG_PASSWORD = 6;
    public static final int UNKNOWN_ACTION = 7;
    public static final int NO_SUCH_BANK = 10;
    public static final int NO_SUCH_CARD = 11;
    public static final int CARD_NOT_VERIFIED = 12;
    public static final int BELOW_MIN = 13;
    public static final int OVER_LIMIT = 14;
    public static final int OVER_QUOTA = 15;
    public static final int MAINTENANCE = 16;
    public static final int NO_PAY_PASSWORD = 17;
    public static final int PAY_PASSWORD = 21;      // charge step two, carries err{}
    public static final int TRADE_GONE = 22;        // charge step two, carries err{}
    public static final int SMS_CODE = 48;          // charge step two, carries err{}
    public static final int CAPTCHA_NEEDED = 110;   // a code request that must pass the captcha page first
    public static final int SESSION_EXPIRED = 128;

    public static final Map<Integer, String> TEXTS;
    static {
        Map<Integer, String> t = new LinkedHashMap<>();
        t.put(BAD_REQUEST, "请求参数错误");
        t.put(NO_ENCRYPT_CODE, "加密码无效，请重试");
        t.put(BAD_LOGIN_TOKEN, "登录凭证无效");
        t.put(BAD_MOBILE, "手机号格式错误");
        t.put(BAD_CODE, "验证码错误");
        t.put(WRONG_PASSWORD, "手机号或密码错误");
        t.put(CAPTCHA_NEEDED, "请先完成图形验证");
        t.put(UNKNOWN_ACTION, "不支持的操作");
        t.put(NO_SUCH_BANK, "不支持该银行");
        t.put(NO_SUCH_CARD, "银行卡不存在");
        t.put(CARD_NOT_VERIFIED, "银行卡未认证");
        t.put(BELOW_MIN, "低于单笔最低金额");
        t.put(OVER_LIMIT, "超过单笔限额");
        t.put(OVER_QUOTA, "超过可购买额度");
        t.put(MAINTENANCE, "银行维护中，请稍后再试");
        t.put(NO_PAY_PASSWORD, "请先设置支付密码");
        t.put(PAY_PASSWORD, "支付密码错误");
        t.put(TRADE_GONE, "交易不存在或已失效");
        t.put(SMS_CODE, "短信验证码错误");
        t.put(SESSION_EXPIRED, "登录已过期，请重新登录");
        TEXTS = Collections.unmodifiableMap(t);
    }

    public static String text(int status) {
        return TEXTS.getOrDefault(status, "系统繁忙，请稍后再试");
    }

    private Status() {
    }

    /** Thrown by a handler to answer with a non-zero status; extra fields go at the top level. */
    public static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final int status;
        public final Map<String, Object> extra;

        public Fail(int status) {
            this(status, Map.of());
        }

        public Fail(int status, Map<String, Object> extra) {
            super(text(status), null, false, false);
            this.status = status;
            this.extra = extra;
        }
    }
}
