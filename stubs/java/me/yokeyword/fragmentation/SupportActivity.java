/*
 * Stand-in for Fragmentation's SupportActivity (me.yokeyword), which no registry serves: the members
 * this app calls, written from its callers. Root fragments share one container; one shows at a time.
 */
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {

    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... fragments) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            transaction.add(containerId, fragments[i], fragments[i].getClass().getName());
            if (i != showPosition) transaction.hide(fragments[i]);
        }
        transaction.commitNow();
    }

    /** Shows this fragment and hides every other one. */
    public void showHideFragment(SupportFragment show) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != show) transaction.hide(fragment);
        }
        transaction.show(show).commitNow();
    }
}
