/*
 * Background service that renders the logged-in person's id as a 256 by 256 QR code PNG in the
 * app's QR code image folder. When nobody is logged in, it deletes that file instead. Each start
 * rebuilds the file from scratch.
 */
package com.Renrivo.android.slitte.service;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.Renrivo.android.helpers.Logger;
import com.Renrivo.android.slitte.data.FileManager;
import com.Renrivo.android.slitte.manager.LoginManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Updates the QR code widget's image: the logged-in person's id as a QR code, or no image when
 * nobody is logged in.
 */
public class QRCodeUpdateService extends IntentService {
    private static final int SIZE = 256;

    public QRCodeUpdateService() {
        super("QRCodeUpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String path = FileManager.getImagePath(this, FileManager.eImageTypes.QRCode, "qrcode.png");
        String personId = LoginManager.getInstance().getPersonID();

        // Deleting a missing file just returns false, so a repeated logout is harmless.
        if (personId == null) {
            FileManager.deleteFile(path);
            return;
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            BitMatrix matrix = new QRCodeWriter().encode(personId, BarcodeFormat.QR_CODE, SIZE, SIZE);
            int[] pixels = new int[SIZE * SIZE];
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    // The matrix is read at (x, y), but the pixel array is row-major, hence index
                    // y * SIZE + x; each set module becomes black.
                    pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            // RGB_565 is enough for black and white, and PNG ignores the quality value 100.
            Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (WriterException | IOException e) {
            Logger.e("QR code: " + e.getMessage());
        }
    }
}
