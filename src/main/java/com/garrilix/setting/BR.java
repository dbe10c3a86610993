/*
 * Holds the integer ids of the setting module's binding variables.
 */
package com.garrilix.setting;

/** The binding variable ids of the setting module (the ids the other modules' lookups give these names). */
public class BR {
  public static final int _all = 0;

  public static final int callback = 1;

  /**
   * This must stay equal to the key that DataBinderMapperImpl.InnerBrLookup maps to "errorDes".
   */
  public static final int errorDes = 5;
}
