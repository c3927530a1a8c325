package com.Renrivo.android.slitte.data;

import android.content.Context;

import java.io.File;

public class FileManager {

    public enum eImageTypes {
        MyChaynsPushIcon, chaynsUserImage, QRCode
    }

    /**
     * Each image type has its own folder under the app's files folder.
     */
    public static String getImagePath(Context context, eImageTypes type, String name) {
        File folder = new File(context.getFilesDir(), type.name());
        // Runs on each call and its result is ignored, so an existing folder is fine.
        folder.mkdirs();
        return new File(folder, name).getPath();
    }

    public static boolean deleteFile(String path) {
        // Returns false when the file is missing or cannot be deleted.
        return new File(path).delete();
    }
}
