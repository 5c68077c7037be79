/*
 * takePhoto and pickFromAlbum each start an intent with their own request code.
 * handleActivityResult sorts the result by that code and turns it into a cache file. The camera's
 * media store entry is created before the intent and kept in photoUri until the result comes back,
 * so one picker serves one request at a time. Content URIs go through copyToCache and a bare
 * camera thumbnail through saveToCache, and both name files with newFileName.
 */
package com.zalmetia.zllclient.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gets one picture from the camera or the album for an activity. The picture is copied into the
 * app's cache under subDir and the listener gets the copy's file path, so callers can decode it and
 * read its EXIF data like any file. The activity must forward onActivityResult to
 * {@link #handleActivityResult(int, int, Intent)}.
 */
public class PhotoPicker {

    /**
     * Results are matched only by these numbers, so the host activity's other request codes must
     * differ from them.
     */
    public static final int REQUEST_TAKE_PHOTO = 0x3101;
    public static final int REQUEST_PICK_ALBUM = 0x3102;

    public interface ResultListener {
        void onImagePicked(String filePath);
    }

    private final Activity activity;
    private final String subDir;
    private ResultListener listener;
    /** Where the camera writes the photo being taken; null when the media store gave no entry. */
    private Uri photoUri;

    public PhotoPicker(Activity activity, String subDir) {
        this.activity = activity;
        this.subDir = subDir;
    }

    public void setOnImagePickedListener(ResultListener listener) {
        this.listener = listener;
    }

    public void takePhoto() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, newFileName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Creating the media store row first gives the camera a content URI to write the full-size
        // picture into. insert can return null, and then the intent goes out without an output
        // target.
        photoUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (photoUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    public void pickFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK_ALBUM);
    }

    /**
     * Hands a picked or taken picture to the listener; other request codes, a cancelled pick and
     * a picture that cannot be read are ignored.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_TAKE_PHOTO && requestCode != REQUEST_PICK_ALBUM) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            // A cancelled capture leaves the row created earlier empty, so the row is deleted and
            // photoUri is cleared.
            if (requestCode == REQUEST_TAKE_PHOTO && photoUri != null) {
                activity.getContentResolver().delete(photoUri, null, null);
                photoUri = null;
            }
            return;
        }
        String path = null;
        try {
            if (requestCode == REQUEST_TAKE_PHOTO) {
                if (photoUri != null) {
                    path = copyToCache(photoUri);
                } else if (data != null && data.getExtras() != null
                        && data.getExtras().get("data") instanceof Bitmap) {
                    // Without an output entry the camera returns only a small picture.
                    path = saveToCache((Bitmap) data.getExtras().get("data"));
                }
            } else if (data != null && data.getData() != null) {
                path = copyToCache(data.getData());
            }
        } catch (IOException e) {
            // A read or write failure leaves no path, so the listener is not called.
            path = null;
        }
        if (path != null && listener != null) {
            listener.onImagePicked(path);
        }
    }

    private String newFileName() {
        // The name joins subDir and the current time in milliseconds: subDir "avatar" at time 1234
        // gives "avatar_1234.jpg". Two calls in the same millisecond give the same name.
        return subDir + "_" + System.currentTimeMillis() + ".jpg";
    }

    private File newCacheFile() {
        File dir = new File(activity.getCacheDir(), subDir);
        // The result of mkdirs is not checked. A directory that could not be made shows up as an
        // IOException when the output stream opens.
        dir.mkdirs();
        return new File(dir, newFileName());
    }

    private String copyToCache(Uri uri) throws IOException {
        InputStream in = activity.getContentResolver().openInputStream(uri);
        // openInputStream can return null, and that is treated as no picture rather than as an
        // error.
        if (in == null) {
            return null;
        }
        File file = newCacheFile();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            // Both streams are closed whatever happens in the copy loop.
            in.close();
            out.close();
        }
        return file.getAbsolutePath();
    }

    private String saveToCache(Bitmap bitmap) throws IOException {
        File file = newCacheFile();
        OutputStream out = new FileOutputStream(file);
        try {
            // The picture is written as JPEG so that its content matches the .jpg name from
            // newFileName.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }
}
