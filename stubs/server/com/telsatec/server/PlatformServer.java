// Stand-in for the P2P platform server the app talks to (its REST API under /api, the OAuth token
// endpoint, CMS and H5 pages, banner images, the Android version file and APK). It keeps everything
// in memory and computes every answer from the requests it has seen; borrowers, loans, debt
// transfers, coupon packages, CMS pages and banners come from platform-data.json beside this file.
// The SMS gateway is stood in for by the server log (System.out). The payment gateway stand-in is
// PaymentGateway, served by the same HTTP server at /muser/publicRequests.
package com.telsatec.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Serves the app's API from in-memory maps on one loopback HttpServer. handle runs dispatch under
 * this object's lock, so every route, and the gateway's synchronized calls, see the maps and the
 * shared sequence counter one thread at a time. Routes are tried in the order defineRoutes adds
 * them, and the first whose pattern matches the decoded path and whose method matches wins. Escrow
 * operations take two requests: huifu checks and signs an Order and returns its form, then the app
 * posts that form to PaymentGateway, which calls signatureValid and then completeOrder, and only
 * completeOrder moves money. Seed times are offsets from startTime, so each start gives the same
 * relative schedule.
 */
public class PlatformServer {

    public static final int DEFAULT_PORT = 18080;
    static final String DATA_RESOURCE = "/com/telsatec/server/platform-data.json";
    static final String DATA_FILE = "stubs/server/com/telsatec/server/platform-data.json";
    static final String ANNOUNCEMENTS = "最新公告";
    static final List<String> STATUS_ORDER = java.util.Arrays.asList("OPENED", "SCHEDULED", "FINISHED", "SETTLED", "CLEARED");
    static final long HOUR = 3600000L;
    static final long DAY = 24 * HOUR;

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final String baseUrl;
    private final HttpServer http;
    private final ExecutorService executor;
    private final PaymentGateway gateway;
    private final long startTime = System.currentTimeMillis();
    private final Random random = new SecureRandom();
    /**
     * Drawn fresh on every start, so a form signed before a restart never validates after it, and
     * its order is gone from orders too.
     */
    private final byte[] signKey = new byte[32];
    private final JsonObject data;
    private final List<Route> routes = new ArrayList<>();
    /**
     * One counter is shared by the ids of users, coupons, invests and messages and by the tail of
     * order ids, so no number it hands out repeats within a run.
     */
    private int sequence = 5000;

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> lastSmsCodes = new HashMap<>();
    private final Map<String, Loan> loans = new LinkedHashMap<>();
    private final Map<String, List<Invest>> loanInvests = new HashMap<>();
    private final Map<String, Debt> debts = new LinkedHashMap<>();
    private final Map<String, List<Invest>> debtInvests = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private byte[] apk;

    // ---- the in-memory records; field names are the JSON names the app reads ----

    static class User {
        String id, name, mobile, idCard, token;
        boolean authenticated;
        transient String passwordHash;
        transient double balance;
        transient Personal personal;
        transient List<Card> cards = new ArrayList<>();
        transient List<FundRecord> funds = new ArrayList<>();
        transient List<Invest> invests = new ArrayList<>();
        transient List<Coupon> coupons = new ArrayList<>();
        transient List<Message> messages = new ArrayList<>();
    }

    static class Personal {
        boolean male, children;
        long dateOfBirth;
    }

    static class Duration {
        int years, months, days, totalDays, totalMonths;
    }

    static class InvestRule {
        int minAmount, maxAmount, stepAmount;
    }

    static class LoanRequest {
        String userId, description;
        InvestRule investRule;
    }

    static class Loan {
        String id, product, title, method, status;
        double rate, amount, balance, investAmount;
        long timeOpen, timeSettled;
        int timeout;
        Duration duration;
        LoanRequest loanRequest;
    }

    static class Plan {
        int period;
        String dueDate;
        double amountPrincipal, amountInterest, amount;
    }

    static class Repayment {
        Plan repayment;
        String repayDate;
    }

    static class Invest {
        String id, loanId, loanTitle, repayMethod, status, couponId, userLoginName;
        double rate, investAmount, amount, inInterest, actualRate, actualAmount;
        long submitTime;
        boolean assignInvest;
        Loan loan;
        Duration duration;
        List<Repayment> repayments = new ArrayList<>();
    }

    static class Debt {
        String id, title, loanId, investId, userId, status, repaymentMethod;
        double creditAmount, bidAmount, creditDealRate, creditDealAmount, actualRate, balance;
        int bidNumber, timeOut, timeOutByDay, remainPeriod;
        long timeOpen;
        transient List<Plan> plan;
    }

    static class CouponPackage {
        String type, friendlyParValue, description;
        double parValue;
        int minimumInvest, minimumDuration;
        long timeExpire;
        transient int expireDays;
    }

    static class Coupon {
        String id, status;
        long timePlaced;
        CouponPackage couponPackage;
    }

    static class FundRecord {
        String type, operation, status;
        double amount;
        long timeRecorded;
    }

    static class BankAccount {
        String bank, account, name;
    }

    static class Card {
        BankAccount account;
        boolean valid, expressAccount, defaultAccount;
        long timeRecorded;
    }

    static class MessageBody {
        String id, title, content;
        long sendTime;
    }

    static class Message {
        String id, status;
        MessageBody body;
    }

    static class Order {
        String ordId, cmd, userId, loanId, couponId, cardNo, cashType;
        double amount;
        boolean done;
    }

    // ---- start / stop / test hooks ----

