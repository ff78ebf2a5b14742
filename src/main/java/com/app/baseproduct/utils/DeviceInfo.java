/*
 * Holds mutable static width and height pairs: a 720 by 1280 reference and two 640 by 360 pairs.
 */
package com.app.baseproduct.utils;

public class DeviceInfo {
    public static int referenceWidth = 720;
    public static int referenceHeight = 1280;
    public static int fallbackWidth = 640;
    public static int fallbackHeight = 360;
    public static int secondaryWidth = 640;
    public static int secondaryHeight = 360;
}
