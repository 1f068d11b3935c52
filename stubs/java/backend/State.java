// Stands in for the app's server (https://test.app-server.example:8080/): its data and business rules, in memory,
// seeded at start (regions, cars, dictionaries, banners, coin items, version, public clues, one user with a package).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;

final class State {

    /** A refused request: code -100 (business error) or -999 (no valid token), with the text the app shows. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final class User {
        int id, coins;
        String phone, md5, nick, invite, inviter, openid = "", callback;
        long created;
        double total, useful;
        boolean active;
        Map<String, Object> card;
        String[] pkg; // name, description, city, type, size
    }

    static final class Clue {
        int id, age, species, coins;
        double price, miles;
        long created;
        boolean pkg;
        String province, city, district, brandId, brand, seriesId, series, modelId, model, level, seller, phone;
        Issued owner;
    }

    /** A clue issued to a user: source 1 from a package, 3 grabbed. */
    static final class Issued {
        int id, source;
        User user;
        Clue clue;
        Integer status; // 1 无效, 2 完成收车, 3 申诉中, 4 申诉成功, null in progress
        String purpose, followDate, meet, complaint;
        JsonObject carInfo;
        boolean deleted;
        final List<Map<String, Object>> msgs = new ArrayList<>(); // newest first
    }

    static final class Msg {
        int id, type, status; // type 1 通知消息, 2 系统消息; status 0 未读, 1 已读
        User user;
        String content, clueId, issuedId;
        long created;
    }

    static final class Order {
        String id;
        User user;
        int amount, coins;
        boolean paid;
    }

    static final class Sub {
        int id;
        User user;
        JsonObject filter;
    }

    static final String BASE = "https://test.app-server.example:8080/";
    static final long HOUR = 3600_000L;
    // parent|id|name|initial
    static final String REGIONS = "1|330000|浙江省|Z;1|320000|江苏省|J;1|110000|北京市|B;1|310000|上海市|S;1|440000|广东省|G;"
            + "330000|330100|杭州市|H;330000|330200|宁波市|N;320000|320100|南京市|N;320000|320500|苏州市|S;110000|110100|北京市|B;"
            + "310000|310100|上海市|S;440000|440100|广州市|G;440000|440300|深圳市|S;330100|330102|上城区|S;330100|330105|拱墅区|G;"
            + "330100|330106|西湖区|X;330100|330108|滨江区|B;330200|330203|海曙区|H;320100|320102|玄武区|X;320500|320505|虎丘区|H;"
            + "110100|110105|朝阳区|C;110100|110108|海淀区|H;310100|310115|浦东新区|P;440100|440106|天河区|T;440300|440305|南山区|N";
    // brand: id|name|initial (ordered by initial); series: brand|id|name; model: series|id|name
    static final String BRANDS = "1|奥迪|A;2|宝马|B;3|本田|B;6|奔驰|B;4|大众|D;5|丰田|F";
    static final String SERIES = "1|11|A4L;1|12|Q5;2|21|3系;2|22|X1;3|31|雅阁;3|32|思域;4|41|朗逸;4|42|帕萨特;5|51|卡罗拉;5|52|凯美瑞;6|61|C级";
    static final String MODELS = "11|1101|2018款 40 TFSI 进取型;11|1102|2018款 45 TFSI 时尚型;12|1201|2018款 40 TFSI 技术型;"
            + "21|2101|2017款 320Li 时尚型;22|2201|2018款 sDrive18Li;31|3101|2016款 2.0L 舒适版;32|3201|2017款 1.5T 劲动版;"
            + "41|4101|2016款 1.6L 自动舒适版;41|4102|2017款 1.6L 手动风尚版;42|4201|2017款 330TSI 豪华版;51|5101|2017款 1.2T 自动GL;"
            + "52|5201|2018款 2.5G 豪华版;61|6101|2017款 C200L";
    // id|district|model|age (years)|price (万元)|miles (万公里)|level|species bits|coins|hours ago|seller; 2xxx are package clues
    static final String CLUES = "1001|330106|4101|2|8.5|5.2|S|3|20|2|王先生;1002|330108|1101|3|22.8|6|S|1|30|5|李女士;"
            + "1003|330102|5101|1|11.2|1.8|A|2|25|10|张先生;1004|330105|2101|4|18.5|8.3|A|4|15|30|赵先生;"
            + "1005|330203|3101|5|9.8|9.6|B|0|10|48|钱女士;1006|320102|4201|3|14.6|7.1|S|1|20|72|孙先生;"
            + "1007|320505|6101|2|26|3.5|S|3|35|6|周先生;1008|110105|2201|1|23.5|1.2|A|2|30|20|吴女士;"
            + "1009|110108|5201|6|12|12|B|4|10|96|郑先生;1010|310115|1201|2|29.9|4|S|1|40|12|冯先生;"
            + "1011|440106|3201|3|9.2|5.5|A|4|15|30|陈女士;1012|440305|4102|8|3.5|15|B|4|5|120|褚先生;"
            + "1013|330106|1102|7|12.8|11|A|0|15|150|卫先生;1014|330108|2101|12|6.5|20|B|4|5|200|蒋先生;"
            + "2001|330106|4102|5|4.8|9|A|0|0|24|沈先生;2002|330105|5101|3|7.9|4.2|S|1|0|50|韩女士;2003|330102|3201|2|10.5|2|A|0|0|80|杨先生";
    static final String DICTS = "kc_gear_type:手动=1,自动=2,手自一体=3;kc_env_standard:国三=3,国四=4,国五=5,国六=6;"
            + "kc_out_vol:1.0L及以下=1,1.1L-1.6L=2,1.7L-2.0L=3,2.1L-3.0L=4,3.0L以上=5;kc_color:黑色=1,白色=2,银灰色=3,红色=4,蓝色=5,其他=6;"
            + "kc_partner_purpose:有意向=1,无意向=2;kc_purpose:意向=1,意向品牌不符=2,放弃意向=3,继续跟进=4;"
            + "kc_complaint:空号错号=1,车辆已售=2,非车主本人=3,重复线索=4,无卖车意向=5;kc_vehicles:车况良好=1,轻微剐蹭=2,有事故=3,泡水火烧=4;"
            + "kc_status:无效=1,完成收车=2,申诉中=3,申诉成功=4;kc_invited_share_info:领取免费车源线索=1,注册即送20罗马币=2";
    // price (元)|bonus coins
    static final String COIN_ITEMS = "100|0;200|0;500|0;1000|100;2000|300;5000|1000;10000|2500";
    static final String VERSION = "1.1.0";
    static final int REGISTER_COINS = 20, DEAL_COINS = 10;

