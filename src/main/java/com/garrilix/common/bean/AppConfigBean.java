/*
 * Holds the start config served by the backend as plain fields with getters, grouped into nested
 * ShortPlayConfig, AdCtrlConfig, UserDataBean and NewUserRed objects. @Keep keeps the classes and
 * their members from being removed when the code is shrunk. Initial values are what a new instance
 * holds: most strings start empty rather than null, and the two nested configs start as fresh
 * objects. Everything else starts at its type default. A handful of setters let the app overwrite
 * values after the config is read.
 */
package com.garrilix.common.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The app config the backend serves at start: the tabs, the splash and RTA switches, the report
 * interval and the user's own data.
 */
@Keep
public class AppConfigBean {

    /**
     * No initial value, so getTab_list returns null, not an empty list, when no tabs were set.
     */
    private List<TabBean> tab_list;
    /**
     * An int with no default, so an unset interval reads 0; nothing here keeps it positive.
     */
    private int reporting_interval;
    /**
     * Both start as empty strings, so on a new instance the getters return "" rather than null.
     */
    private String liuliang_group_key = "";
    private String liuliang_group_value = "";
    /**
     * A boxed Boolean so it can be null. getIs_today_need_splash turns null into true, so only an
     * explicit false reads as no splash today.
     */
    private Boolean is_today_need_splash = true;
    /**
     * These switches and the RTA flags below start false, so each stays off unless turned on.
     */
    private boolean storeKpSwitch;
    private boolean xxlKpSwitch;
    private boolean zfb_rta_switch;
    /** Seconds before the sign-in balance dialog continues by itself (0: it waits). */
    private int auto_jump_time;
    /**
     * Both RTA flags also have setters, so the values read later may be ones the app set rather
     * than the served ones.
     */
    private boolean rta_is_tx;
    private boolean is_rta_target;
    /** draw video: the rate the draw-video page reads when it is made */
    private String ssp_cp_rate;
    /** 1: the bundled tool page follows the splash, 0: the main screen (stored as KEY_TO_MAIN_ACTIVITY). */
    private int tool_mode;
    private boolean newConfig;
    /**
     * No initial value: getUserData returns null until user data is set, so callers need a null
     * check before reading uid or token.
     */
    private UserDataBean userData;
    /** The text explaining the check before a withdrawal. */
    private String yzsm = "";
    private boolean dialog_bottom_ad_switch;
    private int cpad_switch_gbdz;
    /**
     * The three URLs start empty, so a caller opening them must handle "".
     */
    private String web_login_url = "";
    private String protocol_url = "";
    private String conceal_url = "";
    /** The new-user target withdraw: its amount, Alipay still to be signed in. */
    private String rta_money = "";
    private boolean is_show_zfb_sign_in;
    /** 1: the WeChat login popup asks for a reward ad first. */
    private int nuser_red_is_jili;
    /** The login popup's protocol box starts ticked (and counts down to the login). */
    private boolean select_protocol_default;
    /** Whether the red-packet group hides its message input. */
    private boolean hide_red_qun_input;
    /** 1: the agreement box of the login prompts starts ticked. */
    private int login_page_checkbox_ischeck = 1;
    /** The calendar switch: the exit dialog offers a reminder while none is set. */
    private boolean rili_switch;

    public boolean isRili_switch() {
        return rili_switch;
    }

    public boolean isHide_red_qun_input() {
        return hide_red_qun_input;
    }

    /**
     * Defaults to 1, so a new instance reports the box ticked until 0 is set.
     */
    public int getLogin_page_checkbox_ischeck() {
        return login_page_checkbox_ischeck;
    }

    public List<TabBean> getTab_list() {
        return tab_list;
    }

    public int getAuto_jump_time() {
        return auto_jump_time;
    }

    public int getReporting_interval() {
        return reporting_interval;
    }

    public String getLiuliang_group_key() {
        return liuliang_group_key;
    }

    public String getLiuliang_group_value() {
        return liuliang_group_value;
    }

    /**
     * null short-circuits to true before the unboxing, which would otherwise throw a
     * NullPointerException; e.g. null gives true, false gives false.
     */
    public boolean getIs_today_need_splash() {
        return is_today_need_splash == null || is_today_need_splash;
    }

    public boolean isStoreKpSwitch() {
        return storeKpSwitch;
    }

    public boolean isXxlKpSwitch() {
        return xxlKpSwitch;
    }

