/*
 * Drives a DecoratedBarcodeView in single-shot mode. initData asks for the camera permission if
 * needed and arms one decode. Each result goes through onCodeScanned, and a rejected code re-arms
 * decoding through scanAgain after a delay. The preview follows the activity: it is paused in
 * onPause and resumed in onResume or after the permission is granted. checkDevice and deviceNo are
 * fixed in onCreate from the launch intent.
 */
package com.dd2007.app.wuguanban.MVP.activity.main_home.scan;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import butterknife.BindView;

import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.base.BaseActivity;
import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.web.DDWeb;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.util.List;

/**
 * 扫一扫。带 "deviceNo" 打开(设备巡检/维保)时, 只有扫到该设备编号才以 RESULT_OK 返回
 * (结果 Intent 的 "result" 为扫到的编号), 扫到其他编号则提示并继续扫;
 * 不带时把扫到的网址用 DDWeb 打开。
 */
public class ScanActivity extends BaseActivity {

    private static final int REQUEST_CAMERA = 1001;

    @BindView(R.id.barcode_scanner)
    DecoratedBarcodeView barcodeScanner;

    /** 需要核对的设备编号; 不核对时为 null */
    private String deviceNo;
    /**
     * True whenever the intent has the "deviceNo" key, even with a null value. A null deviceNo
     * never matches, so every scan is then rejected.
     */
    private boolean checkDevice;

    /**
     * One callback instance is reused by every decodeSingle call, including each re-arm in
     * scanAgain.
     */
    private final BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            onCodeScanned(result.getText());
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses hasExtra, not a null check, so a caller that passes the key always gets device
        // verification and never the web-address path.
        checkDevice = getIntent().hasExtra("deviceNo");
        deviceNo = getIntent().getStringExtra("deviceNo");
        setLayout(R.layout.activity_scan);
    }

    @Override
    protected void initViews() {
        setStatusbar(this);
        setLeftButtonImage(R.mipmap.ic_action_return);
        setTopTitle("扫一扫");
        barcodeScanner.setStatusText(checkDevice ? "请扫描设备二维码" : "将二维码放入框内即可自动扫描");
    }

    @Override
    protected void initData() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
        // Decoding is armed even before the permission is granted; it only receives frames once
        // the preview has been resumed.
        barcodeScanner.decodeSingle(callback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without the permission the preview is not started here; onRequestPermissionsResult
        // resumes it once the permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            barcodeScanner.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeScanner.pause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            barcodeScanner.resume();
        } else {
            // On refusal the preview stays paused and the screen stays open, so nothing is ever
            // decoded.
            showMsg("请允许使用相机后再扫码");
        }
    }

    /**
     * 处理一次扫码结果。
     */
    public void onCodeScanned(String code) {
        if (checkDevice) {
            // An exact, case-sensitive comparison; extra spaces in the scanned text cause a
            // mismatch.
            if (code != null && code.equals(deviceNo)) {
                Intent data = new Intent();
                data.putExtra("result", code);
                setResult(RESULT_OK, data);
                finish();
            } else {
                showMsg("二维码与该设备不符，请扫描正确的设备二维码");
                scanAgain();
            }
            return;
        }
        if (!TextUtils.isEmpty(code) && (code.startsWith("http://") || code.startsWith("https://"))) {
            startActivity(new Intent(this, DDWeb.class).putExtra("source_url", code));
            // Finishes after launching the web screen, so pressing back there goes to the caller
            // rather than to the scanner.
            finish();
        } else {
            showMsg("无法识别的二维码");
            scanAgain();
        }
    }

    /**
     * 稍后重新开始单次识别: 扫码库在回调返回后才结束本次识别, 所以不能在回调里直接重新开始;
     * 间隔也避免对着同一个码反复提示。
     */
    private void scanAgain() {
        barcodeScanner.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips re-arming if the activity started finishing during the 1500 ms delay.
                if (!isFinishing() && barcodeScanner != null) {
                    barcodeScanner.decodeSingle(callback);
                }
            }
        }, 1500);
    }
}
