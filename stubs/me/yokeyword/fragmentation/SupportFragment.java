// Stand-in for me.yokeyword.fragmentation.SupportFragment (Fragmentation), written from this app's callers.
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class SupportFragment extends Fragment {
    public static final int RESULT_OK = Activity.RESULT_OK;

    protected FragmentActivity _mActivity;
    private Bundle mSavedState;
    private boolean mVisible, mLazyDone;
    private SupportFragment mResultTarget;
    private int mRequestCode, mResultCode = Activity.RESULT_CANCELED;
    private Bundle mResultData;
    boolean mStarted;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedState = savedInstanceState;
    }

    /** Adds the fragment over this one in this one's container and FragmentManager, on the back stack. */
    public void start(SupportFragment fragment) {
        // Unlike Fragmentation, whose start plays its default transition animation, this commit
        // adds and hides with no animation.
        fragment.mStarted = true;
        getFragmentManager().beginTransaction()
                .add(getId(), fragment, fragment.getClass().getName())
                .hide(this)
                .addToBackStack(fragment.getClass().getName())
                .commit();
    }

    public void startForResult(SupportFragment fragment, int requestCode) {
        // The target and request code are kept only in these fields, so they are lost if the
        // fragment is recreated, unlike Fragmentation, which stores them in the started fragment's
        // arguments.
        fragment.mResultTarget = this;
        fragment.mRequestCode = requestCode;
        start(fragment);
    }

    public void setFragmentResult(int resultCode, Bundle bundle) {
        mResultCode = resultCode;
        mResultData = bundle;
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    public void loadRootFragment(int containerId, SupportFragment fragment) {
        getChildFragmentManager().beginTransaction()
                .add(containerId, fragment, fragment.getClass().getName()).commit();
    }

    @SuppressWarnings("unchecked")
    public <T extends Fragment> T findChildFragment(Class<T> fragmentClass) {
        return (T) getChildFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    /** Runs once, the first time the fragment is visible. */
    public void onLazyInitView(Bundle savedInstanceState) {
    }

    /** Runs each time the fragment becomes visible. */
    public void onSupportVisible() {
    }

    /** Return true to take the back press. */
    public boolean onBackPressedSupport() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Popped or removed: the startForResult caller gets the result.
        if (mResultTarget != null && isRemoving()) {
            mResultTarget.onFragmentResult(mRequestCode, mResultCode, mResultData);
        }
    }

    // Visible: resumed, and neither this fragment nor a parent hidden or an unselected pager page.
    private void updateVisible() {
        boolean visible = isResumed();
        for (Fragment f = this; f != null && visible; f = f.getParentFragment()) {
            visible = !f.isHidden() && f.getUserVisibleHint();
        }
        if (visible == mVisible) {
            return;
        }
        mVisible = visible;
        if (visible) {
            if (!mLazyDone) {
                mLazyDone = true;
                onLazyInitView(mSavedState);
            }
            onSupportVisible();
        }
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment) {
                ((SupportFragment) child).updateVisible();
            }
        }
    }
}
