/*
 * Wires MainMineFragment's fields and clicks to its inflated layout. The constructor looks up each
 * required view by id, casts it to the field's type and stores it on the fragment. The ten
 * clickable views also get a debouncing listener that forwards to onViewClicked, and they are kept
 * in this object's own fields. unbind reverses all of it: it nulls the fragment's view fields,
 * removes each listener and drops the stored views, and a second call throws.
 */
package com.dd2007.app.wuguanban.MVP.fragment.main_mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.view.CircleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MainMineFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null here is how a repeated unbind is detected.
   */
  private MainMineFragment target;

  /**
   * Clickable views, held only so unbind can remove their listeners; display-only views are not
   * stored here.
   */
  private View ivUserIconView;
  private View tvEditInfoView;
  private View btnQuitView;
  private View llAboutUsView;
  private View llSuggestionView;
  private View llUpdateVersionView;
  private View llPersonalFileView;
  private View llArticleWagesView;
  private View llPhoneBookView;
  private View llMsgSetupView;

  /**
   * Must run on the main thread, since it touches views and sets listeners; source is the root
   * view the fragment inflated.
   */
  @UiThread
  public MainMineFragment_ViewBinding(final MainMineFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception thrown when the id is missing from the
    // layout, so a missing view fails at bind time instead of showing up later as a null field.
    view = Utils.findRequiredView(source, R.id.iv_user_icon, "field 'mIvUserIcon' and method 'onViewClicked'");
    target.mIvUserIcon = Utils.castView(view, R.id.iv_user_icon, "field 'mIvUserIcon'", ImageView.class);
    ivUserIconView = view;
    // Butter Knife's debouncing listener ignores a click that arrives before the previous click's
    // re-enable has run on the main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_frag_mine_editInfo, "field 'mTvFragMineEditInfo' and method 'onViewClicked'");
    target.mTvFragMineEditInfo = Utils.castView(view, R.id.tv_frag_mine_editInfo, "field 'mTvFragMineEditInfo'", TextView.class);
    tvEditInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_quit, "field 'mBtnQuit' and method 'onViewClicked'");
    target.mBtnQuit = Utils.castView(view, R.id.btn_quit, "field 'mBtnQuit'", Button.class);
    btnQuitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views use findRequiredViewAsType, which finds and casts in one step and
    // attaches no listener.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvDuty = Utils.findRequiredViewAsType(source, R.id.tv_duty, "field 'tvDuty'", TextView.class);
    target.mTvMineNowVersion = Utils.findRequiredViewAsType(source, R.id.tv_mine_now_version, "field 'mTvMineNowVersion'", TextView.class);
    target.tvRecordState = Utils.findRequiredViewAsType(source, R.id.tv_record_state, "field 'tvRecordState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mine_about_us, "field 'mLlMineAboutUs' and method 'onViewClicked'");
    target.mLlMineAboutUs = Utils.castView(view, R.id.ll_mine_about_us, "field 'mLlMineAboutUs'", LinearLayout.class);
    llAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_suggestion, "field 'mLlMineSuggestion' and method 'onViewClicked'");
    target.mLlMineSuggestion = Utils.castView(view, R.id.ll_mine_suggestion, "field 'mLlMineSuggestion'", LinearLayout.class);
    llSuggestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_update_version, "field 'mLlUpdateVersion' and method 'onViewClicked'");
    target.mLlUpdateVersion = Utils.castView(view, R.id.ll_update_version, "field 'mLlUpdateVersion'", LinearLayout.class);
    llUpdateVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    target.mCircleViewMineHelp = Utils.findRequiredViewAsType(source, R.id.circleView_mine_help, "field 'mCircleViewMineHelp'", CircleView.class);
    view = Utils.findRequiredView(source, R.id.ll_personalfile, "field 'llPersonalfile' and method 'onViewClicked'");
    target.llPersonalfile = Utils.castView(view, R.id.ll_personalfile, "field 'llPersonalfile'", LinearLayout.class);
    llPersonalFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_articlewages, "field 'llArticlewages' and method 'onViewClicked'");
    target.llArticlewages = Utils.castView(view, R.id.ll_articlewages, "field 'llArticlewages'", LinearLayout.class);
    llArticleWagesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ll_phone_book and ll_msg_setup have no field on the fragment, only a listener, so the
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.ll_phone_book, "method 'onViewClicked'");
    llPhoneBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_msg_setup, "method 'onViewClicked'");
    llMsgSetupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying and then nulling target makes a second unbind hit the null check and throw
    // IllegalStateException instead of touching the views again.
    MainMineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are cleared, any later use of them throws NullPointerException instead of
    // acting on a detached view.
    target.mIvUserIcon = null;
    target.mTvFragMineEditInfo = null;
    target.mBtnQuit = null;
    target.tvUserName = null;
    target.tvDuty = null;
    target.mTvMineNowVersion = null;
    target.tvRecordState = null;
    target.mLlMineAboutUs = null;
    target.mLlMineSuggestion = null;
    target.mLlUpdateVersion = null;
    target.mSmartRefresh = null;
    target.mCircleViewMineHelp = null;
    target.llPersonalfile = null;
    target.llArticlewages = null;

    // Each listener holds the fragment, so it is removed from its view before the view reference
    // is dropped.
    ivUserIconView.setOnClickListener(null);
    ivUserIconView = null;
    tvEditInfoView.setOnClickListener(null);
    tvEditInfoView = null;
    btnQuitView.setOnClickListener(null);
    btnQuitView = null;
    llAboutUsView.setOnClickListener(null);
    llAboutUsView = null;
    llSuggestionView.setOnClickListener(null);
    llSuggestionView = null;
    llUpdateVersionView.setOnClickListener(null);
    llUpdateVersionView = null;
    llPersonalFileView.setOnClickListener(null);
    llPersonalFileView = null;
    llArticleWagesView.setOnClickListener(null);
    llArticleWagesView = null;
    llPhoneBookView.setOnClickListener(null);
    llPhoneBookView = null;
    llMsgSetupView.setOnClickListener(null);
    llMsgSetupView = null;
  }
}
