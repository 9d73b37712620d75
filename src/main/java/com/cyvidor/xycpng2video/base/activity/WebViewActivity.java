/*
 * Shows a web page inside the app: the intent's "title" extra goes to the title bar, and its "url"
 * extra is loaded into a WebView with JavaScript enabled. The title bar's back item finishes the
 * activity, while title and menu clicks do nothing.
 */
package com.cyvidor.xycpng2video.base.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.cyvidor.xycpng2video.R;

/**
 * 网页页面：标题取 "title"，加载 "url"
 */
public class WebViewActivity extends BaseActivity {

    private TitleBarView mIdTitleBar;
    private WebView mIdWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdWebview = (WebView) findViewById(R.id.id_webview);

        // Both extras are read from the starting intent, so a caller must put "title" and "url"
        // before starting this activity.
        mIdTitleBar.setTitle(getIntent().getStringExtra("title"));
        mIdTitleBar.showIvMenu(false);
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {

            }
        });

        mIdWebview.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links inside this WebView.
        mIdWebview.setWebViewClient(new WebViewClient());
        mIdWebview.loadUrl(getIntent().getStringExtra("url"));
    }
}
