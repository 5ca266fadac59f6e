/*
 * Shows a web page under a title bar; the page address and title both come from the arguments. A
 * loading dialog is shown and the WebView stays hidden while the page loads. When a page finishes,
 * a delayed task injects scripts that hide parts of the page, then closes the dialog and shows the
 * WebView. The title bar's back button and the system back both pop the fragment back stack.
 */
package com.calrotra.community.child;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calrotra.community.R;
import com.calrotra.community.base.BaseSupportFragment;
import com.calrotra.community.view.HeadTitleLinearView;
import com.calrotra.community.view.LoadDialog;

public class WebViewFragment extends BaseSupportFragment {
    /**
     * Argument keys filled by newInstance and read in initData.
     */
    public static String TITLE = "title";
    public static String REDIRECT_URL = "redirect_url";
    private HeadTitleLinearView mHeadView;
    private WebView mWebview;
    private LoadDialog loadDialog;

    /**
     * Created with the looper of the thread that builds the fragment. It runs the delayed page
     * clean-up and is cleared in onDestroyView.
     */
    Handler handler = new Handler();

    public static WebViewFragment newInstance(String title, String redirectUrl) {
        Bundle args = new Bundle();
        WebViewFragment fragment = new WebViewFragment();
        args.putString(TITLE, title);
        args.putString(REDIRECT_URL, redirectUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragmemt_web_detail1;
    }

    @Override
    public void initView(View view) {
        mHeadView = view.findViewById(R.id.mHeadView1);
        mWebview = view.findViewById(R.id.webview);
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        String title = bundle.getString(TITLE);
        String redirectUrl = bundle.getString(REDIRECT_URL);
        loadDialog = new LoadDialog(mContext);
        loadDialog.dialogShow();
        // Kept invisible so the page is not seen before its elements are hidden; settings are
        // applied before the load starts.
        mWebview.setVisibility(View.INVISIBLE);
        mHeadView.setTitle(title);
        initWebView();
        mWebview.loadUrl(redirectUrl);
    }

    @Override
    public void initPresenter() {
        mHeadView.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the system back press handled below.
                getFragmentManager().popBackStack();
            }
        });
    }

    private void initWebView() {
        WebSettings mWebSettings = mWebview.getSettings();
        // JavaScript must be on for the injected hiding scripts to run.
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setMediaPlaybackRequiresUserGesture(true);
        //自适应
        mWebSettings.setUseWideViewPort(true);
        //是否显示缩放控件
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(true);
        //添加隐藏缩放按钮
        mWebSettings.setDisplayZoomControls(false);
        //缓存相关
        mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebSettings.setLoadWithOverviewMode(true);
        // Page scripts cannot read local files.
        mWebSettings.setAllowFileAccess(false);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setLoadsImagesAutomatically(true);
        mWebSettings.setDefaultTextEncodingName("utf-8");

        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The hiding runs 1500 ms after the page reports finished.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Each group of hides is its own function in its own script. Looking up a
                        // missing element throws inside that function and stops only it, so the
                        // later groups still run.
                        view.loadUrl("javascript:function startHide1() {document.getElementsByTagName('body')[0].innerHTML;document.getElementsByClassName('g-download')[0].style.display='none';document.getElementsByClassName('m-recomm')[0].style.display='none';document.getElementsByClassName('m-newscomm')[0].style.display='none';}");
                        view.loadUrl("javascript:startHide1();");
                        // Besides hiding elements, this group cancels touchmove on the body with a
                        // non-passive listener, which stops touch scrolling of the page.
                        view.loadUrl("javascript:function startHide2() {document.getElementsByTagName('body')[0].innerHTML;document.getElementsByClassName('m-videopost')[0].style.display='none';document.getElementsByClassName('btn')[0].style.display='none';document.body.addEventListener('touchmove', function (e) {e.preventDefault();}, {passive: false});document.getElementsByClassName('van-tabs__nav')[0].style.display='none';}");
                        view.loadUrl("javascript:startHide2();");
                        view.loadUrl("javascript:function startHide3() {document.getElementsByTagName('body')[0].innerHTML;document.getElementsByClassName('g-download')[0].style.display='none';document.getElementsByClassName('m-like')[0].style.display='none';document.getElementsByClassName('btn')[0].style.display='none';document.getElementsByClassName('m-circlelist')[0].style.display='none';document.getElementById('j-comment').style.display='none';}");
                        view.loadUrl("javascript:startHide3();");
                        view.loadUrl("javascript:function startHide4() {document.getElementsByTagName('body')[0].innerHTML;document.getElementsByClassName('m-like')[0].style.display='none';document.getElementsByClassName('btn')[0].style.display='none';document.getElementById('j-comment').style.display='none';}");
                        view.loadUrl("javascript:startHide4();");
                        view.loadUrl("javascript:function startHide5() {document.getElementsByTagName('body')[0].innerHTML;document.getElementById('j-comment').style.display='none';}");
                        view.loadUrl("javascript:startHide5();");
                        // The dialog closes and the page shows whether or not any hide succeeded.
                        loadDialog.dialogCancel();
                        mWebview.setVisibility(View.VISIBLE);
                    }
                }, 1500);
                super.onPageFinished(view, url);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Drops a pending hide run, which would use the gone WebView and dialog.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressedSupport() {
        // Pops the back stack itself and returns true so the press goes no further.
        getFragmentManager().popBackStack();
        return true;
    }
}
