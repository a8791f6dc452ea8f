package us.zoom.uicommon.fragment;

/**
 * A fragment that loads its data the first time it is shown rather than when it is created (a home tab, say).
 */
public class ZMILazyLoadFragment extends ZMFragment {

    private boolean loaded;

    public void lazyLoadData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            loaded = true;
            lazyLoadData();
        }
    }
}
