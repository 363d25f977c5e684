/*
 * Fragment base class with a helper that replaces a container's content with another fragment.
 */
package com.eltatix.eltatix.base;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

    public void supportReplaceFragment(int container, Fragment fragment) {
        getFragmentManager().beginTransaction().replace(container, fragment).commit();
    }
}
