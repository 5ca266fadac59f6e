/*
 * Base fragment that builds its view from the layout id a subclass returns, then drives the
 * subclass through initView, initData and initPresenter in that order once the view exists.
 * mContext is captured in onAttach and mRootView in onCreateView. The subclass hooks and the
 * helpers for hiding the keyboard, logging and toasts use both.
 */
package com.calrotra.gym.base;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.Nullable;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseSupportFragment extends SupportFragment {
    protected Context mContext;
    protected View mRootView;
    private InputMethodManager imm = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(setLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //子类初始化
        initView(mRootView);
        // initData runs after initView so it can use the views found there, and initPresenter runs
        // last, after data setup.
        initData();
        initPresenter();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected abstract int setLayoutId();

    public abstract void initView(View view);

    public abstract void initData();

    public abstract void initPresenter();

    public void hideSoftKeyBoard() {
        View view = getActivity().getCurrentFocus();
        // The InputMethodManager is looked up on first use and cached for later calls.
        if (imm == null) {
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // With nothing focused there is no window token, so the keyboard is left as it is.
        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void showTAG(String msg) {
        Log.e(getClass().getSimpleName(), "------------->" + msg);
    }

    public void toastView(String msg) {
        // Relies on mContext from onAttach, so it only works once the fragment is attached.
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
