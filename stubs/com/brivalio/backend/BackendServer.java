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
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

public final class BackendServer {
    public static final int OK = 200;
    public static final int NOT_SERVED = 501;
    public static final int NO_USER = 401;
    public static final int USER_GONE = 11006;
    public static final int BAD_ORDER = 40004;
    /** Where the WeChat Pay and Alipay stand-ins report a payment the user made (their servers' part). */
    public static final String PAY_CONFIRM_PATH = "/pay/confirm";
    public static final int WITHDRAW_REFUSED = 11010;
    public static final int VERIFY_FAILED = 11011;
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
            "/Hongbao/withdrawInfo", "/Hongbao/withdraw", "/wzdj/goldenEggShow", "/wzdj/goldenEggReward",
            "/DshipingIndex/doubleGold");

    /** The config object of Index/appConfig: server-wide values; "userData" holds each user's defaults. */
    public final Map<String, Object> config = new LinkedHashMap<>();
    /** The rules the handlers apply (levels, the latest version, exp for active time). */
    public final Map<String, Object> rules = new LinkedHashMap<>();

    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, User> usersByUid = new LinkedHashMap<>();
    private final Map<String, User> usersByDevice = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    /** The SMS gateway's outbox: the last code sent to each number. */
    public final Map<String, String> smsSent = new HashMap<>();
    private final Map<String, String> wechatAccounts = new HashMap<>(), wechatTokens = new HashMap<>();
    private final java.util.Set<String> usedGrants = new java.util.HashSet<>(), usedValidates = new java.util.HashSet<>();
    private final java.util.Random random = new java.util.Random();
    private long lastUid = 100000;
    private long lastOrder = 0;
    private final List<Map<String, Object>> orders = new ArrayList<>();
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
        handlers.put("/Hlkk/tongzhilan", this::notifyIcon); // mine
        handlers.put("/DshipingIndex/mine", this::mine); // mine
        handlers.put("/DshipingIndex/mePageConfig", this::mePageConfig); // mine
        handlers.put("/DshipingIndex/mePageConfigTool", this::mePageConfig); // mine
        handlers.put("/DshipingIndex/toolTap", c -> Map.of("tap", rules.get("tool_taps"))); // mine
        handlers.put("/WifiTool/ttqsqx", c -> Map.of("rs_text", rules.get("permission_items"))); // mine
        handlers.put("/DshipingIndex/ckkkInfo", this::userInfo);
        handlers.put("/Users/clearUser", this::clearUser);
        handlers.put("/DshipingIndex/ckkkEventReporting", c -> record(c.user().events, c));
        handlers.put("/Hlkk/adNumRecord", c -> record(c.user().adReports, c));
        // a task ad watched: the app reads the answer's data as present, so it carries the task ads counted
        handlers.put("/DshipingIndex/userTaskAdNum", c -> {
            record(c.user().taskAds, c);
            return Map.of("num", c.user().taskAds.size());
        });
        handlers.put("/DshipingIndex/ckkkActiveReporting", this::reportActive);
        handlers.put("/Hlkk/OrdinaryMemberAndUltimateMemberPrice", this::vipPrice);
        handlers.put("/HlkkVersionThree/exclusiveEnjoyment", this::vipGoods);
        handlers.put("/HlkkVersionThree/wxprepay", this::prepay);
        handlers.put(PAY_CONFIRM_PATH, this::payConfirm);
        handlers.put("/DshipingIndex/withdraw", this::withdraw);
        handlers.put("/DshipingIndex/txinfo3", this::withdrawOptions);
        handlers.put("/DshipingIndex/dspWithdraw3", this::withdrawOption);
        handlers.put("/Yidun/verify", this::verifyCaptcha);
        handlers.put("/Yidun/errRecord", this::captchaError);
        handlers.put("/Yidun/oneclick", this::verifyPhoneByToken);
        handlers.put("/Yidun/sendCode", this::sendSmsCode);
        handlers.put("/Users/bindPhone", this::bindPhone);
        handlers.put("/Users/bindwx", this::bindWechat);
        handlers.put("/AliPay/authStr", this::alipayAuthString);
        handlers.put("/AliPay/userAuth", this::bindAlipay);
        handlers.put("/DshipingIndex/ckkkZjReward", this::zjReward);
        handlers.put("/CkkkDrama/getUserRewardExpAndMoney", this::adReward);
        handlers.put("/DshipingIndex/ckkkTaskSjProgress", this::upgradeTaskProgress);
        handlers.put("/DshipingIndex/ckkkLingquSjjl", this::claimUpgradeTask);
        handlers.put("/wzdj/goldenEggShow", this::goldenEggShow);
        handlers.put("/wzdj/goldenEggReward", this::goldenEggReward);
        handlers.put("/DshipingIndex/doubleGold", this::doubleGold);
        handlers.put("/CkkkDrama/episodeReport", c -> record(c.user().episodes, c));
        handlers.put("/Hlkk/passRenWu", this::passTasks);
        handlers.put("/CkkkDrama/getcsjFenLei", c -> new LinkedHashMap<>(Map.of("fenlei_list", rules.get("drama_categories"))));
        handlers.put("/HlkkVersionThree/getVedioIds", c -> new LinkedHashMap<>(Map.of("id_list", rules.get("drama_first_ids"))));
        handlers.put("/DshipingIndex/index", this::dramaUnlockState);
        handlers.put("/Hlkk/setUserUnlcokNumByAd", this::unlockEpisodes);
        handlers.put("/CkkkDrama/yzgzinfo", this::unlockVerifyRules);
        // wallet-a
        handlers.put("/DshipingIndex/withdrawPage", this::withdrawPage);
        handlers.put("/DshipingIndex/redAndExp", this::speedUpReward);
        handlers.put("/DshipingIndex/targetWithdraw", this::targetWithdraw);
        rules.put("rta_money", "0.30");
        // sign-in
        handlers.put("/ShipingDakaJiLu/getDakaList", this::clockInList);
        handlers.put("/ShipingDakaJiLu/getDakaRed", this::clockInReward);
        handlers.put("/DshipingIndex/newerSignIn", this::newerSignIn);
        handlers.put("/DshipingIndex/newerSignInDay", this::newerSignInDay);
        handlers.put("/DshipingIndex/newerSignInWithdraw", this::newerSignInWithdraw);
        lottery();
        handlers.put("/DshipingIndex/ckkkLookVideoReward", this::lookVideoReward); // web
        // wallet-b
        handlers.put("/DshipingIndex/gerCircleYuanBao", this::circleYuanBao);
        handlers.put("/DspCaiGe/zaiLingOneRed", this::claimOneRed);
        handlers.put("/DshipingIndex/addWithdrawNum", this::addWithdrawVideo);
        redPacketSettings();
        drawVideoSettings(); // draw video
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.createContext("/sns/", this::serveWechatOAuth);
        http.createContext("/files/", this::serveFile);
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
        // the reward bidding: the interstitial bids when rewardGoldAdSwitch is 0, the reward video when use_mix_ad and adQbspSwitch is 1
        config.put("use_mix_ad", true);
        config.put("adQbspSwitch", 1);
        config.put("rewardGoldAdSwitch", 0);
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
        // the VIP plans (member_type 3: the one drama; 1 and 2: the whole catalogue)
        rules.put("vip_plans", List.of(
                plan("3", "本剧畅看", "9.9", "19.9", "/部", "", 0),
                plan("1", "月卡会员", "19.9", "39.9", "/月", "低至0.66元/天", 1),
                plan("2", "年卡会员", "99", "199", "/年", "低至0.27元/天", 2)));
        rules.put("vip_select", "1");
        rules.put("pay_default_select", 1);
        rules.put("vip_goods", "1");
        rules.put("level_exp", List.of(0, 50, 150, 300, 500, 800, 1200, 1800, 2600, 3600));
        rules.put("level_tx", List.of("", "0.3", "", "0.5", "", "1", "", "2", "", "5"));
        rules.put("active_exp_per_minute", 2);
        rules.put("first_start_exp", 20);
        rules.put("restart_exp", 10);
        rules.put("ad_exp", 10);
        // web: the exp a video watched on the make-money page earns
        rules.put("look_video_exp", 20);
        rules.put("ad_money_per_ecpm", "0.0001");
        rules.put("upgrade_task_ads", 3);
        rules.put("upgrade_task_exp", 30);
        rules.put("golden_egg_daily", 5);
        rules.put("golden_egg_interval_seconds", 300);
        rules.put("golden_egg_money", "0.05");
        rules.put("golden_egg_exp", 20);
        rules.put("double_gold", 100);
        // pass-card tasks: {episodes watched today, cards won}
        rules.put("pass_tasks", List.of(List.of(5, 1), List.of(10, 2), List.of(20, 3)));
        // drama theatre: the category tabs (id -1: recommended, the ids below first), the dramas listed first,
        // the free episodes of a drama, the episodes one unlock ad opens
        List<Map<String, Object>> categories = new ArrayList<>();
        categories.add(category(-1, "推荐", ""));
        for (String name : List.of("甜宠", "逆袭", "古装", "悬疑", "都市")) categories.add(category(categories.size(), name, name));
        rules.put("drama_categories", categories);
        rules.put("drama_first_ids", List.of(7003, 7006, 7012));
        rules.put("drama_free_episodes", 5);
        rules.put("drama_episodes_per_ad", 2);
        // the unlock dialog: the reward line it shows; a captcha id there asks for a check before unlocking
        rules.put("drama_max_reward", "每集最高可得<font color='#FF5934'>0.5</font>元");
        rules.put("drama_unlock_captcha_id", "");
        rules.put("latest_version", "1.0.0");
        rules.put("latest_version_message", "");
        rules.put("latest_version_link", "");
        rules.put("latest_version_md5", "");
        rules.put("latest_version_force", 0);
        rules.put("notify_on", 1); // mine
        rules.put("notify_img", "");
        // mine: the mine page's menu (settings 12, update 18, about us 11, cache 22, click sound 102), the
        // account-cancel page, the tool mode's type tabs and its permission list (1 notifications, 2
        // storage, 3 location, 4 auto-start)
        rules.put("mine_menu", List.of(menuItem(12, "设置", ""), menuItem(18, "检查更新", ""),
                menuItem(11, "关于我们", ""), menuItem(22, "清除缓存", ""), menuItem(102, "点击音效", "")));
        rules.put("destroy_account_url", "");
        rules.put("tool_taps", List.of(Map.of("key", "recommend", "name", "推荐"), Map.of("key", "life", "name", "生活"),
                Map.of("key", "tech", "name", "科技")));
        rules.put("permission_items", List.of(permissionItem(1, "通知权限", "及时收到提醒"),
                permissionItem(2, "存储权限", "保存图片和缓存"), permissionItem(3, "位置权限", "获取所在城市"),
                permissionItem(4, "自启动权限", "在后台保持运行")));

        // withdrawals: the amounts offered (withdraw_id -> yuan, in id order), the least amount, the amount from which
        // a withdrawal is big (captcha and phone check first, paid after review), withdrawals a day, wrong
        // captcha answers a day before the captcha is closed for the day
        rules.put("withdraw_options", new TreeMap<>(Map.of("tx_1", "0.3", "tx_2", "1", "tx_3", "5", "tx_4", "20")));
        rules.put("withdraw_min", "0.3");
        rules.put("withdraw_big", "10");
        rules.put("withdraw_daily_count", 3);
        rules.put("captcha_error_limit", 3);
        rules.put("captcha_id", "yidun-captcha-withdraw");
        rules.put("wx_app_id", "YOUR_WX_APP_ID");
        rules.put("wx_app_secret", "YOUR_WX_APP_SECRET");
        rules.put("alipay_app_id", "2021000000000000");
        rules.put("waiter_url", "");
        // sign-in: the clock-in days (gold of each day of a round; a day is clocked in by a finished reward
        // ad of the clock-in scene that day) and its rules page
        rules.put("clock_in_gold", List.of(100, 100, 150, 150, 200, 200, 500));
        rules.put("clock_in_scene", "去打卡");
        rules.put("clock_in_rule_url", "");
        // sign-in: the new user's seven days (the money of each day: the part paid to Alipay at once, the rest
        // kept in the sign-in balance, which a second withdrawal after an ad pays out), whether a day asks for
        // a reward ad first (jlsp_num), the rules page, whether its withdrawals ask for the phone check and the captcha
        rules.put("newer_sign_in_money", List.of("0.5", "1", "1", "2", "2", "3", "8"));
        rules.put("newer_sign_in_paid", "0.3");
        rules.put("newer_sign_in_ad", 0);
        rules.put("newer_sign_in_rule_url", "");
        rules.put("sign_in_verify_phone", false);
        rules.put("sign_in_verify_captcha", false);
        // wallet-b: gold coins and yuanbao per yuan, the yuanbao amounts offered (id -> yuan, in id order), the yuanbao of a
        // circle reward and the gold of a red paper claim, reward videos a withdrawal of an amount needs
        rules.put("gold_per_yuan", 10000);
        rules.put("yb_per_yuan", 1000);
        rules.put("yb_options", new TreeMap<>(Map.of("1", "0.3", "2", "1", "3", "5")));
        rules.put("circle_yb", 200);
        rules.put("red_paper_gold", 3000);
        rules.put("withdraw_need_video", new LinkedHashMap<>(Map.of("tx_3", 3, "tx_4", 5)));
    }

    private static Map<String, Object> category(int id, String name, String category) {
        Map<String, Object> c = new LinkedHashMap<>(tab(id, name));
        c.put("category", category);
        return c;
    }

    private static Map<String, Object> plan(String memberType, String title, String disPrice, String price, String unit,
                                            String dayPrice, int tagType) {
        Map<String, Object> plan = new LinkedHashMap<>();
        plan.put("member_type", memberType);
        plan.put("title", title);
        plan.put("dis_price", disPrice);
        plan.put("price", price);
        plan.put("unit", unit);
        plan.put("desc", "原价" + price);
        plan.put("btn_text", dayPrice);
        plan.put("tag_type", tagType);
        return plan;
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
        // draw video: no new-user red packet dialog once its packet is paid
        if (drawVideo(u).newUserRedPaid) userData.put("money_text", "");
        out.put("userData", userData);
        @SuppressWarnings("unchecked")
        Map<String, Object> shortPlay = new LinkedHashMap<>((Map<String, Object>) config.get("short_play_config"));
        shortPlay.put("is_member", u.member);
        out.put("short_play_config", shortPlay);
        // wallet-a: the new-user target withdraw (its amount, Alipay still to sign in, done)
        out.put("rta_money", rules.get("rta_money"));
        out.put("is_show_zfb_sign_in", u.alipayUserId == null);
        out.put("rta_is_tx", u.withdrawals.stream().anyMatch(r -> "target".equals(r.get("type"))));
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

    /** runtime seconds of active use (the timer ticks, no type) earn exp; the answer says what it earned and the level
     * reached. The usage reports (type 1 start, 2 time in the app) are kept and earn nothing: the ticks pay that time. */
    private Object reportActive(Request c) throws ApiError {
        User u = c.user();
        long runtime = Long.parseLong(c.field("runtime").isEmpty() ? "0" : c.field("runtime"));
        record(u.activeReports, c);
        if (!c.field("type").isEmpty()) return null;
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

    /** A reward (did) watched to the end is doubled once: double_gold more gold for the user. */
    private Object doubleGold(Request c) throws ApiError {
        User u = c.user();
        if (!u.goldDoubled.add(c.field("did"))) throw new ApiError(REFUSED, "已经翻倍过了");
        int gold = (Integer) rules.get("double_gold");
        u.gold += gold;
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("gold", gold);
        out.put("msg", "金币翻倍成功");
        return out;
    }

    /** Each task is won by the episodes watched today (distinct drama and index); the cards won add up, less those used. */
    @SuppressWarnings("unchecked")
    private Object passTasks(Request c) throws ApiError {
        User u = c.user();
        String today = LocalDate.now().toString();
        long watched = u.episodes.stream()
                .filter(e -> java.time.Instant.ofEpochMilli(Long.parseLong(e.get("time")))
                        .atZone(java.time.ZoneId.systemDefault()).toLocalDate().toString().equals(today))
                .map(e -> e.get("drama_id") + "/" + e.get("index")).distinct().count();
        List<Map<String, Object>> tasks = new ArrayList<>();
        int won = 0;
        for (List<Integer> t : (List<List<Integer>>) rules.get("pass_tasks")) {
            int episodes = t.get(0), cards = t.get(1);
            boolean done = watched >= episodes;
            if (done) won += cards;
            Map<String, Object> task = new LinkedHashMap<>();
            task.put("pass_nums", cards);
            task.put("text_name", "今日追剧<font color='#FF5934'>" + episodes + "</font>集");
            task.put("start", (int) Math.min(watched, episodes));
            task.put("number_of_followup_episodes", String.valueOf(episodes));
            task.put("status_name", done ? "已完成" : watched > 0 ? "待完成" : "未开始");
            tasks.add(task);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("task_list", tasks);
        out.put("explain_text", "追剧满集数得通关卡，通关卡可免广告解锁剧集");
        out.put("explain_text_two", "任务每日0点重置");
        out.put("win_pass_num", won);
        out.put("use_pass_num", u.passCardsUsed);
        out.put("residue_pass_num", won - u.passCardsUsed);
        return out;
    }

    /** Adds exp: what it earned, the level reached, whether that is a new level, and the next level that can withdraw, with its amount. */
    private Map<String, Object> addExp(User u, int gained) {
        int before = levelOf(u.exp);
        u.exp += gained;
        int level = levelOf(u.exp);
        int next = nextWithdrawLevel(level);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("exp", gained);
        out.put("level", String.valueOf(level));
        out.put("level_upgrade", level > before ? 1 : 0);
        out.put("next_level", next == 0 ? null : String.valueOf(next));
        out.put("next_level_tx", next == 0 ? null : levelTx().get(next - 1));
        return out;
    }

    // VIP and payment

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> vipPlans() {
        return (List<Map<String, Object>>) rules.get("vip_plans");
    }

    /** The plans on offer: the drama's own plan first when a drama is named; type is the dialog's style. */
    private Object vipPrice(Request c) throws ApiError {
        c.user();
        List<Map<String, Object>> plans = new ArrayList<>();
        for (Map<String, Object> plan : vipPlans()) {
            if (plan.get("member_type").equals("3") && c.field("drama_id").isEmpty()) continue;
            Map<String, Object> item = new LinkedHashMap<>(plan);
            item.put("vip_select", plan.get("member_type").equals(rules.get("vip_select")));
            item.put("action_type", parseInt(c.field("type")));
            plans.add(item);
        }
        List<Map<String, Object>> lunBo = new ArrayList<>();
        for (Map<String, Object> order : orders)
            if ("paid".equals(order.get("status")))
                lunBo.add(0, new LinkedHashMap<>(Map.of("img", "", "name", "用户" + order.get("uid") + "开通了" + order.get("title"))));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("data_list", plans);
        out.put("pay_default_select", rules.get("pay_default_select"));
        out.put("lun_bo", lunBo.subList(0, Math.min(10, lunBo.size())));
        return out;
    }

    /** The VIP offer of the drama banner. */
    private Object vipGoods(Request c) throws ApiError {
        c.user();
        Map<String, Object> plan = planOf(String.valueOf(rules.get("vip_goods")));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("dis_price", plan.get("dis_price"));
        info.put("member_type", parseInt((String) plan.get("member_type")));
        info.put("price", plan.get("price"));
        info.put("title", plan.get("title"));
        return new LinkedHashMap<>(Map.of("price_info", info));
    }

    private Map<String, Object> planOf(String memberType) throws ApiError {
        for (Map<String, Object> plan : vipPlans()) if (plan.get("member_type").equals(memberType)) return plan;
        throw new ApiError(BAD_ORDER, "没有这个会员套餐");
    }

    /**
     * Records an unpaid order for the plan at the plan's price and answers what the pay app needs:
     * pay_type 1 (or none) the WeChat Pay request, 2 the Alipay order string.
     */
    private Object prepay(Request c) throws ApiError {
        User u = c.user();
        Map<String, Object> plan = planOf(c.field("member_type"));
        String dramaId = c.field("drama_id");
        if (plan.get("member_type").equals("3") && dramaId.isEmpty()) throw new ApiError(BAD_ORDER, "缺少短剧");
        String payType = c.field("pay_type").isEmpty() ? "1" : c.field("pay_type");
        if (!payType.equals("1") && !payType.equals("2")) throw new ApiError(BAD_ORDER, "不支持的支付方式");
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("order_id", "VIP" + (++lastOrder));
        order.put("uid", u.uid);
        order.put("member_type", plan.get("member_type"));
        order.put("title", plan.get("title"));
        order.put("amount", plan.get("dis_price"));
        order.put("drama_id", dramaId);
        order.put("pay_type", payType);
        order.put("scene_id", c.field("scene_id"));
        order.put("action_type", c.field("action_type"));
        order.put("status", "unpaid");
        String nonce = UUID.randomUUID().toString().replace("-", "");
        order.put("trade_no", payType.equals("1") ? "wx" + nonce : (String) order.get("order_id"));
        orders.add(order);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("order_id", order.get("order_id"));
        out.put("pay_type", Integer.parseInt(payType));
        if (payType.equals("1")) {
            out.put("appid", "wx0000000000000000");
            out.put("partnerid", "1900000000");
            out.put("prepayid", order.get("trade_no"));
            out.put("package", "Sign=WXPay");
            out.put("noncestr", nonce);
            out.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // The sign here is the hex hashCode of the trade number and nonce, and the prepayid is
            // made up here too; WeChat Pay issues the prepay id itself and checks a signature made
            // with the merchant key, so it would reject both of these.
            out.put("sign", Integer.toHexString((order.get("trade_no") + nonce).hashCode()));
        } else {
            String biz = toJson(new LinkedHashMap<>(Map.of("out_trade_no", order.get("trade_no"),
                    "total_amount", order.get("amount"), "subject", order.get("title"))));
            // order_info carries a hashCode as its sign, where Alipay expects an RSA2 signature
            // over the parameters and checks it before paying; the string also leaves out the
            // sign_type and timestamp fields of a real app-pay order.
            out.put("order_info", "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                    + URLEncoder.encode(biz, StandardCharsets.UTF_8) + "&sign=" + Integer.toHexString(biz.hashCode()));
        }
        return out;
    }

    /**
     * The pay servers' notice that the user paid the order of this trade number: the order turns paid
     * and its user becomes a member of its type. Only an order that was paid grants VIP.
     */
    private Object payConfirm(Request c) throws ApiError {
        for (Map<String, Object> order : orders) {
            if (!order.get("trade_no").equals(c.field("trade_no"))) continue;
            if (!"paid".equals(order.get("status"))) {
                order.put("status", "paid");
                User u = usersByUid.get((String) order.get("uid"));
                if (u != null) u.member = parseInt((String) order.get("member_type"));
            }
            return new LinkedHashMap<>(Map.of("order_id", order.get("order_id"), "status", order.get("status")));
        }
        throw new ApiError(BAD_ORDER, "订单不存在");
    }

    /** The orders of this user, oldest first. */
    public List<Map<String, Object>> ordersOf(String uid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> order : orders) if (order.get("uid").equals(uid)) out.add(new LinkedHashMap<>(order));
        return out;
    }

    // web
    /** The videos each user watched on the make-money page. */
    private final Map<String, Integer> lookVideos = new HashMap<>();

    /** DshipingIndex/ckkkLookVideoReward: a video watched earns look_video_exp; expm the exp all of them earned, user_num how many. */
    private Object lookVideoReward(Request c) throws ApiError {
        User u = c.user();
        int exp = (Integer) rules.get("look_video_exp");
        int watched = lookVideos.merge(u.uid, 1, Integer::sum);
        addExp(u, exp);
        return Map.of("exp", exp, "expm", exp * watched, "user_num", watched);
    }

    // red packets

    /**
     * A user's red-packet group: its messages in order (packets by id), the packets (red, exp, cash,
     * opened, paid), the messages sent since the last packet, and the cash packet whose withdrawal runs.
     */
    static final class RedGroup {
        final List<Map<String, Object>> messages = new ArrayList<>();
        final Map<String, Map<String, Object>> packets = new LinkedHashMap<>();
        int sinceLastPacket;
        Map<String, Object> cashWithdraw;
    }

    private final Map<String, RedGroup> redGroups = new HashMap<>();
    private long lastHongbao = 0;

    private void redPacketSettings() {
        // the group: its city and members, seconds between two new messages, a packet every hongbao_every
        // messages, every hongbao_cash_every-th packet a cash one (withdrawn), the red of a packet
        // (yuan, from min to max) and its exp, what the members say, whether a cash packet's withdrawal asks for
        // the phone check and the captcha
        rules.put("hongbao_city", "本地");
        rules.put("hongbao_people", 368);
        rules.put("hongbao_msg_rate", 5);
        rules.put("hongbao_every", 3);
        rules.put("hongbao_cash_every", 5);
        rules.put("hongbao_red_min", "0.01");
        rules.put("hongbao_red_max", "0.30");
        rules.put("hongbao_cash", "0.30");
        rules.put("hongbao_exp", 10);
        rules.put("hongbao_chat", List.of("今天的红包好多呀", "又抢到一个", "手慢了没抢到", "谢谢老板", "大家晚上好"));
        rules.put("hongbao_verify_phone", false);
        rules.put("hongbao_verify_captcha", false);
        handlers.put("/Hongbao/list", this::hongbaoList);
        handlers.put("/Hongbao/award", this::hongbaoAward);
        handlers.put("/Hongbao/open", this::hongbaoOpen);
        handlers.put("/Hongbao/withdrawInfo", this::hongbaoWithdrawInfo);
        handlers.put("/Hongbao/withdraw", this::hongbaoWithdraw);
        welfare();
    }

    /** The user's group; a new one starts with two messages and a packet. */
    private RedGroup redGroup(User u) {
        return redGroups.computeIfAbsent(u.uid, k -> {
            RedGroup g = new RedGroup();
            g.messages.add(chatMessage());
            g.messages.add(chatMessage());
            g.messages.add(newPacket(g));
            return g;
        });
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> chatMessage() {
        List<String> chat = (List<String>) rules.get("hongbao_chat");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", 2);
        m.put("name", "群友" + (1 + random.nextInt((Integer) rules.get("hongbao_people"))));
        m.put("msg", chat.get(random.nextInt(chat.size())));
        m.put("touxiang", "");
        return m;
    }

    private Map<String, Object> newPacket(RedGroup g) {
        String id = "HB" + (++lastHongbao);
        boolean cash = (g.packets.size() + 1) % (Integer) rules.get("hongbao_cash_every") == 0;
        BigDecimal min = new BigDecimal((String) rules.get("hongbao_red_min"));
        BigDecimal max = new BigDecimal((String) rules.get("hongbao_red_max"));
        BigDecimal red = cash ? new BigDecimal((String) rules.get("hongbao_cash"))
                : min.add(max.subtract(min).multiply(BigDecimal.valueOf(random.nextDouble()))).setScale(2, java.math.RoundingMode.DOWN);
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("red", red);
        p.put("exp", cash ? 0 : rules.get("hongbao_exp"));
        p.put("cash", cash);
        p.put("opened", false);
        p.put("paid", false);
        g.packets.put(id, p);
        g.sinceLastPacket = 0;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", 1);
        m.put("hongbao_id", id);
        m.put("name", "红包助手");
        m.put("msg", cash ? "现金红包，可直接提现" : "恭喜发财，大吉大利");
        m.put("touxiang", "");
        return m;
    }

    /** A message as the app reads it: a packet with its state (1 to open, 2 opened). */
    private Map<String, Object> shown(RedGroup g, Map<String, Object> m) {
        Map<String, Object> out = new LinkedHashMap<>(m);
        if (m.containsKey("hongbao_id"))
            out.put("hb_status", Boolean.TRUE.equals(g.packets.get(m.get("hongbao_id")).get("opened")) ? 2 : 1);
        return out;
    }

    /**
     * Hongbao/list: type 100 the whole group (101 older, 102 newer messages: none kept apart); otherwise
     * the next message, a packet every hongbao_every messages unless type is 2 (a packet waits).
     */
    private Object hongbaoList(Request c) throws ApiError {
        User u = c.user();
        RedGroup g = redGroup(u);
        String type = c.field("type");
        if (type.equals("100") || type.equals("101") || type.equals("102")) {
            List<Map<String, Object>> list = new ArrayList<>();
            if (type.equals("100")) for (Map<String, Object> m : g.messages) list.add(shown(g, m));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("list", list);
            out.put("city", rules.get("hongbao_city"));
            out.put("people_num", rules.get("hongbao_people"));
            out.put("pic", "");
            out.put("ad_msg_rate", rules.get("hongbao_msg_rate"));
            return out;
        }
        Map<String, Object> m = !type.equals("2") && ++g.sinceLastPacket >= (Integer) rules.get("hongbao_every")
                ? newPacket(g) : chatMessage();
        g.messages.add(m);
        return shown(g, m);
    }

    /** The packet the user opens next: the newest one not opened (the app shows the older ones as expired). */
    private Map<String, Object> packetToOpen(RedGroup g) throws ApiError {
        Map<String, Object> newest = null;
        for (Map<String, Object> p : g.packets.values()) if (!Boolean.TRUE.equals(p.get("opened"))) newest = p;
        if (newest == null) throw new ApiError(REFUSED, "没有可领取的红包");
        return newest;
    }

    /** Hongbao/award (after the ad): hongbao_type 0 a packet opened at once, 1 a cash packet withdrawn. */
    private Object hongbaoAward(Request c) throws ApiError {
        Map<String, Object> p = packetToOpen(redGroup(c.user()));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("hongbao_type", Boolean.TRUE.equals(p.get("cash")) ? 1 : 0);
        out.put("hongbao_ad_type", 1);
        return out;
    }

    private Map<String, Object> packet(RedGroup g, String id) throws ApiError {
        Map<String, Object> p = g.packets.get(id);
        if (p == null) throw new ApiError(REFUSED, "红包不存在");
        if (Boolean.TRUE.equals(p.get("opened"))) throw new ApiError(REFUSED, "红包已领取");
        return p;
    }

    /** Hongbao/open: a packet pays its red and exp to the user once. */
    private Object hongbaoOpen(Request c) throws ApiError {
        User u = c.user();
        Map<String, Object> p = packet(redGroup(u), c.field("hongbao_id"));
        if (Boolean.TRUE.equals(p.get("cash"))) throw new ApiError(REFUSED, "现金红包请提现领取");
        p.put("opened", true);
        addMoneyAndExp(u, (BigDecimal) p.get("red"), (Integer) p.get("exp"));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("red", ((BigDecimal) p.get("red")).toPlainString());
        out.put("exp", p.get("exp"));
        return out;
    }

    /** Hongbao/withdrawInfo: a cash packet is taken; its amount goes out to the account of pay_type 1 WeChat (2 Alipay). */
    private Object hongbaoWithdrawInfo(Request c) throws ApiError {
        User u = c.user();
        RedGroup g = redGroup(u);
        Map<String, Object> p = packet(g, c.field("hongbao_id"));
        if (!Boolean.TRUE.equals(p.get("cash"))) throw new ApiError(REFUSED, "红包不能提现");
        p.put("opened", true);
        g.cashWithdraw = p;
        Map<String, Object> rule = new LinkedHashMap<>();
        rule.put("is_verify_phone", rules.get("hongbao_verify_phone"));
        rule.put("is_verify_captcha", rules.get("hongbao_verify_captcha"));
        rule.put("captcha_id", rules.get("captcha_id"));
        rule.put("type", "hongbao");
        rule.put("pay_type", u.alipayUserId != null && !u.bindWx ? 2 : 1);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("bind_zfb", u.alipayUserId != null);
        out.put("bind_wx", u.bindWx);
        out.put("money", ((BigDecimal) p.get("red")).toPlainString());
        out.put("tixian_gui_ze", rule);
        return out;
    }

    /** Hongbao/withdraw: prepay 1 checks the taken cash packet and the account, prepay 2 pays it once. */
    private Object hongbaoWithdraw(Request c) throws ApiError {
        User u = c.user();
        Map<String, Object> p = redGroup(u).cashWithdraw;
        if (p == null || Boolean.TRUE.equals(p.get("paid"))) throw new ApiError(REFUSED, "没有待提现的红包");
        BigDecimal money = (BigDecimal) p.get("red");
        if (amount(c.field("money")).compareTo(money) != 0) throw new ApiError(REFUSED, "提现金额错误");
        String payType = c.field("pay_type");
        if ("1".equals(payType) && !u.bindWx) throw new ApiError(REFUSED, "请先绑定微信");
        if (!"1".equals(payType) && u.alipayUserId == null) throw new ApiError(REFUSED, "请先绑定支付宝");
        if ("2".equals(c.field("prepay"))) {
            p.put("paid", true);
            Map<String, String> record = new LinkedHashMap<>();
            record.put("withdraw_id", "hongbao");
            record.put("type", c.field("type"));
            record.put("money", money.toPlainString());
            record.put("pay_type", "1".equals(payType) ? "1" : "2");
            record.put("account", "1".equals(payType) ? u.wxOpenId : u.alipayUserId);
            record.put("status", "paid");
            record.put("date", LocalDate.now().toString());
            u.withdrawals.add(record);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("money", money.doubleValue());
        out.put("payType", "1".equals(payType) ? 1 : 2);
        out.put("is_big", false);
        return out;
    }

    /** The red-packet group of the user: its packets by id (red, exp, cash, opened, paid). */
    public synchronized Map<String, Map<String, Object>> redPacketsOf(User u) {
        RedGroup g = redGroups.get(u.uid);
        return g == null ? Map.of() : g.packets;
    }

    // draw video

    /** A user's drama red packets: the ones taken by their first request (red_id -> gold, yb), the ones paid. */
    static final class DramaReds {
        final Map<String, int[]> taken = new HashMap<>();
        int paid;
    }

    private final Map<String, DramaReds> dramaReds = new HashMap<>();
    private long lastDramaRed = 0;

    private void drawVideoSettings() {
        // the drama circle red packet: red packets per round (the progress end), the top amount shown (yuan),
        // the gold and yuanbao of one packet
        rules.put("drama_red_round", 5);
        rules.put("drama_red_top", "8.8");
        rules.put("drama_red_gold", 300);
        rules.put("drama_red_yb", 50);
        handlers.put("/CkkkDrama/circleRed", this::dramaCircleRed);
        handlers.put("/CkkkDrama/dramaRed", this::dramaRed);
        // the draw-video page: seconds per circle of its circle red packet, circles to the packet, the gold of
        // a circle, the gold and yuanbao of the packet, seconds to the next yuanbao reward, the new-user red
        // packet's gold, the barrage, the sign-in icon and the sign-in popup of the page
        rules.put("circle_seconds", 30);
        rules.put("circle_num", 3);
        rules.put("circle_gold", 10);
        rules.put("circle_red_gold", 500);
        rules.put("circle_red_yb", 100);
        rules.put("yb_reward_seconds", 60);
        rules.put("new_user_red_gold", 3000);
        rules.put("barrage", List.of("用户1***刚刚提现了0.3元", "用户5***领取了转圈红包", "用户8***刚刚提现了1元"));
        rules.put("sign_icon_switch", false);
        rules.put("sign_pop_switch", false);
        handlers.put("/DshipingIndex/indexnew", this::drawVideoPage);
        handlers.put("/DshipingIndex/zqjXiaoeRed", this::circleGold);
        handlers.put("/DshipingIndex/getCircleRed", this::circleRed);
        handlers.put("/Users/nuserRed", this::newUserRed);
        // the cash red packet of the "watch a video" bar: its switch, the seconds before it appears and it shows,
        // the gold and yuanbao of its packet
        rules.put("cash_bar_switch", 1);
        rules.put("cash_bar_appear", 20);
        rules.put("cash_bar_seconds", 10);
        rules.put("cash_red_gold", 1000);
        rules.put("cash_red_yb", 200);
        handlers.put("/DshipingIndex/getCircleRedNew", this::cashRed);
        handlers.put("/DshipingIndex/rtaIsTarget", this::rtaIsTarget);
    }

    /** A user's draw-video page: the circles done toward the circle red packet, the packets taken (red_id ->
     * gold, yb), whether the new-user red packet was paid. */
    static final class DrawVideo {
        int circles;
        final Map<String, int[]> taken = new HashMap<>();
        boolean newUserRedPaid;
    }

    private final Map<String, DrawVideo> drawVideos = new HashMap<>();
    private long lastCircleRed = 0;

    private DrawVideo drawVideo(User u) {
        return drawVideos.computeIfAbsent(u.uid, k -> new DrawVideo());
    }

    /** DshipingIndex/indexnew: the draw-video page: balances, the yuanbao countdown, the circle red packet. */
    @SuppressWarnings("unchecked")
    private Object drawVideoPage(Request c) throws ApiError {
        User u = c.user();
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("gold", u.gold);
        out.put("gold_dan_wei", "金币");
        out.put("ybgold", u.yb);
        out.put("ybgold_dan_wei", "元宝");
        out.put("is_view", 1);
        out.put("ybjl_time", rules.get("yb_reward_seconds"));
        out.put("ybjlcx_time", rules.get("yb_reward_seconds"));
        out.put("ybjl_num", rules.get("circle_yb"));
        out.put("zqj_time", rules.get("circle_seconds"));
        out.put("zqj_num", rules.get("circle_num"));
        out.put("circles_num", drawVideo(u).circles);
        out.put("zj_kai_guan", 1);
        out.put("sign_icon_switch", rules.get("sign_icon_switch"));
        out.put("sign_pop_switch", rules.get("sign_pop_switch"));
        out.put("vedio_kspl5yuan_switch", rules.get("cash_bar_switch"));
        out.put("vedio_kspl5yuan_appear", rules.get("cash_bar_appear"));
        out.put("vedio_kspl5yuan_disappear", rules.get("cash_bar_seconds"));
        List<Map<String, Object>> tan = new ArrayList<>();
        for (String name : (List<String>) rules.get("barrage")) tan.add(new LinkedHashMap<>(Map.of("name", name, "pic", "")));
        out.put("tan", tan);
        return out;
    }

    /**
     * DshipingIndex/zqjXiaoeRed: red_id 0 is a circle done (its gold; the circles stop one short of the
     * packet, whose last circle getCircleRed takes); another red_id pays that taken packet's gold once.
     */
    private Object circleGold(Request c) throws ApiError {
        User u = c.user();
        DrawVideo d = drawVideo(u);
        String redId = c.field("red_id");
        int gold;
        if ("0".equals(redId)) {
            if (d.circles >= (Integer) rules.get("circle_num") - 1) throw new ApiError(REFUSED, "请领取转圈红包");
            d.circles++;
            gold = (Integer) rules.get("circle_gold");
        } else {
            int[] red = d.taken.remove(redId);
            if (red == null) throw new ApiError(REFUSED, "红包不存在或已领取");
            gold = red[0];
        }
        u.gold += gold;
        return Map.of("gold", String.valueOf(gold), "yb", "0", "red_id", redId);
    }

    /**
     * DshipingIndex/getCircleRed: red_id 0 takes the circle red packet once its circles are done (its
     * red_id, gold and yuanbao; vedio_type 0: taken without an ad); a taken red_id pays its gold and
     * yuanbao once.
     */
    private Object circleRed(Request c) throws ApiError {
        User u = c.user();
        DrawVideo d = drawVideo(u);
        String redId = c.field("red_id");
        Map<String, Object> out = new LinkedHashMap<>();
        if ("0".equals(redId)) {
            int left = (Integer) rules.get("circle_num") - 1 - d.circles;
            if (left > 0) throw new ApiError(REFUSED, "再转" + left + "圈即可领取");
            d.circles = 0;
            String id = "CR" + (++lastCircleRed);
            int[] red = {(Integer) rules.get("circle_red_gold"), (Integer) rules.get("circle_red_yb")};
            d.taken.put(id, red);
            out.put("red_id", id);
            out.put("gold", String.valueOf(red[0]));
            out.put("yb", String.valueOf(red[1]));
            out.put("vedio_type", 0);
            out.put("ad_type_control", 0);
            out.put("click_200orclose", 0);
            return out;
        }
        int[] red = d.taken.remove(redId);
        if (red == null) throw new ApiError(REFUSED, "红包不存在或已领取");
        u.gold += red[0];
        u.yb += red[1];
        out.put("red_id", redId);
        out.put("gold", String.valueOf(red[0]));
        out.put("yb", String.valueOf(red[1]));
        return out;
    }

    /** DshipingIndex/getCircleRedNew: red_id 0 (after the bar's ad) takes a cash red packet; its red_id pays it once. */
    private Object cashRed(Request c) throws ApiError {
        if (!"0".equals(c.field("red_id"))) return circleRed(c);
        String id = "CN" + (++lastCircleRed);
        int[] red = {(Integer) rules.get("cash_red_gold"), (Integer) rules.get("cash_red_yb")};
        drawVideo(c.user()).taken.put(id, red);
        return new LinkedHashMap<>(Map.of("red_id", id, "gold", String.valueOf(red[0]), "yb", String.valueOf(red[1])));
    }

    /** DshipingIndex/rtaIsTarget: a new user (created today) is an RTA target until the target withdraw is taken. */
    private Object rtaIsTarget(Request c) throws ApiError {
        User u = c.user();
        boolean taken = u.withdrawals.stream().anyMatch(r -> "target".equals(r.get("type")));
        return Map.of("is_rta_target", u.created.equals(LocalDate.now()) && !taken);
    }

    /** Users/nuserRed: the new-user red packet's gold, paid once. */
    private Object newUserRed(Request c) throws ApiError {
        User u = c.user();
        DrawVideo d = drawVideo(u);
        if (d.newUserRedPaid) throw new ApiError(REFUSED, "新人红包已领取");
        d.newUserRedPaid = true;
        int gold = (Integer) rules.get("new_user_red_gold");
        u.gold += gold;
        return Map.of("hongbao_gold", String.valueOf(gold));
    }

    private DramaReds dramaReds(User u) {
        return dramaReds.computeIfAbsent(u.uid, k -> new DramaReds());
    }

    /** CkkkDrama/circleRed: the circle red packet's texts and the packets paid in this round. */
    private Object dramaCircleRed(Request c) throws ApiError {
        int round = (Integer) rules.get("drama_red_round");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("sp_tap_text_one", "刷剧转圈领红包");
        out.put("sp_tap_text_two", "看视频立即领取");
        out.put("zui_gao", rules.get("drama_red_top"));
        out.put("str", "再领<font color='#FF3B30'>" + (round - dramaReds(c.user()).paid % round) + "</font>个红包可提现");
        out.put("start", String.valueOf(dramaReds(c.user()).paid % round));
        out.put("end", round);
        return out;
    }

    /**
     * CkkkDrama/dramaRed: red_id 0 takes a packet (answers its red_id); the red_id of a taken packet pays
     * its gold and yuanbao once.
     */
    private Object dramaRed(Request c) throws ApiError {
        User u = c.user();
        DramaReds reds = dramaReds(u);
        Map<String, Object> out = new LinkedHashMap<>();
        String redId = c.field("red_id");
        if ("0".equals(redId)) {
            String id = "DR" + (++lastDramaRed);
            reds.taken.put(id, new int[]{(Integer) rules.get("drama_red_gold"), (Integer) rules.get("drama_red_yb")});
            out.put("red_id", id);
            return out;
        }
        int[] red = reds.taken.remove(redId);
        if (red == null) throw new ApiError(REFUSED, "红包不存在或已领取");
        u.gold += red[0];
        u.yb += red[1];
        reds.paid++;
        int round = (Integer) rules.get("drama_red_round");
        out.put("red_id", redId);
        out.put("gold", String.valueOf(red[0]));
        out.put("yb", String.valueOf(red[1]));
        out.put("unlock_count", 0);
        out.put("str", "再领" + (round - reds.paid % round) + "个红包可提现");
        out.put("start", String.valueOf(reds.paid % round));
        out.put("end", round);
        return out;
    }

    /** The yuanbao of the user (wallet-b's count, which the drama and draw-video red packets add to). */
    public synchronized int ybOf(User u) {
        return u.yb;
    }

    // welfare

    /** The red packets of the daily tasks each user took, by red_id (a task's id and the day). */
    private final Map<String, Set<String>> taskRedsTaken = new HashMap<>();

    private void welfare() {
        // the new-user welfare dialog's dramas (Hlkk/cptdataNew); the daily tasks: reward videos finished
        // today (need) and the gold of the task's red packet
        rules.put("welfare_dramas", List.of(
                drama("甜宠：总裁的契约新娘", "一纸契约，两颗真心"),
                drama("逆袭：我在古代当首富", "穿越之后白手起家"),
                drama("悬疑：消失的第七天", "七天之内找出真相")));
        rules.put("daily_tasks", List.of(task("t1", "看1个视频", 1, "100"), task("t2", "看3个视频", 3, "300")));
        handlers.put("/Hlkk/cptdataNew", c -> Map.of("data_list", rules.get("welfare_dramas")));
        handlers.put("/DshipingTask/newTaskList", this::taskList);
        handlers.put("/DshipingTask/taskRed", this::taskRed);
    }

    private static Map<String, Object> drama(String title, String introduce) {
        return new LinkedHashMap<>(Map.of("coverImgUrl", "", "title", title, "introduce", introduce, "is_lock", 0));
    }

    private static Map<String, Object> task(String tid, String title, int need, String gold) {
        return new LinkedHashMap<>(Map.of("tid", tid, "title", title, "need", need, "gold", gold));
    }

    /** The reward videos the user finished on the server's today. */
    private long videosToday(User u) {
        return u.adReports.stream().filter(r -> "3".equals(r.get("ad_event")) && "激励视频".equals(r.get("ad_type"))
                && java.time.Instant.ofEpochMilli(Long.parseLong(r.get("time"))).atZone(java.time.ZoneId.systemDefault())
                .toLocalDate().equals(clock.get())).count();
    }

    /** A task as the user stands today: its progress, its red_id and status (0 not done, 1 done, 2 red taken). */
    private Map<String, Object> taskState(User u, Map<String, Object> t) {
        Map<String, Object> out = new LinkedHashMap<>(t);
        int need = (Integer) t.get("need");
        int num = (int) Math.min(videosToday(u), need);
        String redId = t.get("tid") + "-" + clock.get();
        out.put("num", num);
        out.put("red_id", redId);
        out.put("status", taskRedsTaken.getOrDefault(u.uid, Set.of()).contains(redId) ? 2 : num >= need ? 1 : 0);
        return out;
    }

    /** DshipingTask/newTaskList: the day's tasks with the user's progress. */
    @SuppressWarnings("unchecked")
    private Object taskList(Request c) throws ApiError {
        User u = c.user();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> t : (List<Map<String, Object>>) rules.get("daily_tasks")) list.add(taskState(u, t));
        return Map.of("task_list", list);
    }

    /** DshipingTask/taskRed: a done task's red packet of today (red_id) pays its gold once. */
    @SuppressWarnings("unchecked")
    private Object taskRed(Request c) throws ApiError {
        User u = c.user();
        for (Map<String, Object> t : (List<Map<String, Object>>) rules.get("daily_tasks")) {
            if (!t.get("tid").equals(c.field("tid"))) continue;
            Map<String, Object> state = taskState(u, t);
            if (!state.get("red_id").equals(c.field("red_id"))) throw new ApiError(REFUSED, "红包已过期");
            if ((Integer) state.get("status") == 0) throw new ApiError(REFUSED, "任务未完成");
            if ((Integer) state.get("status") == 2) throw new ApiError(REFUSED, "红包已领取");
            taskRedsTaken.computeIfAbsent(u.uid, k -> new HashSet<>()).add((String) state.get("red_id"));
            u.gold += Integer.parseInt((String) t.get("gold"));
            return Map.of("gold", t.get("gold"), "yb", "0", "red_id", state.get("red_id"));
        }
        throw new ApiError(REFUSED, "任务不存在");
    }

    // withdrawals

    /**
     * DshipingIndex/withdraw: prepay 1 checks the withdrawal (bound account of pay_type 1 WeChat /
     * 2 Alipay, least amount, balance, withdrawals left today); prepay 2 pays it: a big amount needs the
     * captcha passed and the phone verified since the last big withdrawal, and is paid after review.
     */
    private Object withdraw(Request c) throws ApiError {
        User u = c.user();
        BigDecimal money = amount(c.field("money"));
        String payType = c.field("pay_type");
        checkWithdraw(u, money, payType);
        if (!"2".equals(c.field("prepay"))) return null;
        return payOut(u, money, payType, c.field("withdraw_id"), c.field("type"));
    }

    private void checkWithdraw(User u, BigDecimal money, String payType) throws ApiError {
        if ("1".equals(payType) && !u.bindWx) throw new ApiError(REFUSED, "请先绑定微信");
        if ("2".equals(payType) && u.alipayUserId == null) throw new ApiError(REFUSED, "请先绑定支付宝");
        if (!"1".equals(payType) && !"2".equals(payType)) throw new ApiError(REFUSED, "提现方式错误");
        if (money.compareTo(amount((String) rules.get("withdraw_min"))) < 0)
            throw new ApiError(REFUSED, "提现金额不能低于" + rules.get("withdraw_min") + "元");
        if (money.compareTo(u.money) > 0) throw new ApiError(REFUSED, "账户红包余额不足");
        if (withdrawalsToday(u) >= (Integer) rules.get("withdraw_daily_count"))
            throw new ApiError(REFUSED, "今日提现次数已用完，明日再来提现吧");
    }

    private Map<String, Object> payOut(User u, BigDecimal money, String payType, String withdrawId, String type)
            throws ApiError {
        boolean big = money.compareTo(amount((String) rules.get("withdraw_big"))) >= 0;
        if (big && !u.captchaPassed) throw new ApiError(REFUSED, "请先完成安全验证");
        if (big && !u.phoneVerified) throw new ApiError(REFUSED, "请先完成手机号验证");
        if (big) {
            u.captchaPassed = false;
            u.phoneVerified = false;
        }
        u.money = u.money.subtract(money);
        Map<String, String> record = new LinkedHashMap<>();
        record.put("withdraw_id", withdrawId);
        record.put("type", type);
        record.put("money", money.toPlainString());
        record.put("pay_type", payType);
        record.put("account", "1".equals(payType) ? u.wxOpenId : u.alipayUserId);
        record.put("status", big ? "review" : "paid");
        record.put("date", LocalDate.now().toString());
        u.withdrawals.add(record);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("money", money.toPlainString());
        out.put("pay_type", Integer.parseInt(payType));
        out.put("is_big", big);
        out.put("withdraw_tips2", big ? "大额提现需人工审核，预计1-3个工作日到账" : "");
        out.put("detx_btn_text", big ? "联系客服" : "");
        out.put("waiter_url", rules.get("waiter_url"));
        out.put("today_left_times", (Integer) rules.get("withdraw_daily_count") - withdrawalsToday(u));
        return out;
    }

    private long withdrawalsToday(User u) {
        String today = LocalDate.now().toString();
        return u.withdrawals.stream().filter(r -> today.equals(r.get("date"))).count();
    }

    /** DshipingIndex/txinfo3: the amounts offered, the balance, the bound accounts and the checks. */
    @SuppressWarnings("unchecked")
    private Object withdrawOptions(Request c) throws ApiError {
        User u = c.user();
        BigDecimal big = amount((String) rules.get("withdraw_big"));
        List<Map<String, Object>> gold = new ArrayList<>();
        for (Map.Entry<String, String> e : ((Map<String, String>) rules.get("withdraw_options")).entrySet()) {
            BigDecimal money = amount(e.getValue());
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("withdraw_id", e.getKey());
            item.put("money", money.doubleValue());
            item.put("type", "gold");
            item.put("is_big", money.compareTo(big) >= 0);
            item.put("is_verify_captcha", money.compareTo(big) >= 0);
            item.put("is_verify_phone", money.compareTo(big) >= 0 ? 1 : 0);
            item.put("captcha_id", rules.get("captcha_id"));
            item.put("verify_mode", "MODE_CAPTCHA");
            item.put("unlock", money.compareTo(u.money) <= 0);
            item.put("money_not_enough_tips", "账户红包余额不足");
            gold.add(item);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("l_list", new LinkedHashMap<>(Map.of("user_gold", gold, "user_yb", List.of())));
        out.put("wx_is_bn", u.bindWx ? "1" : "0");
        out.put("zf_is_bn", u.alipayUserId != null ? "1" : "0");
        out.put("userGold", u.money.toPlainString());
        out.put("tiXianTaDayNum", String.valueOf((Integer) rules.get("withdraw_daily_count") - withdrawalsToday(u)));
        out.put("yzsm", config.get("yzsm"));
        walletBalances(u, out);
        return out;
    }

    /** DshipingIndex/dspWithdraw3: withdraws the amount offered under withdraw_id. */
    @SuppressWarnings("unchecked")
    private Object withdrawOption(Request c) throws ApiError {
        User u = c.user();
        if ("2".equals(c.field("type"))) return ybWithdraw(c);
        String money = ((Map<String, String>) rules.get("withdraw_options")).get(c.field("withdraw_id"));
        if (money == null) throw new ApiError(REFUSED, "提现档位不存在");
        checkWithdraw(u, amount(money), c.field("pay_type"));
        Map<String, Object> paid = payOut(u, amount(money), c.field("pay_type"), c.field("withdraw_id"), c.field("type"));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("money", amount(money).doubleValue());
        out.put("pay_type", c.field("pay_type"));
        out.put("withdraw_tips", paid.get("withdraw_tips2"));
        return out;
    }

    // wallet-b

    /**
     * The wallet's balances on txinfo3: the red paper in yuan and in gold coins, the yuanbao and their
     * yuan, the withdrawals left today (pay_num1 red paper, pay_num2 yuanbao), the yuanbao amounts and
     * the reward videos watched toward an amount that needs some.
     */
    @SuppressWarnings("unchecked")
    private void walletBalances(User u, Map<String, Object> out) throws ApiError {
        int ybPerYuan = (Integer) rules.get("yb_per_yuan");
        int left = (int) ((Integer) rules.get("withdraw_daily_count") - withdrawalsToday(u));
        out.put("goldToYuan", u.money.toPlainString());
        out.put("userGold", String.valueOf(u.money.multiply(BigDecimal.valueOf((Integer) rules.get("gold_per_yuan"))).intValue()));
        out.put("userYb", String.valueOf(u.yb));
        out.put("ybToYuan", BigDecimal.valueOf(u.yb).divide(BigDecimal.valueOf(ybPerYuan), 2, RoundingMode.DOWN).toPlainString());
        out.put("pay_num1", left);
        out.put("pay_num2", left);
        out.put("is_verify_captcha", true);
        Map<String, Integer> needVideo = (Map<String, Integer>) rules.get("withdraw_need_video");
        List<Map<String, Object>> gold = (List<Map<String, Object>>) ((Map<String, Object>) out.get("l_list")).get("user_gold");
        for (Map<String, Object> item : gold) {
            item.put("need_video", needVideo.getOrDefault((String) item.get("withdraw_id"), 0));
            item.put("day_video", u.withdrawVideos);
        }
        List<Map<String, Object>> yb = new ArrayList<>();
        for (Map.Entry<String, String> e : ((Map<String, String>) rules.get("yb_options")).entrySet()) {
            BigDecimal money = amount(e.getValue());
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", Integer.parseInt(e.getKey()));
            item.put("money", money.doubleValue());
            item.put("type", 2);
            item.put("num", money.multiply(BigDecimal.valueOf(ybPerYuan)).intValue());
            item.put("captcha_id", rules.get("captcha_id"));
            item.put("verify_mode", "MODE_CAPTCHA");
            yb.add(item);
        }
        ((Map<String, Object>) out.get("l_list")).put("user_yb", yb);
    }

    /** dspWithdraw3 with type 2: the yuanbao amount under withdraw_id (its yuanbao taken) to the account bound. */
    @SuppressWarnings("unchecked")
    private Object ybWithdraw(Request c) throws ApiError {
        User u = c.user();
        String money = ((Map<String, String>) rules.get("yb_options")).get(c.field("withdraw_id"));
        if (money == null) throw new ApiError(REFUSED, "提现档位不存在");
        int cost = amount(money).multiply(BigDecimal.valueOf((Integer) rules.get("yb_per_yuan"))).intValue();
        if (cost > u.yb) throw new ApiError(REFUSED, "元宝不足");
        // the yuanbao turn into their yuan, which are withdrawn as the red paper is; refused, nothing changes
        u.yb -= cost;
        u.money = u.money.add(amount(money));
        Map<String, Object> paid;
        try {
            checkWithdraw(u, amount(money), c.field("pay_type"));
            paid = payOut(u, amount(money), c.field("pay_type"), c.field("withdraw_id"), "2");
        } catch (ApiError e) {
            u.yb += cost;
            u.money = u.money.subtract(amount(money));
            throw e;
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("money", amount(money).doubleValue());
        out.put("pay_type", c.field("pay_type"));
        out.put("withdraw_tips", paid.get("withdraw_tips2"));
        return out;
    }

    /** DshipingIndex/gerCircleYuanBao: the yuanbao of a circle reward video (fc: its ecpm). */
    private Object circleYuanBao(Request c) throws ApiError {
        User u = c.user();
        int yb = (Integer) rules.get("circle_yb");
        u.yb += yb;
        return Map.of("yb", String.valueOf(yb), "gold", "0");
    }

    /** DspCaiGe/zaiLingOneRed: a red paper of red_paper_gold gold coins, paid into the red paper balance. */
    private Object claimOneRed(Request c) throws ApiError {
        User u = c.user();
        int gold = (Integer) rules.get("red_paper_gold");
        BigDecimal red = BigDecimal.valueOf(gold).divide(BigDecimal.valueOf((Integer) rules.get("gold_per_yuan")), 2, RoundingMode.DOWN);
        u.money = u.money.add(red);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("str", "恭喜获得红包");
        out.put("gold", String.valueOf(gold));
        out.put("red", red.toPlainString());
        out.put("user_gold", u.money.multiply(BigDecimal.valueOf((Integer) rules.get("gold_per_yuan"))).intValue());
        out.put("user_red", u.money.doubleValue());
        return out;
    }

    /** DshipingIndex/addWithdrawNum: a reward video watched toward an amount that needs some. */
    private Object addWithdrawVideo(Request c) throws ApiError {
        c.user().withdrawVideos++;
        return Map.of();
    }

    /** Yidun/verify: a validate the captcha gave for the captcha id, used once. */
    private Object verifyCaptcha(Request c) throws ApiError {
        User u = c.user();
        String validate = c.field("validate");
        boolean ok = c.field("captcha_id").equals(rules.get("captcha_id"))
                && validate.startsWith(c.field("captcha_id") + ":") && usedValidates.add(validate);
        if (ok) u.captchaPassed = true;
        return Map.of("result", ok);
    }

    /** Yidun/errRecord: a wrong captcha answer; past the day's limit the captcha is closed. */
    private Object captchaError(Request c) throws ApiError {
        User u = c.user();
        String today = LocalDate.now().toString();
        if (!today.equals(u.captchaErrorDay)) {
            u.captchaErrorDay = today;
            u.captchaErrors = 0;
        }
        u.captchaErrors++;
        boolean out = u.captchaErrors >= (Integer) rules.get("captcha_error_limit");
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("captcha_verify_out", out);
        result.put("captcha_verify_out_text", out ? "验证失败次数过多，请明天再试" : "验证失败，请重新验证");
        return result;
    }

    /**
     * Yidun/oneclick: the one-tap token and access code (validate/captcha_id from the withdraw flow,
     * token/accessToken from others); the carrier's access code gives the number, Base64.
     */
    private Object verifyPhoneByToken(Request c) throws ApiError {
        User u = c.user();
        String token = c.fields.containsKey("validate") ? c.field("validate") : c.field("token");
        String accessCode = c.fields.containsKey("captcha_id") ? c.field("captcha_id") : c.field("accessToken");
        String phone;
        try {
            phone = new String(Base64.getDecoder().decode(accessCode), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            phone = "";
        }
        if (token.isEmpty() || !phone.matches("1\\d{10}")) throw new ApiError(REFUSED, "手机号验证失败");
        u.phone = phone;
        u.phoneVerified = true;
        return Map.of("msg", "验证成功");
    }

    /** Yidun/sendCode: a six-digit code to the phone; smsSent keeps the last one sent to each number. */
    private Object sendSmsCode(Request c) throws ApiError {
        c.user();
        String phone = c.field("phone");
        if (!phone.matches("1\\d{10}")) throw new ApiError(REFUSED, "请输入正确的手机号");
        smsSent.put(phone, String.format("%06d", random.nextInt(1_000_000)));
        return Map.of("yzm", "");
    }

    /** Users/bindPhone: the number with the code last sent to it (used once). */
    private Object bindPhone(Request c) throws ApiError {
        User u = c.user();
        String phone = c.field("phone");
        if (c.field("code").isEmpty() || !c.field("code").equals(smsSent.get(phone)))
            throw new ApiError(REFUSED, "验证码错误");
        smsSent.remove(phone);
        u.phone = phone;
        u.phoneVerified = true;
        return null;
    }

    /** Users/bindwx: a WeChat account that signed in through the OAuth stand-in, bound to one user only. */
    private Object bindWechat(Request c) throws ApiError {
        User u = c.user();
        String openId = c.field("openid");
        if (!wechatAccounts.containsKey(openId)) throw new ApiError(REFUSED, "微信授权无效");
        for (User other : usersByUid.values())
            if (other != u && openId.equals(other.wxOpenId)) throw new ApiError(REFUSED, "该微信已绑定其他账号");
        u.bindWx = true;
        u.wxOpenId = openId;
        u.uname = c.field("nickname").isEmpty() ? u.uname : c.field("nickname");
        u.pic = c.field("headimgurl");
        return Map.of();
    }

    /** AliPay/authStr: the auth string the app hands to Alipay, for this app and user. */
    private Object alipayAuthString(Request c) throws ApiError {
        User u = c.user();
        // The auth string names sign_type RSA2 but carries no sign parameter; Alipay's own auth
        // strings are signed by the merchant, and Alipay refuses them unsigned.
        return Map.of("auth_str", "apiname=com.alipay.account.auth&app_id=" + rules.get("alipay_app_id")
                + "&app_name=mc&auth_type=AUTHACCOUNT&biz_type=openservice&method=alipay.open.auth.sdk.code.get"
                + "&pid=2088000000000000&product_id=APP_FAST_LOGIN&scope=kuaijie&sign_type=RSA2&target_id=" + u.uid);
    }

    /** AliPay/userAuth: the auth code Alipay gave (once) for the Alipay user named. */
    private Object bindAlipay(Request c) throws ApiError {
        User u = c.user();
        String account = decodeGrant(c.field("auth_code"));
        if (account == null || !account.equals(c.field("user_id"))) throw new ApiError(REFUSED, "支付宝授权无效");
        u.alipayUserId = account;
        return Map.of();
    }

    /** The account named by a single-use grant ("account:nonce", Base64), or null. */
    private String decodeGrant(String grant) {
        try {
            String text = new String(Base64.getUrlDecoder().decode(grant), StandardCharsets.UTF_8);
            int colon = text.indexOf(':');
            if (colon <= 0 || !usedGrants.add(grant)) return null;
            return text.substring(0, colon);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static BigDecimal amount(String text) throws ApiError {
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            throw new ApiError(REFUSED, "提现金额错误");
        }
    }

    /**
     * The WeChat OAuth stand-in (api.weixin.qq.com: GET sns/oauth2/access_token and sns/userinfo),
     * answered as WeChat does, in plain JSON: a code from the WeChat stand-in (single-use) gives an
     * access token of its account for this app id and secret; the token gives the account's info.
     */
    private void serveWechatOAuth(HttpExchange exchange) throws IOException {
        Map<String, String> q = parseForm(exchange.getRequestURI().getRawQuery());
        Map<String, Object> body = new LinkedHashMap<>();
        synchronized (this) {
            String path = exchange.getRequestURI().getPath();
            // This stub never reads grant_type, which WeChat requires to be authorization_code.
            // Its codes only lapse once they have been used, while WeChat's codes also expire a
            // few minutes after they are issued.
            if (path.equals("/sns/oauth2/access_token")) {
                String openId = decodeGrant(q.getOrDefault("code", ""));
                if (openId == null || !rules.get("wx_app_id").equals(q.get("appid"))
                        || !rules.get("wx_app_secret").equals(q.get("secret"))) {
                    body.put("errcode", 40029);
                    body.put("errmsg", "invalid code");
                } else {
                    String token = UUID.randomUUID().toString().replace("-", "");
                    wechatAccounts.putIfAbsent(openId, "微信用户" + openId.substring(openId.length() - 4));
                    wechatTokens.put(token, openId);
                    body.put("access_token", token);
                    // expires_in says 7200 seconds, but wechatTokens keeps the token for the
                    // server's whole life, so sns/userinfo still accepts it long after a WeChat
                    // token would have expired.
                    body.put("expires_in", 7200);
                    body.put("refresh_token", UUID.randomUUID().toString().replace("-", ""));
                    body.put("openid", openId);
                    body.put("scope", "snsapi_userinfo");
                    body.put("unionid", "u" + openId);
                }
            } else if (path.equals("/sns/userinfo") && q.getOrDefault("openid", "").equals(wechatTokens.get(q.get("access_token")))) {
                // The answer has no privilege list, which WeChat's userinfo response includes.
                String openId = q.get("openid");
                body.put("openid", openId);
                body.put("nickname", wechatAccounts.get(openId));
                body.put("sex", 0);
                body.put("province", "");
                body.put("city", "");
                body.put("country", "CN");
                body.put("headimgurl", "");
                body.put("unionid", "u" + openId);
            } else {
                // Every other path under /sns/, such as the refresh-token and token-check
                // endpoints that WeChat serves, gets errcode 40001 here.
                body.put("errcode", 40001);
                body.put("errmsg", "invalid credential");
            }
        }
        byte[] bytes = toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The user known by this token (a test's view of the server's state), or null. */
    public synchronized User userByToken(String token) {
        return usersByToken.get(token);
    }

    private Map<String, Object> addMoneyAndExp(User u, BigDecimal money, int exp) {
        BigDecimal gained = money.setScale(2, java.math.RoundingMode.DOWN);
        u.money = u.money.add(gained);
        Map<String, Object> out = addExp(u, exp);
        out.put("exp", String.valueOf(exp));
        out.put("money", gained.toPlainString());
        return out;
    }

    /** A drama's unlock settings for the user: the free episodes, the episodes an ad opens and those opened. */
    private Object dramaUnlockState(Request c) throws ApiError {
        User u = c.user();
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("lock_num", rules.get("drama_episodes_per_ad"));
        out.put("duanju_mianfei_num", rules.get("drama_free_episodes"));
        out.put("ji_shu", new ArrayList<>(u.unlockedEpisodes.getOrDefault(c.field("drama_id"), new TreeSet<>())));
        return out;
    }

    /** An unlock by ad: the episodes it names (comma-separated) open for the user; the user's unlock count goes up. */
    private Object unlockEpisodes(Request c) throws ApiError {
        User u = c.user();
        if (c.field("drama_id").isEmpty()) throw new ApiError(REFUSED, "缺少短剧");
        Set<Integer> open = u.unlockedEpisodes.computeIfAbsent(c.field("drama_id"), k -> new TreeSet<>());
        if (!c.field("episode").isEmpty()) {
            for (String e : c.field("episode").split(",")) {
                if (!e.trim().matches("\\d+")) throw new ApiError(REFUSED, "集数不对");
                open.add(Integer.parseInt(e.trim()));
            }
            u.adUnlocks++;
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("unlock_num", u.adUnlocks);
        out.put("ji_shu", new ArrayList<>(open));
        return out;
    }

    /** What the unlock dialog shows and whether it asks for a captcha first. */
    private Object unlockVerifyRules(Request c) throws ApiError {
        c.user();
        String captcha = (String) rules.get("drama_unlock_captcha_id");
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("captcha_id", captcha);
        info.put("captcha_type", 1);
        info.put("is_verify_captcha", !captcha.isEmpty());
        info.put("is_verify_phone", false);
        info.put("verify_mode", "");
        info.put("id", c.field("drama_id"));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("yzgz_info", info);
        out.put("maximum_reward", rules.get("drama_max_reward"));
        return out;
    }

    // wallet-a

    /**
     * DshipingIndex/withdrawPage: the wallet's withdraw sheet. Each amount offered with what it still
     * needs: the level that lists it in level_tx (tx_tips_val levels short, 0 when it is unlisted);
     * status 1 when it was withdrawn today; its tixian carries the balance, the bound accounts and the
     * checks a big amount needs. tx_all_money is the whole balance.
     */
    @SuppressWarnings("unchecked")
    private Object withdrawPage(Request c) throws ApiError {
        User u = c.user();
        int level = levelOf(u.exp);
        BigDecimal big = amount((String) rules.get("withdraw_big"));
        String today = LocalDate.now().toString();
        List<Map<String, Object>> list = new ArrayList<>();
        List<Map.Entry<String, String>> options = new ArrayList<>(((Map<String, String>) rules.get("withdraw_options")).entrySet());
        options.sort((x, y) -> new BigDecimal(x.getValue()).compareTo(new BigDecimal(y.getValue())));
        for (Map.Entry<String, String> e : options) {
            BigDecimal money = amount(e.getValue());
            int needed = 0;
            for (int l = 1; l <= levelTx().size(); l++)
                if (!levelTx().get(l - 1).isEmpty() && amount(levelTx().get(l - 1)).compareTo(money) == 0) needed = l;
            boolean done = u.withdrawals.stream().anyMatch(r -> e.getKey().equals(r.get("withdraw_id")) && today.equals(r.get("date")));
            Map<String, Object> tixian = new LinkedHashMap<>();
            tixian.put("withdraw_id", e.getKey());
            tixian.put("money", money.doubleValue());
            tixian.put("user_money", u.money.doubleValue());
            tixian.put("type", "page");
            tixian.put("bind_wx", u.bindWx);
            tixian.put("bind_zfb", u.alipayUserId != null);
            tixian.put("is_verify_captcha", money.compareTo(big) >= 0);
            tixian.put("is_verify_phone", money.compareTo(big) >= 0);
            tixian.put("captcha_id", rules.get("captcha_id"));
            tixian.put("verify_mode", "MODE_CAPTCHA");
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("title", needed > 0 ? "等级" + needed : "新人专享");
            item.put("money", money.doubleValue());
            item.put("level", needed);
            item.put("status", done ? 1 : 0);
            item.put("tx_tips_type", 2);
            item.put("tx_tips_val", Math.max(0, needed - level));
            item.put("tixian", tixian);
            list.add(item);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("money_list", list);
        out.put("tx_all_money", new LinkedHashMap<>(Map.of("title", "全部提现", "money", u.money.doubleValue())));
        out.put("user_money", u.money.toPlainString());
        out.put("user_exp", u.exp);
        out.put("upgrade_exp", level < levelExp().size() ? levelExp().get(level) : u.exp);
        out.put("act_tips", "看视频加速，升级更快");
        out.put("withdraw_detail_url", rules.get("waiter_url"));
        out.put("money_detail_url", rules.get("waiter_url"));
        return out;
    }

    /** DshipingIndex/targetWithdraw: the new-user cash (rta_money) paid once to the bound Alipay account, not from the balance. */
    private Object targetWithdraw(Request c) throws ApiError {
        User u = c.user();
        if (u.alipayUserId == null) throw new ApiError(REFUSED, "请先绑定支付宝");
        if (u.withdrawals.stream().anyMatch(r -> "target".equals(r.get("type")))) throw new ApiError(REFUSED, "新人现金已领取");
        Map<String, String> record = new LinkedHashMap<>();
        record.put("withdraw_id", "target");
        record.put("type", "target");
        record.put("money", (String) rules.get("rta_money"));
        record.put("pay_type", "2");
        record.put("account", u.alipayUserId);
        record.put("status", "paid");
        record.put("date", LocalDate.now().toString());
        u.withdrawals.add(record);
        return new LinkedHashMap<>(Map.of("money", rules.get("rta_money")));
    }

    /** DshipingIndex/redAndExp: the speed-up video of the withdraw sheet gives money by its ecpm and ad_exp. */
    private Object speedUpReward(Request c) throws ApiError {
        User u = c.user();
        record(u.rewardAds, c);
        BigDecimal ecpm = new BigDecimal(c.field("ecpm").isEmpty() ? "0" : c.field("ecpm"));
        return addMoneyAndExp(u, ecpm.multiply(new BigDecimal((String) rules.get("ad_money_per_ecpm"))),
                (Integer) rules.get("ad_exp"));
    }

    // sign-in

    /** The server's today (a test may move it). */
    public java.util.function.Supplier<LocalDate> clock = LocalDate::now;

    /** A finished ad of the clock-in scene that day: the reward video, or the interstitial it falls back to ("激励视频-" + scene). */
    private boolean clockedIn(User u, LocalDate day) {
        String scene = (String) rules.get("clock_in_scene");
        return u.adReports.stream().anyMatch(r -> (scene.equals(r.get("scene")) || ("激励视频-" + scene).equals(r.get("scene")))
                && "3".equals(r.get("ad_event"))
                && java.time.Instant.ofEpochMilli(Long.parseLong(r.get("time"))).atZone(java.time.ZoneId.systemDefault())
                .toLocalDate().equals(day));
    }

    /** ShipingDakaJiLu/getDakaList: the days of the user's round (from the day it started), today's state. */
    @SuppressWarnings("unchecked")
    private Object clockInList(Request c) throws ApiError {
        User u = c.user();
        List<Integer> gold = (List<Integer>) rules.get("clock_in_gold");
        LocalDate today = clock.get();
        if (u.clockInStart == null || !today.isBefore(u.clockInStart.plusDays(gold.size()))) u.clockInStart = today;
        List<Map<String, Object>> days = new ArrayList<>();
        int done = 0, streak = 0, nowStatus = 0;
        long nowId = 0;
        for (int i = 0; i < gold.size(); i++) {
            LocalDate day = u.clockInStart.plusDays(i);
            boolean clocked = !day.isAfter(today) && clockedIn(u, day), claimed = u.clockInClaimed.contains(day);
            int status = claimed ? 2 : clocked ? (day.equals(today) ? 1 : 3) : 0;
            if (clocked) done++;
            if (!day.isAfter(today)) streak = clocked ? streak + 1 : day.equals(today) ? streak : 0;
            if (day.equals(today)) {
                nowStatus = status;
                nowId = day.toEpochDay();
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("add_day", String.valueOf(i + 1));
            d.put("add_time", day.toString());
            d.put("id", day.toEpochDay());
            d.put("num", gold.get(i));
            d.put("status", status);
            d.put("uid", u.uid);
            d.put("is_now", day.equals(today));
            d.put("name_text", "第" + (i + 1) + "天");
            days.add(d);
        }
        long clockedToday = usersByUid.values().stream().filter(o -> clockedIn(o, today)).count();
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("dakaList", days);
        out.put("gui_ze_url", rules.get("clock_in_rule_url"));
        out.put("jindu", new LinkedHashMap<>(Map.of("start", done, "end", gold.size())));
        out.put("l_x_daka", streak);
        out.put("success_num", clockedToday);
        out.put("is_now_status", nowStatus);
        out.put("is_now_id", nowId);
        return out;
    }

    /** ShipingDakaJiLu/getDakaRed: today's gold, once, after today's clock-in. */
    @SuppressWarnings("unchecked")
    private Object clockInReward(Request c) throws ApiError {
        User u = c.user();
        LocalDate today = clock.get();
        if (!String.valueOf(today.toEpochDay()).equals(c.field("id")) || u.clockInStart == null)
            throw new ApiError(REFUSED, "只能领取今天的打卡奖励");
        if (!clockedIn(u, today)) throw new ApiError(REFUSED, "今日还未打卡");
        if (!u.clockInClaimed.add(today)) throw new ApiError(REFUSED, "奖励已领取");
        int gold = ((List<Integer>) rules.get("clock_in_gold")).get((int) (today.toEpochDay() - u.clockInStart.toEpochDay()));
        u.gold += gold;
        return new LinkedHashMap<>(Map.of("gold", gold));
    }

    /** The day of the seven (1-7) the user signs today: the next one, or the one signed today. */
    private int signInDay(User u) {
        return u.signInDays.contains(clock.get()) ? u.signInDays.size() : u.signInDays.size() + 1;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> signInWithdrawInfo(User u, String type, BigDecimal money, int day) {
        Map<String, Object> tx = new LinkedHashMap<>();
        tx.put("money", money.toPlainString());
        tx.put("shengyu_money", u.signInBalance.toPlainString());
        tx.put("type", type);
        tx.put("is_verify_phone", rules.get("sign_in_verify_phone"));
        tx.put("is_verify_captcha", rules.get("sign_in_verify_captcha"));
        tx.put("verify_mode", "");
        tx.put("captcha_id", rules.get("captcha_id"));
        tx.put("withdraw_id", day);
        tx.put("jlsp_num", rules.get("newer_sign_in_ad"));
        tx.put("er_jlsp_num", 1);
        return tx;
    }

    /** The part of the day's money paid at once, and the rest that goes to the balance. */
    @SuppressWarnings("unchecked")
    private BigDecimal[] signInSplit(int day) throws ApiError {
        BigDecimal money = amount(((List<String>) rules.get("newer_sign_in_money")).get(day - 1));
        BigDecimal paid = money.min(amount((String) rules.get("newer_sign_in_paid")));
        return new BigDecimal[] {paid, money.subtract(paid)};
    }

    /** DshipingIndex/newerSignIn: the seven days (signed, today's), the balance and today's withdrawal. */
    @SuppressWarnings("unchecked")
    private Object newerSignIn(Request c) throws ApiError {
        User u = c.user();
        List<String> money = (List<String>) rules.get("newer_sign_in_money");
        int today = signInDay(u);
        boolean finished = u.signInDays.size() >= money.size();
        List<Map<String, Object>> days = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (int d = 1; d <= money.size(); d++) {
            total = total.add(amount(money.get(d - 1)));
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("day", d);
            g.put("money", money.get(d - 1));
            g.put("status", d <= u.signInDays.size() ? "已领取" : "待领取");
            g.put("is_today", d == today);
            g.put("is_signed", d <= u.signInDays.size() ? 1 : 0);
            g.put("today", today);
            g.put("jlsp_num", rules.get("newer_sign_in_ad"));
            days.add(g);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("daily_gold", days);
        data.put("signed_finish", finished);
        data.put("bind_ali", u.alipayUserId != null);
        data.put("yue_text", "签到余额");
        data.put("gdydz_qiandao_text1", "");
        BigDecimal[] split = signInSplit(Math.min(today, money.size()));
        Map<String, Object> tx = signInWithdrawInfo(u, "sign", split[0], today);
        tx.put("jrqdsy_money", split[1].toPlainString());
        // the balance once today is signed: the app shows it after today's withdrawal
        if (!u.signInDays.contains(clock.get())) tx.put("shengyu_money", u.signInBalance.add(split[1]).toPlainString());
        data.put("tx_daata", tx);
        data.put("txgz_url", rules.get("newer_sign_in_rule_url"));
        data.put("title", "签到7天领" + total.stripTrailingZeros().toPlainString() + "元红包");
        data.put("btn_text", "立即签到提现");
        return new LinkedHashMap<>(Map.of("sign_data", data));
    }

    /** DshipingIndex/newerSignInDay: the second withdrawal of a signed day, the whole sign-in balance. */
    private Object newerSignInDay(Request c) throws ApiError {
        User u = c.user();
        if (!u.signInDays.contains(clock.get())) throw new ApiError(REFUSED, "今日还未签到");
        if (u.signInBalance.signum() <= 0) throw new ApiError(REFUSED, "签到余额已全部提现");
        Map<String, Object> tx = signInWithdrawInfo(u, "sign2", u.signInBalance, signInDay(u));
        tx.put("shengyu_money", "0.00");
        return new LinkedHashMap<>(Map.of("tx_daata", tx));
    }

    /**
     * DshipingIndex/newerSignInWithdraw: type sign signs today (once a day, the next of the seven) and
     * pays its first part to Alipay, the rest to the balance; type sign2 pays the balance. prepay 1 checks,
     * prepay 2 pays.
     */
    private Object newerSignInWithdraw(Request c) throws ApiError {
        User u = c.user();
        LocalDate today = clock.get();
        if (u.alipayUserId == null || !"2".equals(c.field("pay_type"))) throw new ApiError(REFUSED, "请先绑定支付宝");
        BigDecimal money = amount(c.field("money"));
        BigDecimal rest = BigDecimal.ZERO;
        if ("sign".equals(c.field("type"))) {
            if (u.signInDays.contains(today)) throw new ApiError(REFUSED, "今日已签到，明天再来");
            int day = signInDay(u);
            if (day > signInMoneyDays()) throw new ApiError(REFUSED, "签到已完成");
            BigDecimal[] split = signInSplit(day);
            if (money.compareTo(split[0]) != 0) throw new ApiError(REFUSED, "提现金额错误");
            rest = split[1];
        } else if ("sign2".equals(c.field("type"))) {
            if (!u.signInDays.contains(today)) throw new ApiError(REFUSED, "今日还未签到");
            if (money.signum() <= 0 || money.compareTo(u.signInBalance) != 0) throw new ApiError(REFUSED, "签到余额不足");
            rest = money.negate();
        } else throw new ApiError(REFUSED, "提现类型错误");
        if ("2".equals(c.field("prepay"))) {
            if ("sign".equals(c.field("type"))) u.signInDays.add(today);
            u.signInBalance = u.signInBalance.add(rest);
            Map<String, String> record = new LinkedHashMap<>();
            record.put("withdraw_id", c.field("withdraw_id"));
            record.put("type", c.field("type"));
            record.put("money", money.toPlainString());
            record.put("pay_type", "2");
            record.put("account", u.alipayUserId);
            record.put("status", "paid");
            record.put("date", today.toString());
            u.withdrawals.add(record);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("wechat_account", u.alipayUserId);
        out.put("contact_tips", 0);
        out.put("money", money.doubleValue());
        return out;
    }

    @SuppressWarnings("unchecked")
    private int signInMoneyDays() {
        return ((List<String>) rules.get("newer_sign_in_money")).size();
    }

    // lottery

    /** Each user's lottery day: the spins made that day, and the reward ads counted before them. */
    private final Map<String, int[]> lotterySpins = new HashMap<>();

    private void lottery() {
        handlers.put("/DshipingIndex/nineLottery", this::nineLottery);
        handlers.put("/DshipingIndex/ckkkTaskDkProgress", this::lotteryTaskProgress);
        rules.put("lottery_daily_spins", 3);
        rules.put("lottery_task_ads", 3);
        // the nine cells, the middle one (cell 5) the start button: kind (1 cash, 2 exp), amount, weight
        rules.put("lottery_cells", List.of(
                List.of(1, "0.3", 30), List.of(2, "20", 30), List.of(1, "0.5", 10),
                List.of(2, "50", 10), List.of(0, "", 0), List.of(2, "100", 5),
                List.of(1, "1", 5), List.of(2, "10", 40), List.of(1, "5", 1)));
    }

    /** The spins the user has made today (index 0) and the reward ads seen when today began (index 1). */
    private int[] spinsToday(User u) {
        String key = u.uid + "@" + LocalDate.now();
        return lotterySpins.computeIfAbsent(key, k -> new int[]{0, u.rewardAds.size()});
    }

    /** The spins the user has made today (a test's view). */
    public synchronized int lotterySpinsToday(User u) {
        return spinsToday(u)[0];
    }

    @SuppressWarnings("unchecked")
    private List<List<Object>> lotteryCells() {
        return (List<List<Object>>) rules.get("lottery_cells");
    }

    /**
     * DshipingIndex/nineLottery: type 1 gives the grid and the spins left (each spin needs a reward ad,
     * jlsp_num); type 2 spins: it needs the ad's ecpm, the server draws a cell by weight and adds its
     * prize (cash to the balance, offered for withdrawal, or exp).
     */
    private Object nineLottery(Request c) throws ApiError {
        User u = c.user();
        int[] today = spinsToday(u);
        int left = (Integer) rules.get("lottery_daily_spins") - today[0];
        List<Map<String, Object>> cells = new ArrayList<>();
        for (List<Object> cell : lotteryCells()) {
            Map<String, Object> item = new LinkedHashMap<>();
            int kind = (Integer) cell.get(0);
            item.put("type", kind);
            item.put("text", kind == 1 ? cell.get(1) + "元" : kind == 2 ? cell.get(1) + "经验" : "抽奖");
            item.put("url", "");
            cells.add(item);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("cj_data", cells);
        if (!"2".equals(c.field("type"))) {
            out.put("jlsp_num", String.valueOf(left));
            out.put("remain_num", left);
            return out;
        }
        if (left <= 0) throw new ApiError(REFUSED, "今日抽奖次数已用完");
        if (new BigDecimal(c.field("ecpm").matches("[0-9.]+") ? c.field("ecpm") : "0").signum() <= 0)
            throw new ApiError(REFUSED, "请先观看视频再抽奖");
        int total = 0;
        for (List<Object> cell : lotteryCells()) total += (Integer) cell.get(2);
        int pick = random.nextInt(total), index = 0;
        while (pick >= (Integer) lotteryCells().get(index).get(2)) pick -= (Integer) lotteryCells().get(index++).get(2);
        List<Object> prize = lotteryCells().get(index);
        today[0]++;
        out.put("index", index + 1);
        out.put("jlsp_num", String.valueOf(left - 1));
        out.put("remain_num", left - 1);
        if ((Integer) prize.get(0) == 1) {
            BigDecimal money = amount((String) prize.get(1));
            u.money = u.money.add(money);
            boolean big = money.compareTo(amount((String) rules.get("withdraw_big"))) >= 0;
            Map<String, Object> tixian = new LinkedHashMap<>();
            tixian.put("withdraw_id", "lottery");
            tixian.put("money", money.doubleValue());
            tixian.put("type", "lottery");
            tixian.put("bind_wx", u.bindWx);
            tixian.put("bind_zfb", u.alipayUserId != null);
            tixian.put("is_verify_phone", big);
            tixian.put("is_verify_captcha", big);
            tixian.put("captcha_id", rules.get("captcha_id"));
            tixian.put("verify_mode", "MODE_CAPTCHA");
            out.put("tixian", tixian);
        } else {
            addExp(u, Integer.parseInt((String) prize.get(1)));
            out.put("result_exp", prize.get(1));
        }
        return out;
    }

    /** DshipingIndex/ckkkTaskDkProgress: the lottery float: reward ads watched today towards the next spin. */
    private Object lotteryTaskProgress(Request c) throws ApiError {
        User u = c.user();
        int[] today = spinsToday(u);
        int needed = (Integer) rules.get("lottery_task_ads");
        int watched = Math.min(u.rewardAds.size() - today[1] - today[0] * needed, needed);
        Map<String, Object> task = new LinkedHashMap<>();
        task.put("look_ad_num", needed);
        task.put("user_ad_num", Math.max(watched, 0));
        task.put("status", watched >= needed ? 1 : 0);
        task.put("task_status", today[0] < (Integer) rules.get("lottery_daily_spins") ? 1 : 0);
        task.put("task_id", "xjdk");
        task.put("dk_num", rules.get("lottery_daily_spins"));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("upgrade_task", upgradeTask(u));
        out.put("user_money", u.money.toPlainString());
        out.put("xjdk_task", task);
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

    public static final class User {
        final String uid, token, deviceId;
        final LocalDate created = LocalDate.now();
        String uname, pic = "";
        boolean bindWx;
        String wxOpenId, alipayUserId, phone, captchaErrorDay;
        boolean captchaPassed, phoneVerified;
        int captchaErrors;
        /** The withdrawals made: withdraw_id, type, money, pay_type, account, status (paid / review), date. */
        public final List<Map<String, String>> withdrawals = new ArrayList<>();
        int exp;
        /** The VIP member type of the last paid order, 0 before any. */
        int member;
        public BigDecimal money = new BigDecimal("0.00");
        public final List<Map<String, String>> events = new ArrayList<>(), adReports = new ArrayList<>(),
                taskAds = new ArrayList<>(), activeReports = new ArrayList<>(), rewardAds = new ArrayList<>(),
                episodes = new ArrayList<>();
        int upgradeAdsClaimed, eggsToday, passCardsUsed, gold;
        final Set<String> goldDoubled = new HashSet<>();
        /** drama id -> the episodes unlocked; the unlocks by ad made */
        final Map<String, Set<Integer>> unlockedEpisodes = new HashMap<>();
        int adUnlocks;
        /** sign-in: the first day of the clock-in round, the days whose clock-in gold was claimed */
        LocalDate clockInStart;
        final Set<LocalDate> clockInClaimed = new HashSet<>();
        /** sign-in: the days signed (in order), the sign-in balance */
        final Set<LocalDate> signInDays = new TreeSet<>();
        BigDecimal signInBalance = new BigDecimal("0.00");
        public int gold() {
            return gold;
        }
        /** wallet-b: the yuanbao held, the reward videos watched toward a withdrawal */
        int yb, withdrawVideos;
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

    // mine

    /** Files served at /files/<name> (the update APK, the notification icon). */
    public final Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<>();

    private void serveFile(HttpExchange exchange) throws IOException {
        byte[] bytes = files.get(exchange.getRequestURI().getPath().substring("/files/".length()));
        exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
        if (bytes != null) exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** The notification-bar shortcut: shown when notify_on is 1, with the image at notify_img. */
    private Object notifyIcon(Request c) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("is_tong_zhi_lan_on", rules.get("notify_on"));
        out.put("is_tong_zhi_img", rules.get("notify_img"));
        out.put("width", 0);
        out.put("height", 0);
        return out;
    }

    private static Map<String, Object> menuItem(int id, String text, String url) {
        return Map.of("id", id, "text", text, "url", url, "img", "");
    }

    private static Map<String, Object> permissionItem(int id, String title, String subTitle) {
        return Map.of("id", id, "t1", title, "t2", subTitle);
    }

    /** The mine page: the user's name, avatar and VIP membership, the menu and the account-cancel page. */
    private Object mine(Request c) throws ApiError {
        User u = c.user();
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("aboutList", rules.get("mine_menu"));
        out.put("user_id", parseInt(u.uid));
        out.put("user_img", u.pic);
        out.put("name", u.uname);
        out.put("zx_url", rules.get("destroy_account_url"));
        out.put("is_member", u.member > 0 ? 1 : 0);
        out.put("member_level", u.member);
        out.put("vip_is_out_date", 0);
        return out;
    }

    /** The "me" page config: the user's name and avatar. */
    private Object mePageConfig(Request c) throws ApiError {
        User u = c.user();
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("uname", u.uname);
        user.put("pic", u.pic);
        return Map.of("user", user);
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
