package com.app.uwo.activity.video_one;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.faceunity.nama.FURenderer;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

import java.io.IOException;

/**
 * Custom video capture for a call: opens the camera (front first), turns each NV21 preview frame
 * into I420 and sends it into the call through TRTCCloud.sendCustomVideoData. The beauty renderer
 * it holds is what the beauty panel drives.
 */
public class TestSendCustomCameraData {

    private static final int WIDTH = 640;
    private static final int HEIGHT = 480;

    private final Context context;
    private final FURenderer fuRenderer;
    private Camera camera;
    private SurfaceTexture surfaceTexture;
    private boolean front = true;
    private boolean running;
    private byte[] i420;

    public TestSendCustomCameraData(Context context) {
        // The application context is kept for TRTCCloud.sharedInstance. The given context is the
        // fallback when it is null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.fuRenderer = new FURenderer(context);
    }

    /** The beauty renderer the beauty panel sends its settings to. */
    public FURenderer getFURenderer() {
        return fuRenderer;
    }

    /** Opens the camera and starts sending frames; a camera that can't be opened sends nothing. */
    public synchronized void start() {
        // A second start while running would open the camera again, so it is ignored.
        if (running) {
            return;
        }
        running = true;
        openCamera();
    }

    public synchronized void stop() {
        running = false;
        closeCamera();
    }

    /** Switches between the front and the back camera. */
    public synchronized void changeCamera() {
        // The facing flips even while stopped, so the next start opens the other camera.
        front = !front;
        if (running) {
            closeCamera();
            openCamera();
        }
    }

    private void openCamera() {
        // When no camera faces that way, the no-argument Camera.open is used, which may give null;
        // that case is checked below.
        int id = findCamera(front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK);
        try {
            camera = id >= 0 ? Camera.open(id) : Camera.open();
            if (camera == null) {
                return;
            }
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewFormat(ImageFormat.NV21);
            parameters.setPreviewSize(WIDTH, HEIGHT);
            camera.setParameters(parameters);
            // The preview needs a target to run. This detached texture (name 0) only lets frames
            // reach the callback.
            surfaceTexture = new SurfaceTexture(0);
            camera.setPreviewTexture(surfaceTexture);
            camera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera cam) {
                    sendFrame(data);
                }
            });
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // Any failure releases what was half opened. running stays true, so nothing is sent
            // until stop and start.
            closeCamera();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is cleared first so no frame arrives while the camera is being
            // released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }

    private static int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    private void sendFrame(byte[] nv21) {
        int frameSize = WIDTH * HEIGHT;
        // The frame is read as 640x480 NV21, which is 460800 bytes. A shorter buffer is dropped.
        if (nv21 == null || nv21.length < frameSize * 3 / 2) {
            return;
        }
        // One I420 buffer is reused for every frame and handed to the SDK each time.
        if (i420 == null) {
            i420 = new byte[frameSize * 3 / 2];
        }
        // NV21 keeps V and U interleaved after the Y plane; I420 wants the U plane, then the V plane.
        System.arraycopy(nv21, 0, i420, 0, frameSize);
        int quarter = frameSize / 4;
        for (int i = 0; i < quarter; i++) {
            // NV21 chroma pairs are V then U. The odd byte goes to the U plane and the even byte
            // to the V plane, 76800 pairs for 640x480.
            i420[frameSize + i] = nv21[frameSize + 2 * i + 1];
            i420[frameSize + quarter + i] = nv21[frameSize + 2 * i];
        }
        TRTCCloudDef.TRTCVideoFrame frame = new TRTCCloudDef.TRTCVideoFrame();
        frame.pixelFormat = TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_I420;
        frame.data = i420;
        frame.width = WIDTH;
        frame.height = HEIGHT;
        TRTCCloud.sharedInstance(context).sendCustomVideoData(frame);
    }
}
