/*
 * Stand-in for the app's HTTP backend (the host behind ApiService.kt and GoldenEggApi.kt), which is not
 * reachable from here: a small server on this machine that keeps its users in memory and answers the
 * app's form POSTs with {"code", "msg", "data"} (code 200 = success, as QdResponse reads it).
 * Start it with:  java stubs/com/brivalio/backend/BackendServer.java [port]   (port 8090 by default,
 * which is where the app's HttpClient looks unless the system property backend.url says otherwise).
 * A user is known by the token or device_id of the HEADER header, or by the uid field; a device seen
 * for the first time gets a new user. Paths of ApiService that no handler serves yet answer code 501.
 */
package com.brivalio.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

public final class BackendServer {
    public static final int OK = 200;
    public static final int NOT_SERVED = 501;
    public static final int NO_USER = 401;
    public static final int USER_GONE = 11006;
    public static final int REFUSED = 400;

    /** Every path of ApiService.kt and GoldenEggApi.kt; those without a handler below answer NOT_SERVED. */
    static final List<String> API_PATHS = Arrays.asList(
            "/DshipingIndex/mePageConfig", "/ShipingDakaJiLu/getDakaRed", "/DshipingIndex/getCircleRedNew",
            "/DshipingIndex/gerCircleYuanBao", "/Users/clearUser", "/DshipingIndex/zqjXiaoeRed", "/Yidun/verify",
            "/DshipingIndex/txinfo3", "/DshipingIndex/ckkkEventReporting", "/CkkkDrama/yzreport",
            "/Hlkk/OrdinaryMemberAndUltimateMemberPrice", "/Users/bindwx", "/DshipingIndex/ckkkLingquSjjl",
            "/CkkkDrama/getUserRewardExpAndMoney", "/DshipingIndex/hqsjjetxjh", "/Users/bindPhone", "/Yidun/oneclick",
            "/DshipingIndex/flowJiLu", "/CkkkDrama/yzgzinfo", "/Hlkk/cptdataNew", "/CkkkDrama/getcsjFenLei",
            "/AliPay/userAuth", "/Hlkk/adNumRecord", "/ShipingDakaJiLu/getDakaList", "/AliPay/authStr",
            "/Hlkk/passRenWu", "/DshipingIndex/ckkkLookVideoReward", "/ckkkDrama/compilationsInfo", "/Yidun/errRecord",
            "/Users/nuserRed", "/DshipingIndex/ckkkZjReward", "/DshipingTask/newTaskList", "/DshipingIndex/kspingjiesuo",
            "/HlkkVersionThree/wxprepay", "/DshipingIndex/mePageConfigTool", "/DshipingIndex/dspWithdraw3",
            "/DshipingIndex/toolTap", "/Hlkk/tongzhilan", "/Yidun/sendCode", "/DshipingIndex/ckkkInfo",
            "/DshipingTask/taskRed", "/DshipingIndex/indexnew", "/Hlkk/setUserUnlcokNumByAd",
            "/DshipingTask/taskRedXiaoe", "/HlkkVersionThree/getVedioIds", "/HlkkVersionThree/exclusiveEnjoyment",
            "/DshipingIndex/index", "/DshipingIndex/ckkkActiveReporting", "/DshipingIndex/userTaskAdNum",
            "/DshipingIndex/getCircleRed", "/WifiTool/ttqsqx", "/DspCaiGe/zaiLingOneRed",
            "/DshipingIndex/ckkkTaskDkProgress", "/Index/appUpdate", "/DshipingIndex/ckkkTaskSjProgress",
            "/DshipingIndex/mine", "/DshipingIndex/rtaIsTarget", "/DshipingIndex/addWithdrawNum",
            "/DshipingIndex/targetWithdraw", "/DshipingIndex/withdraw", "/DshipingIndex/withdrawPage",
            "/DshipingIndex/redAndExp", "/DshipingIndex/nineLottery", "/DshipingIndex/newerSignIn",
            "/DshipingIndex/newerSignInDay", "/DshipingIndex/newerSignInWithdraw", "/CkkkDrama/circleRed",
            "/CkkkDrama/dramaRed", "/CkkkDrama/episodeReport", "/Hongbao/list", "/Hongbao/open", "/Hongbao/award",
            "/Hongbao/withdrawInfo", "/Hongbao/withdraw", "/wzdj/goldenEggShow", "/wzdj/goldenEggReward");

