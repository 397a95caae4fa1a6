// Backend stand-in (stubs/server): the in-memory state of the app's backend, seeded from seed.json,
// with the shop's own rules (accounts, sessions, codes, orders and their states, messages).
// Not thread-safe on purpose: Server runs every exchange on one thread.

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Keeps every collection in memory and changes it in place. placeOrder records an order and posts
 * a message to its account. due and payable work out what an order asks for from its type and
 * status code. payOffline holds that amount in pending until confirmPay adds it to paid and moves
 * the status one step on. cancel, refund, credit, weigh and convert each check the current status
 * first and throw a Fail with code 400 when they refuse. Sessions map random 32-character hex
 * tokens to accounts for seven days.
 */
class Store {

    /** A refused call: the envelope's code and its user-readable message. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static Fail fail(String message) {
        return new Fail(400, message);
    }

    static class Company {
        String id, compName, compCode, legalPerson, mobile, idCardNo, remark = "";
        int isAuditing;
        List<String> licensePicIds = new ArrayList<>(), identityCardPicIds = new ArrayList<>();
    }

    static class User {
        String account, password, name, mobile, compId, empNo, empId, headUrl = "";
        int roleType;
        boolean disabled;
    }

    static class Product {
        String proId, proName, proSn, brand, origin, packSize, proLevel, shipTime = "", arrivalTime = "";
        int columnId, dealType, stock, sales, postFee;
        double price, priceHigh, unitKg;
        boolean recommend;
        Map<String, String> attrs = new HashMap<>();
    }

    static class Val {
        String valueName;
    }

    static class Attr {
        String attrName;
        int columnId;
        List<Val> valData;
    }

    static class Banner {
        int bannerType;
        String proId;
    }

    static class Trend {
        String proName, packAttr;
        List<String> areas, times;
        List<Double> prices;
    }

    static class Entry {
        String name, message, sendTime;
        boolean fromUser, read;
    }

    /** A message thread of one account; staff entries are unread until the account opens it. */
    static class Msg {
        String messageId, account, subject;
        int messageType;
        List<Entry> entries = new ArrayList<>();
    }

    /** Serialized as it stands for the app's Order bean; transient fields are the shop's own. */
    static class Order {
        String orderId, orderNo, orderTypeDesc, orderStatusDesc, orderTime, proId, productName, productImagUrl,
                productPlace, packSize, unitPrice, earnest = "0.00", totalPrice, finalMoney = "";
        int orderType, orderStatus, columnId, buyNum, postFee, isPay, isPayE, isPayF, isEval, isCm;
        transient String compId, account, ladingBillId = "";
        transient double price, total, firstPay, paid, pending, weight;
        transient List<String> log = new ArrayList<>();
    }

    static class Lading {
        String ladingName, mobile, cardNumber, plateNumber, trackingNumber, ladingNo, boxSns = "";
        int isLaded;
        transient String id, orderNo;
    }

    static class Invite {
        String inviteCode, compId, roleName;
        int roleType;
        long validUntil;
        boolean used;
    }

    static class Upload {
        String id, type;
        byte[] data;
    }

    static class Code {
        String code;
        long expires, sentAt;
    }

    /** The latest release of the app, offered by the update check. */
    static class Release {
        int appVersionCode, isForceUpdate;
        String appVersion, versionName, appInfo;
    }

    static class Seed {
        List<Company> companies;
        List<User> users;
        List<Attr> attrs;
        List<Product> products;
        List<Banner> banners;
        Map<String, Double> areaOffset;
        List<Trend> trends;
        List<Msg> messages;
        Release release;
    }

    static final String[] ROLE = {"", "老板", "管理员", "财务", "业务", "未审核"};
    static final Map<Integer, String> STATUS = new HashMap<>();

    static {
        String s = "101待转期货,102待转现货,103已取消,104待提货,105赊账确认中,106已赊账,107已提货,108待还款,109还款确认中,"
                + "110还款成功,111赊账失败,112提货失败,113还款失败,114下单失败,115已完成,116待付款,201待付订金,202付订金确认中,"
                + "203已付订金,204待付首付款,205付首付款确认中,206已付首付款,207待付款,208待付款确认中,209已付款,210付款失败,"
                + "301退款中,302已退款,303退款失败,304待付尾款";
        for (String e : s.split(",")) {
            STATUS.put(Integer.parseInt(e.substring(0, 3)), e.substring(3));
        }
    }

