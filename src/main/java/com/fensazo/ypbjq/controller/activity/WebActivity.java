package com.fensazo.ypbjq.controller.activity;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fensazo.ypbjq.R;
import com.fensazo.ypbjq.utils.base.BaseActivity;

/**
 * Shows the page whose URL is in "pass_data" (the user agreement or the privacy policy) under the
 * title in "pass_name"; back steps through the page's history before closing.
 */
public class WebActivity extends BaseActivity {

    @BindView(R.id.tv_title_text)
    TextView tv_title_text;
    @BindView(R.id.iv_title_left)
    ImageView iv_title_left;
    @BindView(R.id.web_view)
    WebView web_view;

    @Override
    protected int loadLayoutID() {
        return R.layout.activity_web;
    }

    @Override
    protected void loadView() {
        setStatuBar(R.color.theme_color, false);
        tv_title_text.setText(getIntent().getStringExtra("pass_name"));
        // The title's back arrow goes through onBackPressed, so it also steps back through the
        // page history first.
        iv_title_left.setOnClickListener(view -> onBackPressed());
    }

    @Override
    protected void loadData() {
        // Links open in this view, so they join its history.
        web_view.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("pass_data");
        // A missing or empty URL leaves the view blank.
        if (!TextUtils.isEmpty(url)) {
            web_view.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (web_view.canGoBack()) {
            web_view.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is freed here; nothing uses it after this.
        web_view.destroy();
        super.onDestroy();
    }
}
