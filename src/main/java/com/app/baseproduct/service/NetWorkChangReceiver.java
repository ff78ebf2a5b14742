/*
 * Appends a log entry through CrashHandler when a broadcast arrives while a Wi-Fi network is
 * joined and its signal strength is weak.
 */
package com.app.baseproduct.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class NetWorkChangReceiver extends BroadcastReceiver {
    private Context mContext;
    @Override
    public void onReceive(Context context, Intent intent) {
        // Stored so that getWifiInfo can reach system services and the log file.
        mContext = context;
        System.out.println("Wifi发生变化");
        getWifiInfo();
    }

    /**
     * 判断wifi强度(<-80的时候写入日志)
     */
    private void getWifiInfo() {
        String className = mContext.getClass().getSimpleName();
        WifiManager mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = mWifiManager.getConnectionInfo();
        // A null BSSID means no network is joined, so nothing is checked.
        if(info.getBSSID() != null){
            int level = info.getRssi();
            // Only RSSI values from -100 through -81 are logged; for example -85 is written, but
            // -80 and -101 are not.
            if( level < -80 && level >= -100){
                CrashHandler.exportMsgToSDCard(mContext , className ,  "wifi-level：" + level + " Poor network" );       //弱信号，写入日志
            }
        }
    }
}