    /** The config object of Index/appConfig: server-wide values; "userData" holds each user's defaults. */
    public final Map<String, Object> config = new LinkedHashMap<>();
    /** The rules the handlers apply (levels, the latest version, exp for active time). */
    public final Map<String, Object> rules = new LinkedHashMap<>();

    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, User> usersByUid = new LinkedHashMap<>();
    private final Map<String, User> usersByDevice = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private long lastUid = 100000;
    private final HttpServer http;

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Backend stand-in at " + server.url());
    }

    /** Starts a server on the loopback address; port 0 takes a free port. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    private BackendServer(int port) throws IOException {
        defaultSettings();
        for (String path : API_PATHS) {
            handlers.put(path, c -> {
                throw new ApiError(NOT_SERVED, "not served yet: " + c.path);
            });
        }
        handlers.put("/Index/appConfig", this::appConfig);
        handlers.put("/Index/appUpdate", this::appUpdate);
        handlers.put("/DshipingIndex/ckkkInfo", this::userInfo);
        handlers.put("/Users/clearUser", this::clearUser);
        handlers.put("/DshipingIndex/ckkkEventReporting", c -> record(c.user().events, c));
        handlers.put("/Hlkk/adNumRecord", c -> record(c.user().adReports, c));
        handlers.put("/DshipingIndex/userTaskAdNum", c -> record(c.user().taskAds, c));
        handlers.put("/DshipingIndex/ckkkActiveReporting", this::reportActive);
        handlers.put("/DshipingIndex/ckkkZjReward", this::zjReward);
        handlers.put("/CkkkDrama/getUserRewardExpAndMoney", this::adReward);
        handlers.put("/DshipingIndex/ckkkTaskSjProgress", this::upgradeTaskProgress);
        handlers.put("/DshipingIndex/ckkkLingquSjjl", this::claimUpgradeTask);
        handlers.put("/wzdj/goldenEggShow", this::goldenEggShow);
        handlers.put("/wzdj/goldenEggReward", this::goldenEggReward);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public String url() {
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void defaultSettings() {
        config.put("tab_list", List.of(tab(38, "剧场"), tab(27, "打卡"), tab(35, "红包群"), tab(7, "赚钱")));
        config.put("reporting_interval", 60);
        config.put("tool_mode", 0);
        config.put("liuliang_group_key", "");
        config.put("liuliang_group_value", "");
        config.put("is_today_need_splash", true);
        config.put("storeKpSwitch", true);
        config.put("xxlKpSwitch", true);
        config.put("zfb_rta_switch", false);
        config.put("rta_is_tx", false);
        config.put("is_rta_target", false);
        config.put("dialog_bottom_ad_switch", true);
        config.put("use_mix_ad", false);
        config.put("adQbspSwitch", 0);
        config.put("rewardGoldAdSwitch", 1);
        config.put("cpad_switch_gbdz", 0);
        config.put("ssp_cp_rate", 0);
        config.put("nuser_red_is_jili", 1);
        config.put("login_page_checkbox_ischeck", 0);
        config.put("select_protocol_default", false);
        config.put("rili_switch", true);
        config.put("is_show_wechat_sign_in", true);
        config.put("is_show_zfb_sign_in", false);
        config.put("hide_red_qun_input", false);
        config.put("unlockdialog_close_unlock_switch", 0);
        config.put("everyday_first_x_times_unlock_show_kp", 0);
        config.put("everyday_first_close_unlock_show_kp", 0);
        config.put("auto_jump_time", 5);
        config.put("yzsm", "为保障资金安全，提现前需完成验证");
        config.put("web_login_url", "");
        config.put("protocol_url", "");
        config.put("conceal_url", "");
        config.put("ad_ctrl_config", new LinkedHashMap<>(Map.of("ad_count_cp", 3, "is_first_logintoday_cp", false)));
        Map<String, Object> shortPlay = new LinkedHashMap<>();
        shortPlay.put("is_member", 0);
        shortPlay.put("is_show_Level_on_home", 1);
        shortPlay.put("newpeople_dramaId", "");
        shortPlay.put("newpeople_csj_dramaId", 0);
        shortPlay.put("one_darmas_gold", 0);
        shortPlay.put("one_darmas_gold_text", "");
        shortPlay.put("open_vip_h5", "");
        shortPlay.put("open_vip_video_h5", "");
        shortPlay.put("vip_protocol_url", "");
        shortPlay.put("personal_center_url", "");
        config.put("short_play_config", shortPlay);
        Map<String, Object> userData = new LinkedHashMap<>();
        userData.put("nuser_ad_switch", true);
        userData.put("money_text", "新人红包");
        userData.put("new_user_red", new LinkedHashMap<>(Map.of("money", "0.3")));
        userData.put("delay_show_newer_close_duration", 3);
        userData.put("newer_auto_take_duration", 5);
        config.put("userData", userData);

        // level n needs level_exp[n-1] exp; a level with a withdraw amount in level_tx can withdraw it
        rules.put("level_exp", List.of(0, 50, 150, 300, 500, 800, 1200, 1800, 2600, 3600));
        rules.put("level_tx", List.of("", "0.3", "", "0.5", "", "1", "", "2", "", "5"));
        rules.put("active_exp_per_minute", 2);
        rules.put("first_start_exp", 20);
        rules.put("restart_exp", 10);
        rules.put("ad_exp", 10);
        rules.put("ad_money_per_ecpm", "0.0001");
        rules.put("upgrade_task_ads", 3);
        rules.put("upgrade_task_exp", 30);
        rules.put("golden_egg_daily", 5);
        rules.put("golden_egg_interval_seconds", 300);
        rules.put("golden_egg_money", "0.05");
        rules.put("golden_egg_exp", 20);
        rules.put("latest_version", "1.0.0");
        rules.put("latest_version_message", "");
        rules.put("latest_version_link", "");
        rules.put("latest_version_md5", "");
        rules.put("latest_version_force", 0);
    }

    private static Map<String, Object> tab(int id, String name) {
        return new LinkedHashMap<>(Map.of("id", id, "name", name));
    }

    // handlers

    private Object appConfig(Request c) throws ApiError {
        User u = c.user();
        Map<String, Object> out = new LinkedHashMap<>(config);
        @SuppressWarnings("unchecked")
        Map<String, Object> userData = new LinkedHashMap<>((Map<String, Object>) config.get("userData"));
        userData.put("uid", u.uid);
        userData.put("token", u.token);
        userData.put("uname", u.uname);
        userData.put("pic", u.pic);
        userData.put("bind_wx", u.bindWx);
        userData.put("isNew", u.created.equals(LocalDate.now()) ? 1 : 0);
        out.put("userData", userData);
        return out;
    }

    private Object appUpdate(Request c) {
        String latest = (String) rules.get("latest_version");
        if (compareVersions(c.field("version"), latest) >= 0) return null;
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("versionname", latest);
        info.put("message", rules.get("latest_version_message"));
        info.put("link", rules.get("latest_version_link"));
        info.put("apk_md5", rules.get("latest_version_md5"));
        info.put("is_force", rules.get("latest_version_force"));
        return info;
    }

    private Object userInfo(Request c) throws ApiError {
        User u = c.user();
        int level = levelOf(u.exp);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("user_level", String.valueOf(level));
        info.put("user_money", u.money.toPlainString());
        info.put("user_pic", u.pic);
        int next = nextWithdrawLevel(level);
        info.put("next_withdraw_level", next == 0 ? 0 : next - level);
        return info;
    }

    private Object clearUser(Request c) throws ApiError {
        User u = c.user();
        usersByUid.remove(u.uid);
        usersByToken.remove(u.token);
        usersByDevice.remove(u.deviceId);
        return null;
    }

    /** Keeps the request's fields, with the time it came, in the user's list. */
    private Object record(List<Map<String, String>> list, Request c) {
        Map<String, String> entry = new LinkedHashMap<>(c.fields);
        entry.remove("uid");
        entry.put("time", String.valueOf(System.currentTimeMillis()));
        list.add(entry);
        return null;
    }

    /** runtime seconds of active use earn exp; the answer says what it earned and the level reached. */
    private Object reportActive(Request c) throws ApiError {
        User u = c.user();
        long runtime = Long.parseLong(c.field("runtime").isEmpty() ? "0" : c.field("runtime"));
        record(u.activeReports, c);
        return addExp(u, (int) (runtime * (Integer) rules.get("active_exp_per_minute") / 60));
    }

    /** The reward points while watching: the first start ever (is_first 1) or a return after a long stay away. */
    private Object zjReward(Request c) throws ApiError {
        User u = c.user();
        return addExp(u, (Integer) rules.get("1".equals(c.field("is_first")) ? "first_start_exp" : "restart_exp"));
    }

    /** A watched reward ad of ecpm earns money by its ecpm and a fixed exp. */
    private Object adReward(Request c) throws ApiError {
        User u = c.user();
        record(u.rewardAds, c);
        BigDecimal ecpm = new BigDecimal(c.field("ecpm").isEmpty() ? "0" : c.field("ecpm"));
        return addMoneyAndExp(u, ecpm.multiply(new BigDecimal((String) rules.get("ad_money_per_ecpm"))),
                (Integer) rules.get("ad_exp"));
    }

    /** The level-up task: upgrade_task_ads task ads since the last claim earn upgrade_task_exp; none at the top level. */
    private Map<String, Object> upgradeTask(User u) {
        int needed = (Integer) rules.get("upgrade_task_ads");
        int watched = Math.min(u.taskAds.size() - u.upgradeAdsClaimed, needed);
        Map<String, Object> task = new LinkedHashMap<>();
        task.put("exp", rules.get("upgrade_task_exp"));
        task.put("look_ad_num", needed);
        task.put("user_ad_num", watched);
        task.put("status", watched >= needed ? 1 : 0);
        task.put("task_status", levelOf(u.exp) < levelExp().size() ? 1 : 0);
        return task;
    }

    private Object upgradeTaskProgress(Request c) throws ApiError {
        User u = c.user();
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("upgrade_task", upgradeTask(u));
        out.put("user_money", u.money.toPlainString());
        return out;
    }

    private Object claimUpgradeTask(Request c) throws ApiError {
        User u = c.user();
        Map<String, Object> task = upgradeTask(u);
        if ((Integer) task.get("task_status") == 0) throw new ApiError(REFUSED, "已是最高等级");
        int left = (Integer) task.get("look_ad_num") - (Integer) task.get("user_ad_num");
        if (left > 0) throw new ApiError(REFUSED, "再看" + left + "个广告可领取");
        u.upgradeAdsClaimed += (Integer) task.get("look_ad_num");
        Map<String, Object> gained = addExp(u, (Integer) task.get("exp"));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("exp", gained.get("exp"));
        out.put("level_upgrade", gained.get("level_upgrade"));
        out.put("new_level", gained.get("level"));
        out.put("next_level", gained.get("next_level"));
        out.put("next_level_tx", gained.get("next_level_tx"));
        out.put("upgrade_task", upgradeTask(u));
        return out;
    }

    /** An egg shows at most golden_egg_daily times a day, golden_egg_interval_seconds after the last one taken. */
    private Object goldenEggShow(Request c) throws ApiError {
        User u = c.user();
        if (!LocalDate.now().equals(u.eggDay)) {
            u.eggDay = LocalDate.now();
            u.eggsToday = 0;
        }
        long interval = (Integer) rules.get("golden_egg_interval_seconds") * 1000L;
        boolean show = u.eggsToday < (Integer) rules.get("golden_egg_daily")
                && System.currentTimeMillis() - u.lastEggAt >= interval;
        u.eggOpen = show;
        return new LinkedHashMap<>(Map.of("is_show", show ? 1 : 0));
    }

    /** The egg shown last is broken once: its money and exp go to the user (status 1), else status 0. */
    private Object goldenEggReward(Request c) throws ApiError {
        User u = c.user();
        Map<String, Object> out = new LinkedHashMap<>();
        if (!u.eggOpen) {
            out.put("status", 0);
            return out;
        }
        u.eggOpen = false;
        u.eggsToday++;
        u.lastEggAt = System.currentTimeMillis();
        out.putAll(addMoneyAndExp(u, new BigDecimal((String) rules.get("golden_egg_money")), (Integer) rules.get("golden_egg_exp")));
        out.put("status", 1);
        return out;
    }

    /** Adds exp: what it earned, the level reached, whether that is a new level, and the next level with its withdraw amount. */
    private Map<String, Object> addExp(User u, int gained) {
        int before = levelOf(u.exp);
        u.exp += gained;
        int level = levelOf(u.exp);
        int max = levelExp().size();
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("exp", gained);
        out.put("level", String.valueOf(level));
        out.put("level_upgrade", level > before ? 1 : 0);
        out.put("next_level", level < max ? String.valueOf(level + 1) : null);
        out.put("next_level_tx", level < max ? levelTx().get(level) : null);
        return out;
    }

    private Map<String, Object> addMoneyAndExp(User u, BigDecimal money, int exp) {
        BigDecimal gained = money.setScale(2, java.math.RoundingMode.DOWN);
        u.money = u.money.add(gained);
        Map<String, Object> out = addExp(u, exp);
        out.put("exp", String.valueOf(exp));
        out.put("money", gained.toPlainString());
        return out;
    }

    // rules

    @SuppressWarnings("unchecked")
    private List<Integer> levelExp() {
        return (List<Integer>) rules.get("level_exp");
    }

    @SuppressWarnings("unchecked")
    private List<String> levelTx() {
        return (List<String>) rules.get("level_tx");
    }

    int levelOf(int exp) {
        int level = 1;
        List<Integer> needed = levelExp();
        for (int i = 0; i < needed.size(); i++) if (exp >= needed.get(i)) level = i + 1;
        return level;
    }

    /** The first level above this one that can withdraw, or 0 when there is none. */
    int nextWithdrawLevel(int level) {
        List<String> tx = levelTx();
        for (int l = level + 1; l <= tx.size(); l++) if (!tx.get(l - 1).isEmpty()) return l;
        return 0;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? parseInt(x[i]) : 0, i < y.length ? parseInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    private static int parseInt(String s) {
        return s.matches("\\d+") ? Integer.parseInt(s) : 0;
    }

    // users

    static final class User {
        final String uid, token, deviceId;
        final LocalDate created = LocalDate.now();
        String uname, pic = "";
        boolean bindWx;
        int exp;
        BigDecimal money = new BigDecimal("0.00");
        final List<Map<String, String>> events = new ArrayList<>(), adReports = new ArrayList<>(),
                taskAds = new ArrayList<>(), activeReports = new ArrayList<>(), rewardAds = new ArrayList<>();
        int upgradeAdsClaimed, eggsToday;
        LocalDate eggDay;
        long lastEggAt;
        boolean eggOpen;

        User(String uid, String deviceId) {
            this.uid = uid;
            this.deviceId = deviceId;
            this.token = UUID.randomUUID().toString();
            this.uname = "用户" + uid;
        }
    }

    private User userFor(Map<String, String> header, Map<String, String> fields) throws ApiError {
        String token = header.getOrDefault("token", "");
        String uid = fields.getOrDefault("uid", "");
        String device = header.getOrDefault("device_id", "");
        User u;
        if (!token.isEmpty()) u = usersByToken.get(token);
        else if (!uid.isEmpty()) u = usersByUid.get(uid);
        else if (!device.isEmpty()) {
            u = usersByDevice.get(device);
            if (u == null) {
                u = new User(String.valueOf(++lastUid), device);
                usersByUid.put(u.uid, u);
                usersByToken.put(u.token, u);
                usersByDevice.put(device, u);
            }
        } else throw new ApiError(NO_USER, "缺少用户信息");
        if (u == null) throw new ApiError(USER_GONE, "账号已注销");
        return u;
    }

    // HTTP

    interface Handler {
        Object handle(Request request) throws ApiError;
    }

    static final class ApiError extends Exception {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    final class Request {
        final String path;
        final Map<String, String> header, fields;

        Request(String path, Map<String, String> header, Map<String, String> fields) {
            this.path = path;
            this.header = header;
            this.fields = fields;
        }

        String field(String name) {
            return fields.getOrDefault(name, "");
        }

        User user() throws ApiError {
            return userFor(header, fields);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Handler handler = handlers.get(path);
        if (handler == null || !exchange.getRequestMethod().equals("POST")) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        Request request = new Request(path, parseForm(exchange.getRequestHeaders().getFirst("HEADER")),
                parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        Map<String, Object> body = new LinkedHashMap<>();
        synchronized (this) {
            try {
                Object data = handler.handle(request);
                body.put("code", OK);
                body.put("msg", "ok");
                body.put("data", data);
            } catch (ApiError e) {
                body.put("code", e.code);
                body.put("msg", e.getMessage());
                body.put("data", null);
            }
        }
        byte[] bytes = toJson(body).getBytes(StandardCharsets.UTF_8);
        String accept = exchange.getRequestHeaders().getFirst("Accept-Encoding");
        if (accept != null && accept.contains("gzip")) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                gzip.write(bytes);
            }
            bytes = zipped.toByteArray();
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> parseForm(String form) {
        Map<String, String> map = new LinkedHashMap<>();
        if (form == null || form.isEmpty()) return map;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    static String toJson(Object value) {
        if (value == null) return "null";
        if (value instanceof String) {
            StringBuilder sb = new StringBuilder("\"");
            for (char ch : ((String) value).toCharArray()) {
                if (ch == '"' || ch == '\\') sb.append('\\').append(ch);
                else if (ch < 0x20) sb.append(String.format("\\u%04x", (int) ch));
                else sb.append(ch);
            }
            return sb.append('"').toString();
        }
        if (value instanceof Map) {
            StringBuilder sb = new StringBuilder("{");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (sb.length() > 1) sb.append(',');
                sb.append(toJson(String.valueOf(e.getKey()))).append(':').append(toJson(e.getValue()));
            }
            return sb.append('}').toString();
        }
        if (value instanceof List) {
            StringBuilder sb = new StringBuilder("[");
            for (Object item : (List<?>) value) {
                if (sb.length() > 1) sb.append(',');
                sb.append(toJson(item));
            }
            return sb.append(']').toString();
        }
        return String.valueOf(value);
    }
}
