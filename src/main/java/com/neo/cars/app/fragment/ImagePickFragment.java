/*
 * Subclasses call pickImage with a slot number. On Android 13 and later the gallery opens at once,
 * while earlier versions first request READ_EXTERNAL_STORAGE through Dexter. The slot travels
 * inside the request code, so onActivityResult can recover it, copy the chosen content into a new
 * cache file, and pass slot and file to onImagePicked. fileName is a separate helper that
 * subclasses use to label slots filled from server URLs.
 */
package com.neo.cars.app.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.fragment.app.Fragment;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.neo.cars.app.R;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.ImageUtils;

import java.io.File;
import java.util.List;

/**
 * Base of the vehicle and driver forms: picks an image from the gallery for a numbered slot and
 * hands it back as a File copied into the app's cache, ready for a multipart upload.
 */
public abstract class ImagePickFragment extends Fragment {

    /**
     * Base request code; slot n uses 500 + n.
     */
    private static final int PICK_IMAGE_REQUEST = 500;
    /**
     * Slots 0 to 19 are accepted; a result for slot 20 or higher is ignored.
     */
    private static final int MAX_SLOTS = 20;

    /**
     * Called only with a non-null copied file and the slot that was passed to pickImage.
     */
    protected abstract void onImagePicked(int slot, File file);

    protected void pickImage(final int slot) {
        // From Android 13 the system picker needs no storage permission.
        if (Build.VERSION.SDK_INT >= 33) {
            openGallery(slot);
            return;
        }
        Dexter.withActivity(getActivity())
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // A denial shows a toast and opens nothing.
                        if (report.areAllPermissionsGranted()) {
                            openGallery(slot);
                        } else {
                            new CustomToast(getActivity(), getResources().getString(R.string.ow_permission_needed));
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continuing lets the system permission dialog appear again without a
                        // custom rationale.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    private void openGallery(int slot) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // For example, slot 3 starts request 503, which onActivityResult turns back into slot 3.
        startActivityForResult(intent, PICK_IMAGE_REQUEST + slot);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and results without a content Uri are ignored.
        if (requestCode >= PICK_IMAGE_REQUEST && requestCode < PICK_IMAGE_REQUEST + MAX_SLOTS
                && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            File file = copyToFile(data.getData());
            // When the copy yields null, the pick is dropped without a message.
            if (file != null) {
                onImagePicked(requestCode - PICK_IMAGE_REQUEST, file);
            }
        }
    }

    private File copyToFile(Uri uri) {
        // Each pick gets a new cache file named after the current millisecond, so earlier picks
        // are not overwritten.
        return ImageUtils.copyToFile(getActivity().getContentResolver(), uri,
                new File(getActivity().getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg"));
    }

    /**
     * Last path segment of an uploaded document's URL, shown in place of the upload prompt.
     */
    protected String fileName(String url) {
        // For example, "docs/v7/tax.jpg" gives "tax.jpg", and a string with no slash is returned
        // whole.
        String[] parts = url.split("/");
        return parts[parts.length - 1];
    }
}
