/*
 * Lazily created singleton that plays SVGA animations from app assets. playGift checks that the
 * named asset opens, then parses it with SVGAParser. Once parsing completes, it sets the result as
 * an SVGADrawable on the view and starts it.
 */
package com.app.baseproduct.widget;

import com.app.baseproduct.model.RuntimeData;
import com.app.baseproduct.utils.BaseUtils;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.IOException;
import java.io.InputStream;

public class GiftManager {

    private static GiftManager instance;

    public static GiftManager getInstance() {
        if (instance == null) {
            instance = new GiftManager();
        }
        return instance;
    }

    /**
     * A null view makes the call do nothing.
     */
    public void playGift(final SVGAImageView imageView, String assertName) {
        if (!BaseUtils.isNull(imageView)) {
            SVGAParser parser = new SVGAParser(RuntimeData.getInstance().getContext());
            try {
                // A missing asset throws IOException here, which is caught below, so parsing never
                // starts.
                InputStream open = RuntimeData.getInstance().getContext().getAssets().open(assertName);
                if (!BaseUtils.isNull(open)) {
                    parser.parse(assertName, new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                            SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                            imageView.setImageDrawable(drawable);
                            imageView.startAnimation();
                        }

                        // Parse errors are ignored, leaving the view's current content unchanged.
                        @Override
                        public void onError() {

                        }
                    });
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
