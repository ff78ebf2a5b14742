package com.app.baseproduct.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * QR code bitmaps drawn with zxing.
 */
public class QRCodeUtil {

    /**
     * @param content         text to encode; empty gives null
     * @param characterSet    null for UTF-8
     * @param errorCorrection "L", "M", "Q" or "H"; null for M
     * @param margin          quiet zone in modules, e.g. "0"; null for zxing's default
     * @param colorBlack      colour of dark modules (unless bitmapBlack is given)
     * @param colorWhite      colour of light modules
     * @param logoBitmap      drawn in the centre, logoPercent (0..1) of the width; null for none
     * @param bitmapBlack     picture whose pixels fill the dark modules; null for colorBlack
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height, String characterSet,
                                            String errorCorrection, String margin, int colorBlack, int colorWhite,
                                            Bitmap logoBitmap, float logoPercent, Bitmap bitmapBlack) {
        // An empty text, or a zero or negative size, gives null before any encoding.
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, TextUtils.isEmpty(characterSet) ? "UTF-8" : characterSet);
        hints.put(EncodeHintType.ERROR_CORRECTION, TextUtils.isEmpty(errorCorrection)
                ? ErrorCorrectionLevel.M : ErrorCorrectionLevel.valueOf(errorCorrection));
        if (!TextUtils.isEmpty(margin)) {
            hints.put(EncodeHintType.MARGIN, margin);
        }
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            MLog.e("QRCodeUtil", "encode: " + e);
            return null;
        }
        // Scaled to the code's size, so each dark pixel takes the colour found at the same spot.
        Bitmap black = bitmapBlack == null ? null : Bitmap.createScaledBitmap(bitmapBlack, width, height, false);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    // Row-major index: with width 600, pixel (5, 2) is at 2 * 600 + 5 = 1205.
                    pixels[y * width + x] = black == null ? colorBlack : black.getPixel(x, y);
                } else {
                    pixels[y * width + x] = colorWhite;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        if (logoBitmap != null && logoPercent > 0 && logoPercent < 1) {
            // A bitmap built from a pixel array is immutable, so a mutable copy is needed to draw
            // the logo on it.
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            int logoWidth = (int) (width * logoPercent);
            // The height keeps the logo's aspect. Width 600 at 0.2 gives 120, so a 200x100 logo
            // becomes 120x60. Math.max keeps both the divisor and the scaled size at 1 or more.
            int logoHeight = logoWidth * logoBitmap.getHeight() / Math.max(1, logoBitmap.getWidth());
            Bitmap logo = Bitmap.createScaledBitmap(logoBitmap, Math.max(1, logoWidth), Math.max(1, logoHeight), true);
            new Canvas(bitmap).drawBitmap(logo, (width - logo.getWidth()) / 2f, (height - logo.getHeight()) / 2f, null);
        }
        return bitmap;
    }
}
