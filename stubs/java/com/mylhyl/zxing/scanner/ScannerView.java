// Stand-in for the mylhyl zxing scanner library (ScannerView): the camera is a device, so this
// view decodes, with zxing core, the image file named by the system property "scanner.image".
package com.mylhyl.zxing.scanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;

/**
 * Scanner view. onResume "sees" the image of system property scanner.image and posts the decoded
 * code to the listener on the main thread; with no property, no readable image or no code in it,
 * nothing happens, like a camera that sees nothing.
 */
public class ScannerView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnScannerCompletionListener listener;

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScannerCompletionListener(OnScannerCompletionListener listener) {
        this.listener = listener;
    }

    public void onResume() {
        String path = System.getProperty("scanner.image");
        if (path == null) {
            return;
        }
        final Bitmap image = BitmapFactory.decodeFile(path);
        if (image == null) {
            return;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        final Result result;
        try {
            result = new MultiFormatReader().decode(binary);
        } catch (NotFoundException e) {
            return;
        }
        final ParsedResult parsed = ResultParser.parseResult(result);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onScannerCompletion(result, parsed, image);
                }
            }
        });
    }

    /** Drops a result not yet delivered, as a camera that stops looking. */
    public void onPause() {
        handler.removeCallbacksAndMessages(null);
    }
}
