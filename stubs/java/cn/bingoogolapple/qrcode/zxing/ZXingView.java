/* Stand-in for ZXingView of the BGAQRCode library (cn.bingoogolapple.qrcode), which no registry serves:
 * the QRCodeView that decodes with ZXing (com.google.zxing:core). */
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZXingView extends QRCodeView {

    private final MultiFormatReader mReader = new MultiFormatReader();

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setType(BarcodeType.ONLY_QR_CODE, null);
    }

    /** Chooses the codes to look for; hints, if given, are used as they are. */
    public void setType(BarcodeType barcodeType, Map<DecodeHintType, Object> hintMap) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (hintMap != null) {
            hints.putAll(hintMap);
        }
        if (!hints.containsKey(DecodeHintType.POSSIBLE_FORMATS)) {
            // ONLY_QR_CODE is the only type this app asks for
            hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        }
        if (!hints.containsKey(DecodeHintType.CHARACTER_SET)) {
            hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        }
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        synchronized (mReader) {
            mReader.setHints(hints);
        }
    }

    @Override
    protected String processData(byte[] data, int width, int height) {
        try {
            return decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    protected String processBitmap(Bitmap bitmap) {
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            return decode(new RGBLuminanceSource(width, height, pixels));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private String decode(LuminanceSource source) {
        synchronized (mReader) {
            try {
                Result result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                return result.getText();
            } catch (Exception e) {
                // try again with the other binarizer, which does better on evenly lit pictures
            } finally {
                mReader.reset();
            }
            try {
                Result result = mReader.decodeWithState(new BinaryBitmap(new GlobalHistogramBinarizer(source)));
                return result.getText();
            } catch (Exception e) {
                return null;
            } finally {
                mReader.reset();
            }
        }
    }
}
