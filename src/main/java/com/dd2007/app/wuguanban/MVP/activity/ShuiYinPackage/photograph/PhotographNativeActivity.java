/*
 * Runs a one-shot capture flow with no layout of its own. onCreate checks the camera permission
 * and either starts the camera or asks for the permission. startCamera points the system capture
 * intent at a new file through the app's FileProvider and records the file's path in photoPath.
 * onActivityResult then stamps that file and finishes. photoPath is the only state; it is saved in
 * onSaveInstanceState and restored in onCreate, so the result still matches its file when the
 * activity is re-created while the camera is in front.
 */
package com.dd2007.app.wuguanban.MVP.activity.ShuiYinPackage.photograph;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dd2007.app.wuguanban.tools.AppPaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 水印拍照: takes a picture with the system camera into a file under AppPaths.baseDir, stamps the
 * current time and the address passed as "addrStr" on it, saves it over the same file and returns
 * its path as "shuiyinFilePath" with RESULT_OK. Cancelling or a failed picture returns
 * RESULT_CANCELED.
 */
public class PhotographNativeActivity extends Activity {

    /**
     * The two request codes keep the camera result apart from the permission result; each callback
     * returns early on any other code.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_PERMISSION = 2;
    /** Longest side of the saved picture, in pixels. */
    private static final int MAX_SIDE = 1600;

    /**
     * Absolute path of the file the camera writes to. It is null until startCamera runs, and stamp
     * and the returned result both read it.
     */
    private String photoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Re-created while the camera was open: wait for its result.
            photoPath = savedInstanceState.getString("photoPath");
            return;
        }
        // Without the permission, the flow continues in onRequestPermissionsResult once the user
        // answers.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSION) {
            return;
        }
        // An empty grantResults array, as when the request is interrupted, counts as refused and
        // cancels.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else {
            ToastUtils.showShort("请允许使用相机");
            cancel();
        }
    }

    private void startCamera() {
        // The millisecond timestamp gives each picture its own file name, so an earlier picture is
        // not overwritten.
        File file = new File(AppPaths.baseDir, "shuiyin_" + System.currentTimeMillis() + ".jpg");
        // Set before the camera is launched, so onSaveInstanceState can store it if this activity
        // is destroyed while the camera runs.
        photoPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri(file));
        // The grant flags let the camera app read and write the content URI; without them it could
        // not write the picture into this app's file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            // Throws ActivityNotFoundException when no installed app handles the capture intent;
            // that case shows a message and cancels.
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort("没有可用的相机");
            cancel();
        }
    }

    /**
     * The app's FileProvider address for the file (authority: package name + ".fileprovider").
     */
    private Uri outputUri(File file) {
        // FileProvider.getUriForFile throws IllegalArgumentException if the file lies outside the
        // paths configured for this authority.
        return FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        // Covers the user backing out of the camera or the camera failing; the caller gets
        // RESULT_CANCELED.
        if (resultCode != RESULT_OK) {
            cancel();
            return;
        }
        // A missing "addrStr" extra is null, so stamp draws only the time.
        if (!stamp(photoPath, TimeUtils.getNowString(), getIntent().getStringExtra("addrStr"))) {
            ToastUtils.showShort("拍照失败");
            cancel();
            return;
        }
        Intent result = new Intent();
        result.putExtra("shuiyinFilePath", photoPath);
        setResult(RESULT_OK, result);
        finish();
    }

    private void cancel() {
        // setResult must come before finish for the caller to receive the code.
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Draws the time and (when given) the address in the bottom-left corner and saves the picture
     * as JPEG over the same file. false when there is no picture or it cannot be read or written.
     */
    private static boolean stamp(String path, String time, String address) {
        // Also catches a camera that reports RESULT_OK without having written the file.
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The bounds-only pass fills outWidth and outHeight without allocating pixels. An
        // unreadable file leaves them at -1, so the loop below keeps sampleSize at 1 and the real
        // decode returns null.
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the sample size until the longest side, divided with integer division, fits
        // MAX_SIDE. Example: 4000x3000 gives 4000 for size 1, 2000 for size 2 and 1000 for size 4,
        // so sampleSize 4 yields a picture of about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        // New options, so inJustDecodeBounds from the first pass is no longer set.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        options.inMutable = true;
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null) {
            return false;
        }
        // Canvas needs a mutable bitmap, so an immutable result from the decoder is copied first.
        Bitmap bitmap = decoded.isMutable() ? decoded : decoded.copy(Bitmap.Config.ARGB_8888, true);

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // Text size is one twentieth of the shorter side, but at least 16 px. For 1000x750 it is
        // 37.5 px, which makes the margin 18.75 and the line height 48.75.
        paint.setTextSize(Math.max(16f, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 20f));
        paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
        float margin = paint.getTextSize() / 2;
        float lineHeight = paint.getTextSize() * 1.3f;
        // Lines are drawn upward from the bottom baseline. The address takes the lowest line and
        // the time goes one line above it; without an address, the time takes the bottom line.
        float y = bitmap.getHeight() - margin;
        if (!TextUtils.isEmpty(address)) {
            canvas.drawText(address, margin, y, paint);
            y -= lineHeight;
        }
        canvas.drawText(time, margin, y, paint);

        OutputStream out = null;
        try {
            // Writes over the captured file, so the path returned to the caller points at the
            // stamped JPEG. A FileNotFoundException here is an IOException and returns false.
            out = new FileOutputStream(path);
            // compress returns false when encoding fails, and the caller treats that like a failed
            // picture.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            // Runs after compress has finished writing. The decoded bitmap is recycled separately
            // only when a copy was made, so the same bitmap is never recycled twice.
            bitmap.recycle();
            if (decoded != bitmap) {
                decoded.recycle();
            }
        }
    }
}
