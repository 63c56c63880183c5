/*
 * Stand-in for Fragmentation's SupportFragment (see SupportActivity): onLazyInitView runs once,
 * when the fragment is first shown; onSupportVisible each time it shows.
 */
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

public class SupportFragment extends Fragment {
    private boolean lazyInited;
    private Bundle savedState;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only hidden and resumed state count here; Fragmentation also checks the user-visible
        // hint and parent fragment visibility.
        if (!isHidden()) dispatchVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) dispatchVisible();
    }

    private void dispatchVisible() {
        if (!lazyInited) {
            lazyInited = true;
            onLazyInitView(savedState);
        }
        onSupportVisible();
    }
}
