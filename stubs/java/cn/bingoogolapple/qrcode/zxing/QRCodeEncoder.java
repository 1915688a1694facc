/* Stand-in for QRCodeEncoder of the BGAQRCode library (cn.bingoogolapple.qrcode), which no registry serves:
 * makes a QR code bitmap with ZXing (com.google.zxing:core), optionally with a logo in the middle. */
package cn.bingoogolapple.qrcode.zxing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public class QRCodeEncoder {

    private QRCodeEncoder() {
    }

    /** A black-on-white QR code of size x size pixels; null if it can't be made. */
    public static Bitmap syncEncodeQRCode(String content, int size) {
        return syncEncodeQRCode(content, size, Color.BLACK, null);
    }

    /** A QR code in foregroundColor on white, with the logo (if any) drawn in the middle; null if it can't be made. */
    public static Bitmap syncEncodeQRCode(String content, int size, int foregroundColor, Bitmap logo) {
        if (content == null || content.isEmpty() || size <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // the highest level, so that a logo covering the middle still leaves the code readable
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 0);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? foregroundColor : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return logo == null ? bitmap : addLogo(bitmap, logo);
        } catch (Exception e) {
            return null;
        }
    }

    private static Bitmap addLogo(Bitmap code, Bitmap logo) {
        int size = code.getWidth();
        int logoSide = size / 5;
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        if (logoSide <= 0 || logoWidth <= 0 || logoHeight <= 0) {
            return code;
        }
        float scale = logoSide / (float) Math.max(logoWidth, logoHeight);
        int width = Math.round(logoWidth * scale);
        int height = Math.round(logoHeight * scale);
        int left = (size - width) / 2;
        int top = (size - height) / 2;
        Canvas canvas = new Canvas(code);
        canvas.drawBitmap(logo, null, new Rect(left, top, left + width, top + height), null);
        return code;
    }
}
