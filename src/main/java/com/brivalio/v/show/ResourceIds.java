/*
 * Integer ids for binding variable names. Each value equals the id under which the same name is
 * registered in BrIdMap of com.brivalio.show.DataBinderMapperImpl, so convertBrIdToString there
 * turns any of these constants back into its name; for example, vm = 21 gives "vm".
 */
package com.brivalio.v.show;

public class ResourceIds {
  public static final int _all = 0;

  public static final int callback = 1;

  public static final int click = 2;

  public static final int controller = 3;

  public static final int ctrl = 4;

  public static final int errorDes = 5;

  public static final int exp = 7;

  public static final int headUrl = 8;

  public static final int isChecked = 9;

  public static final int item = 11;

  public static final int mBtnType = 12;

  public static final int mController = 13;

  public static final int mSeeVideo = 15;

  public static final int mWatchVideo = 16;

  public static final int red = 17;

  public static final int resource = 18;

  public static final int seeVideo = 19;

  public static final int sm = 20;

  public static final int vm = 21;

  public static final int withdrawWay = 22;
}
