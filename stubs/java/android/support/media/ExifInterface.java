// Stand-in for the support library's exifinterface (android.support.media.ExifInterface), which
// SubsamplingScaleImageView reads image orientation with: not served by any registry here. A thin
// class on the framework's own android.media.ExifInterface.
package android.support.media;

import java.io.IOException;

public class ExifInterface extends android.media.ExifInterface {

    public ExifInterface(String filename) throws IOException {
        super(filename);
    }
}
