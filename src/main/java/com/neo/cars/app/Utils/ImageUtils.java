package com.neo.cars.app.Utils;

import java.io.File;

/**
 * The folder the app keeps its temporary images in (under the app's cache, which Android gives as
 * java.io.tmpdir) and its clean-up.
 */
public class ImageUtils {

    private static final String IMAGE_FOLDER = "NeoCarsImages";

    public static File getImageGallery() {
        File folder = new File(System.getProperty("java.io.tmpdir"), IMAGE_FOLDER);
        folder.mkdirs();
        return folder;
    }

    public static void deleteImageGallery() {
        File folder = new File(System.getProperty("java.io.tmpdir"), IMAGE_FOLDER);
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
