/*
 * Shows a web page inside a fragment with a title bar, keeping it behind a loading dialog until a
 * delayed script has hidden selected page elements. newInstance packs the title and URL into the
 * arguments. initView finds the title bar and WebView that initData needs, and initData then shows
 * the dialog, configures the WebView and starts the load. When a page finishes, a callback waits
 * 1.5 seconds, injects scripts that hide elements by class or id, then closes the dialog and
 * reveals the WebView. Both the title bar's back button and the system back action pop the
 * fragment back stack.
 */
package com.calrotra.personal.child;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calrotra.personal.R;
import com.calrotra.personal.base.BaseSupportFragment;
import com.calrotra.personal.view.HeadTitleLinearView;
import com.calrotra.personal.view.LoadDialog;

public class WebViewFragment extends BaseSupportFragment {
    /**
     * Argument keys shared by newInstance and initData; both sides must use the same key for a
     * value to be found.
     */
    public static String TITLE = "title";
    public static String REDIRECT_URL = "redirect_url";

    private HeadTitleLinearView mHeadView;
    private WebView mWebview;
    private LoadDialog loadDialog;
    /**
     * Bound to the looper of the thread that constructs the fragment; the delayed hide step is
     * posted here.
     */
    Handler handler = new Handler();

    public static WebViewFragment newInstance(String title, String url) {
        Bundle args = new Bundle();
        WebViewFragment fragment = new WebViewFragment();
        args.putString(TITLE, title);
        args.putString(REDIRECT_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragmemt_web_detail2;
    }

    @Override
    public void initView(View view) {
        mHeadView = view.findViewById(R.id.mHeadView1);
        mWebview = view.findViewById(R.id.webview);
    }

    @Override
    public void initData() {
        // getArguments is null if the fragment was not created through newInstance or otherwise
        // given arguments, and the next lines would then throw.
        Bundle arguments = getArguments();
        String title = arguments.getString(TITLE);
        String redirectUrl = arguments.getString(REDIRECT_URL);
        loadDialog = new LoadDialog(mContext);
        loadDialog.dialogShow();
        // The WebView stays invisible until the delayed hide step runs, so the page's elements are
        // not shown before the scripts hide them.
        mWebview.setVisibility(View.INVISIBLE);
        mHeadView.setTitle(title);
        // Settings and the client are set before loadUrl so that the first load uses them and
        // reports onPageFinished.
        initWebView();
        mWebview.loadUrl(redirectUrl);
    }

    @Override
    public void initPresenter() {
        // Replaces the title bar's default back action, which finishes the whole activity, with
        // popping just this fragment.
        mHeadView.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
    }

    private void initWebView() {
        WebSettings mWebsetting = mWebview.getSettings();
        //如果访问的页面中要与Javascript交互,则WebView必须设置支持Javascript.
        mWebsetting.setJavaScriptEnabled(true);
        mWebsetting.setMediaPlaybackRequiresUserGesture(true);
        // 设置此属性，可任意比例缩放
        mWebsetting.setUseWideViewPort(true);
        //缩放至屏幕的大小
        mWebsetting.setLoadWithOverviewMode(true);
        //扩大比例的缩放
        mWebsetting.setSupportZoom(true);
        // 设置支持缩放
        mWebsetting.setBuiltInZoomControls(true);
        //true显示工具栏
        mWebsetting.setDisplayZoomControls(false);
        // Uses cached resources whenever present, even if expired, and goes to the network only
        // when nothing is cached.
        mWebsetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebsetting.setAllowFileAccess(true);
        mWebsetting.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebsetting.setLoadsImagesAutomatically(true);
        //支持中文，否则页面中中文显示乱码
        mWebsetting.setDefaultTextEncodingName("utf-8");
        // onPageFinished can fire for each page the WebView finishes, so each finished load
        // schedules its own hide pass and dialog close.
        mWebview.setWebViewClient(new WebViewClient() {
            public void onPageFinished(final WebView view, String url) {
                /*
                 * 页面加载完成后延迟执行JS，隐藏页面中的部分元素
                 * */
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Each javascript: URL runs as a separate script. If one
                        // getElementsByClassName(...)[0] finds nothing, only that function stops
                        // with an error, and the later groups still run.
                        view.loadUrl("javascript:function startHide1() {" +
                                "document.getElementsByTagName('body')[0].innerHTML;" +
                                "document.getElementsByClassName('g-download')[0].style.display='none';" +
                                "document.getElementsByClassName('m-recomm')[0].style.display='none';" +
                                "document.getElementsByClassName('m-newscomm')[0].style.display='none';" +
                                "}");
                        view.loadUrl("javascript:startHide1();");

                        // Besides hiding elements, this group cancels touchmove on the body, which
                        // stops the page from scrolling by touch.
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

                        // The dialog closes and the WebView shows after the scripts are issued,
                        // even if some elements were not found.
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
        // Returning true marks the back press as handled once this fragment is popped off the back
        // stack.
        getFragmentManager().popBackStack();
        return true;
    }
}
