/*
 * Small working replacement for ImageChooserManager of the kbeanie image chooser (not served here).
 * choose() starts the system picker (REQUEST_PICK_PICTURE) or the camera (REQUEST_CAPTURE_PICTURE)
 * for a result; submit() takes that result, copies each chosen image into the app's cache folder,
 * writes two smaller thumbnails beside it, and hands the files to the listener: onImageChosen for
 * one image, onImagesChosen for several, onError when nothing usable came back. It works in the
 * caller's thread; the callers post what they do with the result to the UI thread themselves.
 */
package com.kbeanie.imagechooser.api;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageChooserManager {

    private static final int THUMBNAIL_SIZE = 300;
    private static final int THUMBNAIL_SMALL_SIZE = 100;

    private final Activity activity;
    private final int type;
    private final boolean createThumbnails;
    private Bundle extras;
    private ImageChooserListener listener;
    private String filePath;

    public ImageChooserManager(Activity activity, int type) {
        this(activity, type, true);
    }

    public ImageChooserManager(Activity activity, int type, boolean shouldCreateThumbnails) {
        this.activity = activity;
        this.type = type;
        this.createThumbnails = shouldCreateThumbnails;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    public void setImageChooserListener(ImageChooserListener listener) {
        this.listener = listener;
    }

    /** Deletes the copies and thumbnails left by earlier picks. */
    public void clearOldFiles() {
        File[] old = folder().listFiles();
        if (old != null) for (File file : old) file.delete();
    }

    /**
     * Starts the picker or the camera. Answers the path the camera picture will be saved to, which
     * the caller keeps for reinitialize; the picker has none, so it answers null.
     */
    public String choose() throws Exception {
        Intent intent;
        if (type == ChooserType.REQUEST_CAPTURE_PICTURE) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            filePath = newFile(".jpg").getPath();
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        }
        if (extras != null) intent.putExtras(extras);
        activity.startActivityForResult(intent, type);
        return filePath;
    }

    /** Picks up a camera result after the activity was recreated, with the path choose() answered. */
    public void reinitialize(String path) {
        filePath = path;
    }

    public void submit(int requestCode, Intent data) {
        try {
            List<ChosenImage> images = new ArrayList<>();
            if (requestCode == ChooserType.REQUEST_CAPTURE_PICTURE) {
                // without EXTRA_OUTPUT the camera answers the picture itself in the "data" extra
                Object picture = data == null || data.getExtras() == null ? null : data.getExtras().get("data");
                if (!(picture instanceof Bitmap)) throw new IOException("The camera returned no picture");
                File file = filePath != null ? new File(filePath) : newFile(".jpg");
                write((Bitmap) picture, file);
                images.add(chosen(file));
            } else {
                for (Uri uri : uris(data)) images.add(chosen(copy(uri)));
            }
            if (images.isEmpty()) throw new IOException("No image was chosen");
            if (images.size() == 1) listener.onImageChosen(images.get(0));
            else listener.onImagesChosen(new ChosenImages(images));
        } catch (Exception e) {
            listener.onError(e.getMessage());
        }
    }

    private static List<Uri> uris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) return uris;
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) uris.add(clip.getItemAt(i).getUri());
            }
        }
        if (uris.isEmpty() && data.getData() != null) uris.add(data.getData());
        return uris;
    }

    private File copy(Uri uri) throws IOException {
        String name = uri.getLastPathSegment();
        String extension = name != null && name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')) : ".jpg";
        File file = newFile(extension);
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) throw new IOException("Cannot read " + uri);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        return file;
    }

    private ChosenImage chosen(File original) throws IOException {
        if (!createThumbnails) return new ChosenImage(original.getPath(), original.getPath(), original.getPath());
        Bitmap bitmap = BitmapFactory.decodeFile(original.getPath());
        if (bitmap == null) throw new IOException("The chosen file is not an image");
        return new ChosenImage(original.getPath(), thumbnail(bitmap, THUMBNAIL_SIZE), thumbnail(bitmap, THUMBNAIL_SMALL_SIZE));
    }

    private String thumbnail(Bitmap bitmap, int size) throws IOException {
        float scale = Math.min(1f, (float) size / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        File file = newFile("_" + size + ".jpg");
        write(scaled, file);
        return file.getPath();
    }

    private static void write(Bitmap bitmap, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private File folder() {
        File folder = new File(activity.getCacheDir(), "imagechooser");
        folder.mkdirs();
        return folder;
    }

    private File newFile(String suffix) {
        return new File(folder(), System.nanoTime() + suffix);
    }
}
