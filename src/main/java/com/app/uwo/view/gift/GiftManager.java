/*
 * Plays SVGA gift animations in an SVGAImageView, either from an asset file or from a network URL.
 * Each path parses the file asynchronously. A worker thread then builds an SVGADrawable,
 * optionally with a dynamic entity that swaps named images and texts, and stores it in the view's
 * tag. It then posts message 450 to a main-thread handler, which shows the view and starts the
 * animation. The asset path draws texts in white; the network path picks one of six colours per
 * gift and gives the sender_receiver slot its own larger white paint.
 */
package com.app.uwo.view.gift;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextPaint;
import android.view.View;

import com.app.baseproduct.model.RuntimeData;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.MLog;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import io.github.lizhangqu.coreprogress.ProgressUIListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class GiftManager {
    public static String ALLSEAT = "ALLSEAT";
    /**
     * Created lazily by getIntance and shared by its later callers.
     */
    private static GiftManager intance;
    private String giftPath;//礼物本地存储路径
    private String zipPath;//礼物本地zip路径
    private ProgressUIListener progressUIListener;
    private Bitmap allSeatBitmap = null;
    private boolean isDownLoading = false;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static GiftManager getIntance() {
        if (intance == null) {
            intance = new GiftManager();
        }
        return intance;
    }

    /**
     * Bound to the main looper, so the view updates below run on the UI thread even though the
     * drawables are built on worker threads.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The drawable travels in the view's tag, which is set just before this message is
                // sent; a null tag leaves the view as it was.
                case 450:
                    SVGAImageView svgaImageView = (SVGAImageView) msg.obj;
                    SVGADrawable drawable = (SVGADrawable) svgaImageView.getTag();
                    if (drawable != null) {
                        svgaImageView.setVisibility(View.VISIBLE);
                        svgaImageView.setImageDrawable(drawable);
                        svgaImageView.startAnimation();
                    }
                    break;
                // Applies one image entry to the entity carried in a TransferBean, with the value
                // as the image and the key as the slot name.
                case 451:
                    TransferBean transferBean = (TransferBean) msg.obj;
                    transferBean.dynamicItem.setDynamicImage((String) transferBean.entry.getValue(), transferBean.entry.getKey());
                    break;
            }
        }
    };

    public GiftManager() {

    }

    // 从assets中解析并播放SVGA礼物
    public void showLocalGiftFromAssets(Context context, final SVGAImageView svgaImageView, String url, final HashMap<String, String> dynamicImages, final HashMap<String, String> dynamicTexts, boolean isAllSeatGift) {
        // A null view returns before any parsing.
        if (BaseUtils.isNull(svgaImageView)) return;
        SVGAParser svgaParser = new SVGAParser(context);
        MLog.info("XX", "播放SVGA礼物:" + giftPath + url);
        if (svgaParser != null) {
            try {
                // Opens url as a path inside the app's assets; a missing file throws IOException,
                // which is only printed, so nothing plays.
                InputStream in = context.getAssets().open(url);
                if (!BaseUtils.isNull(in))
                    svgaParser.parse(in, url, new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                            // Texts for asset gifts are drawn in white by showGiftWithWhiteText.
                            showGiftWithWhiteText(svgaImageView, dynamicImages, dynamicTexts, isAllSeatGift, svgaVideoEntity);
                        }

                        @Override
                        public void onError() {
                        }
                    }, true);


            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //显示网络礼物动画
    public void showNetGift(SVGAImageView svgaImageView, String url, final HashMap<String, String> dynamicImages, final HashMap<String, String> dynamicTexts, boolean isAllMy, String music_url) {
        // A null view or URL returns without parsing or logging.
        if (svgaImageView == null || url == null) return;
        SVGAParser svgaParser = new SVGAParser(RuntimeData.getInstance().getContext());
        MLog.info("XX", "播放网络SVGA礼物:" + url);
        URL videoUrl = null;
        try {
            // A malformed URL is logged and ends the call, so no parse is started.
            videoUrl = new URL(url);
        } catch (MalformedURLException e) {
            MLog.error("XX", "网络礼物播放失败!" + zipPath);
            return;
        }
        // Downloads and parses asynchronously; on success showGift builds the drawable and posts
        // it to the handler.
        svgaParser.parse(videoUrl, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                MLog.debug("XX", "播放网络SVGA礼物parse");
                showGift(svgaImageView, dynamicImages, dynamicTexts, isAllMy, svgaVideoEntity, music_url);

            }

            @Override
            public void onError() {
                MLog.debug("XX", "播放网络SVGA礼物error");
                MLog.error("XX", "礼物播放失败!" + zipPath);
            }
        });
    }

    /**
     * 展示网络SVGA特效礼物
     */

    private void showGift(final SVGAImageView svgaImageView, final HashMap<String, String> dynamicImages, final HashMap<String, String> dynamicTexts, final boolean isAllMy, final SVGAVideoEntity mSVGAVideoEntity, String music_url) {
        // Each call starts a new thread for building the drawable; the result reaches the view
        // only through its tag and message 450.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SVGADrawable drawable = null;
                // Only when both maps are null is a plain drawable used; an empty map still goes
                // through the dynamic branch.
                if (dynamicImages == null && dynamicTexts == null) {
                    drawable = new SVGADrawable(mSVGAVideoEntity);
                } else {
                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                    // The entity is attached to the drawable before it is filled, so images and
                    // texts added below still reach the drawable.
                    drawable = new SVGADrawable(mSVGAVideoEntity, dynamicEntity);
                    if (dynamicImages != null) {
                        if (isAllMy) {
                            for (Map.Entry<String, String> entry : dynamicImages.entrySet()) {
                                if (entry.getValue() != null && entry.getKey() != null) {
                                    MLog.info("XX", "SVGA替换bitmap图片:" + entry.getKey() + "-" + entry.getValue());
                                    if (entry.getValue() != null) {
                                        entry.getValue().equals(ALLSEAT);
                                    }
                                }
                            }
                        } else {
                            // Each image entry with a non-null key and value fills the slot named
                            // by the key with the image given by the value.
                            for (Map.Entry<String, String> entry : dynamicImages.entrySet()) {
                                if (entry.getValue() != null && entry.getKey() != null) {
                                    dynamicEntity.setDynamicImage(entry.getValue(), entry.getKey());
                                    MLog.info("XX", "SVGA替换图片:" + entry.getKey() + "-" + entry.getValue());
                                }
                            }
                        }
                    }
                    // Here an empty text map skips the paint setup entirely.
                    if (dynamicTexts != null && dynamicTexts.size() > 0) {
                        TextPaint textPaint = new TextPaint();
                        textPaint.setTextSize(32);
                        textPaint.setFakeBoldText(true);
                        Random random = new Random();
                        // nextInt(6) returns 0 to 5, one for each case below. The chosen colour is
                        // shared by every text of this gift except sender_receiver.
                        int index = random.nextInt(6);
                        MLog.info("XX", "SVGA随机数:" + index);
                        switch (index) {
                            case 0:
                                textPaint.setARGB(0xff, 196, 145, 248);
                                break;
                            case 1:
                                textPaint.setARGB(0xff, 239, 95, 81);
                                break;
                            case 2:
                                textPaint.setARGB(0xff, 81, 138, 247);
                                break;
                            case 3:
                                textPaint.setARGB(0xff, 234, 51, 36);
                                break;
                            case 4:
                                textPaint.setARGB(0xff, 94, 150, 245);
                                break;
                            case 5:
                                textPaint.setARGB(0xff, 142, 209, 109);
                                break;
                            default:
                                textPaint.setARGB(0xff, 142, 209, 109);
                                break;
                        }
                        // A one-pixel black shadow, offset one pixel down, sits under the coloured
                        // text.
                        textPaint.setShadowLayer(1, 0f, 1, Color.BLACK);
                        for (Map.Entry<String, String> entry : dynamicTexts.entrySet()) {
                            if (entry.getValue() != null && entry.getKey() != null) {
                                // The sender_receiver slot gets its own bold white paint at size
                                // 40 instead of the random colour at size 32.
                                if (entry.getKey().equals("sender_receiver")) {
                                    TextPaint textPaint2 = new TextPaint();
                                    textPaint2.setTextSize(40);
                                    textPaint2.setFakeBoldText(true);
                                    textPaint2.setARGB(0xff, 255, 255, 255);
                                    textPaint2.setShadowLayer(1, 0f, 1, 0xffff00ff);
                                    dynamicEntity.setDynamicText(entry.getValue(), textPaint2, entry.getKey());
                                } else dynamicEntity.setDynamicText(entry.getValue(), textPaint, entry.getKey());

                                MLog.info("XX", "SVGA替换文字:" + entry.getKey() + "-" + entry.getValue());
                            }
                        }
                    }
                }
                // The tag hands the drawable to the handler, so it must be set before the message
                // is sent.
                svgaImageView.setTag(drawable);
                handler.obtainMessage(450, svgaImageView).sendToTarget();
            }
        }).start();
    }

    /**
     * Follows the same flow as showGift but without the random colour. Every text uses one white
     * bold paint, and every image entry with a non-null key and value is applied.
     */
    private void showGiftWithWhiteText(final SVGAImageView svgaImageView, final HashMap<String, String> dynamicImages, final HashMap<String, String> dynamicTexts, final boolean isAllMy, final SVGAVideoEntity mSVGAVideoEntity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SVGADrawable drawable = null;
                // Without any images or texts a plain drawable is used; otherwise images and white
                // texts are applied through a dynamic entity.
                if (dynamicImages == null && dynamicTexts == null) {
                    drawable = new SVGADrawable(mSVGAVideoEntity);
                } else {
                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                    drawable = new SVGADrawable(mSVGAVideoEntity, dynamicEntity);
                    if (dynamicImages != null) {
                        for (Map.Entry<String, String> entry : dynamicImages.entrySet()) {
                            if (entry.getValue() != null && entry.getKey() != null) {
                                dynamicEntity.setDynamicImage(entry.getValue(), entry.getKey());
                            }
                        }
                    }
                    // An empty text map still creates the paint but sets no text.
                    if (dynamicTexts != null) {
                        TextPaint textPaint = new TextPaint();
                        textPaint.setTextSize(32);
                        textPaint.setFakeBoldText(true);
                        textPaint.setColor(Color.WHITE);
                        for (Map.Entry<String, String> entry : dynamicTexts.entrySet()) {
                            if (entry.getValue() != null && entry.getKey() != null) {
                                dynamicEntity.setDynamicText(entry.getValue(), textPaint, entry.getKey());
                            }
                        }
                    }
                }
                svgaImageView.setTag(drawable);
                handler.obtainMessage(450, svgaImageView).sendToTarget();
            }
        }).start();
    }


    /**
     * Recycles the held bitmap and clears the field, so a second call does nothing.
     */
    public void release() {
        if (allSeatBitmap != null) {
            allSeatBitmap.recycle();
            allSeatBitmap = null;
        }
    }

    /**
     * Pairs a dynamic entity with one image entry so both can travel in a single message of type
     * 451.
     */
    private class TransferBean {
        public TransferBean(SVGADynamicEntity dynamicItem, Map.Entry<String, String> entry) {
            this.dynamicItem = dynamicItem;
            this.entry = entry;
        }

        private SVGADynamicEntity dynamicItem;
        private Map.Entry<String, String> entry;
    }
}
