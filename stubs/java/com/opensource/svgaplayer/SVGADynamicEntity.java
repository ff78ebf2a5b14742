// Stand-in for SVGAPlayer-Android (SVGA vector animations): not served by any registry here, and its
// renderer is not available. Files are read for their size, frame rate and frame count; the view
// plays for as long as the animation lasts, drawing one plain light shape meanwhile.
package com.opensource.svgaplayer;

import android.text.TextPaint;

import java.util.HashMap;
import java.util.Map;

/** Images and texts that replace the animation's own under their keys. */
public class SVGADynamicEntity {

    private final Map<String, String> dynamicImageUrls = new HashMap<>();
    private final Map<String, String> dynamicTexts = new HashMap<>();
    private final Map<String, TextPaint> dynamicTextPaints = new HashMap<>();

    /**
     * Only stored here; SVGAPlayer draws these in place of the animation's own images and texts.
     */
    public void setDynamicImage(String url, String forKey) {
        dynamicImageUrls.put(forKey, url);
    }

    public void setDynamicText(String text, TextPaint paint, String forKey) {
        dynamicTexts.put(forKey, text);
        dynamicTextPaints.put(forKey, paint);
    }
}
