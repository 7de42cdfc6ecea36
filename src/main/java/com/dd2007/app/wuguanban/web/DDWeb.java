/*
 * An activity that wraps a WebView under a top bar built in code, with no layout file. onCreate
 * reads three intent extras, builds the bar and the web view, enables JavaScript and DOM storage,
 * and registers JsBridge as "android" before loading the start address. The page title flows into
 * the bar through onReceivedTitle, and back first walks the web history. onDestroy destroys the
 * WebView and clears the field. JsBridge calls arrive off the main thread and hand the finish back
 * through runOnUiThread.
 */
package com.dd2007.app.wuguanban.web;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.okhttp3.entity.eventBus.PatrolSaveEvent;
import com.dd2007.app.wuguanban.okhttp3.entity.eventBus.WorkOrderSaveEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * In-app web page: loads the "source_url" extra, shows the page's title in its top bar, and a
 * right-hand text ("right_title") that opens "url_right_title" in the same view.
 * Pages report a save through the JavaScript object "android": saveWorkOrder() and savePatrol()
 * post a WorkOrderSaveEvent / PatrolSaveEvent marked as coming from the web, then close the page.
 */
public class DDWeb extends AppCompatActivity {

    private WebView webView;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String sourceUrl = getIntent().getStringExtra("source_url");
        String rightTitle = getIntent().getStringExtra("right_title");
        // Final because the right-hand click handler captures it; it is read once, so every tap
        // loads the same address.
        final String urlRightTitle = getIntent().getStringExtra("url_right_title");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout topBar = new LinearLayout(this);
        topBar.setBackgroundColor(getResources().getColor(R.color.themeColor));
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        // 48 dp converted to pixels for the current density, e.g. 144 px at density 3.
        int barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        root.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));

        TextView tvBack = barText("返回");
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        topBar.addView(tvBack, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tvTitle = barText("");
        tvTitle.setSingleLine(true);
        // Width 0 with weight 1 gives the title all the space the back and right texts leave.
        topBar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        // A missing right_title gives an empty text that is still clickable.
        TextView tvRight = barText(rightTitle == null ? "" : rightTitle);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without url_right_title a tap does nothing.
                if (!TextUtils.isEmpty(urlRightTitle)) {
                    webView.loadUrl(urlRightTitle);
                }
            }
        });
        topBar.addView(tvRight, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        webView = new WebView(this);
        // Height 0 with weight 1 lets the web view fill everything below the bar.
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Setting a plain WebViewClient keeps link navigation inside this view instead of handing
        // it to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Called again on each page load, including the right-hand address, so the bar
                // follows the current page.
                tvTitle.setText(title);
            }
        });
        // Registered before the first loadUrl because an injected object becomes visible to pages
        // only from the next load onward.
        webView.addJavascriptInterface(new JsBridge(), "android");
        // With no source_url nothing is loaded and the page stays blank.
        if (!TextUtils.isEmpty(sourceUrl)) {
            webView.loadUrl(sourceUrl);
        }
    }

    private TextView barText(String text) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setGravity(Gravity.CENTER);
        // 12 dp of side padding converted to pixels, computed per call.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        textView.setPadding(pad, 0, pad, 0);
        return textView;
    }

    @Override
    public void onBackPressed() {
        // The null check covers back presses after onDestroy has cleared webView.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Destroyed before super.onDestroy, then nulled so that no later call reaches a
            // destroyed view.
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * Called by the page's script, off the main thread.
     */
    private class JsBridge {

        @JavascriptInterface
        public void saveWorkOrder() {
            WorkOrderSaveEvent event = new WorkOrderSaveEvent();
            // Each event is marked with setWeb(true) before posting.
            event.setWeb(true);
            EventBus.getDefault().post(event);
            // The event is posted before closing, so subscribers receive it even though this
            // activity then finishes.
            closePage();
        }

        @JavascriptInterface
        public void savePatrol() {
            PatrolSaveEvent event = new PatrolSaveEvent();
            event.setWeb(true);
            EventBus.getDefault().post(event);
            closePage();
        }

        private void closePage() {
            // finish has to run on the main thread, while the bridge methods are called from the
            // WebView's JavaScript thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }
}
