/*
 * Base for fragments on the Fragmentation library's SupportFragment: a subclass supplies a layout
 * id and three setup hooks, and once the view exists the base calls initView, initData and
 * initPresenter in that order. It also keeps the attached Context and offers helpers to hide the
 * soft keyboard, log a message and show a short toast.
 */
package com.calrotra.personal.base;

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

    //子类实现
    protected abstract int setLayoutId();//设置布局ID
    public abstract void initView(View v);//初始化控件
    public abstract void initData();//根据需求做数据初始化
    public abstract void initPresenter();//实例化Presenter对象

    protected Context mContext;
    protected View mRootView;
    private InputMethodManager imm = null;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so toastView has a Context; it is null until onAttach runs.
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(setLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initData runs before initPresenter, so code in initData cannot use a presenter that
        // initPresenter creates.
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

    /**
     * 隐藏软键盘
     */
    public void hideSoftKeyBoard(){
        // Requires the fragment to be attached: getActivity() returns null otherwise and this line
        // would throw.
        View view = getActivity().getCurrentFocus();
        // The manager is looked up once and reused on later calls.
        if( imm == null){
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if(view!=null && imm!=null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    /**
     * 打印日志
     */
    public void showTAG(String msg) {
        // Logs at error level, tagged with the runtime subclass name rather than this base class.
        Log.e(getClass().getSimpleName(), "------------->"+msg);
    }

    /**
     * Toast
     */
    public void toastView(String message){
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

}
