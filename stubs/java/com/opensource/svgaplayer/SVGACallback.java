// Stand-in for SVGAPlayer-Android (SVGA vector animations): not served by any registry here, and its
// renderer is not available. Files are read for their size, frame rate and frame count; the view
// plays for as long as the animation lasts and calls back, drawing one plain light shape meanwhile.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onFinished();
}
