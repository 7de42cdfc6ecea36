/*
 * Lets a customer draw a signature on a SignaturePad, and shows an earlier signature image if its
 * path arrives in the "signaturePath" extra. Clear hides that preview and empties the pad. Save
 * writes the pad's bitmap to a JPEG under AppPaths.baseDir, returns its path to the caller in the
 * "signatureFilePath" extra with RESULT_OK, and closes the activity. The presenter and model hold
 * no logic, so all of this work happens in the activity.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.workorderPutInSubordinate.signature;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.base.BaseLandscapeActivity;
import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.tools.AppPaths;
import com.github.gcacace.signaturepad.views.SignaturePad;

/**
 * 签名界面
 */

public class SignatureActivity extends BaseLandscapeActivity implements SignatureContract.SignatureViewContract {


    @BindView(R.id.signature_pad)
    SignaturePad signaturePad;
    @BindView(R.id.iv_show_signature)
    ImageView ivShowSignature;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_signature);
    }

    /**
     * Uses the ClassName field inherited from the base activity; createPresenter delegates here so
     * the base class receives this presenter.
     */
    protected SignaturePresenter newPresenter() {
        return new SignaturePresenter(ClassName);
    }



    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initView() {
        setStatusbar(this);
        setLeftButtonImage(R.mipmap.ic_action_return);
        setTopTitle("客户签名");
        String signaturePath = getIntent().getStringExtra("signaturePath");
        // With no path, nothing is loaded and the preview's visibility is left as it is.
        if (!TextUtils.isEmpty(signaturePath)) {
            ivShowSignature.setVisibility(View.VISIBLE);
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.error(R.color.dividerLine_color);
            // Both caches are skipped so Glide reads the file each time, and a file rewritten at a
            // path it has already loaded is not served stale.
            requestOptions.skipMemoryCache(true);
            requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(this)
                    .load(signaturePath)
                    .apply(requestOptions)
                    .into(ivShowSignature);
        }
    }

    @Override
    protected void initData() {

    }

    @OnClick({
            R.id.tv_clear,
            R.id.tv_save
            })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_clear:
                // Hiding the preview leaves only the blank pad, so the old signature no longer
                // shows once the user starts over.
                ivShowSignature.setVisibility(View.GONE);
                signaturePad.clear();
                break;
            case R.id.tv_save:
                Bitmap signatureBitmap = signaturePad.getSignatureBitmap();
                // Every save targets the same file name under AppPaths.baseDir.
                String saveFilePath = AppPaths.baseDir + "/signature.jpg";
                // compressByQuality encodes the pad bitmap at quality 50 into bytes, bytes2Bitmap
                // decodes them again, and ImageUtils.save writes that bitmap as JPEG, returning
                // false if the write fails.
                boolean isSaveSuccess = ImageUtils.save(ImageUtils.bytes2Bitmap(ImageUtils.compressByQuality(signatureBitmap, 50)), saveFilePath, Bitmap.CompressFormat.JPEG);
                if (isSaveSuccess) {
                    Intent intent = new Intent();
                    intent.putExtra("signatureFilePath", saveFilePath);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtils.showShort("签名图片保存失败");
                }
                break;
            default:
                break;
        }
    }

}
