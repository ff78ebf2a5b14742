/*
 * Permission name constants prefixed with the application ID, grouped in a nested permission class
 * so code can refer to them by field.
 */
package com.app.uwo;

public final class Manifest {
  public static final class permission {
    public static final String PROCESS_PUSH_MSG = "com.youwo.android.permission.PROCESS_PUSH_MSG";
    public static final String PUSH_PROVIDER = "com.youwo.android.permission.PUSH_PROVIDER";
    public static final String PUSH_WRITE_PROVIDER = "com.youwo.android.permission.PUSH_WRITE_PROVIDER";
    public static final String MIPUSH_RECEIVE = "com.youwo.android.permission.MIPUSH_RECEIVE";
    /**
     * Unlike the other five, this name places push before permission in its path.
     */
    public static final String PUSH_MESSAGE = "com.youwo.android.push.permission.MESSAGE";
    public static final String C2D_MESSAGE = "com.youwo.android.permission.C2D_MESSAGE";
  }
}