    public boolean isZfb_rta_switch() {
        return zfb_rta_switch;
    }

    public boolean isRta_is_tx() {
        return rta_is_tx;
    }

    public String getSsp_cp_rate() {
        return ssp_cp_rate;
    }

    /**
     * Overwrites the served value in this instance only; nothing here saves it.
     */
    public void setRta_is_tx(boolean rta_is_tx) {
        this.rta_is_tx = rta_is_tx;
    }

    public boolean isIs_rta_target() {
        return is_rta_target;
    }

    public void setIs_rta_target(boolean is_rta_target) {
        this.is_rta_target = is_rta_target;
    }

    public int getTool_mode() {
        return tool_mode;
    }

    public void setNewConfig(boolean newConfig) {
        this.newConfig = newConfig;
    }

    public String getYzsm() {
        return yzsm;
    }

    public boolean isDialog_bottom_ad_switch() {
        return dialog_bottom_ad_switch;
    }

    public int getCpad_switch_gbdz() {
        return cpad_switch_gbdz;
    }

    public UserDataBean getUserData() {
        return userData;
    }

    /** 1: closing the unlock dialog unlocks the episode free. */
    private int unlockdialog_close_unlock_switch;
    private int everyday_first_x_times_unlock_show_kp;
    private int everyday_first_close_unlock_show_kp;
    /**
     * Created up front, so getShort_play_config is non-null on a new instance; AppConfig.isVip
     * still reads it through a null-safe call.
     */
    private ShortPlayConfig short_play_config = new ShortPlayConfig();
    /** The ad switches: reward ads muted when 0, the skip of the mixed ads when use_mix_ad and 1. */
    private int rewardGoldAdSwitch;
    private boolean use_mix_ad;
    private int adQbspSwitch;
    /**
     * Also created up front, so getAd_ctrl_config does not return null on a new instance.
     */
    private AdCtrlConfig ad_ctrl_config = new AdCtrlConfig();
    /** The drama home asks for WeChat sign-in while this is on. */
    private boolean is_show_wechat_sign_in;

    public boolean isIs_show_wechat_sign_in() {
        return is_show_wechat_sign_in;
    }

    public int getUnlockdialog_close_unlock_switch() {
        return unlockdialog_close_unlock_switch;
    }

    public int getEveryday_first_x_times_unlock_show_kp() {
        return everyday_first_x_times_unlock_show_kp;
    }

    public int getEveryday_first_close_unlock_show_kp() {
        return everyday_first_close_unlock_show_kp;
    }

    public ShortPlayConfig getShort_play_config() {
        return short_play_config;
    }

    public int getRewardGoldAdSwitch() {
        return rewardGoldAdSwitch;
    }

    public boolean isUse_mix_ad() {
        return use_mix_ad;
    }

    public int getAdQbspSwitch() {
        return adQbspSwitch;
    }

    public AdCtrlConfig getAd_ctrl_config() {
        return ad_ctrl_config;
    }

    /** ad_count_cp: an interstitial after every that many ads watched (0: never). */
    @Keep
    public static class AdCtrlConfig {
        private int ad_count_cp;
        /** an interstitial at the first start of the day */
        private boolean is_first_logintoday_cp;
        /**
         * fufei_ad_count_cp, xsgg_is_show_interstitial and is_show_native_ad are ints, unlike
         * is_first_logintoday_cp. 0 is their unset value, and callers compare numbers rather than
         * test a flag.
         */
        private int fufei_ad_count_cp;
        private int xsgg_is_show_interstitial;
        private int is_show_native_ad;

        public int getFufei_ad_count_cp() {
            return fufei_ad_count_cp;
        }

        public int getXsgg_is_show_interstitial() {
            return xsgg_is_show_interstitial;
        }

        public int getIs_show_native_ad() {
            return is_show_native_ad;
        }

        /**
         * A plain boolean, false unless set true, so the first-start interstitial is off by
         * default.
         */
        public boolean getIs_first_logintoday_cp() {
            return is_first_logintoday_cp;
        }

        public int getAd_count_cp() {
            return ad_count_cp;
        }
    }

    public String getWeb_login_url() {
        return web_login_url;
    }

    public String getProtocol_url() {
        return protocol_url;
    }

    public String getConceal_url() {
        return conceal_url;
    }

    public String getRta_money() {
        return rta_money;
    }

    public boolean isIs_show_zfb_sign_in() {
        return is_show_zfb_sign_in;
    }

