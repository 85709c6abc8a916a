package com.norneren.streetscenes.fragment;

/**
 * The VR tab of VistaActivity: the same VR list as the main screen's VR tab.
 */
public class VrListFragment extends VrFragment {
}
