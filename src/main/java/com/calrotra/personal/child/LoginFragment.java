/*
 * Login screen that, once both fields hold text, stores a logged-in flag in shared preferences,
 * returns RESULT_OK to the fragment that started it and pops itself. The input is checked for
 * emptiness only. MineHomeFragment reads the stored flag under the same key. The header back arrow
 * and the system back button both pop the back stack.
 */
package com.calrotra.personal.child;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calrotra.personal.R;
import com.calrotra.personal.base.BaseSupportFragment;
import com.calrotra.personal.utils.SPUtil;
import com.calrotra.personal.view.HeadTitleLinearView;

public class LoginFragment extends BaseSupportFragment {

    private EditText mUserPhone;
    private EditText mUserPwd;
    private TextView mLoginButton;
    /**
     * Must match the key in MineHomeFragment, which reads and removes the same flag.
     */
    private static final String IS_LOGIN = "is_login";

    private HeadTitleLinearView mHeadView;

    public static LoginFragment newInstance() {
        Bundle bundle = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void initView(View view) {
        mUserPhone = view.findViewById(R.id.mUserPhone);
        mUserPwd = view.findViewById(R.id.mUserPwd);
        mLoginButton = view.findViewById(R.id.mLoginButton);
        mHeadView = view.findViewById(R.id.mHeadView);
    }

    @Override
    public void initData() {
        mHeadView.setTitle("登陆");
    }

    @Override
    public void initPresenter() {
        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each check shows a toast and returns early, so the flag is written only when
                // both fields are non-empty.
                if( TextUtils.isEmpty(mUserPhone.getText().toString() )){
                    toastView("用户名不能为空");
                    return;
                }
                if( TextUtils.isEmpty(mUserPwd.getText().toString() )){
                    toastView("密码不能为空");
                    return;
                }

                // Pauses the click handler for one second before the flag is written.
                SystemClock.sleep(1000);

                SPUtil.put(IS_LOGIN, true);

                toastView("登陆成功");

                Bundle bundle = new Bundle();
                // The empty bundle with RESULT_OK reaches the starter's onFragmentResult, where
                // MineHomeFragment re-reads the flag.
                setFragmentResult(RESULT_OK, bundle);

                getFragmentManager().popBackStack();
            }
        });

        mHeadView.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().popBackStack();
            }
        });
    }

    @Override
    public boolean onBackPressedSupport() {
        getFragmentManager().popBackStack();
        return true;
    }
}
