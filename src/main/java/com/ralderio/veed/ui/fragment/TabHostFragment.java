package com.ralderio.veed.ui.fragment;

/**
 * The home tab host: HomeFragment made by {@link HomeFragment#newInstance(boolean)}, with its views
 * bound by TabHostFragment_ViewBinding.
 */
public class TabHostFragment extends HomeFragment {
}
