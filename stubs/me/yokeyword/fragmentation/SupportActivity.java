// Stand-in for me.yokeyword.fragmentation.SupportActivity (Fragmentation), written from this app's callers.
package me.yokeyword.fragmentation;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class SupportActivity extends AppCompatActivity {

    public void loadRootFragment(int containerId, SupportFragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment, fragment.getClass().getName()).commit();
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /**
     * Offers the press to the innermost visible fragment, then to its parents; if none takes it,
     * pops the innermost screen on the visible path that start() opened, else the activity's own back (finish).
     */
    public void onBackPressedSupport() {
        Fragment top = null;
        FragmentManager toPop = null;
        FragmentManager fm = getSupportFragmentManager();
        while (fm != null) {
            Fragment next = null;
            for (Fragment f : fm.getFragments()) {
                if (isVisible(f)) {
                    next = f;
                }
            }
            if (next == null) {
                break;
            }
            if (next instanceof SupportFragment && ((SupportFragment) next).mStarted) {
                toPop = fm;
            }
            top = next;
            fm = next.getChildFragmentManager();
        }
        for (Fragment f = top; f != null; f = f.getParentFragment()) {
            if (f instanceof SupportFragment && ((SupportFragment) f).onBackPressedSupport()) {
                return;
            }
        }
        if (toPop != null) {
            toPop.popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    // Shown on screen: not hidden, the selected page of a pager, its view and the view's parents visible.
    private static boolean isVisible(Fragment f) {
        View v = f.getView();
        return f.isResumed() && !f.isHidden() && f.getUserVisibleHint() && v != null && v.isShown();
    }
}
