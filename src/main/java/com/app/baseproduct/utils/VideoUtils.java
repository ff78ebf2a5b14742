package com.app.baseproduct.utils;

import android.hardware.Camera;

import java.util.List;

/**
 * The camera's preview and video sizes, as the recording screen reads them from the camera.
 */
@SuppressWarnings("deprecation")
public class VideoUtils {
    public static List<Camera.Size> previewSizes;
    public static List<Camera.Size> videoSizes;

    /**
     * Index in videoSizes of the size whose width is nearest previewWidth. A camera that reports no
     * separate video sizes records at its preview sizes, so those are used then.
     */
    public static int getVideoSizeIndex(int previewWidth) {
        if (videoSizes == null) {
            videoSizes = previewSizes;
        }
        int best = 0;
        if (videoSizes == null) {
            return best;
        }
        // Starts at 1 with index 0 as the first candidate, and a tie keeps the earlier size.
        // Widths 640, 1280 and 720 with previewWidth 700 give index 2, the one 20 away. An empty
        // list also gives 0.
        for (int i = 1; i < videoSizes.size(); i++) {
            if (Math.abs(videoSizes.get(i).width - previewWidth) < Math.abs(videoSizes.get(best).width - previewWidth)) {
                best = i;
            }
        }
        return best;
    }
}
