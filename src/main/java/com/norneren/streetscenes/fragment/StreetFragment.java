package com.norneren.streetscenes.fragment;

/**
 * The street tab of the main screen: the domestic (Baidu) street views, as VistaActivity's tab 1 lists them.
 */
public class StreetFragment extends VistaFragment {
}
