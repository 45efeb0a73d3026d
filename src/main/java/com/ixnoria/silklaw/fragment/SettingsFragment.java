package com.ixnoria.silklaw.fragment;

import androidx.fragment.app.Fragment;

/**
 * Shown in MainActivity's frame for its drawer item.
 */
public class SettingsFragment extends Fragment {
}