    /**
     * Overwrites the served flag in this instance; the getter returns the new value from then on.
     */
    public void setIs_show_zfb_sign_in(boolean is_show_zfb_sign_in) {
        this.is_show_zfb_sign_in = is_show_zfb_sign_in;
    }

    public int getNuser_red_is_jili() {
        return nuser_red_is_jili;
    }

    public boolean isSelect_protocol_default() {
        return select_protocol_default;
    }

    /** The short-drama settings: the user's VIP member type (0: none), the VIP pages, the level display. */
    @Keep
    public static class ShortPlayConfig {
        /** 1: the home pages show the user's level and exp. */
        private int is_show_Level_on_home;
        /**
         * The ShortPlayConfig strings start empty, so the VIP and personal-center links are ""
         * rather than null when not served.
         */
        private String personal_center_url = "";
        /** The drama a new user is taken into: newpeople_dramaId from the server's own list, newpeople_csj_dramaId from the drama SDK. */
        private String newpeople_dramaId = "";
        /**
         * 0 when unset, while newpeople_dramaId is "" when unset, so each source has its own empty
         * test.
         */
        private long newpeople_csj_dramaId;

        public String getNewpeople_dramaId() {
            return newpeople_dramaId;
        }

        public long getNewpeople_csj_dramaId() {
            return newpeople_csj_dramaId;
        }

        /** The gold a drama of the grid earns when watched: one_darmas_gold per episode, shown with the text (format|suffix). */
        private String one_darmas_gold_text = "";
        private float one_darmas_gold;

        public String getOne_darmas_gold_text() {
            return one_darmas_gold_text;
        }

        public float getOne_darmas_gold() {
            return one_darmas_gold;
        }
        /** The user's membership, as the server last told it. */
        private int is_member;
        private String open_vip_h5 = "";
        private String open_vip_video_h5 = "";
        private String vip_protocol_url = "";

        public String getOpen_vip_h5() {
            return open_vip_h5;
        }

        public String getOpen_vip_video_h5() {
            return open_vip_video_h5;
        }

        public String getVip_protocol_url() {
            return vip_protocol_url;
        }

        public int getIs_show_Level_on_home() {
            return is_show_Level_on_home;
        }

        public String getPersonal_center_url() {
            return personal_center_url;
        }

        public int getIs_member() {
            return is_member;
        }

        /**
         * AppConfig.isVip reads is_member through short_play_config and counts any non-zero value,
         * e.g. 2, as a member.
         */
        public void setIs_member(int is_member) {
            this.is_member = is_member;
        }
    }

    /**
     * The signed-in user as served; uid, token, uname and pic start empty, so an unset user reads
     * as empty strings rather than null.
     */
    @Keep
    public static class UserDataBean {
        private String uid = "";
        private String token = "";
        private String uname = "";
        private String pic = "";
        /**
         * bind_wx and uname can be overwritten in place by their setters.
         */
        private boolean bind_wx;
        /** 1 on the day the user was created */
        private int isNew;
        /** The new user's red packet. */
        private NewUserRed new_user_red;
        /** The new-user red packet dialog: its amount (HTML; empty: no dialog), the seconds before its close
         * button and before it takes the packet by itself, whether taking it plays an ad first. */
        private String money_text = "";
        private int delay_show_newer_close_duration;
        private int newer_auto_take_duration;
        /**
         * False by default, so unless it is served true, taking the packet plays no ad first.
         */
        private boolean nuser_ad_switch;

        public String getMoney_text() {
            return money_text;
        }

        public int getDelay_show_newer_close_duration() {
            return delay_show_newer_close_duration;
        }

        public int getNewer_auto_take_duration() {
            return newer_auto_take_duration;
        }

        public boolean isNuser_ad_switch() {
            return nuser_ad_switch;
        }

        /**
         * new_user_red has no initial value, so this returns null when no packet was given.
         */
        public NewUserRed getNew_user_red() {
            return new_user_red;
        }

        public int getIsNew() {
            return isNew;
        }

        public String getUid() {
            return uid;
        }

        public String getToken() {
            return token;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public String getPic() {
            return pic;
        }

        public boolean getBind_wx() {
            return bind_wx;
        }

        public void setBind_wx(boolean bind_wx) {
            this.bind_wx = bind_wx;
        }
    }

    /**
     * Only an amount; the dialog's text and timers live on UserDataBean.
     */
    @Keep
    public static class NewUserRed {
        private float money;

        public float getMoney() {
            return money;
        }
    }
}
