// Stand-in for the app's server, used by tests and the local run. Not the real server: it only
// implements what the app sends and reads, from state kept in memory.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * In-memory stand-in for the app's backend. One HTTP server on 127.0.0.1 answers for every host
 * the app uses (api-main., static., m., pingback. of its domain, mapped to 127.0.0.1 by a hosts
 * file). Requests are routed by path; where the Host header's first label names one of those
 * hosts, only that host's paths answer. With a bare IP/localhost Host any path answers.
 * {@link #startTls} serves the same over TLS for the app's fixed https hosts.
 *
 * <p>All handling runs under this object's lock, so the public methods are safe from any thread.
 */
public final class Backend {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final String SESSION_COOKIE = "PHPSESSID";
    private static final Pattern GIF = Pattern.compile("/(?:(.+)/)?a_([^/]+)\\.gif");
    private static final Map<String, String> HOST_KINDS = Map.of(
            "api-main", "api", "api-main-backup", "api",
            "static", "static", "m", "web", "m-backup", "web", "pingback", "pingback");

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer server;
    private final ExecutorService executor;
    private HttpsServer tlsServer;
    private ServerSocket tunnel;
    private Path keyStore;
    /** "kind path" -> handler, e.g. "api /user_login.php". */
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    final Bridge bridge = new Bridge(this);

    // ---- stored state -------------------------------------------------------------------------
    final Map<String, Account> accountsByPhone = new LinkedHashMap<>();
    final Map<Integer, Account> accountsById = new HashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    /** client key -> last encrypt code issued to it. */
    final Map<String, String> encryptCodes = new HashMap<>();
    /** devid -> login token bound to a user. */
    final Map<String, LoginToken> loginTokens = new HashMap<>();
    /** phone -> last code sent to it (its inbox), and the codes still waiting for verification. */
    final Map<String, String> sentCodes = new HashMap<>();
    final Map<String, String> pendingCodes = new HashMap<>();
    /** phone -> type of the last code captcha_app sent to it: "sms", or "voice" (read out in a call). */
    final Map<String, String> sentCodeTypes = new HashMap<>();
    /** client key -> phone it last asked a code for. */
    final Map<String, String> codePhoneByClient = new HashMap<>();
    final Map<String, Device> devices = new HashMap<>();
    /** context_key -> charge waiting for step two. */
    final Map<String, Trade> trades = new HashMap<>();
    final Map<String, Bank> banks = new LinkedHashMap<>();
    final Map<String, String> payCompanies = new LinkedHashMap<>();
    final List<Window> maintenance = new ArrayList<>();
    final List<Event> events = new ArrayList<>();
    /** The splash list the bridge page hands the app (setOption "splash"); keys as the app reads them. */
    final List<Map<String, Object>> splashes = new ArrayList<>();
    final List<Pingback> pingbacks = new ArrayList<>();
    boolean failConfig;
    boolean failApiMain;
    /** The newest ids of the notices, news and product news (static /app/max_id.json). */
    int noticeMaxId;
    int newsMaxId;
    int productNewsMaxId;
    /** Phones whose code requests must pass the captcha page first. */
    final java.util.Set<String> captchaPhones = new java.util.HashSet<>();
    /** The products a guest is shown: the bao yearly rate and the fixed product's rate and term. */
    double baoRatePercent = 3.85;
    double fixedRatePercent = 6.5;
    int fixedPeriodDays = 90;
    int androidMinVersion;
    /** Charge settings' fee (hundredths) and form mode, the bao tab's rate tags, captcha_app's code type. */
    long chargeFee;
    boolean chargeFormMode;
    List<String> baoTags = List.of("随存随取", "0手续费");
    String captchaType = "sms";
    String iosMinVersion = "0";
    private int nextUserId = 10001;
    private int nextCardId = 1001;
    private int nextFixedId = 1;
    int nextTradeNo = 1;
    private int nextWindowId = 1;

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        payCompanies.put("lianlian", "连连支付");
        payCompanies.put("yeepay", "易宝支付");
        payCompanies.put("unionpay", "银联");
        addBank("ICBC", "工商银行", "lianlian", 100, 5_000_000, 5_000_000);
        addBank("CCB", "建设银行", "lianlian", 100, 5_000_000, 10_000_000);
        addBank("ABC", "农业银行", "yeepay", 100, 2_000_000, 5_000_000);
        addBank("BOC", "中国银行", "yeepay", 100, 5_000_000, 5_000_000);
        addBank("CMB", "招商银行", "unionpay", 100, 10_000_000, 50_000_000);
        Api.install(this);
        routes.put("web /native/action", bridge::serve);
        // What the bridge page reads for setOption "splash": the list, each image a full URL.
        routes.put("web /native/splash.json", c -> Reply.json(gson, splashes.stream().map(s -> {
            Map<String, Object> splash = new LinkedHashMap<>(s);
            splash.put("img", "http://" + c.host + s.get("img"));
            return splash;
        }).toList()));
    }

    // ---- lifecycle ----------------------------------------------------------------------------

    /** Starts a server on 127.0.0.1:port (0 picks a free port). */
    public static Backend start(int port) {
        try {
            Backend b = new Backend(port);
            b.server.start();
            return b;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        if (tlsServer != null) {
            tlsServer.stop(0);
            try {
                tunnel.close();
            } catch (IOException e) {
                // already closed
            }
        }
        executor.shutdownNow();
    }

    /**
     * Local run: {@code java backend.Backend [port] [phone:passwordHash ...]}. Prints the port and
     * the created user ids, then serves until killed.
     */
    public static void main(String[] args) throws InterruptedException {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend listening on 127.0.0.1:" + b.port());
        for (int i = 1; i < args.length; i++) {
            String[] pw = args[i].split(":", 2);
            System.out.println("account " + pw[0] + " -> user " + b.createAccount(pw[0], pw.length > 1 ? pw[1] : null));
        }
        Thread.currentThread().join();
    }

    // ---- https hosts ---------------------------------------------------------------------------

    /**
     * Serves the same routes over TLS for the given host names (the app's fixed https hosts),
     * behind a tunnel that answers an HTTP proxy's CONNECT; returns the tunnel's port. The
     * certificate, made for those names by the JDK's keytool, is in {@link #keyStore()} (PKCS12,
     * password "backend"), for the client to trust; a key store an earlier startTls made (a client
     * trusts one only) is served again when given.
     */
    public synchronized int startTls(Path existing, String... hosts) {
        try {
            keyStore = existing;
            if (keyStore == null) {
                keyStore = Files.createTempDirectory("backend").resolve("tls.p12");
                keyStore.getParent().toFile().deleteOnExit();
                keyStore.toFile().deleteOnExit();
                Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                        "-genkeypair", "-alias", "backend", "-keyalg", "EC", "-dname", "CN=" + hosts[0],
                        "-ext", "san=dns:" + String.join(",dns:", hosts), "-validity", "2", "-storetype", "PKCS12",
                        "-keystore", keyStore.toString(), "-storepass", "backend").inheritIO().start();
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool failed");
                }
            }
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(keyStore)) {
                ks.load(in, "backend".toCharArray());
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(ks, "backend".toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keys.getKeyManagers(), null, null);
            tlsServer = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            tlsServer.setHttpsConfigurator(new HttpsConfigurator(tls));
            tlsServer.setExecutor(executor);
            tlsServer.createContext("/", this::serve);
            tlsServer.start();
            tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            executor.execute(this::acceptTunnels);
            return tunnel.getLocalPort();
        } catch (IOException | GeneralSecurityException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The key store holding the https hosts' certificate, once startTls ran. */
    public Path keyStore() {
        return keyStore;
    }

    private void acceptTunnels() {
        while (!tunnel.isClosed()) {
            try {
                Socket app = tunnel.accept();
                executor.execute(() -> connect(app));
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    /** Answers the proxy request (CONNECT host:443), then passes the bytes both ways to the TLS server. */
    private void connect(Socket app) {
        try (app; Socket tls = new Socket(InetAddress.getLoopbackAddress(), tlsServer.getAddress().getPort())) {
            InputStream in = app.getInputStream();
            for (int c, last = 0; (c = in.read()) != -1 && !(c == '\n' && last == '\n'); ) {
                last = c == '\r' ? last : c;
            }
            app.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            executor.execute(() -> {
                try {
                    tls.getInputStream().transferTo(app.getOutputStream());
                    app.shutdownOutput();
                } catch (IOException e) {
                    // either side closed
                }
            });
            in.transferTo(tls.getOutputStream());
        } catch (IOException e) {
            // either side closed
        }
    }

    // ---- methods for tests and the start command ---------------------------------------------

    /** Creates an account; passwordHash is what the app would send (may be null). */
    public synchronized int createAccount(String phone, String passwordHash) {
        if (accountsByPhone.containsKey(phone)) {
            throw new IllegalStateException("account exists: " + phone);
        }
        Account a = new Account(nextUserId++, phone);
        a.setPassword(passwordHash);
        accountsByPhone.put(phone, a);
        accountsById.put(a.userId, a);
        return a.userId;
    }

    /** The stored account (live object), or null. */
    public synchronized Account account(String phone) {
        return accountsByPhone.get(phone);
    }

    /** Logs the user in without the app: returns a Cookie header value for the new session. */
    public synchronized String openSession(String phone) {
        Account a = existing(phone);
        String sid = Util.randomHex(32);
        sessions.put(sid, new Session(sid, a.userId));
        return SESSION_COOKIE + "=" + sid + "; LC_USER_ID=" + a.userId;
    }

    /** Ends every session of the user; their next request answers status 128. */
    public synchronized void expireSessions(int userId) {
        sessions.values().removeIf(s -> s.userId == userId);
    }

    public synchronized int sessionCount(int userId) {
        return (int) sessions.values().stream().filter(s -> s.userId == userId).count();
    }

    /** The last SMS/voice code sent to the phone (login code or charge code), or null. */
    public synchronized String lastCode(String phone) {
        return sentCodes.get(phone);
    }

    /** The type of the last code captcha_app sent to the phone ("sms" or "voice"), or null. */
    public synchronized String lastCodeType(String phone) {
        return sentCodeTypes.get(phone);
    }

    /** The login token user_get_token.php last issued to the device, or null. */
    public synchronized String loginToken(String devid) {
        LoginToken t = loginTokens.get(devid);
        return t == null ? null : t.token();
    }

    /** notification_id last set for the device (as sent, i.e. encrypted by the app), or null. */
    public synchronized String notificationOf(String deviceId) {
        Device d = devices.get(deviceId);
        return d == null ? null : d.notificationId;
    }

    /** User the device's push registration is bound to; null after the cookie-less (logout) call. */
    public synchronized Integer notificationUserOf(String deviceId) {
        Device d = devices.get(deviceId);
        return d == null ? null : d.userId;
    }

    /** While true, static /app/config.json answers HTTP 500. */
    public synchronized void setRates(double baoRatePercent, double fixedRatePercent, int fixedPeriodDays) {
        this.baoRatePercent = baoRatePercent;
        this.fixedRatePercent = fixedRatePercent;
        this.fixedPeriodDays = fixedPeriodDays;
    }

    public synchronized void requireCaptcha(String phone, boolean required) {
        if (required) {
            captchaPhones.add(phone);
        } else {
            captchaPhones.remove(phone);
        }
    }

    public synchronized void failConfig(boolean fail) {
        failConfig = fail;
    }

    /** While true, every request to the api-main host answers HTTP 503 (the backup host still answers). */
    public synchronized void failApiMain(boolean fail) {
        failApiMain = fail;
    }

    public synchronized void setNewestIds(int notice, int news, int productNews) {
        noticeMaxId = notice;
        newsMaxId = news;
        productNewsMaxId = productNews;
    }

    public synchronized void setAndroidMinVersion(int version) {
        androidMinVersion = version;
    }

    public synchronized void setChargeSettings(long fee, boolean formMode) {
        chargeFee = fee;
        chargeFormMode = formMode;
    }

    public synchronized void setBaoTags(List<String> tags) {
        baoTags = List.copyOf(tags);
    }

    public synchronized void setCaptchaType(String type) {
        captchaType = type;
    }

    public synchronized void addEvent(int id, String url, String image, boolean guest, boolean user,
                                      boolean autoShow, int minVersionAndroid) {
        events.add(new Event(id, url, image, guest, user, autoShow, minVersionAndroid));
        placeholder("static", "/events/app/images/" + image);
    }

    public synchronized void clearEvents() {
        events.clear();
    }

    /** Adds a splash (shown up to maxShowTimes times, linking to link) with a placeholder image. */
    public synchronized void addSplash(int id, String link, int maxShowTimes) {
        splashes.add(Util.map("id", id, "img", "/splash/" + id + ".png", "link", link, "max_show_times", maxShowTimes));
        placeholder("web", "/splash/" + id + ".png");
    }

    public synchronized void clearSplashes() {
        splashes.clear();
    }

    /** Serves a placeholder PNG at the path, its one colour taken from the path. */
    private void placeholder(String kind, String path) {
        byte[] png = Util.png(path.hashCode() & 0xffffff);
        route(kind, path, c -> new Reply(200, "image/png", png));
    }

    /** Pingbacks received so far (gif posts and the bridge action), oldest first. */
    public synchronized List<Pingback> pingbacks() {
        return List.copyOf(pingbacks);
    }

    /** Binds a verified card; returns its id. bankCode must be in the bank table. */
    public synchronized int addBankCard(String phone, String bankCode, String cardNumber, String bindMobile) {
        if (!banks.containsKey(bankCode)) {
            throw new IllegalArgumentException("unknown bank " + bankCode);
        }
        Account.Card c = new Account.Card(nextCardId++, bankCode, cardNumber, bindMobile);
        existing(phone).cards.add(c);
        return c.id;
    }

    /** Adds a fixed-term holding (principal in hundredths); returns its id. */
    public synchronized int addFixed(String phone, String title, long principal, double ratePercent,
                                     int periodDays, LocalDate begin) {
        Account.Fixed f = new Account.Fixed(nextFixedId++, title, principal, ratePercent, periodDays, begin);
        existing(phone).fixed.add(f);
        return f.id;
    }

    public synchronized void setPayPassword(String phone, String payPassword) {
        existing(phone).setPayPassword(payPassword);
    }

    /** Adds or replaces a bank; amounts in hundredths. */
    public synchronized void addBank(String code, String name, String payCompany, long minPerOrder,
                                     long limitPerOrder, long limitPerDay) {
        banks.put(code, new Bank(code, name, payCompany, minPerOrder, limitPerOrder, limitPerDay));
    }

    public synchronized void addPayCompany(String code, String name) {
        payCompanies.put(code, name);
    }

    /** Adds a maintenance window; times as "yyyy-MM-dd HH:mm:ss"; type "c" is charge. */
    public synchronized String addMaintenance(String type, List<String> bankCodes, List<String> payCompanyCodes,
                                              String begin, String end, String content) {
        Window w = new Window(String.valueOf(nextWindowId++), type, List.copyOf(bankCodes),
                List.copyOf(payCompanyCodes), begin, end, content);
        maintenance.add(w);
        return w.id;
    }

    /** Adds or replaces a bridge action (see {@link Bridge.Action}). */
    public synchronized void registerAction(String name, boolean needsSession, Bridge.Action action) {
        bridge.register(name, needsSession, action);
    }

    // ---- sessions -----------------------------------------------------------------------------

    Account existing(String phone) {
        Account a = accountsByPhone.get(phone);
        if (a == null) {
            throw new IllegalArgumentException("no account " + phone);
        }
        return a;
    }

    /** The logged-in user of the request, or null. */
    public Account sessionUser(Call c) {
        Session s = sessions.get(c.cookies.get(SESSION_COOKIE));
        return s == null ? null : accountsById.get(s.userId);
    }

    Account requireUser(Call c) {
        Account a = sessionUser(c);
        if (a == null) {
            throw new Status.Fail(Status.SESSION_EXPIRED);
        }
        return a;
    }

    /**
     * Logs the user in under the session id the request carries (as PHP keeps a client's id, even
     * one it no longer knows), or a new one; sets the cookies.
     */
    public void newSession(Call c, Account a) {
        String sid = c.cookies.get(SESSION_COOKIE);
        if (sid == null || !sid.matches("\\w{32}")) {
            sid = Util.randomHex(32);
        }
        sessions.put(sid, new Session(sid, a.userId));
        c.setCookie(SESSION_COOKIE, sid, false);
        c.setCookie("LC_USER_ID", String.valueOf(a.userId), false);
    }

    public void endSession(Call c) {
        sessions.remove(c.cookies.get(SESSION_COOKIE));
        c.setCookie(SESSION_COOKIE, "deleted", true);
        c.setCookie("LC_USER_ID", "deleted", true);
    }

    /** Who is asking, for state kept per client before any login: session, LC_UUID, else address+UA. */
    String clientKey(Call c) {
        String sid = c.cookies.get(SESSION_COOKIE);
        if (sid != null) {
            return "s:" + sid;
        }
        String uuid = c.cookies.get("LC_UUID");
        return uuid != null ? "u:" + uuid : "a:" + c.clientAddress + "|" + c.userAgent;
    }

    /** Issues a 6-digit code to the phone: its inbox and the pending code for verification. */
    String sendCode(String phone) {
        String code = Util.randomDigits(6);
        sentCodes.put(phone, code);
        pendingCodes.put(phone, code);
        return code;
    }

    /** Maintenance window of the given type covering now for the bank, or null. */
    Window activeMaintenance(String type, String bankCode) {
        LocalDateTime now = LocalDateTime.now();
        for (Window w : maintenance) {
            if (w.type.equals(type) && w.bankCodes.contains(bankCode) && w.covers(now)) {
                return w;
            }
        }
        return null;
    }

    // ---- HTTP plumbing ------------------------------------------------------------------------

    interface Handler {
        Reply handle(Call c);
    }

    record Reply(int code, String contentType, byte[] body) {
        static Reply json(Gson gson, Object o) {
            return new Reply(200, "application/json; charset=utf-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(int code, String s) {
            return new Reply(code, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }
    }

    void route(String kind, String path, Handler h) {
        routes.put(kind + " " + path, h);
    }

    private Reply dispatch(Call c) {
        String kind = HOST_KINDS.get(c.hostLabel);
        if (!c.hostLabel.isEmpty() && kind == null) {
            return Reply.text(404, "unknown host " + c.host);
        }
        if (failApiMain && c.hostLabel.equals("api-main")) {
            return Reply.text(503, "api-main is down");
        }
        Matcher gif = GIF.matcher(c.path);
        if (gif.matches() && (kind == null || kind.equals("pingback"))) {
            return Api.pingbackGif(this, c, gif.group(1), gif.group(2));
        }
        for (String k : kind == null ? List.of("api", "static", "web", "pingback") : List.of(kind)) {
            Handler h = routes.get(k + " " + c.path);
            if (h != null) {
                return h.handle(c);
            }
        }
        return Reply.text(404, "no such path " + c.path);
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        List<String> cookies = List.of();
        try {
            Call c = new Call(ex);
            synchronized (this) {
                reply = dispatch(c);
            }
            cookies = c.setCookies;
        } catch (RuntimeException e) {
            reply = Reply.text(500, String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType());
        for (String cookie : cookies) {
            ex.getResponseHeaders().add("Set-Cookie", cookie);
        }
        ex.sendResponseHeaders(reply.code(), reply.body().length == 0 ? -1 : reply.body().length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body());
        }
    }

    // ---- stored records -----------------------------------------------------------------------

    record Session(String id, int userId) {
    }

    record LoginToken(String token, int userId) {
    }

    static final class Device {
        String notificationId;
        String type;
        Integer userId;
    }

    /** A charge between step one and step two. */
    static final class Trade {
        String contextKey;
        String tradeId;
        int userId;
        int cardId;
        long amount;
        String smsCode;
        int triesLeft = 3;
    }

    record Bank(String code, String name, String payCompany, long minPerOrder, long limitPerOrder, long limitPerDay) {
    }

    record Window(String id, String type, List<String> bankCodes, List<String> payCompanies,
                  String begin, String end, String content) {
        boolean covers(LocalDateTime t) {
            try {
                return !t.isBefore(LocalDateTime.parse(begin, TIME)) && t.isBefore(LocalDateTime.parse(end, TIME));
            } catch (RuntimeException e) {
                return false;
            }
        }
    }

    /** An entry of /events/app/list.json; field names are the JSON keys. */
    public static final class Event {
        public final int id;
        public final String url;
        public final String image;
        public final boolean guest;
        public final boolean user;
        public final boolean android_auto_show;
        public final int min_version_android;

        Event(int id, String url, String image, boolean guest, boolean user, boolean autoShow, int minVersionAndroid) {
            this.id = id;
            this.url = url;
            this.image = image;
            this.guest = guest;
            this.user = user;
            this.android_auto_show = autoShow;
            this.min_version_android = minVersionAndroid;
        }
    }

    /**
     * A recorded pingback. via: "gif" for POST pingback.&lt;domain&gt;/[path/]a_&lt;action&gt;.gif,
     * "bridge" for the bridge action (fields = its params plus u when logged in). path is "" when
     * none.
     */
    public record Pingback(String via, String path, String action, Map<String, String> fields) {
    }
}