    private PlatformServer(int port) throws IOException {
        random.nextBytes(signKey);
        data = loadData();
        baseUrl = "http://127.0.0.1:" + port;
        loadPlatformData();
        defineRoutes();
        gateway = new PaymentGateway(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.createContext("/muser/publicRequests", gateway);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
    }

    /** Starts the stand-in on 127.0.0.1:18080 (the address in config.xml). */
    public static PlatformServer start() throws IOException {
        return start(DEFAULT_PORT);
    }

    public static PlatformServer start(int port) throws IOException {
        PlatformServer server = new PlatformServer(port);
        server.http.start();
        log("listening on " + server.baseUrl + " (API " + server.baseUrl + "/api, gateway " + server.baseUrl + "/muser/publicRequests)");
        return server;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code sent to this mobile (also written to the log), or null. For tests. */
    public synchronized String getLastSmsCode(String mobile) {
        return lastSmsCodes.get(mobile);
    }

    /** The payment gateway stand-in; tests switch it to pay with getGateway().setPaying(true). */
    public PaymentGateway getGateway() {
        return gateway;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
    }

    static void log(String line) {
        System.out.println("[platform] " + line);
    }

    // ---- data file ----

    private static JsonObject loadData() throws IOException {
        InputStream in = PlatformServer.class.getResourceAsStream(DATA_RESOURCE);
        if (in == null) {
            in = new FileInputStream(new File(System.getProperty("user.dir"), DATA_FILE));
        }
        try {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } finally {
            in.close();
        }
    }

    private String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : null;
    }

    private void loadPlatformData() {
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = gson.fromJson(o, User.class);
            if (o.has("dateOfBirth")) {
                u.personal = new Personal();
                u.personal.male = o.get("male").getAsBoolean();
                u.personal.children = o.get("children").getAsBoolean();
                u.personal.dateOfBirth = parseDate(str(o, "dateOfBirth"));
            }
            users.put(u.id, u);
        }
        for (JsonElement e : data.getAsJsonArray("loans")) {
            JsonObject o = e.getAsJsonObject();
            Loan loan = gson.fromJson(o, Loan.class);
            Duration d = loan.duration;
            d.totalMonths = d.years * 12 + d.months;
            // Durations use 360-day years and 30-day months: 1 year, 3 months and 5 days give 455
            // total days and 15 total months.
            d.totalDays = d.years * 360 + d.months * 30 + d.days;
            // Seed times are hours relative to startTime, so a SCHEDULED loan with openHours 2
            // turns OPENED the first time loan() runs two hours or more after launch.
            loan.timeOpen = startTime + o.get("openHours").getAsLong() * HOUR;
            if ("SETTLED".equals(loan.status) || "CLEARED".equals(loan.status)) {
                loan.timeSettled = loan.timeOpen + loan.timeout * HOUR;
            }
            loan.balance = loan.amount;
            loans.put(loan.id, loan);
            loanInvests.put(loan.id, new ArrayList<Invest>());
            for (JsonElement i : o.getAsJsonArray("invests")) {
                JsonObject io = i.getAsJsonObject();
                User investor = userByMobile(str(io, "mobile"));
                Invest invest = newInvest(investor, loan, io.get("amount").getAsDouble(), startTime - io.get("hoursAgo").getAsLong() * HOUR);
                addLoanInvest(loan, investor, invest);
            }
        }
        for (JsonElement e : data.getAsJsonArray("creditAssigns")) {
            JsonObject o = e.getAsJsonObject();
            Debt debt = gson.fromJson(o, Debt.class);
            Loan loan = loans.get(debt.loanId);
            User seller = userByMobile(str(o, "seller"));
            debt.userId = seller.id;
            for (Invest i : seller.invests) {
                if (i.loanId.equals(loan.id)) debt.investId = i.id;
            }
            debt.title = loan.title + " 转让";
            debt.repaymentMethod = loan.method;
            debt.timeOpen = startTime + o.get("openHours").getAsLong() * HOUR;
            debt.timeOutByDay = debt.timeOut / 24;
            debt.creditDealAmount = round2(debt.creditAmount * debt.creditDealRate);
            debt.balance = debt.creditAmount;
            // What is left of the loan's plan from today, scaled to the transferred principal.
            List<Plan> left = new ArrayList<>();
            double principalLeft = 0;
            String today = formatDate(System.currentTimeMillis());
            for (Plan p : plan(loan.amount, loan.rate, loan.duration, loan.method, settleStart(loan))) {
                if (p.dueDate.compareTo(today) >= 0) {
                    left.add(p);
                    principalLeft += p.amountPrincipal;
                }
            }
            debt.plan = scale(left, principalLeft == 0 ? 0 : debt.creditAmount / principalLeft);
            double interest = 0;
            for (Plan p : debt.plan) interest += p.amountInterest;
            long lastDue = debt.plan.isEmpty() ? startTime : parseDate(debt.plan.get(debt.plan.size() - 1).dueDate);
            debt.remainPeriod = (int) Math.max(1, (lastDue - startTime) / DAY);
            // The buyer's yearly yield on a 360-day year. With creditAmount 10000 and
            // creditDealRate 0.98 (a deal of 9800), 300 of interest left and remainPeriod 180,
            // (10000+300−9800)/9800×360/180 gives 0.102.
            debt.actualRate = round4((debt.creditAmount + interest - debt.creditDealAmount) / debt.creditDealAmount * 360 / debt.remainPeriod);
            debts.put(debt.id, debt);
            debtInvests.put(debt.id, new ArrayList<Invest>());
        }
    }