    final Map<String, Company> companies = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final List<Product> products;
    final List<Attr> attrs;
    final List<Banner> banners;
    final List<Trend> trends;
    final Map<String, Double> areaOffset;
    final List<Msg> msgs;
    final Release release;
    final List<Order> orders = new ArrayList<>();
    final Map<String, Lading> ladings = new HashMap<>();
    final List<Invite> invites = new ArrayList<>();
    final Map<String, Upload> uploads = new HashMap<>();
    final Map<String, Code> captchas = new HashMap<>(), smsCodes = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, Long> tokenExpiry = new HashMap<>();
    final Random random = new Random();
    int seq = 1000;

    Store(String seedJson) {
        Seed seed = new Gson().fromJson(seedJson, Seed.class);
        for (Company c : seed.companies) companies.put(c.id, c);
        for (User u : seed.users) users.put(u.account, u);
        products = seed.products;
        attrs = seed.attrs;
        banners = seed.banners;
        trends = seed.trends;
        areaOffset = seed.areaOffset;
        msgs = seed.messages;
        release = seed.release;
    }

    String nextId() {
        return String.valueOf(++seq);
    }

    static String now() {
        return time(System.currentTimeMillis());
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static String money(double d) {
        return String.format("%.2f", d);
    }

    String randomCode(String alphabet, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
        return sb.toString();
    }

    /** Keeps a fresh code under key for ttl millis; returns it. */
    String issue(Map<String, Code> codes, String key, String code, long ttl) {
        Code c = new Code();
        c.code = code;
        c.sentAt = System.currentTimeMillis();
        c.expires = c.sentAt + ttl;
        codes.put(key, c);
        return code;
    }

    boolean check(Map<String, Code> codes, String key, String code) {
        Code c = codes.get(key);
        return c != null && c.expires > System.currentTimeMillis() && c.code.equalsIgnoreCase(code.trim());
    }

    Product product(String proId) {
        for (Product p : products) if (p.proId.equals(proId)) return p;
        return null;
    }

    Company company(User u) {
        return companies.get(u.compId);
    }

    User userByMobile(String mobile) {
        for (User u : users.values()) if (!u.disabled && mobile.equals(u.mobile)) return u;
        return null;
    }

    String login(User u) {
        String token = randomCode("0123456789abcdef", 32);
        tokens.put(token, u.account);
        tokenExpiry.put(token, System.currentTimeMillis() + 7L * 24 * 3600 * 1000);
        return token;
    }

    void revoke(String account) {
        for (java.util.Iterator<String> it = tokens.values().iterator(); it.hasNext(); ) {
            if (it.next().equals(account)) it.remove();
        }
        tokenExpiry.keySet().retainAll(tokens.keySet());
    }

    /** Null when the token is unknown, expired, or not the userpin's. */
    User session(String token, String userpin) {
        String account = tokens.get(token);
        Long expiry = tokenExpiry.get(token);
        if (account == null || expiry < System.currentTimeMillis() || !account.equals(userpin)) return null;
        User u = users.get(account);
        return u == null || u.disabled ? null : u;
    }

    // ---- products ----

    static double mid(Product p) {
        return p.priceHigh > 0 ? (p.price + p.priceHigh) / 2 : p.price;
    }

    static String expPrice(Product p) {
        return p.priceHigh > 0 ? money(p.price) + "-" + money(p.priceHigh) : money(p.price);
    }

    static String priceUnit(Product p) {
        return p.columnId == 1 ? "元/箱" : "元/KG";
    }

    /** Estimated totals of qty boxes: {low, high}. Beef is priced by the KG, fruit by the box. */
    static double[] estimate(Product p, int qty) {
        double perBox = p.columnId == 1 ? 1 : p.unitKg;
        double high = p.priceHigh > 0 ? p.priceHigh : p.price;
        return new double[]{p.price * perBox * qty, high * perBox * qty};
    }

    static String range(double[] est) {
        return est[0] == est[1] ? money(est[0]) : money(est[0]) + "-" + money(est[1]);
    }

    /** Futures take 30% of the estimated total as the first payment; intentions take 10% as deposit. */
    static double firstPayment(double[] est) {
        return Math.round((est[0] + est[1]) / 2 * 0.3 * 100) / 100.0;
    }

    static double deposit(double[] est) {
        return Math.round((est[0] + est[1]) / 2 * 0.1 * 100) / 100.0;
    }

    // ---- orders ----

    void status(Order o, int status, String why) {
        o.orderStatus = status;
        o.orderTypeDesc = o.orderType == 301 ? "现货" : o.orderType == 201 ? "期货" : "意向";
        o.orderStatusDesc = status == 304 && o.orderType == 201 ? "待付首付款" : STATUS.get(status);
        o.log.add(now() + "  " + o.orderStatusDesc + (why.isEmpty() ? "" : "（" + why + "）"));
    }

    Order placeOrder(User u, Product p, int qty, int type, int status, String base) {
        Order o = new Order();
        o.orderId = nextId();
        o.orderNo = "GX" + new SimpleDateFormat("yyMMdd").format(new Date()) + o.orderId;
        o.orderTime = now();
        o.orderType = type;
        o.compId = u.compId;
        o.account = u.account;
        o.proId = p.proId;
        o.productName = p.proName;
        o.productImagUrl = base + "/img/p" + p.proId + ".png";
        o.productPlace = p.origin;
        o.packSize = p.packSize;
        o.unitPrice = expPrice(p);
        o.price = mid(p);
        o.columnId = p.columnId;
        o.buyNum = qty;
        o.postFee = p.postFee * qty;
        double[] est = estimate(p, qty);
        o.total = (est[0] + est[1]) / 2;
        o.totalPrice = range(est);
        p.sales += qty;
        status(o, status, "下单");
        orders.add(o);
        post(u.account, 3, "下单成功", "您的订单" + o.orderNo + "（" + p.proName + " ×" + qty + "）已提交。");
        return o;
    }

    Order order(User u, String orderNo) {
        for (Order o : orders) {
            if (o.orderNo.equals(orderNo) && o.compId.equals(u.compId)) return o;
        }
        throw fail("订单不存在");
    }

    Order orderByNo(String orderNo) {
        for (Order o : orders) if (o.orderNo.equals(orderNo)) return o;
        throw fail("订单不存在");
    }

    /** The amount the order asks for now, or -1 when it asks for none. */
    double due(Order o) {
        int s = o.orderStatus;
        if (o.orderType == 101) return s == 201 ? o.firstPay : -1;
        if (o.orderType == 201) return s == 204 || s == 304 ? o.firstPay - o.paid : -1;
        if (s == 207 || s == 116 || (s == 304 && o.isPayF == 1)) {
            if (o.columnId != 1 && o.isCm != 1) throw fail("订单待抄码称重，称重后才能付款");
            return o.total - o.paid;
        }
        return -1;
    }

    double payable(Order o) {
        double d = due(o);
        if (d < 0) throw fail("订单" + o.orderNo + "当前无需付款");
        return Math.round(d * 100) / 100.0;
    }

    /** An offline payment with its voucher: the order waits for the shop to confirm it. */
    void payOffline(Order o) {
        o.pending = payable(o);
        status(o, o.orderType == 101 ? 202 : o.orderType == 201 ? 205 : 208, "线下付款 " + money(o.pending));
    }

    /** The shop's confirmation (ok) or rejection of a pending offline payment. */
    void confirmPay(Order o, boolean ok) {
        int s = o.orderStatus;
        if (s != 202 && s != 205 && s != 208) throw fail("订单没有待确认的付款");
        if (!ok) {
            o.pending = 0;
            status(o, 210, "付款未到账");
            return;
        }
        o.paid += o.pending;
        o.pending = 0;
        if (s == 202) o.isPayE = 1;
        if (s == 205) o.isPayF = 1;
        if (s == 208) o.isPay = 1;
        if (o.orderType == 301) o.finalMoney = money(o.total - o.paid);
        status(o, s + 1, "");
        post(o.account, 4, "付款成功", "订单" + o.orderNo + "的付款已确认，累计已付￥" + money(o.paid) + "。");
    }

    void cancel(Order o) {
        int s = o.orderStatus;
        boolean none = o.isPay == 0 && o.isPayE == 0 && o.isPayF == 0;
        boolean ok = o.orderType == 301 ? (s == 207 || s == 116) && none
                : o.orderType == 201 ? s == 204 && none
                : s == 201 || (s == 101 && o.isPayE == 0);
        if (!ok) throw fail("订单当前不能取消");
        if (o.orderType == 301) product(o.proId).stock += o.buyNum;
        status(o, 103, "用户取消");
    }

    void refund(Order o) {
        int s = o.orderStatus;
        boolean ok = o.orderType == 301
                ? (s == 209 || s == 304) && o.isPay == 1 && o.isPayE == 0 && o.isPayF == 0
                : o.orderType == 101 && (s == 203 || o.isPayE == 1 || s == 304) && s != 103 && (s < 301 || s > 303);
        if (!ok) throw fail("订单当前不能退款");
        status(o, 301, "申请退款");
    }

    void refundDone(Order o, boolean ok) {
        if (o.orderStatus != 301) throw fail("订单没有待处理的退款");
        if (!ok) {
            status(o, 303, "");
            return;
        }
        double back = o.paid;
        o.paid = 0;
        status(o, 302, "");
        post(o.account, 5, "退款成功", "订单" + o.orderNo + "已退款￥" + money(back) + "。");
    }

    void applyCredit(Order o) {
        int s = o.orderStatus;
        if (o.orderType != 301 || !(s == 207 || s == 116 || (s == 304 && o.isPayF == 1))) throw fail("订单当前不能申请账期");
        due(o);
        status(o, 105, "申请账期");
    }

    void credit(Order o, boolean ok) {
        if (o.orderStatus != 105) throw fail("订单没有待审核的账期申请");
        status(o, ok ? 106 : 111, "");
    }

    /** Beef is weighed before it is paid: the actual weight fixes the total. */
    void weigh(Order o, double kg) {
        if (o.orderType != 301 || o.columnId == 1 || !(o.orderStatus == 207 || o.orderStatus == 116 || o.orderStatus == 304)) {
            throw fail("该订单不需要抄码称重");
        }
        if (kg <= 0) throw fail("重量不正确");
        o.weight = kg;
        o.isCm = 1;
        o.total = Math.round(o.price * kg * 100) / 100.0;
        o.totalPrice = money(o.total);
        o.finalMoney = money(o.total - o.paid);
        o.log.add(now() + "  抄码称重 " + kg + "kg");
    }

    /** Intention → futures once the goods are bought; paid futures → spot once they arrive. */
    void convert(Order o) {
        int s = o.orderStatus;
        if (o.orderType == 101 && (s == 203 || (s == 101 && o.isPayE == 0))) {
            o.orderType = 201;
            o.firstPay = Math.round(o.total * 0.3 * 100) / 100.0;
            o.earnest = money(o.firstPay);
            status(o, o.isPayE == 1 ? 304 : 204, "转为期货");
        } else if (o.orderType == 201 && s == 206) {
            o.orderType = 301;
            o.finalMoney = money(o.total - o.paid);
            status(o, 304, "到货转现货");
        } else {
            throw fail("订单当前不能转换");
        }
    }

    // ---- messages ----

    void post(String account, int type, String subject, String text) {
        Msg m = new Msg();
        m.messageId = nextId();
        m.account = account;
        m.messageType = type;
        m.subject = subject;
        msgs.add(m);
        Entry e = new Entry();
        e.name = type <= 2 ? "" : "系统消息";
        e.fromUser = type <= 2;
        e.message = text;
        e.sendTime = now();
        m.entries.add(e);
    }

    static boolean unread(Msg m) {
        for (Entry e : m.entries) if (!e.fromUser && !e.read) return true;
        return false;
    }

    Msg msg(String messageId) {
        for (Msg m : msgs) if (m.messageId.equals(messageId)) return m;
        throw fail("消息不存在");
    }
}
