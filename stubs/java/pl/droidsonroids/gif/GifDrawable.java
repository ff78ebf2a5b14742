// Stand-in for android-gif-drawable (pl.droidsonroids.gif): not served by any registry here, and its
// GIF decoder is native Android code the JVM can't load. The first frame is decoded with
// BitmapFactory and shown as a still image.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

/** A GIF shown as its first frame. */
public class GifDrawable extends BitmapDrawable {

    /**
     * Unlike the library's GifDrawable, this one is not Animatable.
     */
    public GifDrawable(byte[] bytes) throws IOException {
        super(Resources.getSystem(), check(bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length), "bytes"));
    }

    private static Bitmap check(Bitmap bitmap, String source) throws IOException {
        if (bitmap == null) {
            throw new IOException("Cannot decode GIF from " + source);
        }
        return bitmap;
    }
}
