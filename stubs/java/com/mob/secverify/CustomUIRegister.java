// Stand-in for MobTech SecVerify (one-click sign-in with the SIM's phone number): not served by any
// registry here, and the operator service it talks to can't be had. The SIM number is the JVM
// system property "secverify.phone"; without it the device acts as one without a SIM card.
package com.mob.secverify;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Views the app adds to the authorisation page's title bar; kept, as no page is shown here. */
public class CustomUIRegister {

    private static final List<View> titleBarViews = new ArrayList<>();

    public static void addTitleBarCustomizedUi(List<View> views, CustomViewClickListener listener) {
        titleBarViews.clear();
        if (views != null) {
            titleBarViews.addAll(views);
        }
    }
}