    private User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (mobile.equals(u.mobile)) return u;
        }
        return null;
    }

    // ---- routing ----

    interface Handler {
        Object handle(Call c) throws Exception;
    }

    static class Route {
        String method;
        Pattern pattern;
        Handler handler;
    }

    static class Reply {
        int status = 200;
        String type;
        byte[] body;
        Map<String, String> headers = new HashMap<>();

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    static class HttpError extends RuntimeException {
        final int status;
        final Object body;

        HttpError(int status, Object body) {
            super(String.valueOf(body));
            this.status = status;
            this.body = body;
        }
    }

    class Call {
        HttpExchange exchange;
        Matcher path;
        Map<String, String> params = new LinkedHashMap<>();

        String g(int group) {
            return path.group(group);
        }

        String p(String name) {
            String value = params.get(name);
            return value == null ? "" : value.trim();
        }

        int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(p(name));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The user of the Bearer token; 401 when it is missing or unknown. */
        User user() {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
            String userId = token == null ? null : tokens.get(token);
            if (userId == null) {
                HttpError error = new HttpError(401, map("error", "invalid_token", "error_description", token == null ? "Full authentication is required" : "Invalid access token"));
                throw error;
            }
            return users.get(userId);
        }

        /** The token's user, who must be the user named in the path (or MYSELF). */
        User self(String pathUserId) {
            User u = user();
            if (!"MYSELF".equals(pathUserId) && !u.id.equals(pathUserId)) {
                throw new HttpError(403, map("error", "access_denied", "error_description", "Access is denied"));
            }
            return u;
        }
    }

    private void on(String method, String regex, Handler handler) {
        Route r = new Route();
        r.method = method;
        r.pattern = Pattern.compile(regex);
        r.handler = handler;
        routes.add(r);
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            // Every API handler runs under this lock, so handlers may read and change the maps
            // without their own synchronization; completeOrder and signatureValid take the same
            // lock.
            synchronized (this) {
                reply = dispatch(ex);
            }
        } catch (HttpError e) {
            reply = json(e.status, e.body);
            if (e.status == 401) reply.headers.put("WWW-Authenticate", "Bearer realm=\"platform\", error=\"invalid_token\"");
        } catch (Exception e) {
            e.printStackTrace();
            reply = json(500, map("error", "server_error", "error_description", String.valueOf(e)));
        }
        log(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status);
        for (Map.Entry<String, String> h : reply.headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
        send(ex, reply.status, reply.type, reply.body);
    }

    private Reply dispatch(HttpExchange ex) throws Exception {
        String path = decodePath(ex.getRequestURI().getRawPath());
        boolean pathKnown = false;
        for (Route r : routes) {
            Matcher m = r.pattern.matcher(path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!r.method.equals(ex.getRequestMethod())) continue;
            Call c = new Call();
            c.exchange = ex;
            c.path = m;
            c.params.putAll(parseForm(ex.getRequestURI().getRawQuery()));
            c.params.putAll(readBody(ex));
            Object result = r.handler.handle(c);
            return result instanceof Reply ? (Reply) result : json(200, result);
        }
        // A path that some route matches under another method gives 405, and a path that no route
        // matches gives 404.
        return json(pathKnown ? 405 : 404, map("error", pathKnown ? "method_not_allowed" : "not_found", "error_description", path));
    }

    private void defineRoutes() {
        // accounts
        on("POST", "/api/oauth/token", this::token);
        on("GET", "/api/register/smsCaptcha", c -> sendSms(c.p("mobile"), false));
        on("POST", "/api/register/mobile/check", c -> userByMobile(c.p("mobile")) == null
                ? ok() : failed("该手机号已注册"));
        on("POST", "/api/register", this::register);
        on("GET", "/api/auth/mobile/resetPassword/captcha", c -> sendSms(c.p("mobile"), true));
        on("POST", "/api/auth/mobile/captcha/verify", c -> codeMatches(c.p("mobile"), c.p("captcha"))
                ? ok() : failed("验证码错误"));
        on("POST", "/api/auth/resetPassword", this::resetPassword);
        on("POST", "/api/user/([^/]+)/changePassword", this::changePassword);
        on("GET", "/api/user/([^/]+)/info", c -> {
            User u = users.get(c.g(1));
            if (u == null) throw new HttpError(404, failed("用户不存在"));
            return map("success", true, "user", u);
        });
        on("GET", "/api/user/([^/]+)/borrowerInfo", c -> {
            User u = users.get(c.g(1));
            if (u == null) throw new HttpError(404, failed("用户不存在"));
            return map("user", u, "personal", u.personal);
        });
        // money
        on("GET", "/api/user/([^/]+)/fund", c -> {
            User u = c.self(c.g(1));
            return map("availableAmount", u.balance, "frozenAmount", 0.0, "totalAmount", round2(u.balance + investing(u)));
        });
        on("GET", "/api/user/([^/]+)/statistics/invest", c -> {
            User u = c.self(c.g(1));
            double interest = 0;
            for (Invest i : u.invests) interest += i.inInterest;
            int coupons = 0, cards = 0;
            for (Coupon k : u.coupons) if ("PLACED".equals(k.status)) coupons++;
            for (Card k : u.cards) if (k.valid) cards++;
            return map("investInterestAmount", round2(interest), "investingPrincipalAmount", investing(u),
                    "couponAmount", coupons, "bankcardAmount", cards);
        });
        on("GET", "/api/user/([^/]+)/fundaccounts", c -> c.self(c.g(1)).cards);
        on("GET", "/api/user/synBankCard/([^/]+)", this::syncBankCards);
        on("GET", "/api/user/([^/]+)/funds", c -> {
            User u = c.self(c.g(1));
            List<FundRecord> records = new ArrayList<>();
            for (FundRecord f : u.funds) {
                if ("true".equals(c.p("allStatus")) || "SUCCESSFUL".equals(f.status)) records.add(0, f);
            }
            return page(records, c, 20);
        });
        on("GET", "/api/user/([^/]+)/invest/list", c -> {
            List<Invest> list = new ArrayList<>(c.self(c.g(1)).invests);
            Collections.reverse(list);
            return page(list, c, 10);
        });
        // coupons
        on("GET", "/api/user/([^/]+)/coupon/listCoupon", c -> {
            List<Coupon> list = new ArrayList<>(c.self(c.g(1)).coupons);
            Collections.reverse(list);
            return map("success", true, "data", page(list, c, 10));
        });
        on("POST", "/api/coupon/([^/]+)/listCoupon", this::couponsForInvest);
        on("POST", "/api/user/([^/]+)/coupon/([^/]+)/redeem", this::redeemCoupon);
        // loans and debt transfers
        on("GET", "/api/loan/summary", c -> {
            Map<String, Object> summary = new LinkedHashMap<>();
            for (String product : new String[]{"XJH", "ZQCP", "SHZX"}) {
                for (Loan loan : sortedLoans("status", "asc")) {
                    if (product.equals(loan.product) && !summary.containsKey(product)) summary.put(product, loan);
                }
            }
            return summary;
        });
        on("GET", "/api/loans", c -> {
            List<Loan> list = new ArrayList<>();
            for (Loan loan : sortedLoans(c.p("sortName"), c.p("sortDir"))) {
                if (c.p("status").isEmpty() || c.p("status").contains(loan.status)) list.add(loan);
            }
            return page(list, c, 10);
        });
        on("GET", "/api/loan/([^/]+)", c -> loan(c.g(1)));
        on("GET", "/api/loan/([^/]+)/invests", c -> {
            List<Object> records = new ArrayList<>();
            for (Invest i : loanInvests.get(loan(c.g(1)).id)) records.add(0, investRecordInfo(i));
            return records;
        });
        on("GET", "/api/loan/([^/]+)/repayments", c -> {
            Loan loan = loan(c.g(1));
            return map("data", map("repayments", plan(loan.amount, loan.rate, loan.duration, loan.method, settleStart(loan))));
        });
        on("GET", "/api/creditassign/list", c -> {
            List<Debt> open = new ArrayList<>();
            for (Debt debt : debts.values()) if ("OPENED".equals(debt.status)) open.add(debt);
            return map("results", open);
        });
        on("GET", "/api/creditassign/creditAssignDetail/([^/]+)", c -> {
            Debt debt = debt(c.g(1));
            List<Object> records = new ArrayList<>();
            for (Invest i : debtInvests.get(debt.id)) records.add(0, investRecordInfo(i));
            return map("success", true, "creditassign", debt, "loan", loan(debt.loanId),
                    "invests", map("results", records, "totalSize", records.size()));
        });
        on("GET", "/api/creditassign/([^/]+)/repayments", c -> {
            List<Object> rows = new ArrayList<>();
            for (Plan p : debt(c.g(1)).plan) rows.add(map("repayment", p));
            return map("data", rows);
        });
        // messages, CMS, announcements
        on("GET", "/api/message/list", c -> {
            List<Message> list = new ArrayList<>();
            for (Message m : c.user().messages) {
                if (c.p("status").isEmpty() || c.p("status").equals(m.status)) list.add(0, m);
            }
            return page(list, c, 1000);
        });
        on("GET", "/api/message/markAsRead/([^/]+)", c -> {
            for (Message m : c.user().messages) {
                if (m.id.equals(c.g(1))) {
                    m.status = "READ";
                    return ok();
                }
            }
            throw new HttpError(404, failed("消息不存在"));
        });
        on("GET", "/api/cms/(.+)", this::cms);
        on("GET", "/api/announcement/list", c -> cmsItems(ANNOUNCEMENTS, null));
        // escrow account operations: the form the app posts to the payment gateway
        on("POST", "/api/huifu/(userRegister|userBindCard|netSave|cash|initiativeTender|creditAssign)", this::huifu);
        // files and pages
        on("GET", "/app/client/android/app.json", c -> {
            JsonObject v = data.getAsJsonObject("version");
            return map("versionName", str(v, "versionName"), "versionCode", v.get("versionCode").getAsInt(),
                    "url", baseUrl + "/app/client/android/" + str(v, "file"), "name", str(v, "file"),
                    "description", str(v, "description"), "forceUpdate", v.get("forceUpdate").getAsBoolean());
        });
        on("GET", "/app/client/android/([^/]+\\.apk)", c -> {
            if (!c.g(1).equals(str(data.getAsJsonObject("version"), "file"))) throw new HttpError(404, map("error", "not_found"));
            return new Reply(200, "application/vnd.android.package-archive", apk());
        });
        on("GET", "/static/banner-(\\d+)\\.png", c -> new Reply(200, "image/png", png(Integer.parseInt(c.g(1)))));
        on("GET", "/h5/loan/([^/]+)", c -> {
            Loan loan = loan(c.g(1));
            return html(loan.title, "<p>年化收益 " + loan.rate / 100 + "%，借款总额 " + loan.amount + " 元，剩余 " + loan.balance
                    + " 元，期限 " + loan.duration.totalDays + " 天</p><p>" + loan.loanRequest.description + "</p>");
        });
        on("GET", "/h5/announcement/([^/]+)", c -> {
            for (JsonElement e : data.getAsJsonArray("cms")) {
                JsonObject o = e.getAsJsonObject();
                if (c.g(1).equals(str(o, "id"))) return html(str(o, "title"), str(o, "content"));
            }
            throw new HttpError(404, map("error", "not_found"));
        });
        on("GET", "/h5/register", c -> html("注册", "<p>邀请码：" + c.p("rel") + "</p><p>请下载客户端，使用手机号注册。</p>"));
    }

    // ---- accounts ----

    private Object token(Call c) {
        JsonObject client = data.getAsJsonObject("oauthClient");
        String clientId = c.p("client_id"), secret = c.p("client_secret");
        String basic = c.exchange.getRequestHeaders().getFirst("Authorization");
        if (basic != null && basic.startsWith("Basic ")) {
            // A Basic header takes precedence over client_id and client_secret in the form; a
            // header value without a colon gives an empty secret.
            String[] pair = new String(Base64.getDecoder().decode(basic.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
            clientId = pair[0];
            secret = pair.length > 1 ? pair[1] : "";
        }
        if (!str(client, "id").equals(clientId) || !str(client, "secret").equals(secret)) {
            throw new HttpError(401, map("error", "invalid_client", "error_description", map("result", "FAILED")));
        }
        if (!"password".equals(c.p("grant_type"))) {
            throw new HttpError(400, map("error", "unsupported_grant_type", "error_description", map("result", "FAILED")));
        }
        User u = userByMobile(c.p("username"));
        if (u == null || u.passwordHash == null || !u.passwordHash.equals(hash(u.mobile, c.p("password")))) {
            throw new HttpError(400, map("error", "invalid_grant", "error_description", map("result", "FAILED")));
        }
        // An OAuth token endpoint names no charset: the app decodes it as ISO-8859-1 and repairs the user's name.
        Map<String, Object> body = map("access_token", issueToken(u), "token_type", "bearer", "scope", "read write", "user", u);
        return new Reply(200, "application/json", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private String issueToken(User u) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, u.id);
        return token;
    }

    private Object sendSms(String mobile, boolean forReset) {
        // Only the shape is checked: a 1 followed by ten more digits. The code stays valid until
        // register or resetPassword uses it, and a new request replaces it.
        if (!mobile.matches("1\\d{10}")) return failed("手机号格式不正确");
        boolean registered = userByMobile(mobile) != null;
        if (forReset && !registered) return failed("该手机号未注册");
        if (!forReset && registered) return failed("该手机号已注册");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        lastSmsCodes.put(mobile, code);
        log("SMS to " + mobile + ": 验证码 " + code + (forReset ? "（重置密码）" : "（注册）"));
        return ok();
    }

    private boolean codeMatches(String mobile, String code) {
        return !code.isEmpty() && code.equals(smsCodes.get(mobile));
    }

    private Object register(Call c) {
        String mobile = c.p("mobile");
        if (userByMobile(mobile) != null) return map("success", false, "error", Collections.singletonList(map("message", "MOBILE_EXISTS")));
        if (!codeMatches(mobile, c.p("captcha"))) return map("success", false, "error", Collections.singletonList(map("message", "MOBILE_CAPTCHA_INVALID")));
        if (c.p("password").length() < 6) return failed("密码至少6位");
        smsCodes.remove(mobile);
        User u = new User();
        u.id = String.valueOf(++sequence);
        u.name = c.p("name").isEmpty() ? mobile : c.p("name");
        u.mobile = mobile;
        u.passwordHash = hash(mobile, c.p("password"));
        users.put(u.id, u);
        long now = System.currentTimeMillis();
        for (JsonElement e : data.getAsJsonArray("couponPackages")) {
            Coupon coupon = new Coupon();
            coupon.id = "K" + (++sequence);
            coupon.status = "PLACED";
            coupon.timePlaced = now;
            coupon.couponPackage = gson.fromJson(e, CouponPackage.class);
            int days = e.getAsJsonObject().get("expireDays").getAsInt();
            coupon.couponPackage.timeExpire = days == 0 ? 0 : now + days * DAY;
            u.coupons.add(coupon);
        }
        message(u, "注册成功", "欢迎注册，已为您发放" + u.coupons.size() + "张红包。");
        JsonObject user = gson.toJsonTree(u).getAsJsonObject();
        user.addProperty("token", issueToken(u));
        return map("success", true, "data", map("user", user));
    }

    private Object resetPassword(Call c) {
        User u = userByMobile(c.p("mobile"));
        if (u == null) return failed("该手机号未注册");
        if (!codeMatches(u.mobile, c.p("captcha"))) return failed("验证码错误");
        if (c.p("newPassword").length() < 6) return failed("密码至少6位");
        smsCodes.remove(u.mobile);
        u.passwordHash = hash(u.mobile, c.p("newPassword"));
        // Removes every token of this user, so all of the user's sessions, the caller's included,
        // get 401 afterwards.
        tokens.values().removeAll(Collections.singleton(u.id));
        return ok();
    }

    private Object changePassword(Call c) {
        User u = c.self(c.g(1));
        if (!hash(u.mobile, c.p("currentPassword")).equals(u.passwordHash)) return failed("原密码错误");
        if (c.p("newPassword").length() < 6) return failed("密码至少6位");
        u.passwordHash = hash(u.mobile, c.p("newPassword"));
        tokens.values().removeAll(Collections.singleton(u.id));
        return ok();
    }

    private Object syncBankCards(Call c) {
        User u = c.self(c.g(1));
        boolean hasDefault = false;
        for (Card card : u.cards) hasDefault |= card.valid && card.defaultAccount;
        for (Card card : u.cards) {
            if (!hasDefault && card.valid) {
                card.defaultAccount = true;
                hasDefault = true;
            }
        }
        return ok();
    }

    // ---- coupons ----

    private Object couponsForInvest(Call c) {
        User u = c.self(c.g(1));
        double amount = c.intParam("amount", 0);
        int months = c.intParam("months", 0);
        List<Object> list = new ArrayList<>();
        for (Coupon k : u.coupons) {
            if (!"PLACED".equals(k.status)) continue;
            CouponPackage p = k.couponPackage;
            boolean expired = p.timeExpire != 0 && p.timeExpire < System.currentTimeMillis();
            boolean disabled = expired || amount < p.minimumInvest || months < p.minimumDuration;
            list.add(map("check", false, "disabled", disabled, "placement", k));
        }
        return map("success", true, "data", list);
    }

    private Object redeemCoupon(Call c) {
        User u = c.self(c.g(1));
        for (Coupon k : u.coupons) {
            if (k.id.equals(c.g(2)) && "PLACED".equals(k.status) && "CASH".equals(k.couponPackage.type)
                    && (k.couponPackage.timeExpire == 0 || k.couponPackage.timeExpire > System.currentTimeMillis())) {
                k.status = "REDEEMED";
                u.balance = round2(u.balance + k.couponPackage.parValue);
                fund(u, "COUPON_CASH", "IN", k.couponPackage.parValue);
                return true;
            }
        }
        return false;
    }

    // ---- loans, plans, debt transfers ----

    private Loan loan(String id) {
        Loan loan = loans.get(id);
        if (loan == null) throw new HttpError(404, failed("标的不存在"));
        // A scheduled loan opens here, when it is looked up, not on a timer, which is why
        // sortedLoans and check call this for each loan they use.
        if ("SCHEDULED".equals(loan.status) && System.currentTimeMillis() >= loan.timeOpen) loan.status = "OPENED";
        return loan;
    }

    private Debt debt(String id) {
        Debt debt = debts.get(id);
        if (debt == null) throw new HttpError(404, failed("债权不存在"));
        return debt;
    }

    private List<Loan> sortedLoans(final String sortName, String sortDir) {
        List<Loan> list = new ArrayList<>();
        for (String id : loans.keySet()) list.add(loan(id));
        Comparator<Loan> order;
        if ("rate".equals(sortName)) {
            order = (a, b) -> Double.compare(a.rate, b.rate);
        } else if ("duration".equals(sortName)) {
            order = (a, b) -> Integer.compare(a.duration.totalDays, b.duration.totalDays);
        } else {
            order = (a, b) -> Integer.compare(STATUS_ORDER.indexOf(a.status), STATUS_ORDER.indexOf(b.status));
        }
        // With no sortDir, rate sorts highest first and the other fields sort ascending; ties fall
        // back to the most recently opened loan first.
        boolean descending = "des".equals(sortDir) || ("rate".equals(sortName) && sortDir.isEmpty());
        final Comparator<Loan> primary = descending ? order.reversed() : order;
        Collections.sort(list, (a, b) -> {
            int r = primary.compare(a, b);
            return r != 0 ? r : Long.compare(b.timeOpen, a.timeOpen);
        });
        return list;
    }

    private long settleStart(Loan loan) {
        return loan.timeSettled > 0 ? loan.timeSettled : loan.timeOpen + loan.timeout * HOUR;
    }

    /** The repayment plan of a principal lent at rateBp (basis points a year) from start. */
    List<Plan> plan(double amount, double rateBp, Duration d, String method, long start) {
        List<Plan> rows = new ArrayList<>();
        double yearRate = rateBp / 10000.0;
        int n = d.totalMonths;
        Calendar cal = Calendar.getInstance();
        // Loans with no whole months, with odd days, or repaid at maturity get a single bullet
        // row: 10000 at 1200 basis points for 90 days gives interest 10000×0.12×90/360 = 300.
        if (n == 0 || d.days > 0 || "BulletRepayment".equals(method)) {
            cal.setTimeInMillis(start + d.totalDays * DAY);
            rows.add(planRow(1, cal, amount, round2(amount * yearRate * d.totalDays / 360)));
            return rows;
        }
        double r = yearRate / 12, left = amount;
        // The annuity payment: 12000 at 1200 basis points over 12 months gives r = 0.01 and about
        // 1066.19 a month.
        double installment = amount * r * Math.pow(1 + r, n) / (Math.pow(1 + r, n) - 1);
        for (int k = 1; k <= n; k++) {
            double principal, interest;
            if ("EqualPrincipal".equals(method)) {
                principal = amount / n;
                interest = left * r;
            } else if ("EqualInstallment".equals(method)) {
                interest = left * r;
                principal = installment - interest;
            } else if ("EqualInterest".equals(method)) {
                principal = amount / n;
                interest = amount * r;
            } else {
                principal = 0;
                interest = amount * r;
            }
            // The last row takes whatever principal is left, so rounding each row to cents leaves
            // no remainder after the final due date.
            principal = k == n ? left : round2(principal);
            left = round2(left - principal);
            cal.setTimeInMillis(start);
            cal.add(Calendar.MONTH, k);
            rows.add(planRow(k, cal, principal, round2(interest)));
        }
        return rows;
    }

    private Plan planRow(int period, Calendar due, double principal, double interest) {
        Plan p = new Plan();
        p.period = period;
        p.dueDate = formatDate(due.getTimeInMillis());
        p.amountPrincipal = round2(principal);
        p.amountInterest = interest;
        p.amount = round2(principal + interest);
        return p;
    }

    private List<Plan> scale(List<Plan> rows, double factor) {
        List<Plan> scaled = new ArrayList<>();
        for (Plan p : rows) {
            Plan s = new Plan();
            s.period = scaled.size() + 1;
            s.dueDate = p.dueDate;
            s.amountPrincipal = round2(p.amountPrincipal * factor);
            s.amountInterest = round2(p.amountInterest * factor);
            s.amount = round2(s.amountPrincipal + s.amountInterest);
            scaled.add(s);
        }
        return scaled;
    }

    private Invest newInvest(User u, Loan loan, double amount, long time) {
        Invest i = new Invest();
        i.id = "V" + (++sequence);
        i.loanId = loan.id;
        i.loanTitle = loan.title;
        i.rate = loan.rate / 100; // an invest record's rate is in percent, a loan's in basis points
        i.repayMethod = loan.method;
        i.submitTime = time;
        i.investAmount = amount;
        i.amount = amount;
        // An invest in a loan that has not yet settled stays FROZEN, with no repayments and no
        // inInterest.
        i.status = "SETTLED".equals(loan.status) || "CLEARED".equals(loan.status) ? loan.status : "FROZEN";
        i.loan = loan;
        i.duration = loan.duration;
        i.userLoginName = u.mobile;
        // Repayments exist only once the loan has settled.
        if (!"FROZEN".equals(i.status)) setRepayments(i, plan(amount, loan.rate, loan.duration, loan.method, settleStart(loan)));
        return i;
    }

    private void setRepayments(Invest i, List<Plan> rows) {
        for (Plan p : rows) {
            Repayment r = new Repayment();
            r.repayment = p;
            i.repayments.add(r);
            i.inInterest = round2(i.inInterest + p.amountInterest);
        }
    }

    private void addLoanInvest(Loan loan, User u, Invest i) {
        loanInvests.get(loan.id).add(i);
        u.invests.add(i);
        loan.investAmount = round2(loan.investAmount + i.amount);
        loan.balance = round2(loan.amount - loan.investAmount);
    }

    private Map<String, Object> investRecordInfo(Invest i) {
        return map("amount", i.amount, "userLoginName", i.userLoginName, "submitTime", i.submitTime);
    }

    private double investing(User u) {
        double sum = 0;
        for (Invest i : u.invests) if (!"CLEARED".equals(i.status)) sum += i.assignInvest ? i.actualAmount : i.investAmount;
        return round2(sum);
    }

    // ---- CMS ----

    private Object cms(Call c) {
        String[] s = c.g(1).split("/");
        if (s.length == 4 && s[0].equals("category") && s[2].equals("name")) return cmsItems(s[1], s[3]);
        if (s.length == 2 && s[0].equals("category")) return cmsItems(s[1], null);
        if (s.length == 2) return cmsItems(s[0], s[1]);
        if (s.length == 1) return cmsItems(s[0], null);
        throw new HttpError(404, map("error", "not_found"));
    }

    private List<Object> cmsItems(String category, String name) {
        List<Object> items = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("cms")) {
            JsonObject o = e.getAsJsonObject();
            if (!category.equals(str(o, "category")) || (name != null && !name.equals(str(o, "name")))) continue;
            long time = startTime - o.get("daysAgo").getAsLong() * DAY;
            items.add(map("id", str(o, "id"), "category", category, "name", str(o, "name"), "title", str(o, "title"),
                    "content", absolute(str(o, "content")), "url", absolute(str(o, "url")),
                    "timeRecorded", time, "pubDate", time));
        }
        return items;
    }

    private String absolute(String link) {
        return link != null && link.startsWith("/") ? baseUrl + link : link;
    }

    // ---- messages and fund records ----

    private void message(User u, String title, String content) {
        Message m = new Message();
        m.id = "M" + (++sequence);
        m.status = "NEW";
        m.body = new MessageBody();
        m.body.id = m.id;
        m.body.title = title;
        m.body.content = content;
        m.body.sendTime = System.currentTimeMillis();
        u.messages.add(m);
    }

    private void fund(User u, String type, String operation, double amount) {
        FundRecord f = new FundRecord();
        f.type = type;
        f.operation = operation;
        f.status = "SUCCESSFUL";
        f.amount = round2(amount);
        f.timeRecorded = System.currentTimeMillis();
        u.funds.add(f);
    }

    // ---- escrow operations: orders made here, completed by the payment gateway ----

    private static final Map<String, String> COMMANDS = new HashMap<>();

    static {
        COMMANDS.put("userRegister", "UserRegister");
        COMMANDS.put("userBindCard", "UserBindCard");
        COMMANDS.put("netSave", "NetSave");
        COMMANDS.put("cash", "Cash");
        COMMANDS.put("initiativeTender", "InitiativeTender");
        COMMANDS.put("creditAssign", "CreditAssign");
    }

    private Object huifu(Call c) {
        User u = c.user();
        Order o = new Order();
        // Millisecond time followed by the sequence, so two orders made in the same millisecond
        // still get different ids.
        o.ordId = String.valueOf(System.currentTimeMillis()) + (++sequence);
        o.cmd = COMMANDS.get(c.g(1));
        o.userId = u.id;
        o.loanId = c.p("creditAssign".equals(c.g(1)) ? "creditAssignId" : "loanId");
        o.couponId = c.p("couponId");
        o.cardNo = c.p("cardNo");
        o.cashType = c.p("cashChl");
        if (!c.p("amount").isEmpty()) {
            try {
                o.amount = round2(Double.parseDouble(c.p("amount")));
            } catch (NumberFormatException e) {
                return failed("金额格式不正确");
            }
        }
        String problem = check(o);
        if (problem != null) return failed(problem);
        orders.put(o.ordId, o);
        Map<String, String> form = new LinkedHashMap<>();
        form.put("Version", "10");
        form.put("CmdId", o.cmd);
        form.put("MerCustId", data.get("merCustId").getAsString());
        form.put("UsrCustId", u.id);
        form.put("UsrMp", u.mobile);
        form.put("OrdId", o.ordId);
        form.put("OrdDate", new SimpleDateFormat("yyyyMMdd").format(System.currentTimeMillis()));
        if (o.amount > 0) form.put("TransAmt", String.format(java.util.Locale.US, "%.2f", o.amount));
        if (!o.loanId.isEmpty()) form.put("CreditAssign".equals(o.cmd) ? "CreditAssignId" : "LoanId", o.loanId);
        if (!o.couponId.isEmpty()) form.put("CouponId", o.couponId);
        if (!o.cardNo.isEmpty()) form.put("OpenAcctId", o.cardNo);
        if (!o.cashType.isEmpty()) form.put("CashChl", o.cashType);
        form.put("ChkValue", sign(form));
        return map("success", true, "data", form);
    }

    /** Why the order cannot be carried out now, or null. */
    private String check(Order o) {
        User u = users.get(o.userId);
        String cmd = o.cmd;
        // completeOrder runs this check again, because balances, the loan's remaining amount or
        // the coupon may change between signing and payment. For example, if two tenders are
        // signed for the last 500 of a loan, the second one to complete fails the balance check.
        if (!cmd.equals("UserRegister") && !cmd.equals("UserBindCard") && o.amount <= 0) return "请输入金额";
        if (cmd.equals("Cash")) {
            if (o.amount > u.balance) return "可用余额不足";
            for (Card card : u.cards) if (card.valid && card.account.account.equals(o.cardNo)) return null;
            return "请先绑定银行卡";
        }
        if (cmd.equals("InitiativeTender")) {
            Loan loan = loans.get(o.loanId);
            if (loan == null) return "标的不存在";
            loan(loan.id);
            if (!"OPENED".equals(loan.status)) return "该标的不可投资";
            InvestRule rule = loan.loanRequest.investRule;
            if (o.amount > loan.balance) return "超过剩余可投金额";
            // The whole remaining balance passes the minimum and step rules even below minAmount
            // or off the step: with minAmount 100 and 60 left, 60 passes.
            if (o.amount < rule.minAmount && o.amount != loan.balance) return "低于起投金额";
            if (rule.maxAmount > 0 && o.amount > rule.maxAmount) return "超过单笔投资上限";
            if (rule.stepAmount > 0 && o.amount % rule.stepAmount != 0 && o.amount != loan.balance) return "投资金额须为递增金额的整数倍";
            if (o.amount > u.balance) return "可用余额不足";
            if (!o.couponId.isEmpty()) {
                Coupon coupon = null;
                for (Coupon k : u.coupons) if (k.id.equals(o.couponId) && "PLACED".equals(k.status)) coupon = k;
                if (coupon == null || "CASH".equals(coupon.couponPackage.type)) return "红包不可用";
                if (o.amount < coupon.couponPackage.minimumInvest || loan.duration.totalMonths < coupon.couponPackage.minimumDuration) return "未满足红包使用条件";
            }
        }
        if (cmd.equals("CreditAssign")) {
            Debt debt = debts.get(o.loanId);
            if (debt == null) return "债权不存在";
            if (!"OPENED".equals(debt.status)) return "该债权不可购买";
            if (o.amount > debt.balance) return "超过剩余可投金额";
            if (o.amount * debt.creditDealRate > u.balance) return "可用余额不足";
        }
        return null;
    }

    synchronized boolean signatureValid(Map<String, String> form) {
        Map<String, String> signed = new LinkedHashMap<>(form);
        String value = signed.remove("ChkValue");
        // The account holder types these on the gateway page when opening the account: the platform never signed them.
        signed.remove("IdNo");
        signed.remove("UsrName");
        return value != null && value.equals(sign(signed));
    }

    private String sign(Map<String, String> form) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signKey, "HmacSHA256"));
            StringBuilder text = new StringBuilder();
            // Keys are signed in sorted order and empty values are left out, so the order of the
            // form's fields and any empty fields do not change the signature.
            for (Map.Entry<String, String> e : new TreeMap<>(form).entrySet()) {
                if (!e.getValue().isEmpty()) text.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
            return hex(mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The gateway reports an order as done; applies it. Returns null, or why it could not be applied. */
    synchronized String completeOrder(String ordId, Map<String, String> form) {
        Order o = orders.get(ordId);
        if (o == null) return "订单不存在";
        if (o.done) return "订单已处理";
        String problem = check(o);
        if (problem != null) return problem;
        o.done = true;
        User u = users.get(o.userId);
        switch (o.cmd) {
            case "UserRegister":
                u.authenticated = true;
                if (form.containsKey("IdNo")) u.idCard = form.get("IdNo");
                if (form.containsKey("UsrName")) u.name = form.get("UsrName");
                message(u, "开户成功", "您的资金托管账户已开通。");
                break;
            case "UserBindCard":
                Card card = new Card();
                card.account = new BankAccount();
                card.account.bank = form.containsKey("OpenBankId") ? form.get("OpenBankId") : "ICBC";
                card.account.account = form.containsKey("OpenAcctId") ? form.get("OpenAcctId")
                        : "6222" + u.mobile.substring(3) + String.format("%04d", u.cards.size() + 1);
                card.account.name = u.name;
                card.valid = true;
                // The first card bound becomes both the express and the default account.
                card.expressAccount = u.cards.isEmpty();
                card.defaultAccount = u.cards.isEmpty();
                card.timeRecorded = System.currentTimeMillis();
                u.cards.add(card);
                message(u, "绑卡成功", "尾号" + card.account.account.substring(card.account.account.length() - 4) + "的银行卡已绑定。");
                break;
            case "NetSave":
                u.balance = round2(u.balance + o.amount);
                fund(u, "DEPOSIT", "IN", o.amount);
                message(u, "充值成功", "充值" + o.amount + "元已到账。");
                break;
            case "Cash":
                u.balance = round2(u.balance - o.amount);
                fund(u, "WITHDRAW", "OUT", o.amount);
                message(u, "提现成功", "提现" + o.amount + "元已受理。");
                break;
            case "InitiativeTender":
                Loan loan = loans.get(o.loanId);
                Invest invest = newInvest(u, loan, o.amount, System.currentTimeMillis());
                invest.couponId = o.couponId.isEmpty() ? null : o.couponId;
                for (Coupon k : u.coupons) if (k.id.equals(o.couponId)) k.status = "USED";
                addLoanInvest(loan, u, invest);
                if (loan.balance <= 0) loan.status = "FINISHED";
                u.balance = round2(u.balance - o.amount);
                fund(u, "INVEST", "OUT", o.amount);
                message(u, "投资成功", "您已成功投资" + loan.title + " " + o.amount + "元。");
                break;
            case "CreditAssign":
                Debt debt = debts.get(o.loanId);
                Loan original = loans.get(debt.loanId);
                // The buyer pays the face amount times creditDealRate, so 1000 at 0.98 costs 980.
                // That sum goes straight to the seller's balance, and the seller gets no fund
                // record.
                double cost = round2(o.amount * debt.creditDealRate);
                Invest bought = new Invest();
                bought.id = "V" + (++sequence);
                bought.loanId = original.id;
                bought.loanTitle = debt.title;
                bought.rate = original.rate / 100;
                bought.repayMethod = original.method;
                bought.submitTime = System.currentTimeMillis();
                bought.investAmount = o.amount;
                bought.amount = o.amount;
                bought.status = original.status;
                bought.loan = original;
                bought.duration = original.duration;
                bought.userLoginName = u.mobile;
                bought.assignInvest = true;
                bought.actualRate = round2(debt.actualRate * 100);
                bought.actualAmount = cost;
                // Buying 1000 of a 10000 debt gives each remaining row of the debt's plan scaled
                // by 0.1.
                setRepayments(bought, scale(debt.plan, o.amount / debt.creditAmount));
                debtInvests.get(debt.id).add(bought);
                u.invests.add(bought);
                debt.bidAmount = round2(debt.bidAmount + o.amount);
                debt.bidNumber++;
                debt.balance = round2(debt.creditAmount - debt.bidAmount);
                if (debt.balance <= 0) debt.status = "FINISHED";
                u.balance = round2(u.balance - cost);
                fund(u, "CREDIT_ASSIGN", "OUT", cost);
                User seller = users.get(debt.userId);
                seller.balance = round2(seller.balance + cost);
                message(u, "债权购买成功", "您已购买" + debt.title + " " + o.amount + "元。");
                break;
        }
        return null;
    }

    // ---- files ----

    private synchronized byte[] apk() throws IOException {
        if (apk == null) {
            JsonObject v = data.getAsJsonObject("version");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(bytes);
            zip.putNextEntry(new ZipEntry("assets/release.txt"));
            zip.write((str(v, "versionName") + " (" + v.get("versionCode").getAsInt() + ")\n" + str(v, "description") + "\n").getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("assets/payload.bin"));
            byte[] payload = new byte[64 * 1024];
            // Seeding with versionCode makes the payload, and so the APK bytes, identical on every
            // run for one version. The archive holds only these two entries, unlike an installable
            // APK, which needs at least a manifest.
            new Random(v.get("versionCode").getAsInt()).nextBytes(payload);
            zip.write(payload);
            zip.close();
            apk = bytes.toByteArray();
        }
        return apk;
    }

    /** A 640x240 PNG striped in a colour chosen by the banner number. */
    private static byte[] png(int n) throws IOException {
        int width = 640, height = 240;
        // Banner 1 gives the colour (123, 241, 227); diagonal bands 40 pixels wide alternate
        // between it and a shade 30 lighter, capped at 255.
        int[] colour = {(n * 83 + 40) % 256, (n * 151 + 90) % 256, (n * 47 + 180) % 256};
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            // Each PNG scanline starts with a filter-type byte, and 0 means the row is stored
            // unfiltered.
            raw.write(0);
            for (int x = 0; x < width; x++) {
                int shade = ((x + y) / 40) % 2 == 0 ? 0 : 30;
                for (int c : colour) raw.write(Math.min(255, c + shade));
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) idat.write(buffer, 0, deflater.deflate(buffer));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        // IHDR holds width and height as 4-byte big-endian values, then bit depth 8, colour type 2
        // (RGB), and compression, filter and interlace methods of 0.
        byte[] header = {0, 0, (byte) (width >> 8), (byte) width, 0, 0, 0, (byte) height, 8, 2, 0, 0, 0};
        chunk(png, "IHDR", header);
        chunk(png, "IDAT", idat.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, body.length);
        out.write(t);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    // ---- helpers ----

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) m.put((String) pairs[i], pairs[i + 1]);
        return m;
    }

    private static Map<String, Object> ok() {
        return map("success", true);
    }

    private static Map<String, Object> failed(String message) {
        return map("success", false, "errorMessage", message);
    }

    private Map<String, Object> page(List<?> all, Call c, int defaultSize) {
        int page = Math.max(1, c.intParam("page", 1));
        int size = Math.max(1, c.intParam("pageSize", defaultSize));
        // With 25 items, page 3 of size 10 gives from 20 and five results; a page past the end
        // gives an empty list, not an error.
        int from = Math.min(all.size(), (page - 1) * size);
        return map("results", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))),
                "totalSize", all.size(), "page", page, "pageSize", size);
    }

    Reply json(int status, Object body) {
        return new Reply(status, "application/json;charset=UTF-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static Reply html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
        return new Reply(200, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // A length of -1 tells HttpServer the response has no body.
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> form = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return form;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            form.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return form;
    }

    /** The request body: a form (Volley's default) or a JSON object (the app's JSON posts). */
    static Map<String, String> readBody(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        String body = new String(bytes.toByteArray(), StandardCharsets.UTF_8).trim();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        // A body is read as JSON only when it starts with { and the Content-Type is absent or
        // names json; nested values keep their JSON text.
        if (body.startsWith("{") && (type == null || type.contains("json"))) {
            Map<String, String> values = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                values.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
            return values;
        }
        return parseForm(body);
    }

    private static String decodePath(String rawPath) {
        StringBuilder path = new StringBuilder();
        for (String segment : rawPath.split("/", -1)) {
            if (path.length() > 0 || !segment.isEmpty()) path.append('/').append(decode(segment));
        }
        return path.toString();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String hash(String mobile, String password) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest((mobile + ":" + password).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) s.append(String.format("%02x", b & 0xff));
        return s.toString();
    }

    static double round2(double v) {
        // Rounds to cents with Math.round on hundredths, so 1066.1879 gives 1066.19.
        return Math.round(v * 100) / 100.0;
    }

    static double round4(double v) {
        return Math.round(v * 10000) / 10000.0;
    }

    private static String formatDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(time);
    }

    private static long parseDate(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
        } catch (Exception e) {
            throw new IllegalArgumentException(date, e);
        }
    }
}
