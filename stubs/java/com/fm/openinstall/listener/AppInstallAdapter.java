// Stand-in for the OpenInstall SDK (install attribution): not served by any registry here, and its
// attribution service can't be had. Records nothing and answers as an install without channel data.
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;

public abstract class AppInstallAdapter {
    public abstract void onInstall(AppData appData);
}