    final Map<String, String[]> regions = new LinkedHashMap<>(), brands = new LinkedHashMap<>(), models = new LinkedHashMap<>(), series = new LinkedHashMap<>();
    final Map<String, List<String[]>> dicts = new HashMap<>();
    final List<User> users = new ArrayList<>();
    final Map<String, User> tokens = new HashMap<>();
    final Map<String, String[]> codes = new HashMap<>(); // phone/type -> code, expiry, sent at
    final List<String[]> outbox = new ArrayList<>(); // phone, code, text
    final List<Clue> clues = new ArrayList<>();
    final List<Issued> issued = new ArrayList<>();
    final List<Msg> msgs = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<Sub> subs = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Random random = new Random();
    int seq = 30;

    State() {
        long now = System.currentTimeMillis();
        for (String[] r : rows(REGIONS)) regions.put(r[1], r);
        for (String[] r : rows(BRANDS)) brands.put(r[0], r);
        for (String[] r : rows(SERIES)) series.put(r[1], r);
        for (String[] r : rows(MODELS)) models.put(r[1], r);
        for (String d : DICTS.split(";")) {
            List<String[]> items = new ArrayList<>();
            for (String e : d.substring(d.indexOf(':') + 1).split(",")) items.add(e.split("="));
            dicts.put(d.substring(0, d.indexOf(':')), items);
        }
        for (String[] r : rows(CLUES)) {
            Clue c = new Clue();
            c.id = Integer.parseInt(r[0]);
            c.district = regions.get(r[1])[2];
            String[] city = regions.get(regions.get(r[1])[0]);
            c.city = city[2];
            c.province = regions.get(city[0])[2];
            String[] m = models.get(r[2]), s = series.get(m[0]);
            c.modelId = m[1];
            c.model = m[2];
            c.seriesId = s[1];
            c.series = s[2];
            c.brandId = s[0];
            c.brand = brands.get(s[0])[1];
            c.age = Integer.parseInt(r[3]);
            c.price = Double.parseDouble(r[4]);
            c.miles = Double.parseDouble(r[5]);
            c.level = r[6];
            c.species = Integer.parseInt(r[7]);
            c.coins = Integer.parseInt(r[8]);
            c.created = now - Long.parseLong(r[9]) * HOUR;
            c.seller = r[10];
            c.phone = "1380000" + r[0];
            c.pkg = r[0].startsWith("2");
            clues.add(c);
        }
        // the demo dealer 13800000000 / 123456 with a package, two friends, a subscription and messages
        User u = newUser("13800000000", md5("123456"), null, "");
        u.coins = 100;
        u.total = 150;
        u.useful = 100;
        u.openid = "oKc-demo-openid";
        u.pkg = new String[]{"杭州精品包", "30天 共20条", "杭州市", "精品线索", "20"};
        newUser("13900000001", md5("123456"), u, "").created = now - 100 * HOUR;
        newUser("13900000002", md5("123456"), u, "").active = true;
        for (int id = 2001; id <= 2003; id++) {
            Issued i = issue(u, clue(id), 1);
            say(i, 1, 1, "线索包为您分配了新线索，请尽快联系车主。", i.clue.created);
        }
        Issued grabbed = issue(u, clue(1013), 3);
        say(grabbed, 1, 1, "您已成功抢到该线索，请尽快联系车主。", now - 140 * HOUR);
        grabbed.purpose = "4";
        grabbed.followDate = date(now + 48 * HOUR).substring(0, 10);
        say(grabbed, 2, 1, "客户意向：继续跟进，下次跟进时间：" + grabbed.followDate, now - 130 * HOUR);
        Sub s = new Sub();
        s.id = ++seq;
        s.user = u;
        s.filter = new JsonObject();
        for (String[] kv : new String[][]{{"province", "浙江省"}, {"city", "杭州市"}, {"species", "0"}, {"ageBegin", "0"},
                {"ageEnd", "10"}, {"priceBegin", "0"}, {"priceEnd", "40"}}) s.filter.addProperty(kv[0], kv[1]);
        subs.add(s);
        notify(u, 2, "注册成功，赠送您20罗马币", null).status = 1;
        notify(u, 1, "您订阅的车源有新线索：杭州市 大众 朗逸", clue(1001));
    }

