// Stand-in for MobTech ShareSDK's LoopShare (restoring a scene from a shared link): not served by
// any registry here. Only the listener type the app implements.
package cn.sharesdk.framework.loopshare;

public interface LoopShareResultListener {
    void onResult(Object result);

    void onError(Throwable throwable);
}
