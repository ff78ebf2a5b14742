package com.app.uwo.activity.video_one;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.TextureView;

import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

/**
 * Draws the video frames TRTC hands over (custom rendering) onto a TextureView: I420 byte frames
 * are turned into a bitmap and drawn scaled to the view, keeping the aspect ratio. Frames in other
 * formats (GL textures) are left to the SDK's own view.
 */
public class TestRenderVideoFrame implements TRTCCloudListener.TRTCVideoRenderListener {

    private TextureView textureView;
    private Bitmap bitmap;
    private int[] argb;

    /** Starts drawing the frames into the view. */
    public void start(TextureView view) {
        // start, stop and the render callback share this monitor, so stop cannot clear the view or
        // the buffers while a frame is being drawn.
        synchronized (this) {
            textureView = view;
        }
    }

    /** Stops drawing and lets go of the view and the frame buffer. */
    public void stop() {
        synchronized (this) {
            textureView = null;
            bitmap = null;
            argb = null;
        }
    }

    @Override
    public void onRenderVideoFrame(String userId, int streamType, TRTCCloudDef.TRTCVideoFrame frame) {
        synchronized (this) {
            // Frames are dropped until start has given a view whose surface is available. Only
            // I420 byte frames with a positive size are drawn here.
            if (textureView == null || frame == null || frame.data == null
                    || frame.pixelFormat != TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_I420
                    || frame.width <= 0 || frame.height <= 0 || !textureView.isAvailable()) {
                return;
            }
            int w = frame.width, h = frame.height;
            // The bitmap and pixel array are reused while the frame size stays the same and are
            // rebuilt when it changes. For example, 640x360 needs 230400 ints.
            if (bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h) {
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                argb = new int[w * h];
            }
            i420ToArgb(frame.data, w, h, argb);
            bitmap.setPixels(argb, 0, w, 0, 0, w, h);
            // lockCanvas gives null when the surface can't be drawn on. That frame is then
            // skipped.
            Canvas canvas = textureView.lockCanvas();
            if (canvas == null) {
                return;
            }
            canvas.drawColor(Color.BLACK);
            // Fit inside, keeping the aspect ratio. A 640x360 frame on a 1080x1920 canvas scales
            // by 1.6875 to 1080x607, centred with top 656.
            float scale = Math.min(canvas.getWidth() / (float) w, canvas.getHeight() / (float) h);
            int dw = (int) (w * scale), dh = (int) (h * scale);
            int left = (canvas.getWidth() - dw) / 2, top = (canvas.getHeight() - dh) / 2;
            canvas.drawBitmap(bitmap, null, new Rect(left, top, left + dw, top + dh), null);
            textureView.unlockCanvasAndPost(canvas);
        }
    }

    /** I420 (Y plane, then U and V planes at half size) to ARGB pixels (BT.601). */
    private static void i420ToArgb(byte[] data, int w, int h, int[] out) {
        int frameSize = w * h;
        int uStart = frameSize, vStart = frameSize + frameSize / 4;
        // A buffer shorter than the Y plane plus two quarter planes (w*h*3/2 bytes) leaves out as
        // it was, so the last converted pixels are drawn again.
        if (data.length < frameSize * 3 / 2) {
            return;
        }
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                int y = (data[j * w + i] & 0xff) - 16;
                // Each chroma sample covers a 2x2 block of luma pixels.
                int uv = (j / 2) * (w / 2) + i / 2;
                int u = (data[uStart + uv] & 0xff) - 128;
                int v = (data[vStart + uv] & 0xff) - 128;
                // The coefficients are fixed point scaled by 1024, and >>10 undoes that. clamp
                // keeps each channel in 0..255, and luma below 16 counts as black.
                int y1192 = 1192 * Math.max(0, y);
                int r = clamp((y1192 + 1634 * v) >> 10);
                int g = clamp((y1192 - 833 * v - 400 * u) >> 10);
                int b = clamp((y1192 + 2066 * u) >> 10);
                out[j * w + i] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
    }

    private static int clamp(int c) {
        return c < 0 ? 0 : (c > 255 ? 255 : c);
    }
}