    // ---- helpers

    static Fail fail(String msg) {
        return new Fail(-100, msg);
    }

    static List<String[]> rows(String table) {
        List<String[]> r = new ArrayList<>();
        for (String row : table.split(";")) r.add(row.split("\\|"));
        return r;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static <T> List<T> page(List<T> list, int limit, int offset) {
        return list.subList(Math.min(Math.max(offset, 0), list.size()), Math.min(Math.max(offset, 0) + Math.max(limit, 0), list.size()));
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    static String md5(String s) {
        return md5(s.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    static String md5(byte[] b) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(b)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String mask(String phone) {
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    static String num(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    static String date(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms));
    }

    static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }

    String label(String dict, String value) {
        for (String[] e : dicts.get(dict)) if (e[1].equals(value)) return e[0];
        return null;
    }

    User user(String phone) {
        for (User u : users) if (u.phone.equals(phone)) return u;
        return null;
    }

    Clue clue(int id) {
        for (Clue c : clues) if (c.id == id) return c;
        return null;
    }

    User newUser(String phone, String md5, User inviter, String nick) {
        User u = new User();
        u.id = users.size() + 1;
        u.phone = phone;
        u.md5 = md5.toLowerCase();
        u.nick = nick;
        u.invite = "KC" + (8000 + u.id);
        u.inviter = inviter == null ? null : inviter.invite;
        u.created = System.currentTimeMillis();
        users.add(u);
        return u;
    }

    String token(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u);
        return t;
    }

    Issued issue(User u, Clue c, int source) {
        Issued i = new Issued();
        i.id = ++seq;
        i.user = u;
        i.clue = c;
        i.source = source;
        c.owner = i;
        issued.add(i);
        return i;
    }

    Map<String, Object> say(Issued i, int type, int contentType, String content, long time) {
        Map<String, Object> m = map("content", content, "delFlag", "0", "kcIssuedCluesId", "" + i.id, "remarks", "", "type", type,
                "contentType", contentType, "userId", i.user.id, "createDate", time, "updateDate", time);
        i.msgs.add(0, m);
        return m;
    }

    Map<String, Object> say(Issued i, int type, String content) {
        return say(i, type, 1, content, System.currentTimeMillis());
    }

    Msg notify(User u, int type, String content, Clue c) {
        Msg m = new Msg();
        m.id = ++seq;
        m.user = u;
        m.type = type;
        m.content = content;
        m.created = System.currentTimeMillis();
        m.clueId = c == null ? null : "" + c.id;
        m.issuedId = c == null ? null : c.owner != null && c.owner.user == u ? "" + c.owner.id : "-1";
        msgs.add(0, m);
        return m;
    }

    // ---- users, SMS, login

    void sendCode(String phone, String type) {
        if (!phone.matches("1\\d{10}")) throw fail("手机号格式错误");
        if (!type.equals("1") && !type.equals("2")) throw fail("验证码类型错误");
        if (type.equals("1") && user(phone) != null) throw fail("该手机号已注册");
        if (type.equals("2") && user(phone) == null) throw fail("该手机号未注册");
        long now = System.currentTimeMillis();
        String[] old = codes.get(phone + "/" + type);
        if (old != null && now - Long.parseLong(old[2]) < 60_000) throw fail("验证码发送过于频繁，请稍后再试");
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone + "/" + type, new String[]{code, "" + (now + 300_000), "" + now});
        String text = "【示例车行】您的验证码是" + code + "，5分钟内有效。";
        outbox.add(new String[]{phone, code, text});
        System.out.println("[backend] SMS to " + phone + ": " + text);
    }

    void checkCode(String phone, String type, String code) {
        String[] c = codes.get(phone + "/" + type);
        if (c == null || !c[0].equals(code)) throw fail("验证码错误");
        if (System.currentTimeMillis() > Long.parseLong(c[1])) throw fail("验证码已过期，请重新获取");
        codes.remove(phone + "/" + type);
    }

    static void checkPassword(String md5) {
        if (!md5.matches("[0-9a-fA-F]{32}")) throw fail("密码格式错误");
    }

    Map<String, Object> login(String phone, String md5) {
        User u = user(phone);
        if (u == null || !u.md5.equalsIgnoreCase(md5)) throw fail("手机号或密码错误");
        return map("token", token(u), "romaCoins", 0);
    }

    Map<String, Object> register(JsonObject b) {
        String phone = str(b, "phone"), md5 = str(b, "password"), code = str(b, "invitedCode");
        if (!phone.matches("1\\d{10}")) throw fail("手机号格式错误");
        checkPassword(md5);
        if (user(phone) != null) throw fail("该手机号已注册");
        User inviter = null;
        for (User o : users) if (o.invite.equalsIgnoreCase(code)) inviter = o;
        if (!code.isEmpty() && inviter == null) throw fail("邀请码不存在");
        checkCode(phone, "1", str(b, "smsCode"));
        User u = newUser(phone, md5, inviter, str(b, "nickName"));
        u.coins = REGISTER_COINS;
        notify(u, 2, "注册成功，赠送您" + REGISTER_COINS + "罗马币", null);
        if (inviter != null) notify(inviter, 2, "好友" + mask(phone) + "通过您的邀请码注册成功", null);
        return map("token", token(u), "romaCoins", REGISTER_COINS);
    }

    Map<String, Object> resetPassword(String phone, String code, String md5) {
        User u = user(phone);
        if (u == null) throw fail("该手机号未注册");
        checkPassword(md5);
        checkCode(phone, "2", code);
        u.md5 = md5.toLowerCase();
        return map("token", token(u), "romaCoins", 0);
    }

    Map<String, Object> userInfo(User u) {
        int valid = 0, follow = 0, done = 0;
        for (Issued i : issued) {
            if (i.user != u) continue;
            if (i.status != null && i.status == 2) done++;
            if (!i.deleted && (i.status == null || i.status == 3)) {
                valid++;
                if (i.purpose != null) follow++;
            }
        }
        return map("userId", u.id, "phone", u.phone, "nickName", u.nick, "romaCoins", u.coins, "amount", u.useful,
                "totalAmount", u.total, "usefulAmount", u.useful, "invitedNumber", u.invite, "buyLink", BASE + "h5/app/buy.html",
                "romaH5Url", BASE + "h5/app/credit.html", "validCount", valid, "followCount", follow, "completeCount", done,
                "openid", u.openid, "shareTitle", "领取免费车源线索", "shareDes", "注册即送" + REGISTER_COINS + "罗马币，海量二手车源等你来抢",
                "shareUrl", BASE + "h5/app/h5_inv.html?inviCode=" + u.invite, "shareIcon", BASE + "ic_kf_head.png");
    }

    List<Map<String, Object>> friends(User u, String type, int limit, int offset) {
        if (!type.matches("[013]")) throw fail("好友类型错误");
        List<Map<String, Object>> r = new ArrayList<>();
        for (int k = users.size() - 1; k >= 0; k--) {
            User f = users.get(k);
            if (u.invite.equals(f.inviter) && (type.equals("0") || type.equals("1") == f.active))
                r.add(map("phone", mask(f.phone), "createDate", f.created, "remark", f.active ? "已激活" : "未激活"));
        }
        return page(r, limit, offset);
    }

    // ---- reference data

    List<Map<String, Object>> regions(String parent) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (String[] e : regions.values())
            if (e[0].equals(parent)) r.add(map("regionId", e[1], "regionName", e[2], "initial", e[3]));
        return r;
    }

