/*
 * Shows a titled web page behind a loading dialog and hides parts of the page with injected
 * scripts before revealing it. newInstance stores the title and URL; initData shows the dialog,
 * makes the WebView invisible, sets the header title, configures settings and the client, then
 * starts the load. When a page finishes loading, a task on the field handler runs 1.5 s later. It
 * defines and calls four hiding functions, cancels the dialog and makes the WebView visible. The
 * header back button and the system back key both pop the fragment back stack.
 */
package com.calrotra.gym.child;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calrotra.gym.R;
import com.calrotra.gym.base.BaseSupportFragment;
import com.calrotra.gym.view.HeadTitleLinearView;
import com.calrotra.gym.view.LoadDialog;

public class WebViewFragment extends BaseSupportFragment {

    private HeadTitleLinearView mHeadView;
    private WebView mWebview;

    public static String TITLE = "title";
    public static String REDIRECT_URL = "redirect_url";
    private LoadDialog loadDialog;

    public static WebViewFragment newInstance(String title, String redirect_url) {
        Bundle args = new Bundle();
        WebViewFragment fragment = new WebViewFragment();

        args.putString(TITLE, title);
        args.putString(REDIRECT_URL, redirect_url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragmemt_web_detail;
    }

    @Override
    public void initView(View view) {
        mHeadView = view.findViewById(R.id.mHeadView);
        mWebview = view.findViewById(R.id.webview);
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        String title = arguments.getString(TITLE);
        String redirectUrl = arguments.getString(REDIRECT_URL);

        // The dialog exists only from this point and is cancelled only inside the delayed task, so
        // it stays up until onPageFinished has fired at least once.
        loadDialog = new LoadDialog(mContext);
        loadDialog.dialogShow();
        // INVISIBLE keeps the layout space but hides the page, so elements that are removed later
        // are never seen.
        mWebview.setVisibility(View.INVISIBLE);

        mHeadView.setTitle(title);
        // Settings and the client are installed before loadUrl, so the first load already uses the
        // cache mode and reports onPageFinished.
        initWebView();
        mWebview.loadUrl(redirectUrl);
    }

    @Override
    public void initPresenter() {
        mHeadView.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().popBackStack();
            }
        });
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * the delayed runnables run on that thread.
     */
    Handler handler = new Handler();
    private void initWebView() {
        WebSettings settings = mWebview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(true);
        settings.setUseWideViewPort(true);//关键点
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);//设置是否支持变焦
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // A cached copy is used even if it has expired; the network is used only when nothing is
        // cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//优先使用缓存
        settings.setAllowFileAccess(true);//设置可以访问文件
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过js打开新窗口
        settings.setLoadsImagesAutomatically(true);//支持自动加载图片
        settings.setDefaultTextEncodingName("utf-8");//设置编码格式
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(final WebView view, String url) {
                // onPageFinished can fire more than once, for example on redirects, and each call
                // schedules its own run. The scripts and dialogCancel can therefore run
                // repeatedly.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Each hiding function hides the first element with a given class or id.
                        // If that element is absent, the lookup yields undefined and the function
                        // throws at that statement, skipping the rest of its body. Splitting the
                        // work into four separately called functions keeps a throw in one from
                        // stopping the others.
                        view.loadUrl("javascript:function startHide1() {" +
                                "document.getElementsByTagName('body')[0].innerHTML;" +
                                "document.getElementsByClassName('g-download')[0].style.display='none';" +
                                "document.getElementsByClassName('m-recomm')[0].style.display='none';" +
                                "document.getElementsByClassName('m-newscomm')[0].style.display='none';" +
                                "}");
                        view.loadUrl("javascript:startHide1();");
                        // Besides hiding elements, startHide2 adds a non-passive touchmove
                        // listener that cancels the default action, which blocks touch scrolling
                        // of the page body.
                        view.loadUrl("javascript:function startHide2() {" +
                                "document.getElementsByTagName('body')[0].innerHTML;" +
                                "document.getElementsByClassName('m-videopost')[0].style.display='none';" +
                                "document.getElementsByClassName('btn')[0].style.display='none';" +
                                "document.body.addEventListener('touchmove', function (e) {e.preventDefault();}, {passive: false});" +
                                "document.getElementsByClassName('van-tabs__nav')[0].style.display='none';" +
                                "}");
                        view.loadUrl("javascript:startHide2();");
                        view.loadUrl("javascript:function startHide3() {" +
                                "document.getElementsByTagName('body')[0].innerHTML;" +
                                "document.getElementsByClassName('g-download')[0].style.display='none';" +
                                "document.getElementsByClassName('m-like')[0].style.display='none';" +
                                "document.getElementsByClassName('btn')[0].style.display='none';" +
                                "document.getElementsByClassName('m-circlelist')[0].style.display='none';" +
                                "document.getElementById('j-comment').style.display='none';" +
                                "}");
                        view.loadUrl("javascript:startHide3();");
                        view.loadUrl("javascript:function startHide4() {" +
                                "document.getElementsByTagName('body')[0].innerHTML;" +
                                "document.getElementsByClassName('m-like')[0].style.display='none';" +
                                "document.getElementsByClassName('btn')[0].style.display='none';" +
                                "document.getElementById('j-comment').style.display='none';" +
                                "}");
                        view.loadUrl("javascript:startHide4();");
                        // The dialog is dismissed and the page revealed whether or not the scripts
                        // threw, because script errors stay inside the page.
                        loadDialog.dialogCancel();
                        mWebview.setVisibility(View.VISIBLE);
                    }
                }, 1500);
                super.onPageFinished(view, url);
            }
        });
    }

    @Override
    public boolean onBackPressedSupport() {
        // Always consumes the back press: the fragment pops itself instead of passing the press
        // on.
        getFragmentManager().popBackStack();
        return true;
    }
}
