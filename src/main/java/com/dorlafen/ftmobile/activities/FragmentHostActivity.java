/*
 * Base for activities that host fragments, requiring replace and add operations.
 */
package com.dorlafen.ftmobile.activities;

import androidx.fragment.app.Fragment;

public abstract class FragmentHostActivity extends BaseActivity {
	abstract public void replaceFragment(Fragment fragment);
	abstract public void addFragment(Fragment fragment);
}
