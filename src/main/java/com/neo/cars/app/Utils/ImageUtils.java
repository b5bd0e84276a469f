package com.neo.cars.app.Utils;

import android.content.ContentResolver;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The folder the app keeps its temporary images in (under the app's cache, which Android gives as
 * java.io.tmpdir), the copies of picked images kept there, and its clean-up.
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

    /** Copies the picked content at uri into file (uploads need a File); null when that fails. */
    public static File copyToFile(ContentResolver resolver, Uri uri, File file) {
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copies a picked image into the image folder under name (with the type's extension) and shows
     * it; null when the copy fails.
     */
    public static File copyAndShow(ContentResolver resolver, Uri uri, String name, ImageView imageView) {
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        File file = copyToFile(resolver, uri, new File(getImageGallery(), name + "." + (extension == null ? "jpg" : extension)));
        if (file != null) {
            Picasso.get().invalidate(file);
            Picasso.get().load(file).into(imageView);
        }
        return file;
    }
}
