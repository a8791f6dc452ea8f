package us.zoom.uicommon.fragment;

public class BaseFragment extends ZMFragment {
}
