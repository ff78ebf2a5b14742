// Stand-in for android-gif-drawable (pl.droidsonroids.gif): not served by any registry here, and its
// GIF decoder is native Android code the JVM can't load. The first frame is decoded with
// BitmapFactory and shown as a still image.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;
import java.io.IOException;

/** A GIF shown as its first frame. */
public class GifDrawable extends BitmapDrawable {

    public GifDrawable(byte[] bytes) throws IOException {
        super(Resources.getSystem(), check(bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length), "bytes"));
    }

    public GifDrawable(Resources res, int id) throws IOException {
        super(res, check(BitmapFactory.decodeResource(res, id), "resource " + id));
    }

    public GifDrawable(File file) throws IOException {
        super(Resources.getSystem(), check(BitmapFactory.decodeFile(file.getPath()), file.getPath()));
    }

    public GifDrawable(String filePath) throws IOException {
        super(Resources.getSystem(), check(BitmapFactory.decodeFile(filePath), filePath));
    }

    private static Bitmap check(Bitmap bitmap, String source) throws IOException {
        if (bitmap == null) {
            throw new IOException("Cannot decode GIF from " + source);
        }
        return bitmap;
    }

    /** Frames after the first are not decoded: a still image counts as one frame. */
    public int getNumberOfFrames() {
        return 1;
    }

    public void start() {
    }

    public void stop() {
    }

    public boolean isPlaying() {
        return false;
    }

    public void recycle() {
        getBitmap().recycle();
    }
}
