/*
 * Fragment that shows the spaces page and forwards its lifecycle calls to a
 * SpacesFragmentDelegate. createFragment marks its arguments so that onCreate turns dialog mode
 * off and the fragment is embedded. onCreate copies the ein and jump code from the arguments into
 * ZSpacesHelper. The nested service registers an interceptor for the workspaces page that sends it
 * to the V1 or V2 route, depending on a flag from the main service.
 */
package us.zoom.zspaces.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import us.zoom.bridge.core.interfaces.service.PathReplaceInterceptorRegisterService;
import us.zoom.module.api.IMainService;
import us.zoom.module.api.navigation.ExportablePageEnum;
import us.zoom.proguard.FragmentOwner;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.PathReplaceInterceptor;
import us.zoom.proguard.ServiceLocator;
import us.zoom.proguard.SpacesFragmentDelegate;
import us.zoom.proguard.StringUtil;
import us.zoom.proguard.ZSpacesHelper;
import us.zoom.uicommon.fragment.BaseDialogFragment;

/**
 * Fragment hosting the spaces page; lifecycle work is delegated to a helper.
 */
public class ZmSpacesFragment extends BaseDialogFragment implements FragmentOwner {

    private static final String TAG = "ZmSpacesFragment";

    /**
     * Created in the constructor with this fragment as its owner, so each fragment has its own
     * delegate.
     */
    private final SpacesFragmentDelegate lifecycleHelper;
    public static final String ONLY_FRAGMENT_KEY = "only_fragment";

    public static ZmSpacesFragment createFragment() {
        ZmSpacesFragment fragment = new ZmSpacesFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("module_type", 19);
        // onCreate reads this flag to call setShowsDialog(false).
        bundle.putBoolean(ONLY_FRAGMENT_KEY, true);
        fragment.setArguments(bundle);
        return fragment;
    }

    public ZmSpacesFragment() {
        this.lifecycleHelper = new SpacesFragmentDelegate(this);
    }

    @Override
    public void lazyLoadData() {
        lifecycleHelper.onLazyLoadData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The delegate's onCreate runs before the ein and jump code are stored below, so anything
        // it reads from ZSpacesHelper at this point still holds the earlier values.
        lifecycleHelper.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys default to an empty string, so ZSpacesHelper is always overwritten,
            // with "" rather than null when a key is absent.
            String ein = bundle.getString("ein", "");
            String jumpCode = bundle.getString("workspace.jump.code", "");
            ZSpacesHelper.setEin(ein);
            ZSpacesHelper.setJumpCode(jumpCode);

            if (!StringUtil.isEmptyOrNull(ein)) {
                Logger2.e(TAG, "onCreate: ein = " + ein);
            }
            if (!StringUtil.isEmptyOrNull(jumpCode)) {
                Logger2.e(TAG, "onCreate: jumpCode = " + jumpCode);
            }

            // Fragments built without this flag stay in dialog mode.
            if (bundle.getBoolean(ONLY_FRAGMENT_KEY, false)) {
                setShowsDialog(false);
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return lifecycleHelper.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The delegate cleans up before the superclass teardown, both here and in onDestroyView.
        lifecycleHelper.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        lifecycleHelper.onDestroyView();
        super.onDestroyView();
    }

    @SuppressWarnings("deprecation")
    public static class ZMWorkspacePathReplaceService implements PathReplaceInterceptorRegisterService {

        @Override
        public void registerPathReplaceInterceptor(@NonNull Map<String, PathReplaceInterceptor> interceptorMap) {

            interceptorMap.put(ExportablePageEnum.WORKSPACES.getUiVal(), new PathReplaceInterceptor() {
                @Override
                public String replace(@NonNull String originPath) {
                    // The service is looked up on every replace call, so a change in the flag
                    // applies on the next navigation.
                    IMainService mainService = ServiceLocator.getInstance().getService(IMainService.class);

                    // If the main service is unavailable, the V2 route is chosen.
                    if (mainService != null && mainService.isWorkspaceV1Enabled()) {
                        return "/zspaces/fragment/zspacesMainV1";
                    } else {
                        return "/zspaces/fragment/zspacesMainV2";
                    }
                }

                @Override
                public boolean watch(@NonNull String originPath) {
                    // Only an exact match of the workspaces UI value is intercepted.
                    return ExportablePageEnum.WORKSPACES.getUiVal().equals(originPath);
                }
            });
        }
    }
}
