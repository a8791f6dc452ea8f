package us.zoom.uicommon.fragment;

public class BaseDialogFragment extends ZMDialogFragment {
}
