// Stand-in for android-gif-drawable (pl.droidsonroids.gif): not served by any registry here, and its
// GIF decoder is native Android code the JVM can't load. The first frame is decoded with
// BitmapFactory and shown as a still image.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView for GIFs; a GIF resource set on it shows as its first frame. */
public class GifImageView extends ImageView {

    /**
     * Lacks the library's Context-only constructor.
     */
    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
