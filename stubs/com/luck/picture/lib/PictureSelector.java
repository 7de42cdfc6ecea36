package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib): the served build needs AndroidX, which
 * no registry here serves, so the gallery is the system picker (ACTION_GET_CONTENT) and the
 * picked pictures are copied into the app's cache so that callers get file paths.
 */
public final class PictureSelector {

    static Context appContext;
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * mimeType is ignored and images are always requested, unlike PictureSelector's video and
     * audio kinds.
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                add(result, clip.getItemAt(i).getUri(), data.getBooleanExtra(PictureSelectionModel.EXTRA_COMPRESS, false));
            }
        } else if (data.getData() != null) {
            add(result, data.getData(), data.getBooleanExtra(PictureSelectionModel.EXTRA_COMPRESS, false));
        }
        return result;
    }

    private static void add(List<LocalMedia> result, Uri uri, boolean compress) {
        String path = "file".equals(uri.getScheme()) ? uri.getPath() : copyToCache(uri);
        if (path == null) {
            return;
        }
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        // Nothing is compressed; unlike PictureSelector, compressPath names the same uncompressed
        // copy.
        if (compress) {
            media.setCompressPath(path);
        }
        result.add(media);
    }

    private static String copyToCache(Uri uri) {
        File file = new File(appContext.getCacheDir(), "picture_" + System.nanoTime() + ".jpg");
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
