// Backend stand-in (stubs/server): a small working replacement for the app's backend, which can't be
// had here. It serves, on one port of 127.0.0.1, the /gxw/api/... calls the app makes (envelope
// {code, message, data}, always HTTP 200), the product and trade H5 pages, the login captcha image,
// uploaded files (/files/<id>), plain placeholder pictures (/img/<key>.png) and the app update's
// placeholder package (/app/gxw-<version>.apk). State lives in Store.
// No SMS can be sent here: every SMS code and captcha code is printed on the console.
// Online payment is a billing service: this stand-in always answers unpaid and changes nothing.
//
// Start: stubs/server/run [port]   (default port 8090)
//
// Admin call, the shop's back office (not called by the app): GET or POST /stub/admin?step=...
//   step=approve    account=<any user of the company>, ok=1|0, remark=<reason when ok=0>
//                   approves (isAuditing 1) or rejects (2) a registered or edited company
//   step=weigh      orderNo, weight=<kg>      beef weighed (isCm=1); the total becomes unit price x weight
//   step=confirmPay orderNo, ok=1|0           offline payment received (202/205/208 -> 203/206/209) or not (-> 210)
//   step=ship       orderNo, boxSns=<optional> goods loaded on the lading bill: bill isLaded=1, order 104 -> 107
//   step=credit     orderNo, ok=1|0           credit request 105 -> 106 granted, or 111 refused
//   step=refund     orderNo, ok=1|0           refund request 301 -> 302 refunded, or 303 refused
//   step=convert    orderNo                   intention 101/203 -> futures 204/304; futures 206 -> spot 304
//   step=reply      messageId, message        customer service answers a message thread
// The reply's data is the changed company, order or thread.

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * A single handler serves every path. handle picks the route from the raw path, parse first merges
 * query, form, JSON and multipart fields into one Req, and the API routes go through envelope,
 * which turns Store.Fail into the JSON code and message. All state is read and written through st.
 * main sets no executor on the HttpServer, so the library's default runs exchanges on its
 * dispatcher thread one after another, and the handlers touch Store without locking.
 */
public class Server implements HttpHandler {

    /** One request: query, form, JSON and multipart fields merged into p. */
    static class Req {
        /**
         * Query fields are put first and body fields after, so a key sent in both places ends up
         * with the body's value. Insertion order is kept, which is the order purchase prints.
         */
        final Map<String, String> p = new LinkedHashMap<>();
        /**
         * This starts as an empty array, so matches() lets every product through when the request
         * carries no qp.
         */
        Select[] qp = {};
        /**
         * Only the last part of a multipart body that has a filename is kept here. fileName stays
         * "" when no file is sent, and upload then falls back to image/jpeg.
         */
        byte[] file;
        String fileName = "", base;

        /**
         * A missing key and a blank value both read as "", so callers test isEmpty() to mean "not
         * sent". Values come back trimmed.
         */
        String s(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }

        /**
         * A missing, blank or non-integer value gives def. For example, " 12 " is trimmed and
         * gives 12, while "1.5" or "abc" give def.
         */
        int i(String key, int def) {
            try {
                return Integer.parseInt(s(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /**
         * Throws Store.fail(message) when the trimmed value is empty, and otherwise returns the
         * trimmed value. The check and the return both read through s().
         */
        String need(String key, String message) {
            if (s(key).isEmpty()) throw Store.fail(message);
            return s(key);
        }
    }

    /** One filter of the mall search's qp, as the app's filter dialog sends it. */
    static class Select {
        /**
         * Gson fills this from the JSON array under qp, one entry per attribute filter. matches()
         * looks attrName up in the product's attrs.
         */
        String attrName;
        List<String> valueNames;
    }

    /**
     * A sentinel compared by identity. api returns it for a path it does not know, and envelope
     * answers with a real HTTP 404 instead of a JSON envelope.
     */
    static final Object NOT_FOUND = new Object();
    /**
     * These read the field name and file name out of a part's Content-Disposition header. A part
     * with no name= is skipped.
     */
    static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\""), FILE = Pattern.compile("filename=\"([^\"]*)\"");
    /**
     * Every online-payment call fails with this message, so the offline routes are the only ones
     * that move an order to paid.
     */
    static final String UNPAID = "在线支付暂未开通，订单仍未支付，请使用线下付款";
    /**
     * A single Gson instance serves all requests. Gson instances are thread-safe.
     */
    final Gson gson = new Gson();
    final Store st;
    final int port;

    Server(Store st, int port) {
        this.st = st;
        this.port = port;
    }

    /**
     * Startup takes an optional port argument, defaulting to 8090. The seed file is read from the
     * gxw.seed system property, or from the default path if that is unset. The server binds to
     * loopback only.
     */
    public static void main(String[] args) throws IOException {
        // Headless mode lets the AWT drawing for captchas and placeholder pictures run without a
        // display.
        System.setProperty("java.awt.headless", "true");
        // A non-numeric port argument throws NumberFormatException and startup stops.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        String seed = System.getProperty("gxw.seed", "stubs/server/seed.json");
        // The whole seed file is read as UTF-8 text and handed to Store, which holds every piece
        // of state for the life of the process.
        Store st = new Store(new String(Files.readAllBytes(Paths.get(seed)), StandardCharsets.UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // The single context "/" sends every path to handle, which does its own routing.
        server.createContext("/", new Server(st, port));
        server.start();
        System.out.println("gxw backend stand-in on http://127.0.0.1:" + port + " (seed " + seed + ")");
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            // The raw path is used undecoded, so routes are matched against the exact characters
            // the client sent.
            String path = ex.getRequestURI().getRawPath();
            Req r = parse(ex);
            if (path.equals("/gxw/api/register/picCode")) {
                // The captcha is stored under userName, but login checks it under account, so the
                // app must send the same value in both fields. The code is 4 characters from the
                // alphabet shown. The last argument, 300000 ms, is five minutes.
                String code = st.issue(st.captchas, r.s("userName"), st.randomCode("23456789abcdefghjkmnpqrstuvwxyz", 4), 300000);
                System.out.println("[captcha] " + r.s("userName") + ": " + code);
                send(ex, 200, "image/png", captcha(code));
            } else if (path.startsWith("/gxw/api/") || path.equals("/stub/admin")) {
                // Both the app's API and the admin call answer through envelope, so they share the
                // same JSON wrapper and error handling.
                envelope(ex, path, r);
            } else if (path.equals("/mFresh/detail.html") || path.equals("/m/detail.html")) {
                send(ex, 200, "text/html; charset=utf-8", detailPage(r).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/mFresh/trade.html")) {
                send(ex, 200, "text/html; charset=utf-8", tradePage(r).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/files/") && st.uploads.containsKey(path.substring(7))) {
                Store.Upload up = st.uploads.get(path.substring(7));
                send(ex, 200, up.type, up.data);
            } else if (path.equals(apkPath())) {
                send(ex, 200, "application/vnd.android.package-archive", apk());
            } else if (path.matches("/img/[A-Za-z0-9]+\\.png")) {
                send(ex, 200, "image/png", placeholder(path.substring(5)));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", "error".getBytes(StandardCharsets.UTF_8));
        } finally {
            // The exchange is closed on every path, including errors, so the connection is
            // released.
            ex.close();
        }
    }

    /**
     * The HTTP status of an API reply is 200, and success or failure is carried in code and
     * message. A Store.Fail supplies its own code and text, any other RuntimeException becomes 500
     * with a generic text, and data is null on failure.
     */
    private void envelope(HttpExchange ex, String path, Req r) throws IOException {
        Object data;
        int code = 200;
        String message = "成功";
        try {
            // substring(9) drops the nine characters of "/gxw/api/". For example,
            // "/gxw/api/home/getBanners" becomes "home/getBanners", which is the form the api
            // switch uses.
            data = path.equals("/stub/admin") ? admin(r) : api(path.substring(9), r);
        } catch (Store.Fail f) {
            code = f.code;
            message = f.getMessage();
            data = null;
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            message = "系统错误";
            data = null;
        }
        // Unknown API paths get a plain 404 and are not logged, unlike every call the switch
        // knows.
        if (data == NOT_FOUND) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        System.out.println(ex.getRequestMethod() + " " + path + " -> " + code + (code == 200 ? "" : " " + message));
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(map("code", code, "message", message, "data", data))
                .getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A zero-length body is announced as -1, which HttpExchange treats as "no body". A length of 0
     * would switch the response to chunked encoding. Cache-Control no-store makes clients refetch
     * captchas and pages every time.
     */
    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    /**
     * Fills a Req in a fixed order: base URL, then the query string, then the body. The body is
     * read by its Content-Type as multipart, JSON, or URL-encoded form.
     */
    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        String host = ex.getRequestHeaders().getFirst("Host");
        // base comes from the Host header the client actually used, so the absolute URLs returned
        // (files, pictures, apk, detail pages) point back at the same address the client reached.
        r.base = "http://" + (host == null ? "127.0.0.1:" + port : host);
        form(r, ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        // String.valueOf turns a missing header into the text "null", so the contains checks need
        // no null test and such a request falls to the form or JSON branch.
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type.contains("multipart/form-data")) {
            // The boundary is the text after "boundary=" (9 characters) with any quotes removed.
            multipart(r, body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (type.contains("json") || text.startsWith("{")) {
            JsonElement json = text.isEmpty() ? null : JsonParser.parseString(text);
            if (json != null && json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    // Only primitive members are kept, stored as their string form, so the number
                    // 2 becomes "2". Nested objects and arrays are dropped, except qp, which Gson
                    // turns into Select filters.
                    if (e.getValue().isJsonPrimitive()) r.p.put(e.getKey(), e.getValue().getAsString());
                    else if (e.getKey().equals("qp")) r.qp = gson.fromJson(e.getValue(), Select[].class);
                }
            }
        } else {
            form(r, text);
        }
        return r;
    }

    /** Query strings and form bodies; a stray '?' (token string after a '?') counts as '&'. */
    private static void form(Req r, String raw) {
        if (raw == null) return;
        for (String kv : raw.replace('?', '&').split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            r.p.put(decode(eq < 0 ? kv : kv.substring(0, eq)), eq < 0 ? "" : decode(kv.substring(eq + 1)));
        }
    }

    /**
     * URL decoding also turns '+' into a space. A malformed escape such as "%zz" makes URLDecoder
     * throw, and the undecoded text is returned instead.
     */
    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /**
     * The body is decoded as ISO-8859-1 because that charset maps each byte to one char and back
     * unchanged, so file bytes survive the split and the getBytes at the end of each part. Only
     * text values and file names are then re-read as UTF-8.
     */
    private static void multipart(Req r, byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        // The preamble and the closing "--" piece contain no blank line, so the index check below
        // skips them.
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split), content = part.substring(split + 4);
            // The CRLF that comes before the next boundary belongs to the delimiter, not to the
            // content, so it is cut off.
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher name = NAME.matcher(head), file = FILE.matcher(head);
            if (!name.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (file.find()) {
                r.file = bytes;
                // Header text was read as Latin-1, so its bytes are re-decoded as UTF-8 to restore
                // non-ASCII file names.
                r.fileName = new String(file.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            } else {
                r.p.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    /**
     * Arguments alternate key, value, key, value. A LinkedHashMap keeps them in the listed order,
     * so Gson writes the JSON fields in that same order.
     */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /**
     * The page number is read from pageNo, then pageNO, then defaults to 1. Page number and size
     * are both clamped to at least 1. With 25 items and size 10, page 3 returns items 20–24 and
     * page 4 returns an empty list. The long casts keep a huge pageNo from overflowing int, and
     * the copy detaches the result from the source list.
     */
    static <T> List<T> page(List<T> all, Req r, int defSize) {
        int no = Math.max(1, r.i("pageNo", r.i("pageNO", 1))), size = Math.max(1, r.i("pageSize", defSize));
        int from = (int) Math.min(all.size(), (long) (no - 1) * size);
        return new ArrayList<>(all.subList(from, (int) Math.min(all.size(), (long) from + size)));
    }

    // ---- sessions and roles ----

    Store.User auth(Req r) {
        // A missing token is answered with 403 and a token with no session with 407. loginError
        // maps these two codes to the app's two login prompts.
        if (r.s("token").isEmpty()) throw new Store.Fail(403, "未登录");
        Store.User u = st.session(r.s("token"), r.s("userpin"));
        if (u == null) throw new Store.Fail(407, "登录已过期，请重新登录");
        return u;
    }

    /**
     * Trading calls need the company's isAuditing to be 1. Admin approve sets it to 1, a rejection
     * sets 2, and editCompany resets it to 0.
     */
    Store.User approved(Req r) {
        Store.User u = auth(r);
        if (st.company(u).isAuditing != 1) throw Store.fail("企业尚未通过审核，暂不能交易");
        return u;
    }

    /**
     * Throws for the first role in the list that equals the user's roleType. Passing no roles
     * refuses nobody.
     */
    static void refuse(Store.User u, String what, int... roles) {
        for (int role : roles) if (u.roleType == role) throw Store.fail("您没有" + what + "权限");
    }

    // ---- the API ----

    Object api(String path, Req r) {
        // Each known path maps to one handler. Paths not listed here return NOT_FOUND, which
        // envelope turns into an HTTP 404.
        switch (path) {
            case "register/checkName":
                checkAccount(r.s("userName"));
                return "";
            case "register/get/code":
                return smsCode(r);
            case "register/registerCompany":
                return register(r, true);
            case "register/registerUser":
                return register(r, false);
            case "register/uploadFromApp":
                return upload(r);
            case "register/editPwd":
                return editPwd(r);
            case "register/dologin":
                return login(r);
            case "app/version":
                return version(r);
            case "home/getBanners":
                return banners(r);
            case "product/country/recommends":
                return countryRecommends(r);
            case "product/recommends":
                return recommends(r);
            case "home/trendProNames":
                return trendNames(r);
            case "home/trends":
                return trends(r);
            case "purchase/purchaseLeaveWord":
                return leaveWord(r);
            case "product/searchParams":
                return searchParams(r);
            case "product/search":
                return search(r);
            case "purchase/purchaseOrder":
                return purchase(r);
            case "message/sendMessage":
                return sendMessage(r);
            case "order/calculateMoney":
                return calculate(r);
            case "order/spotGoodsOrder":
                return place(r, 301);
            case "order/futuresOrder":
                return place(r, 201);
            case "order/intentOrder":
                return place(r, 101);
            case "company/getCompInfo":
                return compInfo(r);
            case "company/uploadFromApp":
                return uploadHead(r);
            case "company/queryEmpInfoList":
                return empList(r, auth(r));
            case "company/generateInviteCode":
                return invite(r);
            case "company/managementHistory":
                return history(r);
            case "company/editEmpInfo":
                return editEmp(r, false);
            case "company/delEmpInfo":
                return editEmp(r, true);
            case "company/editCompany":
                return editCompany(r);
            case "order/queryOrderList":
                return orders(r, auth(r));
            case "order/queryOrderDetail":
                return orderDetail(r);
            case "order/queryLadingDetail":
                return ladingDetail(r);
            case "order/addladingBill":
                return lading(r);
            case "message/queryMessageTotal":
                return unreadTotal(r);
            case "message/queryMessageList":
                return msgList(r);
            case "message/queryMessageDetail":
                return msgDetail(r);
            case "message/replyMessage":
                return reply(r);
            case "payment/queryPaymentInfo":
                return paymentInfo(r);
            case "payment/queryMoney":
                return mergeInfo(r);
            case "payment/uploadFromApp":
                // The payment proof upload needs a session, unlike register/uploadFromApp, which
                // serves users who are not yet signed up.
                auth(r);
                return upload(r);
            case "order/cancelOrder":
            case "order/confirmReceipt":
            case "order/evalOrder":
            case "message/sendLogisticMessage":
            case "credit/applyCredit":
            case "payment/payByOnLine":
            case "payment/payByLine":
            case "payment/mergePayment":
            case "refund/refundByLine":
                // These paths share orderAction, which checks roles once and then switches on the
                // path again.
                return orderAction(path, r);
            default:
                return NOT_FOUND;
        }
    }

    // ---- accounts ----

    void checkAccount(String name) {
        // An account must be 3–20 characters with no whitespace and none of & = ? # % + / or
        // backslash. Those characters would be split or decoded by form(), where '?' acts as '&'.
        // An existing account is answered with code 405.
        if (!name.matches("[^&=?#%+\\s/\\\\]{3,20}")) throw Store.fail("账号须为3-20位，不能含空格及 & = ? # % + /");
        if (st.users.containsKey(name)) throw new Store.Fail(405, "该账号已注册");
    }

    static String mobile(Req r) {
        String m = r.s("mobile");
        // A mobile number must be exactly 11 digits starting with 1, for example 13800000000.
        if (!m.matches("1\\d{10}")) throw Store.fail("手机号格式不正确");
        return m;
    }

    /**
     * A new code is refused while the previous one for the same number is under 60 s old. The new
     * code has 6 digits, and 600000 ms is ten minutes. It is printed on the console instead of
     * being sent.
     */
    Object smsCode(Req r) {
        String mobile = mobile(r);
        Store.Code old = st.smsCodes.get(mobile);
        if (old != null && System.currentTimeMillis() - old.sentAt < 60000) throw Store.fail("验证码已发送，请60秒后再试");
        String code = st.issue(st.smsCodes, mobile, st.randomCode("0123456789", 6), 600000);
        System.out.println("[sms] " + mobile + ": " + code);
        return "";
    }

    /**
     * The code is checked before the password length, so a wrong code is reported as 450 even when
     * the password is also too short.
     */
    void checkSms(Req r, String mobile) {
        if (!st.check(st.smsCodes, mobile, r.s("verifyCode"))) throw new Store.Fail(450, "短信验证码错误或已过期");
        if (r.s("password").length() < 6) throw Store.fail("密码至少需要6位");
    }

    /**
     * Splits a comma list and keeps, in order, only ids that are in uploads. For example, "5, 9,x"
     * with only 5 uploaded gives ["5"].
     */
    List<String> pics(String ids) {
        List<String> out = new ArrayList<>();
        for (String id : ids.split(",")) if (st.uploads.containsKey(id.trim())) out.add(id.trim());
        return out;
    }

    /**
     * Checks run in a fixed order: account format and uniqueness, mobile format and uniqueness,
     * then the SMS code. After that a boss gets a new company and roleType 1, while an employee
     * uses up an invite code. No session is created, so the user logs in afterwards.
     */
    Object register(Req r, boolean boss) {
        String account = r.s("account");
        checkAccount(account);
        String mobile = mobile(r);
        if (st.userByMobile(mobile) != null) throw new Store.Fail(405, "该手机号已注册");
        checkSms(r, mobile);
        Store.User u = new Store.User();
        if (boss) {
            Store.Company c = new Store.Company();
            c.licensePicIds = pics(r.s("licensePicIds"));
            if (c.licensePicIds.isEmpty()) throw Store.fail("请上传营业执照");
            c.compName = r.need("companyName", "企业名称不能为空");
            c.legalPerson = r.need("legalPerson", "法人姓名不能为空");
            c.identityCardPicIds = pics(r.s("identityCardPicIds"));
            c.idCardNo = r.s("identityCard");
            c.mobile = mobile;
            c.id = st.nextId();
            // The company code is GXC followed by the new id. For example, id 42 gives GXC42.
            c.compCode = "GXC" + c.id;
            st.companies.put(c.id, c);
            u.compId = c.id;
            u.roleType = 1;
            u.name = c.legalPerson;
        } else {
            Store.Invite invite = null;
            // Invite codes match case-insensitively. They must be unused and not yet expired, and
            // if several match, the last one in the list wins.
            for (Store.Invite i : st.invites) {
                if (i.inviteCode.equalsIgnoreCase(r.s("inviteCode")) && !i.used && i.validUntil > System.currentTimeMillis()) invite = i;
            }
            if (invite == null) throw Store.fail("邀请码无效");
            u.name = r.need("name", "姓名不能为空");
            // The invite is marked used only after the name check passes, so a request missing its
            // name does not use up the code.
            invite.used = true;
            u.compId = invite.compId;
            u.roleType = invite.roleType;
        }
        // n counts the company's existing users, disabled ones included, plus one. The first user
        // of a new company gets E0001, and a company that already has 2 users gives E0003.
        int n = 1;
        for (Store.User x : st.users.values()) if (x.compId.equals(u.compId)) n++;
        u.account = account;
        u.password = r.s("password");
        u.mobile = mobile;
        u.empId = st.nextId();
        u.empNo = String.format("E%04d", n);
        st.users.put(account, u);
        // Removing the SMS code after success stops the same code from being used for a second
        // registration.
        st.smsCodes.remove(mobile);
        System.out.println("[register] " + account + " joins " + st.company(u).compName + " as " + Store.ROLE[u.roleType]);
        return "";
    }

    /**
     * Stores the bytes under a fresh id. The type is guessed from the file's extension, and
     * image/jpeg is used when the name gives none. visitUrl is the /files/ route that handle
     * serves.
     */
    Object upload(Req r) {
        if (r.file == null || r.file.length == 0) throw Store.fail("请选择图片");
        Store.Upload up = new Store.Upload();
        up.id = st.nextId();
        up.data = r.file;
        String type = URLConnection.guessContentTypeFromName(r.fileName);
        up.type = type == null ? "image/jpeg" : type;
        st.uploads.put(up.id, up);
        return map("id", up.id, "visitUrl", r.base + "/files/" + up.id);
    }

    Object editPwd(Req r) {
        Store.User u = st.users.get(r.s("account"));
        // A disabled account gives the same 402 answer as an account that does not exist.
        if (u == null || u.disabled) throw new Store.Fail(402, "该账号未注册");
        String mobile = mobile(r);
        if (!mobile.equals(u.mobile)) throw Store.fail("手机号与账号不符");
        checkSms(r, mobile);
        u.password = r.s("password");
        // st.revoke runs after the new password is set, and the used SMS code is removed so it
        // cannot reset the password again.
        st.revoke(u.account);
        st.smsCodes.remove(mobile);
        return "";
    }

    /**
     * The picture code is checked first, under the account name, and removed only when the login
     * succeeds. The reply carries the new token and the company's review state as authStatus.
     */
    Object login(Req r) {
        String account = r.s("account");
        if (!st.check(st.captchas, account, r.s("picCode"))) throw new Store.Fail(450, "图形验证码错误或已过期");
        Store.User u = st.users.get(account);
        if (u == null) throw new Store.Fail(402, "该账号未注册");
        if (u.disabled) throw Store.fail("该账号已停用");
        if (!u.password.equals(r.p.get("password"))) throw Store.fail("账号或密码错误");
        st.captchas.remove(account);
        Store.Company c = st.company(u);
        return map("userInfo", map("token", st.login(u), "userName", u.account, "roleType", u.roleType,
                "authStatus", c.isAuditing, "companyName", c.compName));
    }

    // ---- app update ----

    Object version(Req r) {
        // appDownAddr is built from the caller's host plus apkPath(), which is the same path that
        // handle answers with the package.
        Store.Release v = st.release;
        return map("appVersionCode", v.appVersionCode, "appVersion", v.appVersion, "versionName", v.versionName,
                "appInfo", v.appInfo, "appDownAddr", r.base + apkPath(), "isForceUpdate", v.isForceUpdate);
    }

    String apkPath() {
        return "/app/gxw-" + st.release.appVersion + ".apk";
    }

    /** The release's package, made on request: a placeholder zip (as an apk is) that names the release. */
    byte[] apk() throws IOException {
        // The zip must be closed by try-with-resources before toByteArray, because the central
        // directory is written on close. Without it the bytes would not form a readable archive.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("release.txt"));
            zip.write(("gxw " + st.release.appVersion + " (" + st.release.appVersionCode + ")").getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    // ---- home and mall ----

    Object banners(Req r) {
        // Only banners whose bannerType matches are returned, default 1. The picture key uses the
        // banner's index in the full list, so a banner keeps its colour whatever the filter is. A
        // missing product gives the plain link target "register".
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < st.banners.size(); i++) {
            Store.Banner b = st.banners.get(i);
            if (b.bannerType != r.i("bannerType", 1)) continue;
            Store.Product p = st.product(b.proId);
            out.add(map("bannerPath", r.base + "/img/b" + i + ".png", "bannerURL", p == null ? "register"
                    : r.base + "/mFresh/detail.html?proId=" + p.proId + "&columnId=" + p.columnId));
        }
        return out;
    }

    /**
     * The picture URL /img/p<proId>.png is served by placeholder(), and detailPage uses the same
     * path, so list and detail show the same colour.
     */
    Map<String, Object> item(Store.Product p, Req r) {
        return map("proId", p.proId, "columnId", p.columnId, "dealType", p.dealType, "proName", p.proName, "proSn", p.proSn,
                "proPic", r.base + "/img/p" + p.proId + ".png", "shipTime", p.shipTime, "arrivalTime", p.arrivalTime,
                "expPrice", Store.expPrice(p), "priceUnit", Store.priceUnit(p), "origin", p.origin, "packSize", p.packSize,
                "proLevel", p.proLevel, "brand", p.brand, "stockNum", p.stock);
    }

    /**
     * Only recommended products with columnId 2 are used. They are grouped by origin in first-seen
     * order, and each group is titled with the origin followed by "牛肉". The cover key is c0, c1,
     * and so on, taken from the group count before each add.
     */
    Object countryRecommends(Req r) {
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        for (Store.Product p : st.products) {
            if (!p.recommend || p.columnId != 2) continue;
            if (!groups.containsKey(p.origin)) groups.put(p.origin, new ArrayList<>());
            groups.get(p.origin).add(item(p, r));
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, List<Object>> g : groups.entrySet()) {
            out.add(map("name", g.getKey() + "牛肉", "appCover", r.base + "/img/c" + out.size() + ".png", "prorecList", g.getValue()));
        }
        return out;
    }

    Object recommends(Req r) {
        List<Object> out = new ArrayList<>();
        // platformId is compared with the product's columnId and defaults to 2.
        for (Store.Product p : st.products) if (p.recommend && p.columnId == r.i("platformId", 2)) out.add(item(p, r));
        return out;
    }

    /**
     * Lists the trend names whose area list contains the requested area, paged with a default size
     * of 99.
     */
    Object trendNames(Req r) {
        List<Object> out = new ArrayList<>();
        for (Store.Trend t : st.trends) if (t.areas.contains(r.s("area"))) out.add(map("proName", t.proName));
        return page(out, r, 99);
    }

    /**
     * Returns one row per price point of the named trend, newest first. The area's offset is added
     * to each price, and an area without an offset yields an empty list. differ is the change from
     * the previous point, rounded to two decimals, and 0 for the oldest. For example, prices [30,
     * 31.5, 31] with offset 2 give rows for 33, 33.5 and 32 with differ -0.5, 1.5 and 0.
     */
    Object trends(Req r) {
        List<Object> out = new ArrayList<>();
        Double offset = st.areaOffset.get(r.s("area"));
        for (Store.Trend t : st.trends) {
            if (offset == null || !t.proName.equals(r.s("proName")) || !t.areas.contains(r.s("area"))) continue;
            for (int i = t.prices.size() - 1; i >= 0; i--) {
                double differ = i == 0 ? 0 : t.prices.get(i) - t.prices.get(i - 1);
                out.add(map("proName", t.proName, "price", Store.money(t.prices.get(i) + offset),
                        "differ", Math.round(differ * 100) / 100.0, "packAttr", t.packAttr, "priceTime", t.times.get(i)));
            }
        }
        return page(out, r, 10);
    }

    Object leaveWord(Req r) {
        Store.User u = auth(r);
        // The message is only printed on the console. Nothing is stored, and need() still refuses
        // an empty remark.
        System.out.println("[lead] " + u.account + "(" + st.company(u).compName + "): " + r.need("remark", "请输入留言"));
        return "";
    }

    Object searchParams(Req r) {
        List<Object> out = new ArrayList<>();
        for (Store.Attr a : st.attrs) {
            // columnId defaults to 2.
            if (a.columnId == r.i("columnId", 2)) out.add(map("attrName", a.attrName, "valData", a.valData));
        }
        return out;
    }

    /**
     * Filters products by keyword, deal type, platform and qp, then sorts, then pages. Only the
     * requested page is turned into items.
     */
    Object search(final Req r) {
        String kw = r.s("kw");
        List<Store.Product> hits = new ArrayList<>();
        for (Store.Product p : st.products) {
            // The keyword is matched case-insensitively against name, serial, brand and origin
            // joined by spaces. An empty keyword matches everything.
            if (!kw.isEmpty() && !(p.proName + " " + p.proSn + " " + p.brand + " " + p.origin).toLowerCase().contains(kw.toLowerCase())) continue;
            // A missing dealType or platform defaults to the product's own value, so that filter
            // passes.
            if (r.i("dealType", p.dealType) != p.dealType || r.i("platform", p.columnId) != p.columnId || !matches(p, r.qp)) continue;
            hits.add(p);
        }
        final String sort = r.s("sort");
        // A sort starting with "2" orders by sales and one starting with "3" by Store.mid. A
        // "desc" ending reverses the order. Any other value keeps the Store's order.
        if (sort.startsWith("2") || sort.startsWith("3")) {
            Collections.sort(hits, new Comparator<Store.Product>() {
                @Override
                public int compare(Store.Product a, Store.Product b) {
                    int c = sort.startsWith("2") ? Integer.compare(a.sales, b.sales) : Double.compare(Store.mid(a), Store.mid(b));
                    return sort.endsWith("desc") ? -c : c;
                }
            });
        }
        List<Object> out = new ArrayList<>();
        for (Store.Product p : page(hits, r, 10)) out.add(item(p, r));
        return out;
    }

    /** qp: AND across attributes, OR within one. */
    static boolean matches(Store.Product p, Select[] qp) {
        for (Select sel : qp) {
            if (!sel.valueNames.contains(p.attrs.get(sel.attrName))) return false;
        }
        return true;
    }

    /**
     * Needs an approved company. The fields are validated and then printed on the console without
     * the token and userpin. Nothing is stored.
     */
    Object purchase(Req r) {
        Store.User u = approved(r);
        Map<String, String> req = new LinkedHashMap<>(r.p);
        req.remove("token");
        req.remove("userpin");
        r.need("productName", "请输入产品名称");
        r.need("buyNum", "请输入采购数量");
        r.need("name", "请输入联系人");
        if (!r.s("phone").matches("1\\d{10}")) throw Store.fail("请输入正确的手机号");
        System.out.println("[purchase] " + u.account + ": " + req);
        return "";
    }

    // ---- product detail and ordering ----

    Object sendMessage(Req r) {
        Store.User u = auth(r);
        st.post(u.account, 1, r.need("subject", "请输入标题"), r.need("message", "请输入正文"));
        return "";
    }

    /**
     * The id key differs by caller: productId in calculate, proId in place. proType may be left
     * out, but if sent it must equal the product's deal type. The quantity must be 1 to 100000,
     * and a non-numeric buyNum reads as 0 and fails.
     */
    Store.Product product(Req r, String key, int type) {
        Store.Product p = st.product(r.s(key));
        if (p == null) throw Store.fail("商品不存在");
        if (p.dealType != type || r.i("proType", type) != type) throw Store.fail("商品交易类型不符");
        int qty = r.i("buyNum", 0);
        if (qty < 1 || qty > 100000) throw Store.fail("请输入正确的数量");
        return p;
    }

    /**
     * Only futures (201) and intention (101) orders get a quote. Futures show the first payment
     * and intention orders the deposit, each derived from the same estimate.
     */
    Object calculate(Req r) {
        approved(r);
        int type = r.i("proType", 0);
        if (type != 201 && type != 101) throw Store.fail("商品交易类型不符");
        Store.Product p = product(r, "productId", type);
        double[] est = Store.estimate(p, r.i("buyNum", 0));
        double money = type == 201 ? Store.firstPayment(est) : Store.deposit(est);
        return map("productName", p.proName, "buyNum", r.s("buyNum"), "totalPrice", Store.range(est), "money", Store.money(money));
    }

    /**
     * Creates the order with an initial status that depends on its type. A spot order (301) starts
     * at 207 after stock is checked and reduced. A futures order (201) starts at 204 with its
     * first payment as earnest. An intention order (101) starts at 201 with isPayEarnest=1 and at
     * 101 otherwise.
     */
    Object place(Req r, int type) {
        Store.User u = approved(r);
        Store.Product p = product(r, "proId", type);
        int qty = r.i("buyNum", 0);
        double[] est = Store.estimate(p, qty);
        Store.Order o;
        if (type == 301) {
            if (p.stock < qty) throw Store.fail("库存不足，剩余" + p.stock + "箱");
            p.stock -= qty;
            o = st.placeOrder(u, p, qty, 301, 207, r.base);
        } else if (type == 201) {
            o = st.placeOrder(u, p, qty, 201, 204, r.base);
            o.firstPay = Store.firstPayment(est);
            o.earnest = Store.money(o.firstPay);
        } else {
            boolean deposit = "1".equals(r.s("isPayEarnest"));
            o = st.placeOrder(u, p, qty, 101, deposit ? 201 : 101, r.base);
            o.firstPay = Store.deposit(est);
            // firstPay is stored even without a deposit, but earnest reads "0.00" unless the
            // deposit was chosen.
            o.earnest = deposit ? Store.money(o.firstPay) : "0.00";
        }
        return map("orderNo", o.orderNo, "createTime", o.orderTime, "bespeakTotalPrice", o.totalPrice, "earnest", o.earnest);
    }

    // ---- company centre ----

    Object compInfo(Req r) {
        Store.User u = auth(r);
        Store.Company c = st.company(u);
        return map("userInfo", map("name", u.name, "headUrl", u.headUrl, "position", Store.ROLE[u.roleType], "empNo", u.empNo,
                        "isAuth", c.isAuditing),
                "companyInfo", map("compName", c.compName, "compCode", c.compCode, "legalPerson", c.legalPerson, "moblie", c.mobile,
                        "idCardNo", c.idCardNo, "isAuditing", c.isAuditing),
                "remark", c.remark);
    }

    /**
     * Reuses upload() and then stores its visitUrl as the user's picture, returning the same id
     * and URL.
     */
    Object uploadHead(Req r) {
        Store.User u = auth(r);
        @SuppressWarnings("unchecked")
        Map<String, Object> img = (Map<String, Object>) upload(r);
        u.headUrl = (String) img.get("visitUrl");
        return img;
    }

    /**
     * Lists active colleagues of the same company. empType 1 keeps only role 4, empType 2 keeps
     * only role 3, and any other value keeps all of them.
     */
    List<Object> employees(Store.User u, int empType) {
        List<Object> out = new ArrayList<>();
        for (Store.User x : st.users.values()) {
            if (x.disabled || !x.compId.equals(u.compId) || (empType == 1 && x.roleType != 4) || (empType == 2 && x.roleType != 3)) continue;
            out.add(map("empId", x.empId, "empNo", x.empNo, "name", x.name, "account", x.account, "phone", x.mobile,
                    "position", Store.ROLE[x.roleType]));
        }
        return out;
    }

    Object empList(Req r, Store.User u) {
        refuse(u, "管理员工", 3, 4, 5);
        return page(employees(u, r.i("empType", 0)), r, 20);
    }

    /**
     * roleId 16, 14 and 12 map to roles 2, 3 and 4, and any other value is refused. From 1 to 20
     * codes are made. Each is redrawn until it differs from every invite already stored, whatever
     * its company or state, and each lasts 7 days (604800000 ms). 7L keeps that sum in long
     * arithmetic.
     */
    Object invite(Req r) {
        Store.User u = auth(r);
        refuse(u, "增加员工", 3, 4, 5);
        int roleId = r.i("roleId", 0), number = r.i("number", 0);
        int role = roleId == 16 ? 2 : roleId == 14 ? 3 : roleId == 12 ? 4 : 0;
        if (role == 0) throw Store.fail("请选择员工角色");
        if (number < 1 || number > 20) throw Store.fail("邀请码数量须为1-20");
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < number; i++) {
            Store.Invite inv = new Store.Invite();
            do {
                inv.inviteCode = st.randomCode("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 6);
            } while (usedCode(inv.inviteCode));
            inv.compId = u.compId;
            inv.roleType = role;
            inv.roleName = Store.ROLE[role];
            inv.validUntil = System.currentTimeMillis() + 7L * 24 * 3600 * 1000;
            st.invites.add(inv);
            out.add(map("roleName", inv.roleName, "inviteCode", inv.inviteCode));
        }
        return map("inviteCodeInfo", out);
    }

    boolean usedCode(String code) {
        for (Store.Invite i : st.invites) if (i.inviteCode.equals(code)) return true;
        return false;
    }

    /**
     * Newest first through add(0). A code reads as used before expired, and expired before unused.
     * A company with no invites gets the text "暂无记录" instead of a list.
     */
    Object history(Req r) {
        Store.User u = auth(r);
        List<Object> out = new ArrayList<>();
        for (Store.Invite i : st.invites) {
            if (!i.compId.equals(u.compId)) continue;
            String use = i.used ? "已使用" : i.validUntil < System.currentTimeMillis() ? "已过期" : "未使用";
            out.add(0, map("validTime", Store.time(i.validUntil), "roleName", i.roleName, "inviteCode", i.inviteCode, "useSta", use));
        }
        return out.isEmpty() ? "暂无记录" : out;
    }

    /**
     * Only active employees of the caller's company can be targeted, and the boss (role 1) is
     * refused. Delete disables the user and calls st.revoke on the account. Edit needs a valid
     * phone number that no other user holds. The reply is the refreshed list, using the same
     * request's empType and paging.
     */
    Object editEmp(Req r, boolean delete) {
        Store.User u = auth(r);
        refuse(u, delete ? "删除员工" : "修改员工", 3, 4, 5);
        Store.User emp = null;
        for (Store.User x : st.users.values()) if (!x.disabled && x.compId.equals(u.compId) && x.empId.equals(r.s("empId"))) emp = x;
        if (emp == null) throw Store.fail("员工不存在");
        if (emp.roleType == 1) throw Store.fail("不能修改或删除老板");
        if (delete) {
            emp.disabled = true;
            st.revoke(emp.account);
        } else {
            String phone = r.s("phoneNo");
            if (!phone.matches("1\\d{10}")) throw Store.fail("手机号格式不正确");
            Store.User other = st.userByMobile(phone);
            if (other != null && other != emp) throw new Store.Fail(405, "该手机号已注册");
            emp.name = r.need("name", "请输入姓名");
            emp.mobile = phone;
        }
        return empList(r, u);
    }

    /**
     * Only the boss can edit. The mobile number and picture lists change only when the new value
     * is valid or non-empty, and otherwise keep their old values. Review starts over at 0 with the
     * remark cleared, so approved() blocks trading until the admin approves again.
     */
    Object editCompany(Req r) {
        Store.User u = auth(r);
        if (u.roleType != 1) throw Store.fail("只有老板可以修改企业信息");
        Store.Company c = st.company(u);
        c.compName = r.need("companyName", "企业名称不能为空");
        c.legalPerson = r.need("legalPerson", "法人姓名不能为空");
        c.idCardNo = r.s("identityCard");
        if (r.s("mobile").matches("1\\d{10}")) c.mobile = r.s("mobile");
        if (!pics(r.s("licensePicIds")).isEmpty()) c.licensePicIds = pics(r.s("licensePicIds"));
        if (!pics(r.s("identityCardPicIds")).isEmpty()) c.identityCardPicIds = pics(r.s("identityCardPicIds"));
        c.isAuditing = 0;
        c.remark = "";
        System.out.println("[company] " + c.compName + " edited by " + u.account + ", waiting for review");
        return "";
    }

    // ---- orders ----

    Object orders(Req r, Store.User u) {
        List<Store.Order> mine = new ArrayList<>();
        for (Store.Order o : st.orders) if (o.compId.equals(u.compId)) mine.add(0, o);
        return page(mine, r, 20);
    }

    /**
     * Roles 2 and 5 may take no order action. Payment, refund and credit calls additionally refuse
     * role 4, and every other action refuses role 3. The reply is the caller's refreshed order
     * list.
     */
    Object orderAction(String path, Req r) {
        Store.User u = auth(r);
        refuse(u, "操作订单", 2, 5);
        boolean pay = path.startsWith("payment/") || path.startsWith("refund/") || path.startsWith("credit/");
        refuse(u, pay ? "付款" : "操作订单", pay ? 4 : 3);
        if (path.equals("payment/mergePayment")) {
            List<Store.Order> list = mergeOrders(u, r);
            // The orders are validated before the online choice is refused, so bad order numbers
            // are reported first.
            if ("1".equals(r.s("isOnline"))) throw Store.fail(UNPAID);
            String facId = r.need("facId", "请上传图片");
            if (!st.uploads.containsKey(facId)) throw Store.fail("请上传图片");
            double sum = 0;
            for (Store.Order o : list) sum += st.payable(o);
            // The amount must equal the sum due within 0.005. For example, a due sum of 1200.00
            // accepts "1200". A non-numeric amount parses as -1 and never matches a sum of zero or
            // more.
            if (Math.abs(sum - parse(r.s("amount"))) > 0.005) throw Store.fail("金额与应付总额不符");
            for (Store.Order o : list) st.payOffline(o);
            return orders(r, u);
        }
        Store.Order o = st.order(u, r.s("orderNo"));
        int s = o.orderStatus;
        switch (path) {
            case "order/cancelOrder":
                st.cancel(o);
                break;
            case "order/confirmReceipt":
                if (o.orderType != 301 || s != 107) throw Store.fail("订单当前不能确认收货");
                st.status(o, 115, "确认收货");
                st.post(o.account, 6, "收货成功", "订单" + o.orderNo + "已确认收货，欢迎评价。");
                break;
            case "order/evalOrder":
                if (s != 115 || o.isEval == 1) throw Store.fail("订单当前不能评价");
                o.isEval = 1;
                o.log.add(Store.now() + "  评价：产品" + r.s("proScore") + " 服务" + r.s("serviceScore") + " " + r.s("evalDesc"));
                break;
            case "message/sendLogisticMessage":
                // A logistics request is refused for statuses from 300 up and for 103, 107 and
                // 115.
                if (s >= 300 || s == 103 || s == 107 || s == 115) throw Store.fail("订单当前不能申请物流");
                String text = r.need("message", "请输入正文");
                st.post(u.account, 2, r.need("subject", "请输入标题"), text);
                break;
            case "credit/applyCredit":
                r.need("remark", "请输入附加信息");
                st.applyCredit(o);
                break;
            case "payment/payByOnLine":
                throw Store.fail(UNPAID);
            case "payment/payByLine":
                r.need("remark", "请输入附加信息");
                if (!st.uploads.containsKey(r.s("facId"))) throw Store.fail("请上传付款凭证");
                st.payOffline(o);
                break;
            // The only path left to reach here is refund/refundByLine, which needs a reason.
            default:
                r.need("remark", "请输入退款原因");
                st.refund(o);
        }
        return orders(r, u);
    }

    /**
     * A non-numeric value gives -1. For a weight or an amount, that reads as "not a valid number"
     * to the callers.
     */
    static double parse(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Takes a comma list of order numbers, skipping blank items. Each listed order must be a spot
     * order waiting at 207, and an empty list is refused.
     */
    List<Store.Order> mergeOrders(Store.User u, Req r) {
        List<Store.Order> list = new ArrayList<>();
        for (String no : r.s("orderNo").split(",")) {
            if (no.trim().isEmpty()) continue;
            Store.Order o = st.order(u, no.trim());
            if (o.orderType != 301 || o.orderStatus != 207) throw Store.fail("订单" + o.orderNo + "不能合并付款");
            list.add(o);
        }
        if (list.isEmpty()) throw Store.fail("请选择订单");
        return list;
    }

    /**
     * Roles 2, 4 and 5 are refused, the same as in mergeInfo.
     */
    Object paymentInfo(Req r) {
        Store.User u = auth(r);
        refuse(u, "付款", 2, 4, 5);
        Store.Order o = st.order(u, r.s("orderNo"));
        return map("orderNo", o.orderNo, "productName", o.productName, "amount", Store.money(st.payable(o)));
    }

    /**
     * Uses the same mergeOrders and payable steps as mergePayment, so the total shown here is the
     * amount that mergePayment then expects.
     */
    Object mergeInfo(Req r) {
        Store.User u = auth(r);
        refuse(u, "付款", 2, 4, 5);
        List<Object> list = new ArrayList<>();
        double sum = 0;
        for (Store.Order o : mergeOrders(u, r)) {
            double due = st.payable(o);
            sum += due;
            list.add(map("orderNo", o.orderNo, "productName", o.productName, "amount", Store.money(due)));
        }
        return map("list", list, "totalAmount", Store.money(sum));
    }

    /**
     * A missing bill is refused, and otherwise the bill's order is looked up through st.order with
     * the same user.
     */
    Store.Order ladingOrder(Store.User u, Store.Lading bill) {
        if (bill == null) throw Store.fail("提货单不存在");
        return st.order(u, bill.orderNo);
    }

    Object orderDetail(Req r) {
        Store.User u = auth(r);
        Store.Order o = r.s("orderNo").isEmpty() ? ladingOrder(u, st.ladings.get(r.s("ladingBillId"))) : st.order(u, r.s("orderNo"));
        Store.Product p = st.product(o.proId);
        // Uses the weighed weight once the admin has recorded one, and otherwise unitKg times
        // buyNum. For example, 20 boxes at 27.5 kg give 550.
        double kg = o.weight > 0 ? o.weight : p.unitKg * o.buyNum;
        return map("orderDetailInfo", map("orderNo", o.orderNo, "proName", o.productName, "buyNum", o.buyNum, "unitPrice", o.unitPrice,
                "weight", Store.money(kg), "postFee", o.postFee, "money", o.totalPrice, "landingBillId", o.ladingBillId));
    }

    /**
     * The bill's order is checked with the caller before the bill is returned. The bill object
     * itself is then serialised by Gson field for field.
     */
    Object ladingDetail(Req r) {
        Store.Lading bill = st.ladings.get(r.s("ladingBillId"));
        ladingOrder(auth(r), bill);
        return bill;
    }

    /**
     * Roles 2, 3 and 5 may not fill a lading bill. Only spot orders in 209, 104, 106 or 107, or
     * paid orders in 304, qualify. A bill already loaded cannot change. A new bill is numbered TH
     * followed by its id and linked to the order. Only 209 and 106 move the order on to 104.
     */
    Object lading(Req r) {
        Store.User u = auth(r);
        refuse(u, "填写提货单", 2, 3, 5);
        Store.Order o = st.order(u, r.s("orderNo"));
        int s = o.orderStatus;
        if (o.orderType != 301 || !(s == 209 || s == 104 || s == 106 || s == 107 || (s == 304 && o.isPay == 1))) {
            throw Store.fail("订单当前不能填写提货单");
        }
        Store.Lading bill = st.ladings.get(o.ladingBillId);
        if (bill != null && bill.isLaded != 0) throw Store.fail("已提货，提货单不能修改");
        // A landingBillId sent for an order that has no bill is refused rather than creating one.
        if (!r.s("landingBillId").isEmpty() && bill == null) throw Store.fail("提货单不存在");
        if (bill == null) {
            bill = new Store.Lading();
            bill.id = st.nextId();
            bill.orderNo = o.orderNo;
            bill.ladingNo = "TH" + bill.id;
            st.ladings.put(bill.id, bill);
            o.ladingBillId = bill.id;
        }
        bill.ladingName = r.need("ladingName", "请输入提货人");
        if (!r.s("mobile").matches("1\\d{10}")) throw Store.fail("手机号格式不正确");
        bill.mobile = r.s("mobile");
        bill.cardNumber = r.need("cardNumber", "请输入身份证号");
        bill.plateNumber = r.need("plateNumber", "请输入车牌号");
        bill.trackingNumber = r.s("trackingNumber");
        if (s == 209 || s == 106) st.status(o, 104, "提货单 " + bill.ladingNo);
        return "";
    }

    // ---- messages ----

    Object unreadTotal(Req r) {
        Store.User u = auth(r);
        int n = 0;
        for (Store.Msg m : st.msgs) if (m.account.equals(u.account) && Store.unread(m)) n++;
        // The count is returned as a string.
        return String.valueOf(n);
    }

    /**
     * Lists the caller's threads by the time of their last entry, newest first. Times are compared
     * as strings, so the order is right only as far as those strings sort as text.
     * Collections.sort is stable, so threads with equal times keep the reversed insertion order
     * from add(0).
     */
    Object msgList(Req r) {
        Store.User u = auth(r);
        List<Store.Msg> mine = new ArrayList<>();
        for (Store.Msg m : st.msgs) if (m.account.equals(u.account)) mine.add(0, m);
        Collections.sort(mine, new Comparator<Store.Msg>() {
            @Override
            public int compare(Store.Msg a, Store.Msg b) {
                return last(b).sendTime.compareTo(last(a).sendTime);
            }
        });
        List<Object> out = new ArrayList<>();
        for (Store.Msg m : page(mine, r, 10)) {
            out.add(map("messageId", m.messageId, "subject", m.subject, "message", last(m).message, "sendTime", last(m).sendTime,
                    "isRead", Store.unread(m) ? 0 : 1, "messageType", m.messageType));
        }
        return out;
    }

    /**
     * The thread must have at least one entry. With none, get(-1) throws.
     */
    static Store.Entry last(Store.Msg m) {
        return m.entries.get(m.entries.size() - 1);
    }

    /**
     * A thread belonging to another account is refused with the same "does not exist" text used
     * for a missing one.
     */
    Store.Msg own(Store.User u, Req r) {
        Store.Msg m = st.msg(r.s("messageId"));
        if (!m.account.equals(u.account)) throw Store.fail("消息不存在");
        return m;
    }

    /**
     * The user's own entries show the user's current name. Other entries are marked read only
     * after their row is built, so this reply still shows them as unread and the next one shows
     * them as read.
     */
    Object msgDetail(Req r) {
        Store.User u = auth(r);
        Store.Msg m = own(u, r);
        List<Object> out = new ArrayList<>();
        for (Store.Entry e : m.entries) {
            out.add(map("name", e.fromUser ? u.name : e.name, "message", e.message, "sendTime", e.sendTime,
                    "isRead", e.fromUser || e.read ? 1 : 0));
            if (!e.fromUser) e.read = true;
        }
        return map("messageDetails", out);
    }

    Object reply(Req r) {
        Store.User u = auth(r);
        Store.Msg m = own(u, r);
        // Only customer (1) and logistics (2) threads accept replies. Any other type is refused.
        if (m.messageType != 1 && m.messageType != 2) throw Store.fail("系统消息不能回复");
        Store.Entry e = new Store.Entry();
        e.fromUser = true;
        e.message = r.need("message", "请输入回复内容");
        e.sendTime = Store.now();
        m.entries.add(e);
        System.out.println("[message " + m.messageId + "] " + u.account + ": " + e.message);
        return "";
    }

    // ---- the shop's back office ----

    Object admin(Req r) {
        boolean ok = !"0".equals(r.s("ok"));
        String step = r.s("step");
        if (step.equals("approve")) {
            Store.User u = st.users.get(r.s("account"));
            if (u == null) throw Store.fail("企业不存在");
            Store.Company c = st.company(u);
            c.isAuditing = ok ? 1 : 2;
            // A rejection without a remark gets the default "资料不完整".
            c.remark = ok ? "" : r.s("remark").isEmpty() ? "资料不完整" : r.s("remark");
            return c;
        }
        if (step.equals("reply")) {
            Store.Msg m = st.msg(r.s("messageId"));
            Store.Entry e = new Store.Entry();
            // The entry is not from the user, so it appears under the name 客服 and counts as unread
            // until msgDetail marks it read.
            e.name = "客服";
            e.message = r.need("message", "message?");
            e.sendTime = Store.now();
            m.entries.add(e);
            return m;
        }
        Store.Order o = st.orderByNo(r.s("orderNo"));
        switch (step) {
            case "weigh":
                st.weigh(o, parse(r.s("weight")));
                break;
            case "confirmPay":
                st.confirmPay(o, ok);
                break;
            case "credit":
                st.credit(o, ok);
                break;
            case "refund":
                st.refundDone(o, ok);
                break;
            case "convert":
                st.convert(o);
                break;
            case "ship":
                Store.Lading bill = st.ladings.get(o.ladingBillId);
                if (bill == null || o.orderStatus != 104) throw Store.fail("订单没有待提货的提货单");
                StringBuilder sns = new StringBuilder();
                // The default box numbers are the bill number followed by -1, -2, and so on, up to
                // buyNum. Appending stops once the text reaches 200 characters. For example, a
                // bill TH12 with 3 boxes gives "TH12-1,TH12-2,TH12-3".
                for (int i = 1; i <= o.buyNum && sns.length() < 200; i++) sns.append(i > 1 ? "," : "").append(bill.ladingNo).append('-').append(i);
                bill.boxSns = r.s("boxSns").isEmpty() ? sns.toString() : r.s("boxSns");
                bill.isLaded = 1;
                st.status(o, 107, "已装车 " + bill.boxSns);
                break;
            default:
                throw Store.fail("step=approve|weigh|confirmPay|ship|credit|refund|convert|reply");
        }
        return o;
    }

    // ---- H5 pages ----

    static String esc(Object o) {
        // '&' is replaced first so the entities added afterwards are not escaped again.
        return String.valueOf(o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * Builds a page whose send() posts JSON to AndroidWebView.sendData when that object exists,
     * and otherwise writes it into the element with id m. Every page calling send must therefore
     * contain that element.
     */
    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(title) + "</title><style>body{font-family:sans-serif;margin:12px;color:#222}"
                + "td{padding:4px 8px;border-bottom:1px solid #ddd}button{font-size:16px;padding:10px 18px;margin:8px 8px 0 0;"
                + "border:0;border-radius:4px;background:#c0392b;color:#fff}button.b{background:#2c3e50}#m{color:#c0392b}</style>"
                + "<script>function send(o){if(window.AndroidWebView)AndroidWebView.sendData(JSON.stringify(o));"
                + "else document.getElementById('m').innerText=JSON.stringify(o);}</script></head><body>" + body + "</body></html>";
    }

    /**
     * Two columns, label then value, both escaped. The arguments alternate like map().
     */
    static String rows(Object... kv) {
        StringBuilder sb = new StringBuilder("<table>");
        for (int i = 0; i < kv.length; i += 2) sb.append("<tr><td>").append(esc(kv[i])).append("</td><td>").append(esc(kv[i + 1])).append("</td></tr>");
        return sb.append("</table>").toString();
    }

    /** The app's login dialog is asked for by sending err_noLogin (no token) or err_timeOut (bad token). */
    String loginError(Req r) {
        try {
            auth(r);
            return "null";
        } catch (Store.Fail f) {
            return f.code == 403 ? "{\"err_noLogin\":403}" : "{\"err_timeOut\":407}";
        }
    }

    /**
     * The price is shown only to a logged-in user whose company has isAuditing 1. The order button
     * sends E when login is needed, and otherwise sends O with buyNum once the quantity is a
     * positive whole number. The chat button sends E||C, so a user who is not logged in gets the
     * login prompt instead.
     */
    String detailPage(Req r) {
        Store.Product p = st.product(r.s("proId"));
        if (p == null) return html("产品详情", "<p>商品不存在或已下架</p>");
        String err = loginError(r);
        boolean priced = err.equals("null") && st.company(auth(r)).isAuditing == 1;
        Map<String, Object> order = map("labelTitle", "立即下单", "proType", p.dealType, "proId", p.proId,
                "unitPrice", Store.expPrice(p), "proName", p.proName, "columnId", p.columnId);
        Map<String, Object> chat = map("labelTitle", "客服交流", "subject", "咨询：" + p.proName, "messageType", 1, "productId", p.proId);
        String deal = p.dealType == 301 ? "现货" : p.dealType == 201 ? "期货" : "意向";
        return html(p.proName, "<img src=\"/img/p" + p.proId + ".png\" style=\"width:100%;height:160px\"><h3>" + esc(p.proName) + "</h3>"
                + rows("交易类型", deal, "价格", priced ? Store.expPrice(p) + Store.priceUnit(p) : "审核通过后可见", "产地", p.origin,
                "品牌", p.brand, "规格", p.packSize, "等级", p.proLevel, "编号", p.proSn, "库存", p.stock + "箱",
                "发货时间", p.shipTime.isEmpty() ? "现货" : p.shipTime, "到港时间", p.arrivalTime.isEmpty() ? "现货" : p.arrivalTime)
                + "<p>数量（箱）：<input id=\"n\" type=\"number\" min=\"1\" value=\"1\"></p><p id=\"m\"></p>"
                + "<button onclick=\"buy()\">立即下单</button><button class=\"b\" onclick=\"send(E||C)\">客服交流</button>"
                + "<script>var E=" + err + ",O=" + gson.toJson(order) + ",C=" + gson.toJson(chat) + ";"
                + "function buy(){if(E){send(E);return;}var n=document.getElementById('n').value.trim();"
                + "if(!/^[1-9][0-9]*$/.test(n)){document.getElementById('m').innerText='请输入正确的数量';return;}O.buyNum=n;send(O);}</script>");
    }

    /**
     * A login error yields a page that sends the error as soon as it loads. A failed order lookup
     * shows only the Fail message. Otherwise the page shows the order, the lading bill if there is
     * one, and each line of the order's log.
     */
    String tradePage(Req r) {
        String err = loginError(r);
        if (!err.equals("null")) {
            return html("交易信息", "<p>请重新登录后查看</p><p id=\"m\"></p><script>send(" + err + ");</script>");
        }
        Store.Order o;
        try {
            o = st.order(auth(r), r.s("orderNo"));
        } catch (Store.Fail f) {
            return html("交易信息", "<p>" + esc(f.getMessage()) + "</p>");
        }
        Store.Lading bill = st.ladings.get(o.ladingBillId);
        StringBuilder log = new StringBuilder("<h4>订单记录</h4>");
        for (String line : o.log) log.append("<div>").append(esc(line)).append("</div>");
        Map<String, Object> chat = map("labelTitle", "客服交流", "subject", "订单" + o.orderNo, "messageType", 1, "productId", o.proId);
        return html("交易信息", "<h3>" + esc(o.productName) + "</h3>"
                + rows("订单号", o.orderNo, "类型", o.orderTypeDesc, "状态", o.orderStatusDesc, "下单时间", o.orderTime,
                "数量", o.buyNum + "箱", "单价", o.unitPrice + (o.columnId == 1 ? "元/箱" : "元/KG"), "商品总价", o.totalPrice,
                o.orderType == 101 ? "订金" : "首款", o.earnest, "尾款", o.finalMoney, "已付", Store.money(o.paid), "物流费", o.postFee,
                "实际重量", o.columnId == 1 ? "按箱计价" : o.weight > 0 ? o.weight + "kg" : "未称重")
                + (bill == null ? "" : "<h4>提货单</h4>" + rows("提货单号", bill.ladingNo, "提货人", bill.ladingName, "车牌号",
                bill.plateNumber, "箱号", bill.boxSns.isEmpty() ? "待装车" : bill.boxSns))
                + log + "<p id=\"m\"></p><a href=\"/mFresh/trade.html?orderNo=" + esc(o.orderNo) + "\">刷新</a>"
                + "<button class=\"b\" onclick='send(" + gson.toJson(chat) + ")'>联系客服</button>");
    }

    // ---- pictures ----

    static byte[] png(BufferedImage image) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Draws on a 100×40 picture. Five light noise lines use colour channels from 150 to 229. Each
     * character is dark (channels 0–109), 22 px apart, and turned by −20 to +20 degrees around its
     * own centre. The turn is undone before the next character so the rotations do not add up.
     */
    byte[] captcha(String code) {
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(new Color(0xF2F2EC));
        g.fillRect(0, 0, 100, 40);
        g.setStroke(new BasicStroke(1.5f));
        for (int i = 0; i < 5; i++) {
            g.setColor(new Color(150 + st.random.nextInt(80), 150 + st.random.nextInt(80), 150 + st.random.nextInt(80)));
            g.drawLine(st.random.nextInt(100), st.random.nextInt(40), st.random.nextInt(100), st.random.nextInt(40));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
        for (int i = 0; i < code.length(); i++) {
            g.setColor(new Color(st.random.nextInt(110), st.random.nextInt(110), st.random.nextInt(110)));
            double angle = (st.random.nextInt(41) - 20) * Math.PI / 180;
            g.rotate(angle, 14 + i * 22, 20);
            g.drawString(code.substring(i, i + 1), 6 + i * 22, 30);
            g.rotate(-angle, 14 + i * 22, 20);
        }
        g.dispose();
        return png(image);
    }

    /** A plain solid picture whose colour follows its key, so products and banners tell apart. */
    static byte[] placeholder(String key) {
        BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor(Math.floorMod(key.hashCode() * 37, 360) / 360f, 0.55f, 0.8f));
        g.fillRect(0, 0, 300, 200);
        g.dispose();
        return png(image);
    }
}
