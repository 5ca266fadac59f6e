/*
 * Base for the app's fragments. It inflates the layout a subclass names, then runs the subclass's
 * initView, initData and initPresenter in that order once the view exists. It keeps the attached
 * context and root view for subclasses and adds helpers to hide the soft keyboard, log and show a
 * short toast.
 */
package com.calrotra.community.base;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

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

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflated against the container for its layout parameters but not attached, as
        // onCreateView requires.
        mRootView = inflater.inflate(setLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters to subclasses: views are looked up first, data is set up with them next,
        // and listeners are attached last. initView gets the stored root, the same view passed in
        // here.
        initView(mRootView);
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

    /*隐藏软键盘*/
    public void hideSoftKeyBoard() {
        // Needs the fragment attached to an activity; does nothing when no view has focus.
        View localView = getActivity().getCurrentFocus();
        // The input manager is fetched once and cached.
        if (imm == null) {
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (localView != null && imm != null) {
            imm.hideSoftInputFromWindow(localView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void showTAG(String s) {
        // Logged at error level, tagged with the subclass's simple name.
        Log.e(getClass().getSimpleName(), "------------->" + s);
    }

    public void toastView(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
