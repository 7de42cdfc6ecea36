/*
 * Shows one image full screen. initData reads the "imageUrl" extra and hands it straight to Glide,
 * which loads it into the single bound ImageView. A tap on that view is passed to the base class's
 * onLeftButtonClick.
 */
package com.dd2007.app.wuguanban.MVP.activity.ImageShow;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.base.BaseActivity;
import com.dd2007.app.wuguanban.base.BasePresenter;

/**
 * 全屏显示 "imageUrl"(网址或本地路径)的图片, 点击图片关闭。
 */
public class ImageShowActivity extends BaseActivity {

    @BindView(R.id.iv_image_show)
    ImageView ivImageShow;

    @Override
    protected BasePresenter createPresenter() {
        // A plain BasePresenter is enough because nothing in this screen calls the presenter.
        return new BasePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_image_show);
    }

    @Override
    protected void initViews() {
        // 全屏: 不显示标题栏
        setTopBarHidden(true);
    }

    @Override
    protected void initData() {
        String imageUrl = getIntent().getStringExtra("imageUrl");
        // No placeholder or error image is set, so a missing extra (null) or an address that
        // cannot be loaded leaves the view without a picture.
        Glide.with(this).load(imageUrl).into(ivImageShow);
    }

    @OnClick(R.id.iv_image_show)
    public void onViewClicked(View view) {
        // Reuses the base class's left-button handler, so a tap on the image acts like the top
        // bar's left button.
        onLeftButtonClick(view);
    }
}
