/*
 * Turns a layout's root view into the binding object for that layout, and answers the reverse
 * lookups a data binding mapper must serve. A resource id from R.layout is first translated
 * through INTERNAL_LAYOUT_ID_LOOKUP into a local number from 1 to 81. The switch in getDataBinder
 * picks a case by that number, and the root view's tag must equal that case's "layout/<name>_0"
 * string before the binding is built. getLayoutId goes the other way, from tag string to resource
 * id, and convertBrIdToString maps binding-variable ids to names. collectDependencies returns
 * mappers from other packages.
 */
package com.brivalio.v.show;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivalio.v.show.databinding.ActivityLoginBindingImpl;
import com.brivalio.v.show.databinding.AddMoneyAnimBindingImpl;
import com.brivalio.v.show.databinding.ChatLeftAdViewBindingImpl;
import com.brivalio.v.show.databinding.DialogDramaCircleRedBindingImpl;
import com.brivalio.v.show.databinding.DialogDramaUnlockIaaBindingImpl;
import com.brivalio.v.show.databinding.DialogEnvelopeRewardResultBindingImpl;
import com.brivalio.v.show.databinding.DialogEnvelopeWithdrawFailBindingImpl;
import com.brivalio.v.show.databinding.DialogExpBindingImpl;
import com.brivalio.v.show.databinding.DialogLevelExpBindingImpl;
import com.brivalio.v.show.databinding.DialogLevelExpProgressBindingImpl;
import com.brivalio.v.show.databinding.DialogLevelHintBindingImpl;
import com.brivalio.v.show.databinding.DialogLevelUpBindingImpl;
import com.brivalio.v.show.databinding.DialogLevelUpgradeAccBindingImpl;
import com.brivalio.v.show.databinding.DialogLevelWxNineLotteryBindingImpl;
import com.brivalio.v.show.databinding.DialogLoginBindingImpl;
import com.brivalio.v.show.databinding.DialogMakePaymentBindingImpl;
import com.brivalio.v.show.databinding.DialogNewDramaUnlockBindingImpl;
import com.brivalio.v.show.databinding.DialogNewNewerSignInBindingImpl;
import com.brivalio.v.show.databinding.DialogNineLotteryExpBindingImpl;
import com.brivalio.v.show.databinding.DialogNineLotteryResultBindingImpl;
import com.brivalio.v.show.databinding.DialogPartWithdrawBindingImpl;
import com.brivalio.v.show.databinding.DialogRedCouponResultBindingImpl;
import com.brivalio.v.show.databinding.DialogTargetWithdrawBindingImpl;
import com.brivalio.v.show.databinding.DialogUnlockSuccessBindingImpl;
import com.brivalio.v.show.databinding.DialogUserSignInBalanceBindingImpl;
import com.brivalio.v.show.databinding.DialogVipPayCancelBindingImpl;
import com.brivalio.v.show.databinding.DialogWithdrawFailBindingImpl;
import com.brivalio.v.show.databinding.DialogWithdrawSuccessBindingImpl;
import com.brivalio.v.show.databinding.DialogWithdrawUnLoginBindingImpl;
import com.brivalio.v.show.databinding.DramaDetailBottomBindingImpl;
import com.brivalio.v.show.databinding.FragmentAboutUsBindingImpl;
import com.brivalio.v.show.databinding.FragmentClockInBindingImpl;
import com.brivalio.v.show.databinding.FragmentCsjdramaVideoBindingImpl;
import com.brivalio.v.show.databinding.FragmentDpClassifyDramaListBindingImpl;
import com.brivalio.v.show.databinding.FragmentDpdramaHistoryBindingImpl;
import com.brivalio.v.show.databinding.FragmentDpdramaSearchBindingImpl;
import com.brivalio.v.show.databinding.FragmentDpdramaVideo2BindingImpl;
import com.brivalio.v.show.databinding.FragmentDpdramaVideoBindingImpl;
import com.brivalio.v.show.databinding.FragmentDramaDetailCsjBindingImpl;
import com.brivalio.v.show.databinding.FragmentDramaSearchContentBindingImpl;
import com.brivalio.v.show.databinding.FragmentDramaSearchEmptyBindingImpl;
import com.brivalio.v.show.databinding.FragmentDrawVideoBindingImpl;
import com.brivalio.v.show.databinding.FragmentGoldCoinBindingImpl;
import com.brivalio.v.show.databinding.FragmentMineBindingImpl;
import com.brivalio.v.show.databinding.FragmentNewsTypeListBindingImpl;
import com.brivalio.v.show.databinding.FragmentNineLotteryBindingImpl;
import com.brivalio.v.show.databinding.FragmentOneworldBindingImpl;
import com.brivalio.v.show.databinding.FragmentPermissionSettingBindingImpl;
import com.brivalio.v.show.databinding.FragmentRedPaperBindingImpl;
import com.brivalio.v.show.databinding.FragmentRedPaperDialogBindingImpl;
import com.brivalio.v.show.databinding.FragmentSettingBindingImpl;
import com.brivalio.v.show.databinding.FragmentSmsVerificationBindingImpl;
import com.brivalio.v.show.databinding.FragmentTestBindingImpl;
import com.brivalio.v.show.databinding.FragmentTestCpBindingImpl;
import com.brivalio.v.show.databinding.FragmentTestIaaBindingImpl;
import com.brivalio.v.show.databinding.FragmentTestIaaV4BindingImpl;
import com.brivalio.v.show.databinding.FragmentToolDrawVideoBindingImpl;
import com.brivalio.v.show.databinding.FragmentToolMainBindingImpl;
import com.brivalio.v.show.databinding.FragmentToolSettingBindingImpl;
import com.brivalio.v.show.databinding.FragmentToolUserBindingImpl;
import com.brivalio.v.show.databinding.FragmentUsercenterBindingImpl;
import com.brivalio.v.show.databinding.FragmentUsersettingBindingImpl;
import com.brivalio.v.show.databinding.FragmentWebMakeMoneyBindingImpl;
import com.brivalio.v.show.databinding.FragmentWithdrawBindingImpl;
import com.brivalio.v.show.databinding.FragmentWithdrawDepositBindingImpl;
import com.brivalio.v.show.databinding.FragmentWithdrawalRecordBindingImpl;
import com.brivalio.v.show.databinding.ItemClassifyDpdramaBindingImpl;
import com.brivalio.v.show.databinding.ItemMineBindingImpl;
import com.brivalio.v.show.databinding.ItemNewerSignInBindingImpl;
import com.brivalio.v.show.databinding.ItemNineLotteryGridBindingImpl;
import com.brivalio.v.show.databinding.ItemWithdrawBindingImpl;
import com.brivalio.v.show.databinding.LayoutCsjdramaHeaderBindingImpl;
import com.brivalio.v.show.databinding.LayoutDramaToastCenterBindingImpl;
import com.brivalio.v.show.databinding.LayoutHomeWithdrawLevelBarBindingImpl;
import com.brivalio.v.show.databinding.LayoutMkggToastCenterBindingImpl;
import com.brivalio.v.show.databinding.MediaLayoutQuizBindingImpl;
import com.brivalio.v.show.databinding.ToastExpRewardBindingImpl;
import com.brivalio.v.show.databinding.ToolFragmentQuizBindingImpl;
import com.brivalio.v.show.databinding.TopGoldYbBindingImpl;
import com.brivalio.v.show.databinding.ViewKsDramaBannerBindingImpl;
import com.brivalio.v.show.databinding.ViewRedpaperOrExpAnimContinerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All lookup tables are static and are filled in static initializers, so every instance shares
 * them and holds no state of its own. After they are built, the methods below only read them.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run consecutively from 1 to 81, one per layout listed below. Zero is never used as a
   * local id, because getDataBinder treats the 0 that SparseIntArray.get returns for an unknown
   * key as "not a layout of this mapper". A new layout therefore needs four things: a fresh
   * positive value, a put in the static block, a case in the switch and an entry in
   * InnerLayoutIdLookup. Without them its views resolve to null.
   */
  private static final int LAYOUT_ACTIVITYLOGIN = 1;

  private static final int LAYOUT_ADDMONEYANIM = 2;

  private static final int LAYOUT_CHATLEFTADVIEW = 3;

  /**
   * Values 4 through 29 belong to the layouts whose names start with dialog_. Their order matches
   * the order of the puts and of the switch cases, which keeps the lists easy to compare. Neither
   * the sparse array nor the switch depends on that order.
   */
  private static final int LAYOUT_DIALOGDRAMACIRCLERED = 4;

  private static final int LAYOUT_DIALOGDRAMAUNLOCKIAA = 5;

  private static final int LAYOUT_DIALOGENVELOPEREWARDRESULT = 6;

  private static final int LAYOUT_DIALOGENVELOPEWITHDRAWFAIL = 7;

  private static final int LAYOUT_DIALOGEXP = 8;

  private static final int LAYOUT_DIALOGLEVELEXP = 9;

  private static final int LAYOUT_DIALOGLEVELEXPPROGRESS = 10;

  private static final int LAYOUT_DIALOGLEVELHINT = 11;

  private static final int LAYOUT_DIALOGLEVELUP = 12;

  private static final int LAYOUT_DIALOGLEVELUPGRADEACC = 13;

  private static final int LAYOUT_DIALOGLEVELWXNINELOTTERY = 14;

  private static final int LAYOUT_DIALOGLOGIN = 15;

  private static final int LAYOUT_DIALOGMAKEPAYMENT = 16;

  private static final int LAYOUT_DIALOGNEWDRAMAUNLOCK = 17;

  private static final int LAYOUT_DIALOGNEWNEWERSIGNIN = 18;

  private static final int LAYOUT_DIALOGNINELOTTERYEXP = 19;

  private static final int LAYOUT_DIALOGNINELOTTERYRESULT = 20;

  private static final int LAYOUT_DIALOGPARTWITHDRAW = 21;

  private static final int LAYOUT_DIALOGREDCOUPONRESULT = 22;

  private static final int LAYOUT_DIALOGTARGETWITHDRAW = 23;

  private static final int LAYOUT_DIALOGUNLOCKSUCCESS = 24;

  private static final int LAYOUT_DIALOGUSERSIGNINBALANCE = 25;

  private static final int LAYOUT_DIALOGVIPPAYCANCEL = 26;

  private static final int LAYOUT_DIALOGWITHDRAWFAIL = 27;

  private static final int LAYOUT_DIALOGWITHDRAWSUCCESS = 28;

  private static final int LAYOUT_DIALOGWITHDRAWUNLOGIN = 29;

  private static final int LAYOUT_DRAMADETAILBOTTOM = 30;

  /**
   * Values 31 to 66 belong to the fragment_ layouts. Layouts whose names differ only by a trailing
   * digit, fragment_dpdrama_video and fragment_dpdrama_video2, still get separate values, 37 and
   * 38, and separate cases.
   */
  private static final int LAYOUT_FRAGMENTABOUTUS = 31;

  private static final int LAYOUT_FRAGMENTCLOCKIN = 32;

  private static final int LAYOUT_FRAGMENTCSJDRAMAVIDEO = 33;

  private static final int LAYOUT_FRAGMENTDPCLASSIFYDRAMALIST = 34;

  private static final int LAYOUT_FRAGMENTDPDRAMAHISTORY = 35;

  private static final int LAYOUT_FRAGMENTDPDRAMASEARCH = 36;

  private static final int LAYOUT_FRAGMENTDPDRAMAVIDEO = 37;

  private static final int LAYOUT_FRAGMENTDPDRAMAVIDEO2 = 38;

  private static final int LAYOUT_FRAGMENTDRAMADETAILCSJ = 39;

  private static final int LAYOUT_FRAGMENTDRAMASEARCHCONTENT = 40;

  private static final int LAYOUT_FRAGMENTDRAMASEARCHEMPTY = 41;

  private static final int LAYOUT_FRAGMENTDRAWVIDEO = 42;

  private static final int LAYOUT_FRAGMENTGOLDCOIN = 43;

  private static final int LAYOUT_FRAGMENTMINE = 44;

  private static final int LAYOUT_FRAGMENTNEWSTYPELIST = 45;

  private static final int LAYOUT_FRAGMENTNINELOTTERY = 46;

  private static final int LAYOUT_FRAGMENTONEWORLD = 47;

  private static final int LAYOUT_FRAGMENTPERMISSIONSETTING = 48;

  private static final int LAYOUT_FRAGMENTREDPAPER = 49;

  private static final int LAYOUT_FRAGMENTREDPAPERDIALOG = 50;

  private static final int LAYOUT_FRAGMENTSETTING = 51;

  private static final int LAYOUT_FRAGMENTSMSVERIFICATION = 52;

  private static final int LAYOUT_FRAGMENTTEST = 53;

  private static final int LAYOUT_FRAGMENTTESTCP = 54;

  private static final int LAYOUT_FRAGMENTTESTIAA = 55;

  private static final int LAYOUT_FRAGMENTTESTIAAV4 = 56;

  private static final int LAYOUT_FRAGMENTTOOLDRAWVIDEO = 57;

  private static final int LAYOUT_FRAGMENTTOOLMAIN = 58;

  private static final int LAYOUT_FRAGMENTTOOLSETTING = 59;

  private static final int LAYOUT_FRAGMENTTOOLUSER = 60;

  private static final int LAYOUT_FRAGMENTUSERCENTER = 61;

  private static final int LAYOUT_FRAGMENTUSERSETTING = 62;

  private static final int LAYOUT_FRAGMENTWEBMAKEMONEY = 63;

  private static final int LAYOUT_FRAGMENTWITHDRAW = 64;

  private static final int LAYOUT_FRAGMENTWITHDRAWDEPOSIT = 65;

  private static final int LAYOUT_FRAGMENTWITHDRAWALRECORD = 66;

  /**
   * Values 67 to 71 are the item_ layouts. These values are used only as switch labels and lookup
   * values inside this class, and every use refers to the constant's name, so renumbering one only
   * requires changing its declaration.
   */
  private static final int LAYOUT_ITEMCLASSIFYDPDRAMA = 67;

  private static final int LAYOUT_ITEMMINE = 68;

  private static final int LAYOUT_ITEMNEWERSIGNIN = 69;

  private static final int LAYOUT_ITEMNINELOTTERYGRID = 70;

  private static final int LAYOUT_ITEMWITHDRAW = 71;

  /**
   * Values 72 to 75 cover names that themselves start with layout_, which is why the word repeats
   * in constants such as LAYOUT_LAYOUTCSJDRAMAHEADER.
   */
  private static final int LAYOUT_LAYOUTCSJDRAMAHEADER = 72;

  private static final int LAYOUT_LAYOUTDRAMATOASTCENTER = 73;

  private static final int LAYOUT_LAYOUTHOMEWITHDRAWLEVELBAR = 74;

  private static final int LAYOUT_LAYOUTMKGGTOASTCENTER = 75;

  private static final int LAYOUT_MEDIALAYOUTQUIZ = 76;

  private static final int LAYOUT_TOASTEXPREWARD = 77;

  private static final int LAYOUT_TOOLFRAGMENTQUIZ = 78;

  private static final int LAYOUT_TOPGOLDYB = 79;

  private static final int LAYOUT_VIEWKSDRAMABANNER = 80;

  /**
   * 81 is the highest value and also the number of layouts, which matches the capacity of 81 given
   * to both lookup tables below.
   */
  private static final int LAYOUT_VIEWREDPAPEROREXPANIMCONTINER = 81;

  /**
   * Keyed by the resource id from R.layout, valued by the local constant. SparseIntArray keeps its
   * keys sorted and finds them by binary search, and its get returns 0 for a missing key. With an
   * initial capacity of 81 for 81 entries, the backing arrays do not need to grow while the static
   * block runs.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(81);

  static {
    // The static block runs once, when the class is initialized, so no getDataBinder call can see
    // a half-built table. For example, R.layout.activity_login maps to 1, so a lookup for that
    // resource id selects the first switch case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_money_anim, LAYOUT_ADDMONEYANIM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_left_ad_view, LAYOUT_CHATLEFTADVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_drama_circle_red, LAYOUT_DIALOGDRAMACIRCLERED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_drama_unlock_iaa, LAYOUT_DIALOGDRAMAUNLOCKIAA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_envelope_reward_result, LAYOUT_DIALOGENVELOPEREWARDRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_envelope_withdraw_fail, LAYOUT_DIALOGENVELOPEWITHDRAWFAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_exp, LAYOUT_DIALOGEXP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_level_exp, LAYOUT_DIALOGLEVELEXP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_level_exp_progress, LAYOUT_DIALOGLEVELEXPPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_level_hint, LAYOUT_DIALOGLEVELHINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_level_up, LAYOUT_DIALOGLEVELUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_level_upgrade_acc, LAYOUT_DIALOGLEVELUPGRADEACC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_level_wx_nine_lottery, LAYOUT_DIALOGLEVELWXNINELOTTERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_login, LAYOUT_DIALOGLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_make_payment, LAYOUT_DIALOGMAKEPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_new_drama_unlock, LAYOUT_DIALOGNEWDRAMAUNLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_new_newer_sign_in, LAYOUT_DIALOGNEWNEWERSIGNIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_nine_lottery_exp, LAYOUT_DIALOGNINELOTTERYEXP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_nine_lottery_result, LAYOUT_DIALOGNINELOTTERYRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_part_withdraw, LAYOUT_DIALOGPARTWITHDRAW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_red_coupon_result, LAYOUT_DIALOGREDCOUPONRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_target_withdraw, LAYOUT_DIALOGTARGETWITHDRAW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_unlock_success, LAYOUT_DIALOGUNLOCKSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_user_sign_in_balance, LAYOUT_DIALOGUSERSIGNINBALANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_vip_pay_cancel, LAYOUT_DIALOGVIPPAYCANCEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_withdraw_fail, LAYOUT_DIALOGWITHDRAWFAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_withdraw_success, LAYOUT_DIALOGWITHDRAWSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_withdraw_un_login, LAYOUT_DIALOGWITHDRAWUNLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.drama_detail_bottom, LAYOUT_DRAMADETAILBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about_us, LAYOUT_FRAGMENTABOUTUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_clock_in, LAYOUT_FRAGMENTCLOCKIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_csjdrama_video, LAYOUT_FRAGMENTCSJDRAMAVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dp_classify_drama_list, LAYOUT_FRAGMENTDPCLASSIFYDRAMALIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dpdrama_history, LAYOUT_FRAGMENTDPDRAMAHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dpdrama_search, LAYOUT_FRAGMENTDPDRAMASEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dpdrama_video, LAYOUT_FRAGMENTDPDRAMAVIDEO);
    // fragment_dpdrama_video and fragment_dpdrama_video2 are distinct resources with distinct
    // keys. If two puts used the same resource id, the later put would replace the earlier value,
    // and the first layout could never be reached.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dpdrama_video2, LAYOUT_FRAGMENTDPDRAMAVIDEO2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_drama_detail_csj, LAYOUT_FRAGMENTDRAMADETAILCSJ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_drama_search_content, LAYOUT_FRAGMENTDRAMASEARCHCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_drama_search_empty, LAYOUT_FRAGMENTDRAMASEARCHEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_draw_video, LAYOUT_FRAGMENTDRAWVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gold_coin, LAYOUT_FRAGMENTGOLDCOIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_news_type_list, LAYOUT_FRAGMENTNEWSTYPELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_nine_lottery, LAYOUT_FRAGMENTNINELOTTERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_oneworld, LAYOUT_FRAGMENTONEWORLD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_permission_setting, LAYOUT_FRAGMENTPERMISSIONSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_red_paper, LAYOUT_FRAGMENTREDPAPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_red_paper_dialog, LAYOUT_FRAGMENTREDPAPERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting, LAYOUT_FRAGMENTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sms_verification, LAYOUT_FRAGMENTSMSVERIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_test, LAYOUT_FRAGMENTTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_test_cp, LAYOUT_FRAGMENTTESTCP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_test_iaa, LAYOUT_FRAGMENTTESTIAA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_test_iaa_v4, LAYOUT_FRAGMENTTESTIAAV4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tool_draw_video, LAYOUT_FRAGMENTTOOLDRAWVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tool_main, LAYOUT_FRAGMENTTOOLMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tool_setting, LAYOUT_FRAGMENTTOOLSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tool_user, LAYOUT_FRAGMENTTOOLUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_usercenter, LAYOUT_FRAGMENTUSERCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_usersetting, LAYOUT_FRAGMENTUSERSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_web_make_money, LAYOUT_FRAGMENTWEBMAKEMONEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_withdraw, LAYOUT_FRAGMENTWITHDRAW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_withdraw_deposit, LAYOUT_FRAGMENTWITHDRAWDEPOSIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_withdrawal_record, LAYOUT_FRAGMENTWITHDRAWALRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_classify_dpdrama, LAYOUT_ITEMCLASSIFYDPDRAMA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mine, LAYOUT_ITEMMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_newer_sign_in, LAYOUT_ITEMNEWERSIGNIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_nine_lottery_grid, LAYOUT_ITEMNINELOTTERYGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_withdraw, LAYOUT_ITEMWITHDRAW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_csjdrama_header, LAYOUT_LAYOUTCSJDRAMAHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_drama_toast_center, LAYOUT_LAYOUTDRAMATOASTCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_home_withdraw_level_bar, LAYOUT_LAYOUTHOMEWITHDRAWLEVELBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_mkgg_toast_center, LAYOUT_LAYOUTMKGGTOASTCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.media_layout_quiz, LAYOUT_MEDIALAYOUTQUIZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toast_exp_reward, LAYOUT_TOASTEXPREWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool_fragment_quiz, LAYOUT_TOOLFRAGMENTQUIZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.top_gold_yb, LAYOUT_TOPGOLDYB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_ks_drama_banner, LAYOUT_VIEWKSDRAMABANNER);
    // This is the last of 81 puts. A LAYOUT_ constant without a put is never produced by the
    // lookup, so its switch case could not be reached.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_redpaper_or_exp_anim_continer, LAYOUT_VIEWREDPAPEROREXPANIMCONTINER);
  }

  /**
   * Builds the binding for a single root view. layoutId is a resource id from R.layout; an id not
   * in the lookup gives 0 and falls through to return null. The view's tag must already be set: a
   * null tag throws RuntimeException and a wrong tag throws IllegalArgumentException. So a null
   * result means only that this mapper does not know the layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: a layoutId equal to R.layout.dialog_exp gives 8 (LAYOUT_DIALOGEXP), while an id
    // missing from the table gives 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive local ids are handled. A 0 from a missing key skips straight to return null
    // without reading the tag, so views of unknown layouts are never checked against the tag
    // format.
    if(localizedLayoutId > 0) {
      // The tag is read once and kept as an Object. The String.equals calls below return false for
      // any tag that is not a String, and that case ends in the IllegalArgumentException of the
      // matching case.
      final Object tag = view.getTag();
      // A missing tag is treated as an error rather than an unknown layout, so it throws instead
      // of returning null. The check sits before the switch so it applies to every case.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag, "layout/" plus the layout name plus "_0", and builds
      // the matching binding class from the component and view; any other tag throws. The literal
      // sits on the left of equals, so a tag of any type can be compared without a cast.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYLOGIN: {
          // Trace: layoutId R.layout.activity_login gives local id 1 and reaches this case. The
          // tag "layout/activity_login_0" returns a new ActivityLoginBindingImpl, while the tag
          // "layout/dialog_login_0" fails the equals and reaches the throw.
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          // The message names the layout the id pointed to and echoes the tag actually found, for
          // example "The tag for activity_login is invalid. Received: layout/dialog_login_0". That
          // shows which id and which view did not belong together.
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDMONEYANIM: {
          if ("layout/add_money_anim_0".equals(tag)) {
            return new AddMoneyAnimBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for add_money_anim is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATLEFTADVIEW: {
          if ("layout/chat_left_ad_view_0".equals(tag)) {
            return new ChatLeftAdViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_left_ad_view is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDRAMACIRCLERED: {
          if ("layout/dialog_drama_circle_red_0".equals(tag)) {
            return new DialogDramaCircleRedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_drama_circle_red is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDRAMAUNLOCKIAA: {
          if ("layout/dialog_drama_unlock_iaa_0".equals(tag)) {
            return new DialogDramaUnlockIaaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_drama_unlock_iaa is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGENVELOPEREWARDRESULT: {
          if ("layout/dialog_envelope_reward_result_0".equals(tag)) {
            return new DialogEnvelopeRewardResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_envelope_reward_result is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGENVELOPEWITHDRAWFAIL: {
          if ("layout/dialog_envelope_withdraw_fail_0".equals(tag)) {
            return new DialogEnvelopeWithdrawFailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_envelope_withdraw_fail is invalid. Received: " + tag);
        }
        // The comparison is exact. "layout/dialog_exp_0" does not match tags such as
        // "layout/dialog_level_exp_0", even though both names contain exp, because equals compares
        // the whole string.
        case  LAYOUT_DIALOGEXP: {
          if ("layout/dialog_exp_0".equals(tag)) {
            return new DialogExpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_exp is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLEVELEXP: {
          if ("layout/dialog_level_exp_0".equals(tag)) {
            return new DialogLevelExpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_level_exp is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLEVELEXPPROGRESS: {
          if ("layout/dialog_level_exp_progress_0".equals(tag)) {
            return new DialogLevelExpProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_level_exp_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLEVELHINT: {
          if ("layout/dialog_level_hint_0".equals(tag)) {
            return new DialogLevelHintBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_level_hint is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLEVELUP: {
          if ("layout/dialog_level_up_0".equals(tag)) {
            return new DialogLevelUpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_level_up is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLEVELUPGRADEACC: {
          if ("layout/dialog_level_upgrade_acc_0".equals(tag)) {
            return new DialogLevelUpgradeAccBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_level_upgrade_acc is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLEVELWXNINELOTTERY: {
          if ("layout/dialog_level_wx_nine_lottery_0".equals(tag)) {
            return new DialogLevelWxNineLotteryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_level_wx_nine_lottery is invalid. Received: " + tag);
        }
        // dialog_login and activity_login share part of their names but have separate local ids,
        // tags and binding classes. A dialog_login view passed with the activity_login id throws
        // rather than returning the wrong binding.
        case  LAYOUT_DIALOGLOGIN: {
          if ("layout/dialog_login_0".equals(tag)) {
            return new DialogLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_login is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMAKEPAYMENT: {
          if ("layout/dialog_make_payment_0".equals(tag)) {
            return new DialogMakePaymentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_make_payment is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNEWDRAMAUNLOCK: {
          if ("layout/dialog_new_drama_unlock_0".equals(tag)) {
            return new DialogNewDramaUnlockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_new_drama_unlock is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNEWNEWERSIGNIN: {
          if ("layout/dialog_new_newer_sign_in_0".equals(tag)) {
            return new DialogNewNewerSignInBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_new_newer_sign_in is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNINELOTTERYEXP: {
          if ("layout/dialog_nine_lottery_exp_0".equals(tag)) {
            return new DialogNineLotteryExpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_nine_lottery_exp is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNINELOTTERYRESULT: {
          if ("layout/dialog_nine_lottery_result_0".equals(tag)) {
            return new DialogNineLotteryResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_nine_lottery_result is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPARTWITHDRAW: {
          if ("layout/dialog_part_withdraw_0".equals(tag)) {
            return new DialogPartWithdrawBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_part_withdraw is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREDCOUPONRESULT: {
          if ("layout/dialog_red_coupon_result_0".equals(tag)) {
            return new DialogRedCouponResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_red_coupon_result is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTARGETWITHDRAW: {
          if ("layout/dialog_target_withdraw_0".equals(tag)) {
            return new DialogTargetWithdrawBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_target_withdraw is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUNLOCKSUCCESS: {
          if ("layout/dialog_unlock_success_0".equals(tag)) {
            return new DialogUnlockSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_unlock_success is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUSERSIGNINBALANCE: {
          if ("layout/dialog_user_sign_in_balance_0".equals(tag)) {
            return new DialogUserSignInBalanceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_user_sign_in_balance is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGVIPPAYCANCEL: {
          if ("layout/dialog_vip_pay_cancel_0".equals(tag)) {
            return new DialogVipPayCancelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_vip_pay_cancel is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGWITHDRAWFAIL: {
          if ("layout/dialog_withdraw_fail_0".equals(tag)) {
            return new DialogWithdrawFailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_withdraw_fail is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGWITHDRAWSUCCESS: {
          if ("layout/dialog_withdraw_success_0".equals(tag)) {
            return new DialogWithdrawSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_withdraw_success is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGWITHDRAWUNLOGIN: {
          if ("layout/dialog_withdraw_un_login_0".equals(tag)) {
            return new DialogWithdrawUnLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_withdraw_un_login is invalid. Received: " + tag);
        }
        case  LAYOUT_DRAMADETAILBOTTOM: {
          if ("layout/drama_detail_bottom_0".equals(tag)) {
            return new DramaDetailBottomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for drama_detail_bottom is invalid. Received: " + tag);
        }
        // The fragment_ cases start here at local id 31. They are checked exactly like the dialog
        // cases, so a fragment's root view also needs its tag set before binding.
        case  LAYOUT_FRAGMENTABOUTUS: {
          if ("layout/fragment_about_us_0".equals(tag)) {
            return new FragmentAboutUsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about_us is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCLOCKIN: {
          if ("layout/fragment_clock_in_0".equals(tag)) {
            return new FragmentClockInBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_clock_in is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCSJDRAMAVIDEO: {
          if ("layout/fragment_csjdrama_video_0".equals(tag)) {
            return new FragmentCsjdramaVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_csjdrama_video is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDPCLASSIFYDRAMALIST: {
          if ("layout/fragment_dp_classify_drama_list_0".equals(tag)) {
            return new FragmentDpClassifyDramaListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dp_classify_drama_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDPDRAMAHISTORY: {
          if ("layout/fragment_dpdrama_history_0".equals(tag)) {
            return new FragmentDpdramaHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dpdrama_history is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDPDRAMASEARCH: {
          if ("layout/fragment_dpdrama_search_0".equals(tag)) {
            return new FragmentDpdramaSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dpdrama_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDPDRAMAVIDEO: {
          if ("layout/fragment_dpdrama_video_0".equals(tag)) {
            return new FragmentDpdramaVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dpdrama_video is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDPDRAMAVIDEO2: {
          // The trailing "video2_0" keeps this tag distinct from "layout/fragment_dpdrama_video_0"
          // in the case above. Swapping the two literals would make each case reject its own
          // layout's views.
          if ("layout/fragment_dpdrama_video2_0".equals(tag)) {
            return new FragmentDpdramaVideo2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dpdrama_video2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDRAMADETAILCSJ: {
          if ("layout/fragment_drama_detail_csj_0".equals(tag)) {
            return new FragmentDramaDetailCsjBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_drama_detail_csj is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDRAMASEARCHCONTENT: {
          if ("layout/fragment_drama_search_content_0".equals(tag)) {
            return new FragmentDramaSearchContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_drama_search_content is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDRAMASEARCHEMPTY: {
          if ("layout/fragment_drama_search_empty_0".equals(tag)) {
            return new FragmentDramaSearchEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_drama_search_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDRAWVIDEO: {
          if ("layout/fragment_draw_video_0".equals(tag)) {
            return new FragmentDrawVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_draw_video is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGOLDCOIN: {
          if ("layout/fragment_gold_coin_0".equals(tag)) {
            return new FragmentGoldCoinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gold_coin is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWSTYPELIST: {
          if ("layout/fragment_news_type_list_0".equals(tag)) {
            return new FragmentNewsTypeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_news_type_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNINELOTTERY: {
          if ("layout/fragment_nine_lottery_0".equals(tag)) {
            return new FragmentNineLotteryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_nine_lottery is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONEWORLD: {
          if ("layout/fragment_oneworld_0".equals(tag)) {
            return new FragmentOneworldBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_oneworld is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPERMISSIONSETTING: {
          if ("layout/fragment_permission_setting_0".equals(tag)) {
            return new FragmentPermissionSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_permission_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREDPAPER: {
          if ("layout/fragment_red_paper_0".equals(tag)) {
            return new FragmentRedPaperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_red_paper is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREDPAPERDIALOG: {
          if ("layout/fragment_red_paper_dialog_0".equals(tag)) {
            return new FragmentRedPaperDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_red_paper_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTING: {
          if ("layout/fragment_setting_0".equals(tag)) {
            return new FragmentSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSMSVERIFICATION: {
          if ("layout/fragment_sms_verification_0".equals(tag)) {
            return new FragmentSmsVerificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sms_verification is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTEST: {
          if ("layout/fragment_test_0".equals(tag)) {
            return new FragmentTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_test is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTESTCP: {
          if ("layout/fragment_test_cp_0".equals(tag)) {
            return new FragmentTestCpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_test_cp is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTESTIAA: {
          if ("layout/fragment_test_iaa_0".equals(tag)) {
            return new FragmentTestIaaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_test_iaa is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTESTIAAV4: {
          // test_iaa_v4 and test_iaa differ only by a suffix. Because the check is whole-string
          // equality, "layout/fragment_test_iaa_0" is rejected here and accepted only under
          // LAYOUT_FRAGMENTTESTIAA.
          if ("layout/fragment_test_iaa_v4_0".equals(tag)) {
            return new FragmentTestIaaV4BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_test_iaa_v4 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTOOLDRAWVIDEO: {
          if ("layout/fragment_tool_draw_video_0".equals(tag)) {
            return new FragmentToolDrawVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tool_draw_video is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTOOLMAIN: {
          if ("layout/fragment_tool_main_0".equals(tag)) {
            return new FragmentToolMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tool_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTOOLSETTING: {
          if ("layout/fragment_tool_setting_0".equals(tag)) {
            return new FragmentToolSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tool_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTOOLUSER: {
          if ("layout/fragment_tool_user_0".equals(tag)) {
            return new FragmentToolUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tool_user is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERCENTER: {
          if ("layout/fragment_usercenter_0".equals(tag)) {
            return new FragmentUsercenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_usercenter is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERSETTING: {
          if ("layout/fragment_usersetting_0".equals(tag)) {
            return new FragmentUsersettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_usersetting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEBMAKEMONEY: {
          if ("layout/fragment_web_make_money_0".equals(tag)) {
            return new FragmentWebMakeMoneyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_web_make_money is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWITHDRAW: {
          if ("layout/fragment_withdraw_0".equals(tag)) {
            return new FragmentWithdrawBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_withdraw is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWITHDRAWDEPOSIT: {
          if ("layout/fragment_withdraw_deposit_0".equals(tag)) {
            return new FragmentWithdrawDepositBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_withdraw_deposit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWITHDRAWALRECORD: {
          // The tag literal has to follow the layout name exactly, so withdrawal_record keeps its
          // own spelling here rather than the withdraw_ prefix shared by the layouts above.
          if ("layout/fragment_withdrawal_record_0".equals(tag)) {
            return new FragmentWithdrawalRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_withdrawal_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCLASSIFYDPDRAMA: {
          if ("layout/item_classify_dpdrama_0".equals(tag)) {
            return new ItemClassifyDpdramaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_classify_dpdrama is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMINE: {
          if ("layout/item_mine_0".equals(tag)) {
            return new ItemMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNEWERSIGNIN: {
          if ("layout/item_newer_sign_in_0".equals(tag)) {
            return new ItemNewerSignInBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_newer_sign_in is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNINELOTTERYGRID: {
          if ("layout/item_nine_lottery_grid_0".equals(tag)) {
            return new ItemNineLotteryGridBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_nine_lottery_grid is invalid. Received: " + tag);
        }
        // List-item layouts go through the same single-view path as whole screens. Apart from the
        // local id, nothing in the mapper treats them differently.
        case  LAYOUT_ITEMWITHDRAW: {
          if ("layout/item_withdraw_0".equals(tag)) {
            return new ItemWithdrawBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_withdraw is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCSJDRAMAHEADER: {
          if ("layout/layout_csjdrama_header_0".equals(tag)) {
            return new LayoutCsjdramaHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_csjdrama_header is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDRAMATOASTCENTER: {
          if ("layout/layout_drama_toast_center_0".equals(tag)) {
            return new LayoutDramaToastCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_drama_toast_center is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHOMEWITHDRAWLEVELBAR: {
          if ("layout/layout_home_withdraw_level_bar_0".equals(tag)) {
            return new LayoutHomeWithdrawLevelBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_withdraw_level_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMKGGTOASTCENTER: {
          if ("layout/layout_mkgg_toast_center_0".equals(tag)) {
            return new LayoutMkggToastCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_mkgg_toast_center is invalid. Received: " + tag);
        }
        case  LAYOUT_MEDIALAYOUTQUIZ: {
          if ("layout/media_layout_quiz_0".equals(tag)) {
            return new MediaLayoutQuizBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for media_layout_quiz is invalid. Received: " + tag);
        }
        case  LAYOUT_TOASTEXPREWARD: {
          if ("layout/toast_exp_reward_0".equals(tag)) {
            return new ToastExpRewardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toast_exp_reward is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLFRAGMENTQUIZ: {
          if ("layout/tool_fragment_quiz_0".equals(tag)) {
            return new ToolFragmentQuizBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_fragment_quiz is invalid. Received: " + tag);
        }
        case  LAYOUT_TOPGOLDYB: {
          if ("layout/top_gold_yb_0".equals(tag)) {
            return new TopGoldYbBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for top_gold_yb is invalid. Received: " + tag);
        }
        // Each case body is wrapped in braces and ends in either return or throw, so control never
        // falls through into the next case.
        case  LAYOUT_VIEWKSDRAMABANNER: {
          if ("layout/view_ks_drama_banner_0".equals(tag)) {
            return new ViewKsDramaBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_ks_drama_banner is invalid. Received: " + tag);
        }
        // This is the last case. 81 is the highest local id the lookup can return, and each value
        // from 1 to 81 has its own case above.
        case  LAYOUT_VIEWREDPAPEROREXPANIMCONTINER: {
          if ("layout/view_redpaper_or_exp_anim_continer_0".equals(tag)) {
            return new ViewRedpaperOrExpAnimContinerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_redpaper_or_exp_anim_continer is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is not in INTERNAL_LAYOUT_ID_LOOKUP. Every known id either
    // returns a binding or throws inside its case.
    return null;
  }

  /**
   * Variant for a layout whose root is given as several views. A null or empty array returns null
   * at once, before the lookup, so views[0] is never read out of bounds.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same resource-to-local translation as the single-view method; an unknown id again yields 0
    // and ends in return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the other views in the array are not read by this
      // method.
      final Object tag = views[0].getTag();
      // As in the single-view path, a known layout whose first view has no tag throws instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no case labels. For a known layout whose first view has a tag, control
      // leaves the switch and the method returns null, so no layout in this mapper produces a
      // binding through this overload.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * The inverse of the tag check. It takes a tag string such as "layout/item_mine_0" and returns
   * R.layout.item_mine, the kind of id getDataBinder expects. Unknown or null tags give 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning 0 here means a null tag never touches InnerLayoutIdLookup, so it does not trigger
    // that class's initialization.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys runs its static block and builds the map;
    // later calls only read it. The lookup is exact: "item_mine" without the "layout/" prefix and
    // the "_0" suffix gives null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key gives null, which is turned into 0 before unboxing; unboxing the null directly
    // would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding-variable id into its name, for example 7 into "exp" and 21 into "vm".
   * SparseArray.get returns null for a missing key, so ids outside 0..22, such as 23 or -1, give
   * null rather than throwing.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call loads InnerBrLookup and runs its static block. The value is returned as
    // found, with no fallback when it is null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the mappers of other packages, with a new instance of each created on every call. The
   * list holds exactly ten entries, matching the capacity passed to ArrayList, so it does not
   * resize while it is filled.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
    // The first entry is the data binding library's own base-adapters mapper, and the other nine
    // are DataBinderMapperImpl classes from other packages. The returned list keeps the order of
    // these adds.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.common.withdraw.DataBinderMapperImpl());
    result.add(new com.example.library_mvvm.DataBinderMapperImpl());
    result.add(new com.ralrolio.common_business.DataBinderMapperImpl());
    result.add(new com.garrilix.common.DataBinderMapperImpl());
    result.add(new com.garrilix.setting.DataBinderMapperImpl());
    result.add(new com.garrilix.statistics.DataBinderMapperImpl());
    result.add(new com.brivalio.pay.DataBinderMapperImpl());
    result.add(new me.hgj.jetpackmvvm.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the names of the binding variables, indexed by id. As a nested class, its static block
   * runs only on the first use of sKeys, which happens in convertBrIdToString, so the table is
   * built only when a name is first asked for.
   */
  private static class InnerBrLookup {
    /**
     * A capacity of 23 matches the 23 entries, ids 0 through 22.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(23);

    static {
      // Id 0 is "_all", and each other id maps to one variable name. The names appear in
      // alphabetical order with ascending ids, so "callback" is 1 and "withdrawWay" is 22.
      sKeys.put(0, "_all");
      sKeys.put(1, "callback");
      sKeys.put(2, "click");
      sKeys.put(3, "controller");
      sKeys.put(4, "ctrl");
      sKeys.put(5, "errorDes");
      sKeys.put(6, "errorDescription");
      sKeys.put(7, "exp");
      sKeys.put(8, "headUrl");
      sKeys.put(9, "isChecked");
      sKeys.put(10, "isTransparent");
      sKeys.put(11, "item");
      sKeys.put(12, "mBtnType");
      // Names with and without an m prefix, such as mController (13) and controller (3), are
      // distinct entries with their own ids. A lookup returns only the name stored under that
      // exact id.
      sKeys.put(13, "mController");
      sKeys.put(14, "mIsTransparent");
      sKeys.put(15, "mSeeVideo");
      sKeys.put(16, "mWatchVideo");
      sKeys.put(17, "red");
      sKeys.put(18, "resource");
      sKeys.put(19, "seeVideo");
      sKeys.put(20, "sm");
      sKeys.put(21, "vm");
      // 22 is the highest id; any larger id falls outside the table and yields null.
      sKeys.put(22, "withdrawWay");
    }
  }

  /**
   * Maps full tag strings to R.layout ids for getLayoutId. It is loaded on the first non-null
   * getLayoutId call, not when the outer class loads, because only that method reads sKeys.
   */
  private static class InnerLayoutIdLookup {
    /**
     * With an initial capacity of 81 and the default load factor of 0.75, HashMap rounds the table
     * up to 128 buckets and resizes only past 96 entries. Putting all 81 tags therefore does not
     * trigger a rehash.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(81);

    static {
      // Every key has the "layout/<name>_0" form that getDataBinder checks, and every value is the
      // same resource id used as a key in INTERNAL_LAYOUT_ID_LOOKUP. The fully qualified R here is
      // the same class as the bare R in the outer static block, since both are in this package.
      sKeys.put("layout/activity_login_0", com.brivalio.v.show.R.layout.activity_login);
      sKeys.put("layout/add_money_anim_0", com.brivalio.v.show.R.layout.add_money_anim);
      sKeys.put("layout/chat_left_ad_view_0", com.brivalio.v.show.R.layout.chat_left_ad_view);
      sKeys.put("layout/dialog_drama_circle_red_0", com.brivalio.v.show.R.layout.dialog_drama_circle_red);
      sKeys.put("layout/dialog_drama_unlock_iaa_0", com.brivalio.v.show.R.layout.dialog_drama_unlock_iaa);
      sKeys.put("layout/dialog_envelope_reward_result_0", com.brivalio.v.show.R.layout.dialog_envelope_reward_result);
      sKeys.put("layout/dialog_envelope_withdraw_fail_0", com.brivalio.v.show.R.layout.dialog_envelope_withdraw_fail);
      sKeys.put("layout/dialog_exp_0", com.brivalio.v.show.R.layout.dialog_exp);
      sKeys.put("layout/dialog_level_exp_0", com.brivalio.v.show.R.layout.dialog_level_exp);
      sKeys.put("layout/dialog_level_exp_progress_0", com.brivalio.v.show.R.layout.dialog_level_exp_progress);
      sKeys.put("layout/dialog_level_hint_0", com.brivalio.v.show.R.layout.dialog_level_hint);
      sKeys.put("layout/dialog_level_up_0", com.brivalio.v.show.R.layout.dialog_level_up);
      sKeys.put("layout/dialog_level_upgrade_acc_0", com.brivalio.v.show.R.layout.dialog_level_upgrade_acc);
      sKeys.put("layout/dialog_level_wx_nine_lottery_0", com.brivalio.v.show.R.layout.dialog_level_wx_nine_lottery);
      sKeys.put("layout/dialog_login_0", com.brivalio.v.show.R.layout.dialog_login);
      sKeys.put("layout/dialog_make_payment_0", com.brivalio.v.show.R.layout.dialog_make_payment);
      sKeys.put("layout/dialog_new_drama_unlock_0", com.brivalio.v.show.R.layout.dialog_new_drama_unlock);
      sKeys.put("layout/dialog_new_newer_sign_in_0", com.brivalio.v.show.R.layout.dialog_new_newer_sign_in);
      sKeys.put("layout/dialog_nine_lottery_exp_0", com.brivalio.v.show.R.layout.dialog_nine_lottery_exp);
      sKeys.put("layout/dialog_nine_lottery_result_0", com.brivalio.v.show.R.layout.dialog_nine_lottery_result);
      sKeys.put("layout/dialog_part_withdraw_0", com.brivalio.v.show.R.layout.dialog_part_withdraw);
      sKeys.put("layout/dialog_red_coupon_result_0", com.brivalio.v.show.R.layout.dialog_red_coupon_result);
      sKeys.put("layout/dialog_target_withdraw_0", com.brivalio.v.show.R.layout.dialog_target_withdraw);
      sKeys.put("layout/dialog_unlock_success_0", com.brivalio.v.show.R.layout.dialog_unlock_success);
      sKeys.put("layout/dialog_user_sign_in_balance_0", com.brivalio.v.show.R.layout.dialog_user_sign_in_balance);
      sKeys.put("layout/dialog_vip_pay_cancel_0", com.brivalio.v.show.R.layout.dialog_vip_pay_cancel);
      sKeys.put("layout/dialog_withdraw_fail_0", com.brivalio.v.show.R.layout.dialog_withdraw_fail);
      sKeys.put("layout/dialog_withdraw_success_0", com.brivalio.v.show.R.layout.dialog_withdraw_success);
      sKeys.put("layout/dialog_withdraw_un_login_0", com.brivalio.v.show.R.layout.dialog_withdraw_un_login);
      sKeys.put("layout/drama_detail_bottom_0", com.brivalio.v.show.R.layout.drama_detail_bottom);
      sKeys.put("layout/fragment_about_us_0", com.brivalio.v.show.R.layout.fragment_about_us);
      sKeys.put("layout/fragment_clock_in_0", com.brivalio.v.show.R.layout.fragment_clock_in);
      sKeys.put("layout/fragment_csjdrama_video_0", com.brivalio.v.show.R.layout.fragment_csjdrama_video);
      sKeys.put("layout/fragment_dp_classify_drama_list_0", com.brivalio.v.show.R.layout.fragment_dp_classify_drama_list);
      sKeys.put("layout/fragment_dpdrama_history_0", com.brivalio.v.show.R.layout.fragment_dpdrama_history);
      sKeys.put("layout/fragment_dpdrama_search_0", com.brivalio.v.show.R.layout.fragment_dpdrama_search);
      sKeys.put("layout/fragment_dpdrama_video_0", com.brivalio.v.show.R.layout.fragment_dpdrama_video);
      // A tag added here without a matching put and switch case would let getLayoutId return an id
      // that getDataBinder then answers with null.
      sKeys.put("layout/fragment_dpdrama_video2_0", com.brivalio.v.show.R.layout.fragment_dpdrama_video2);
      sKeys.put("layout/fragment_drama_detail_csj_0", com.brivalio.v.show.R.layout.fragment_drama_detail_csj);
      sKeys.put("layout/fragment_drama_search_content_0", com.brivalio.v.show.R.layout.fragment_drama_search_content);
      sKeys.put("layout/fragment_drama_search_empty_0", com.brivalio.v.show.R.layout.fragment_drama_search_empty);
      sKeys.put("layout/fragment_draw_video_0", com.brivalio.v.show.R.layout.fragment_draw_video);
      sKeys.put("layout/fragment_gold_coin_0", com.brivalio.v.show.R.layout.fragment_gold_coin);
      sKeys.put("layout/fragment_mine_0", com.brivalio.v.show.R.layout.fragment_mine);
      sKeys.put("layout/fragment_news_type_list_0", com.brivalio.v.show.R.layout.fragment_news_type_list);
      sKeys.put("layout/fragment_nine_lottery_0", com.brivalio.v.show.R.layout.fragment_nine_lottery);
      sKeys.put("layout/fragment_oneworld_0", com.brivalio.v.show.R.layout.fragment_oneworld);
      sKeys.put("layout/fragment_permission_setting_0", com.brivalio.v.show.R.layout.fragment_permission_setting);
      sKeys.put("layout/fragment_red_paper_0", com.brivalio.v.show.R.layout.fragment_red_paper);
      sKeys.put("layout/fragment_red_paper_dialog_0", com.brivalio.v.show.R.layout.fragment_red_paper_dialog);
      sKeys.put("layout/fragment_setting_0", com.brivalio.v.show.R.layout.fragment_setting);
      sKeys.put("layout/fragment_sms_verification_0", com.brivalio.v.show.R.layout.fragment_sms_verification);
      sKeys.put("layout/fragment_test_0", com.brivalio.v.show.R.layout.fragment_test);
      sKeys.put("layout/fragment_test_cp_0", com.brivalio.v.show.R.layout.fragment_test_cp);
      sKeys.put("layout/fragment_test_iaa_0", com.brivalio.v.show.R.layout.fragment_test_iaa);
      sKeys.put("layout/fragment_test_iaa_v4_0", com.brivalio.v.show.R.layout.fragment_test_iaa_v4);
      sKeys.put("layout/fragment_tool_draw_video_0", com.brivalio.v.show.R.layout.fragment_tool_draw_video);
      sKeys.put("layout/fragment_tool_main_0", com.brivalio.v.show.R.layout.fragment_tool_main);
      sKeys.put("layout/fragment_tool_setting_0", com.brivalio.v.show.R.layout.fragment_tool_setting);
      sKeys.put("layout/fragment_tool_user_0", com.brivalio.v.show.R.layout.fragment_tool_user);
      sKeys.put("layout/fragment_usercenter_0", com.brivalio.v.show.R.layout.fragment_usercenter);
      sKeys.put("layout/fragment_usersetting_0", com.brivalio.v.show.R.layout.fragment_usersetting);
      sKeys.put("layout/fragment_web_make_money_0", com.brivalio.v.show.R.layout.fragment_web_make_money);
      sKeys.put("layout/fragment_withdraw_0", com.brivalio.v.show.R.layout.fragment_withdraw);
      sKeys.put("layout/fragment_withdraw_deposit_0", com.brivalio.v.show.R.layout.fragment_withdraw_deposit);
      sKeys.put("layout/fragment_withdrawal_record_0", com.brivalio.v.show.R.layout.fragment_withdrawal_record);
      sKeys.put("layout/item_classify_dpdrama_0", com.brivalio.v.show.R.layout.item_classify_dpdrama);
      sKeys.put("layout/item_mine_0", com.brivalio.v.show.R.layout.item_mine);
      sKeys.put("layout/item_newer_sign_in_0", com.brivalio.v.show.R.layout.item_newer_sign_in);
      sKeys.put("layout/item_nine_lottery_grid_0", com.brivalio.v.show.R.layout.item_nine_lottery_grid);
      sKeys.put("layout/item_withdraw_0", com.brivalio.v.show.R.layout.item_withdraw);
      sKeys.put("layout/layout_csjdrama_header_0", com.brivalio.v.show.R.layout.layout_csjdrama_header);
      sKeys.put("layout/layout_drama_toast_center_0", com.brivalio.v.show.R.layout.layout_drama_toast_center);
      sKeys.put("layout/layout_home_withdraw_level_bar_0", com.brivalio.v.show.R.layout.layout_home_withdraw_level_bar);
      sKeys.put("layout/layout_mkgg_toast_center_0", com.brivalio.v.show.R.layout.layout_mkgg_toast_center);
      sKeys.put("layout/media_layout_quiz_0", com.brivalio.v.show.R.layout.media_layout_quiz);
      sKeys.put("layout/toast_exp_reward_0", com.brivalio.v.show.R.layout.toast_exp_reward);
      sKeys.put("layout/tool_fragment_quiz_0", com.brivalio.v.show.R.layout.tool_fragment_quiz);
      sKeys.put("layout/top_gold_yb_0", com.brivalio.v.show.R.layout.top_gold_yb);
      sKeys.put("layout/view_ks_drama_banner_0", com.brivalio.v.show.R.layout.view_ks_drama_banner);
      // This is the 81st entry. Keeping this map, INTERNAL_LAYOUT_ID_LOOKUP and the switch in step
      // lets each tag convert to an id, and that id convert back to a binding of the same layout.
      sKeys.put("layout/view_redpaper_or_exp_anim_continer_0", com.brivalio.v.show.R.layout.view_redpaper_or_exp_anim_continer);
    }
  }
}
