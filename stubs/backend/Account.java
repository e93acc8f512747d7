// Stand-in for the app's server, used by tests and the local run. Not the real server: it only
// implements what the app sends and reads, from state kept in memory.
package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * One user as the stand-in server stores it. Amounts are in hundredths (fen). Tests may read and
 * change the public fields; do it inside {@code synchronized (backend)} while requests can run.
 */
public final class Account {
    public final int userId;
    public final String phone;
    /** SHA-256 (hex) of the password hash string the app sent; null when none was set. */
    String passwordSha256;
    /** SHA-256 (hex) of the payment password as sent; null when none was set. */
    String payPasswordSha256;

    public String name;
    public String email;
    public boolean emailVerified;
    public boolean idcardAuth;
    public boolean allowTrade;
    /** Bao (demand product) balance and the most the user may hold in it. */
    public long baoBalance;
    public long baoLimit = 50_000_000L;
    /** Bao earnings paid so far (updateAssets: bao.t1HistoryEarning and part of earningTotal). */
    public long baoEarningTotal;
    /** Money charged with subscribe=false stays here. */
    public long cashBalance;
    public int webmailTotal;
    public int webmailUnread;
    /** updateAssets: the home's promotion cards (PromotionBean's keys) and the insurance score. */
    public final List<java.util.Map<String, Object>> promotion = new ArrayList<>();
    public int baoxianScore;
    public final List<Card> cards = new ArrayList<>();
    public final List<Fixed> fixed = new ArrayList<>();

    Account(int userId, String phone) {
        this.userId = userId;
        this.phone = phone;
    }

    public boolean hasPassword() {
        return passwordSha256 != null;
    }

    /** True when sha256(given) equals the stored hash. */
    public boolean checkPassword(String given) {
        return given != null && passwordSha256 != null && passwordSha256.equals(Util.sha256(given));
    }

    public void setPassword(String passwordHash) {
        passwordSha256 = passwordHash == null ? null : Util.sha256(passwordHash);
    }

    public boolean hasPayPassword() {
        return payPasswordSha256 != null;
    }

    public boolean checkPayPassword(String given) {
        return given != null && payPasswordSha256 != null && payPasswordSha256.equals(Util.sha256(given));
    }

    public void setPayPassword(String payPassword) {
        payPasswordSha256 = payPassword == null ? null : Util.sha256(payPassword);
    }

    /** Display name: the name when set, else the masked phone. */
    public String displayName() {
        return name != null && !name.isEmpty() ? name : Util.maskPhone(phone);
    }

    /** What the user may still put into bao. */
    public long baoQuota() {
        return Math.max(0, baoLimit - baoBalance);
    }

    /** Principal of the fixed holdings not yet matured on the given day. */
    public long fixedPrincipal(LocalDate today) {
        long sum = 0;
        for (Fixed f : fixed) {
            if (!f.matured(today)) {
                sum += f.principal;
            }
        }
        return sum;
    }

    /** A bound bank card. verified: 1 ok, 2 not verified, 3 verification failed. */
    public static final class Card {
        public final int id;
        public final String bankCode;
        public final String number;
        public String bindMobile;
        public int verified = 1;
        public boolean allowAutoWithhold;

        Card(int id, String bankCode, String number, String bindMobile) {
            this.id = id;
            this.bankCode = bankCode;
            this.number = number;
            this.bindMobile = bindMobile;
        }

        String masked() {
            return number.length() <= 8 ? number
                    : number.substring(0, 4) + "*".repeat(number.length() - 8) + number.substring(number.length() - 4);
        }
    }

    /** A fixed-term holding: principal at ratePercent a year for periodDays from begin. */
    public static final class Fixed {
        public final int id;
        public final String title;
        public final long principal;
        public final double ratePercent;
        public final int periodDays;
        public final LocalDate begin;

        Fixed(int id, String title, long principal, double ratePercent, int periodDays, LocalDate begin) {
            this.id = id;
            this.title = title;
            this.principal = principal;
            this.ratePercent = ratePercent;
            this.periodDays = periodDays;
            this.begin = begin;
        }

        public LocalDate end() {
            return begin.plusDays(periodDays);
        }

        public boolean matured(LocalDate today) {
            return !today.isBefore(end());
        }

        /** Interest paid at maturity, simple interest on a 365-day year. */
        public long interest() {
            return Math.round(principal * ratePercent / 100.0 * periodDays / 365.0);
        }
    }
}