    List<Map<String, Object>> cars(int level, String parent) {
        List<Map<String, Object>> r = new ArrayList<>();
        if (level == 0) for (String[] e : brands.values()) r.add(map("brandId", e[0], "brandName", e[1], "initial", e[2]));
        for (String[] e : (level == 1 ? series : models).values())
            if (level > 0 && e[0].equals(parent))
                r.add(level == 1 ? map("seriesId", e[1], "seriesName", e[2]) : map("modelId", e[1], "modelName", e[2]));
        return r;
    }

    List<Map<String, Object>> dict(String type) {
        if (!dicts.containsKey(type)) throw fail("字典类型不存在");
        List<Map<String, Object>> r = new ArrayList<>();
        for (String[] e : dicts.get(type)) r.add(map("label", e[0], "value", e[1]));
        return r;
    }

    List<Map<String, Object>> banners() {
        return List.of(map("imgUrl", BASE + "banner1.png", "linkUrl", BASE + "h5/app/carWay/index.html", "type", 1),
                map("imgUrl", BASE + "banner2.png", "linkUrl", BASE + "h5/app/h5_invway.html", "type", 2));
    }

    Map<String, Object> coinItems(int limit, int offset) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (String[] e : rows(COIN_ITEMS)) {
            int bonus = Integer.parseInt(e[1]);
            r.add(map("name", (Integer.parseInt(e[0]) + bonus) + "罗马币", "value", e[0],
                    "des", bonus > 0 ? "限时特惠，多送" + bonus + "罗马币" : "永久有效", "type", bonus > 0 ? 1 : 0));
        }
        return map("remark", "1元=1罗马币，充值后不可退", "list", page(r, limit, offset));
    }

    Map<String, Object> version(String appVersion, byte[] apk) {
        String[] a = VERSION.split("\\."), b = (appVersion == null ? "0" : appVersion).split("\\D+");
        int cmp = 0;
        for (int k = 0; k < a.length && cmp == 0; k++) cmp = Integer.compare(Integer.parseInt(a[k]), k < b.length && !b[k].isEmpty() ? Integer.parseInt(b[k]) : 0);
        return map("update", cmp > 0 ? "Yes" : "No", "new_version", VERSION, "apk_file_url", BASE + "download/kc-" + VERSION + ".apk",
                "update_log", "1.修复已知问题\n2.优化线索详情页", "target_size", Math.max(1, apk.length / 1024) + "K", "constraint", false,
                "new_md5", md5(apk));
    }

    // ---- clues

    Map<String, Object> item(Clue c, User viewer) {
        Issued i = c.owner != null && c.owner.user == viewer && viewer != null ? c.owner : null;
        String sub = subTitle(c);
        long left = (c.species & 2) != 0 ? (c.created + 24 * HOUR - System.currentTimeMillis()) / 1000 : -1;
        String seller = i != null && i.carInfo != null && !str(i.carInfo, "sellerName").isEmpty() ? str(i.carInfo, "sellerName") : c.seller;
        return map("id", c.id, "kcIssuedCluesId", i == null ? "-1" : "" + i.id, "city", c.city, "brand", c.brand,
                "model", c.series + " " + c.model, "subTitle", sub, "level", c.level, "species", "" + c.species,
                "needRomaCoinsCount", c.coins, "createDate", c.created, "remaineTime", left > 0 ? left : -1,
                "status", i == null ? null : i.status, "purposeMerge", i == null ? null : i.purpose, "sellerName", seller,
                "sellerPhone", i == null ? mask(c.phone) : c.phone, "shareTitle", c.city + " " + c.brand + " " + c.series + " 车源线索",
                "shareDes", sub, "shareLinkUrl", BASE + "h5/app/clue.html?id=" + c.id);
    }

    static String subTitle(Clue c) {
        return (Calendar.getInstance().get(Calendar.YEAR) - c.age) + "年 | " + num(c.miles) + "万公里 | " + num(c.price) + "万";
    }

    static boolean in(String list, String v) {
        return list.isEmpty() || Arrays.asList(list.split(",")).contains(v);
    }

    static boolean range(JsonObject f, String key, double v, double max) {
        String b = str(f, key + "Begin"), e = str(f, key + "End");
        return (b.isEmpty() || v >= Double.parseDouble(b)) && (e.isEmpty() || Double.parseDouble(e) >= max || v <= Double.parseDouble(e));
    }

    /** The clues a list of the given filter shows to u: type "2" public, "1" from packages, "3" grabbed. */
    List<Clue> find(User u, JsonObject f) {
        String type = str(f, "type"), kw = str(f, "keywords");
        int species = str(f, "species").isEmpty() ? 0 : Integer.parseInt(str(f, "species"));
        int purpose = str(f, "purpose").isEmpty() ? 1 : Integer.parseInt(str(f, "purpose"));
        if (!type.matches("[123]?")) throw fail("线索类型错误");
        List<Clue> r = new ArrayList<>();
        for (Clue c : clues) {
            if (type.equals("1") || type.equals("3")) {
                Issued i = c.owner;
                if (i == null || i.user != u || i.deleted || i.source != Integer.parseInt(type)) continue;
                if (purpose > 1 && !String.valueOf(purpose - 1).equals(i.purpose)) continue;
            } else if (c.pkg || c.owner != null) continue;
            String text = c.province + c.city + c.district + c.brand + c.series + c.model + subTitle(c);
            if ((kw.isEmpty() || text.contains(kw)) && (c.species & species) == species && in(str(f, "province"), c.province)
                    && in(str(f, "city"), c.city) && in(str(f, "district"), c.district) && in(str(f, "brandId"), c.brandId)
                    && in(str(f, "seriesId"), c.seriesId) && in(str(f, "modelId"), c.modelId)
                    && range(f, "age", c.age, 10) && range(f, "price", c.price, 40)) r.add(c);
        }
        r.sort((a, b) -> Long.compare(b.created, a.created));
        return r;
    }

    List<Map<String, Object>> items(List<Clue> list, User u, int limit, int offset) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Clue c : page(list, limit, offset)) r.add(item(c, u));
        return r;
    }

    Issued mine(User u, String id) {
        for (Issued i : issued) if (String.valueOf(i.id).equals(id) && i.user == u && !i.deleted) return i;
        throw fail("线索不存在");
    }

    /** The issued clue behind (clue id, issued id) for u, or null when u does not own the clue. */
    Issued owned(User u, String clueId, String issuedId) {
        Clue c = clue(Integer.parseInt(clueId));
        if (c == null) throw fail("线索不存在");
        Issued i = issuedId.equals("-1") ? (c.owner != null && c.owner.user == u && !c.owner.deleted ? c.owner : null) : mine(u, issuedId);
        if (i != null && i.clue != c || i == null && c.pkg) throw fail("线索不存在");
        return i;
    }

    Map<String, Object> detail(User u, String clueId, String issuedId, int limit, int offset) {
        Issued i = owned(u, clueId, issuedId);
        return map("kcCluesVo", item(clue(Integer.parseInt(clueId)), u), "kcIssuedCluesMsgPoList",
                i == null ? List.of() : page(i.msgs, limit, offset), "phone", u.callback != null ? u.callback : u.phone);
    }

    void grab(User u, int clueId) {
        Clue c = clue(clueId);
        if (c == null || c.pkg) throw fail("线索不存在");
        if (c.owner != null) throw fail("该线索已被抢");
        if (u.coins < c.coins) throw fail("罗马币余额不足，请充值");
        u.coins -= c.coins;
        u.active = true;
        Issued i = issue(u, c, 3);
        say(i, 1, "您已成功抢到该线索，请尽快联系车主" + c.seller + "。");
        notify(u, 1, "抢线索成功：" + c.city + " " + c.brand + " " + c.series + "，请尽快跟进", c);
    }

    Object carInfo(User u, String issuedId) {
        Issued i = mine(u, issuedId);
        if (i.carInfo != null) return i.carInfo;
        Clue c = i.clue;
        return map("id", c.id, "kcIssuedCluesId", "" + i.id, "sellerName", c.seller, "sellerPhone", c.phone,
                "brand", c.brand, "series", c.series, "model", c.model, "dealPrice", num(c.price), "miles", num(c.miles),
                "licenseDate", (Calendar.getInstance().get(Calendar.YEAR) - c.age) + "-01",
                "city", c.province + "-" + c.city + "-" + c.district, "ownershipCity", c.province + "-" + c.city,
                "platformPrice", num(c.price));
    }

    Map<String, Object> saveCarInfo(User u, JsonObject b) {
        Issued i = mine(u, str(b, "kcIssuedCluesId"));
        if (str(b, "sellerName").isEmpty()) throw fail("请输入卖家姓名");
        if (str(b, "sellerPhone").length() != 11) throw fail("卖家手机号格式不正确");
        b.addProperty("id", i.clue.id);
        i.carInfo = b;
        return say(i, 2, "更新了车源信息：" + str(b, "sellerName") + " " + str(b, "brand") + " " + str(b, "series") + " " + str(b, "model"));
    }

    Map<String, Object> note(User u, JsonObject b) {
        Issued i = mine(u, str(b, "kcIssuedCluesId"));
        if (str(b, "content").isEmpty()) throw fail("内容不能为空");
        return say(i, 2, str(b, "content"));
    }

    Map<String, Object> purpose(User u, JsonObject b) {
        Issued i = mine(u, str(b, "kcIssuedCluesId"));
        String p = str(b, "purpose"), date = str(b, "followDate"), label = label("kc_purpose", p);
        if (label == null) throw fail("请选择客户意向");
        i.purpose = p;
        i.followDate = date;
        return say(i, 2, "客户意向：" + label + (date.isEmpty() ? "" : "，下次跟进时间：" + date));
    }

    Map<String, Object> photo(User u, JsonObject b) {
        Issued i = mine(u, str(b, "kcIssuedCluesId"));
        if (!files.containsKey(str(b, "imgPath"))) throw fail("图片未上传");
        return say(i, 2, 2, str(b, "imgPath"), System.currentTimeMillis());
    }

    Map<String, Object> appeal(User u, JsonObject b) {
        Issued i = mine(u, str(b, "kcIssuedCluesId"));
        String v = str(b, "purpose").isEmpty() ? str(b, "complaint") : str(b, "purpose"), label = label("kc_complaint", v);
        if (label == null) throw fail("请选择申诉原因");
        if (i.status != null) throw fail(i.status == 3 ? "该线索正在申诉中" : "该线索已" + label("kc_status", "" + i.status) + "，不能申诉");
        i.status = 3;
        i.complaint = v;
        Map<String, Object> m = say(i, 2, "申诉原因：" + label);
        say(i, 1, "您的申诉已提交，客服将在24小时内处理。");
        return m;
    }

    Map<String, Object> appointment(User u, JsonObject b) {
        Issued i = mine(u, str(b, "kcIssuedCluesId"));
        String date = str(b, "date"), type = str(b, "type");
        if (!date.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) throw fail("请选择预约日期");
        if (!type.matches("[12]")) throw fail("预约类型错误");
        i.meet = date;
        return say(i, 2, (type.equals("1") ? "预约上门时间：" : "预约到店时间：") + date);
    }

    Map<String, Object> complete(User u, String issuedId) {
        Issued i = mine(u, issuedId);
        if (i.status != null) throw fail(i.status == 3 ? "申诉中的线索不能完成收车" : "该线索已" + label("kc_status", "" + i.status));
        i.status = 2;
        u.coins += DEAL_COINS;
        say(i, 1, "恭喜您完成收车，奖励" + DEAL_COINS + "罗马币。");
        return map("giveCount", DEAL_COINS);
    }

    Map<String, Object> call(User u, String issuedId, String phone) {
        Issued i = mine(u, issuedId);
        if (i.status != null && i.status == 4) throw fail("该线索已申诉通过，无法拨打");
        if (phone != null) {
            if (!phone.matches("1\\d{10}")) throw fail("回拨号码格式错误");
            u.callback = phone;
        }
        String telx = String.format("170%08d", i.id);
        say(i, 1, "已为您分配隐私号码" + telx + "，请使用" + (phone != null ? phone : u.phone) + "拨打联系车主。");
        return map("telx", telx);
    }

    void delete(User u, String issuedId) {
        mine(u, issuedId).deleted = true;
    }

    List<Map<String, Object>> packages(User u) {
        if (u.pkg == null) return List.of();
        int used = 0;
        for (Issued i : issued) if (i.user == u && i.source == 1) used++;
        String des = "剩余<font color='#ff6600'>" + Math.max(0, Integer.parseInt(u.pkg[4]) - used) + "</font>条";
        return List.of(map("packageName", u.pkg[0], "packageDes", u.pkg[1], "items", List.of(map("city", u.pkg[2], "type", u.pkg[3], "des", des))));
    }

    // ---- subscriptions

    List<Clue> matches(Sub s) {
        JsonObject f = s.filter.deepCopy();
        f.addProperty("type", "2");
        f.remove("purpose");
        return find(null, f);
    }

    Sub sub(User u, String id) {
        for (Sub s : subs) if (String.valueOf(s.id).equals(id) && s.user == u) return s;
        throw fail("订阅不存在");
    }

    /** A filter's conditions without the list type and the display names; the slider defaults count as none. */
    static Map<String, String> conditions(JsonObject f) {
        Map<String, String> c = new TreeMap<>();
        for (String k : f.keySet()) if (!str(f, k).isEmpty() && !k.matches("type|purpose|.*Name")) c.put(k, str(f, k));
        for (String[] d : rows("species|0;ageBegin|0;ageEnd|10;priceBegin|0;priceEnd|40")) c.remove(d[0], d[1]);
        return c;
    }

    void subscribe(User u, JsonObject f) {
        if (conditions(f).isEmpty()) throw fail("订阅条件不能为空");
        int count = 0;
        for (Sub s : subs) {
            if (s.user != u) continue;
            count++;
            if (conditions(s.filter).equals(conditions(f))) throw fail("您已订阅过该条件");
        }
        if (count >= 10) throw fail("最多可订阅10条");
        Sub s = new Sub();
        s.id = ++seq;
        s.user = u;
        s.filter = f;
        subs.add(s);
        List<Clue> m = matches(s);
        if (!m.isEmpty()) notify(u, 1, "订阅成功，已有" + m.size() + "条车源符合您的订阅：" + m.get(0).city + " " + m.get(0).brand + " " + m.get(0).series, m.get(0));
    }

    List<Map<String, Object>> subscriptions(User u, int limit, int offset) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (int k = subs.size() - 1; k >= 0; k--) {
            Sub s = subs.get(k);
            if (s.user != u) continue;
            List<Clue> m = matches(s);
            r.add(map("subscribeId", s.id, "count", m.size(), "kcCluesFilterVo", s.filter, "kcCluesVoList", items(m, u, 2, 0)));
        }
        return page(r, limit, offset);
    }

    // ---- messages

    List<Map<String, Object>> messages(User u, int type, int limit, int offset) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Msg m : msgs)
            if (m.user == u && m.type == type)
                r.add(map("id", m.id, "type", m.type, "content", m.content, "status", m.status, "createDate", m.created,
                        "kcCluesId", m.clueId, "kcIssuedCluesId", m.issuedId));
        return page(r, limit, offset);
    }

    List<Map<String, Object>> unread(User u) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (int type = 1; type <= 2; type++) {
            int n = 0;
            for (Msg m : msgs) if (m.user == u && m.type == type && m.status == 0) n++;
            if (n > 0) r.add(map("type", type, "count", n));
        }
        return r;
    }

    void read(User u, int id) {
        boolean found = false;
        for (Msg m : msgs)
            if (m.user == u && (id == -1 || m.id == id)) {
                m.status = 1;
                found = true;
            }
        if (!found && id != -1) throw fail("消息不存在");
    }

    // ---- coins, WeChat orders, earnings

    Map<String, Object> order(User u, String amount) {
        for (String[] e : rows(COIN_ITEMS)) {
            if (!e[0].equals(amount)) continue;
            Order o = new Order();
            o.id = "KC" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++seq);
            o.user = u;
            o.amount = Integer.parseInt(e[0]);
            o.coins = o.amount + Integer.parseInt(e[1]);
            orders.add(o);
            // WeChat's app-pay parameters, signed as WeChat signs them: sorted key=value pairs, the API key, MD5
            String prepay = "wx" + md5(o.id).substring(0, 28), nonce = md5(o.id + random.nextInt()).substring(0, 16);
            String time = "" + System.currentTimeMillis() / 1000, partner = "1900000109", app = "YOUR_WX_APP_ID";
            String sign = md5("appid=" + app + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + partner + "&prepayid=" + prepay
                    + "&timestamp=" + time + "&key=kcDemoWxPayApiKey0123456789abcd").toUpperCase();
            return map("orderId", o.id, "appId", app, "partnerId", partner, "prepayId", prepay, "packageValue", "Sign=WXPay",
                    "nonceStr", nonce, "timeStamp", time, "sign", sign);
        }
        throw fail("充值金额不正确");
    }

    /** WeChat's notification that an order was paid: credits its coins once, and the inviter's reward. */
    boolean markPaid(String orderId) {
        for (Order o : orders) {
            if (!o.id.equals(orderId) || o.paid) continue;
            o.paid = true;
            User u = o.user;
            u.coins += o.coins;
            u.active = true;
            notify(u, 2, "充值成功，" + o.coins + "罗马币已到账", null);
            for (User inviter : users) {
                if (!inviter.invite.equals(u.inviter)) continue;
                double reward = round(o.amount * 0.1);
                inviter.total = round(inviter.total + reward);
                inviter.useful = round(inviter.useful + reward);
            }
            return true;
        }
        return false;
    }

    String lastOrder(String phone) {
        for (int k = orders.size() - 1; k >= 0; k--) if (orders.get(k).user.phone.equals(phone)) return orders.get(k).id;
        return null;
    }

    void saveCard(User u, JsonObject b) {
        String id = str(b, "id"), cardNo = str(b, "cardNo"), idCard = str(b, "idCard");
        if (str(b, "name").isEmpty() || str(b, "openingBank").isEmpty()) throw fail("请填写完整的银行卡信息");
        if (!idCard.matches("\\d{17}[0-9Xx]?")) throw fail("身份证号位数为17或18位");
        if (!cardNo.matches("\\d{11,19}")) throw fail("银行卡号为11到19位");
        if (!id.equals("-1") && (u.card == null || !id.equals(String.valueOf(u.card.get("id"))))) throw fail("银行卡不存在");
        u.card = map("id", u.card == null ? ++seq : u.card.get("id"), "cardNo", cardNo, "idCard", idCard, "name", str(b, "name"),
                "openingBank", str(b, "openingBank"));
    }

    void withdraw(User u, String cardId, String amount) {
        if (u.card == null || !cardId.equals(String.valueOf(u.card.get("id")))) throw fail("请先绑定银行卡");
        double a = round(Double.parseDouble(amount));
        if (a <= 0) throw fail("提现金额必须大于0");
        if (a > u.useful) throw fail("可提现余额不足");
        u.useful = round(u.useful - a);
        String no = (String) u.card.get("cardNo");
        notify(u, 2, "提现申请已提交：￥" + a + "至" + u.card.get("openingBank") + "(尾号" + no.substring(no.length() - 4) + ")，预计1-3个工作日到账", null);
    }
}
