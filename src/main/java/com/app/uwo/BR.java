/*
 * Integer IDs for data binding variables, resolved to names by DataBinderMapperImpl.
 */
package com.app.uwo;

public class BR {
  public static final int _all = 0;

  public static final int bean = 1;
}
