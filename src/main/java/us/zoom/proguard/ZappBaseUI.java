/*
 * Drives the view of a dialog fragment that hosts Zoom Apps. onCreateView inflates the sheet,
 * builds the container manager and launch logic, and binds a fragment-scoped ViewModelProvider
 * whose ZappCommonCallbackUI takes this object as listener; onDestroyView undoes that. Contexts
 * from the core arrive through onZappContextChanged or onContextChanged and meet in openContext,
 * which either reports failure to the launch logic's load listener or asks the container manager
 * to open the app's home address. App status changes and token expiry become refreshes of the
 * context view model or of the shown tab, and subclasses fill in the empty hooks.
 */
package us.zoom.proguard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import us.zoom.videomeetings.R;
import us.zoom.zapp.data.ZappAppInst;
import us.zoom.zapp.protos.ZappProtos;
import us.zoom.zapp.view.ZappContainerLayout;
import us.zoom.zapp.view.ZappViewContainer;

/**
 * The UI of an app's sheet (a dialog fragment: the chat apps' and smart summaries', the phone's SMS summary): the
 * sheet's layout (title bar, progress, the app's container), its apps' manager and logic, and its view models. The
 * app opens at the home address of the context that the core answers; the sheet's page reports its loading here.
 * The sheet's chat (phone) app view model is its input (phone app) view model: the core's events for the app reach
 * the sheet's observers.
 */
public abstract class ZappBaseUI<F extends DialogFragment> implements WebViewListener, ZappManager.Listener,
        ZappCommonCallbackUI.CommonCallbackListener {

    /**
     * Its ViewModelStore scopes the provider, so the view models live as long as the fragment
     * rather than its view.
     */
    @NonNull
    private final F attachedFragment;
    /**
     * Gives the running environment (getViewType) and is handed to the container manager.
     */
    @NonNull
    private final ZappAppInst appInst;
    /**
     * Null until onCreateView finds it in the inflated layout; setProgressBar can replace it.
     */
    @Nullable
    private ProgressBar progressBar;
    @Nullable
    private ViewGroup titleBarContainer;
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null outside that window;
     * onRefreshApp checks for this.
     */
    @Nullable
    private ViewModelProvider viewModelProvider;
    /**
     * Created in onCreateView and never cleared; openContext does nothing while it reports not
     * enabled.
     */
    @Nullable
    private ZappUILogic zappLaunchLogic;
    /**
     * Released and nulled in onDestroyView, so a context arriving after that is dropped by
     * openContext.
     */
    @Nullable
    private ZappContainerManager containerManager;

    /**
     * Only stores its arguments; no view work happens before onCreateView.
     */
    public ZappBaseUI(@NonNull F fragment, @NonNull ZappAppInst type) {
        this.attachedFragment = fragment;
        this.appInst = type;
    }

    @NonNull
    public F getAttachedFragment() {
        return attachedFragment;
    }

    @NonNull
    public ZappAppInst getAppInst() {
        return appInst;
    }

    @Nullable
    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public void setProgressBar(@Nullable ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Nullable
    public ViewGroup getTitleBarContainer() {
        return titleBarContainer;
    }

    @Nullable
    public ViewModelProvider getViewModelProvider() {
        return viewModelProvider;
    }

    /**
     * Returns the same field as getViewModelProvider.
     */
    @Nullable
    public ViewModelProvider getMProvider() {
        return viewModelProvider;
    }

    @Nullable
    public ZappUILogic getZappLaunchLogic() {
        return zappLaunchLogic;
    }

    /**
     * Returns the same field as getZappLaunchLogic.
     */
    @Nullable
    public ZappUILogic getMZappImpl() {
        return zappLaunchLogic;
    }

    @Nullable
    public ZappContainerManager getContainerManager() {
        return containerManager;
    }

    /**
     * Returns the same field as getContainerManager.
     */
    @Nullable
    public ZappContainerManager getMContainerManager() {
        return containerManager;
    }

    /**
     * The container manager and launch logic exist before the provider hooks run, and the callback
     * listener is added only after both hooks.
     */
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.zm_zapp_sheet, container, false);
        titleBarContainer = root.findViewById(R.id.zapp_sheet_title_bar);
        progressBar = root.findViewById(R.id.zm_zapp_store_progress);
        ZappViewContainer viewContainer = root.findViewById(R.id.zapp_view_container);
        // This object is handed to the manager twice: at construction and as its listener.
        containerManager = new ZappContainerManager(appInst, viewContainer, this);
        containerManager.setListener(this);
        zappLaunchLogic = new ZappUILogic();
        ViewModelProvider provider = sheetViewModelProvider();
        viewModelProvider = provider;
        onBindProvider(provider);
        onProviderBind(provider);
        // addListener skips duplicates, so a second onCreateView on the same fragment store does
        // not double the calls.
        provider.get(ZappCommonCallbackUI.class).addListener(this);
        return root;
    }

    /** The sheet's view models; its chat (phone) app view model is its input (phone app) one. */
    @NonNull
    private ViewModelProvider sheetViewModelProvider() {
        // A one-element array lets the factory reach the provider built after it; provider[0] is
        // set before any get call, so create never reads null.
        ViewModelProvider[] provider = new ViewModelProvider[1];
        ViewModelProvider.Factory factory = new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                // Asking for ZappChatAppViewModel returns the store's ChatAppInputViewModel, so
                // both keys hold the same object.
                if (modelClass == ZappChatAppViewModel.class) {
                    return (T) provider[0].get(ChatAppInputViewModel.class);
                }
                // Likewise ZappPhoneAppViewModel resolves to the store's PbxAppViewModel.
                if (modelClass == ZappPhoneAppViewModel.class) {
                    return (T) provider[0].get(PbxAppViewModel.class);
                }
                // Any other class needs an accessible no-argument constructor; otherwise creation
                // fails with IllegalArgumentException wrapping the reflection error.
                try {
                    return modelClass.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException("can't create " + modelClass, e);
                }
            }
        };
        provider[0] = new ViewModelProvider(attachedFragment.getViewModelStore(), factory);
        return provider[0];
    }

    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    }

    /** The sheet's view is there: its content and observers are set, then its data is asked for. */
    public final void notifyDataReady() {
        // Final so subclasses cannot change the order; they override the three hooks instead.
        onBindContent();
        onBindObservers();
        onDataReady();
    }

    public void onBindContent() {
    }

    public void onBindObservers() {
    }

    public void onDataReady() {
    }

    /**
     * Runs in onCreateView just before onProviderBind; the unbind pair runs in onDestroyView and
     * receives null if the provider was never set.
     */
    public void onBindProvider(@NonNull ViewModelProvider provider) {
    }

    public void onUnbindProvider(@Nullable ViewModelProvider provider) {
    }

    public void onProviderBind(@NonNull ViewModelProvider provider) {
    }

    public void onProviderUnbind(@Nullable ViewModelProvider provider) {
    }

    /**
     * The listener is removed while the provider is still set, the unbind hooks still receive it,
     * and the field is cleared last.
     */
    public void onDestroyView() {
        ViewModelProvider provider = viewModelProvider;
        if (provider != null) {
            provider.get(ZappCommonCallbackUI.class).removeListener(this);
        }
        onUnbindProvider(provider);
        onProviderUnbind(provider);
        if (containerManager != null) {
            containerManager.release();
            containerManager = null;
        }
        viewModelProvider = null;
    }

    /** The running environment the sheet's app opens in. */
    public int getViewType() {
        return appInst.runningEnv();
    }

    /**
     * Same value as getViewType.
     */
    public int getRunningEnv() {
        return getViewType();
    }

    /** The context of the sheet's app came: the app opens at its home address. */
    public void onContextChanged(@Nullable ZappProtos.ZappContext context) {
        openContext(context);
    }

    /**
     * onContextChanged, this method and onZappContextChanged all end in openContext.
     */
    public void onZappContext(@Nullable ZappProtos.ZappContext zappContext) {
        openContext(zappContext);
    }

    private void openContext(@Nullable ZappProtos.ZappContext context) {
        ZappContainerManager manager = containerManager;
        ZappUILogic logic = zappLaunchLogic;
        // Gives up before the view exists, after it is destroyed, or while the launch logic is
        // disabled.
        if (manager == null || logic == null || !logic.isEnabled()) {
            return;
        }
        ZappManager.ContainerLoadListener loadListener = logic.getLoadListener();
        // Only a load listener of the sheet's own kind can show errors and the progress bar; a
        // plain ZappManager listener gets onLoadFailed but no onError.
        ZappContainerManager.ContainerLoadListener sheetListener =
                loadListener instanceof ZappContainerManager.ContainerLoadListener
                        ? (ZappContainerManager.ContainerLoadListener) loadListener : null;
        // A null context, a disabled app, any non-zero error code or an empty home address count
        // as failure: each listener present is told, and nothing is opened.
        if (context == null || context.getIsDisabled() || context.getErrorCode() != 0
                || context.getHomeUrl().isEmpty()) {
            if (loadListener != null) {
                loadListener.onLoadFailed();
            }
            if (sheetListener != null) {
                sheetListener.onError();
            }
            return;
        }
        // The bar is shown only when the logic asks for loading and the listener is of the sheet's
        // kind; onPageFinished hides it.
        if (logic.isShowLoading() && sheetListener != null) {
            sheetListener.showProgressBar();
        }
        // The listener is set before openApp starts the load.
        manager.setContainerLoadListener(loadListener);
        // Opens with the context's own app id, home address and https headers.
        manager.openApp(context.getAppId(), context.getHomeUrl(), context.getHttpsHeadersMap());
    }

    /** The sheet was hidden (swiped away): its UI hears it. */
    public final void onSheetHidden() {
        // With no launch logic or UI listener nothing happens; otherwise the listener hears
        // hidden, dismissed and closed, in that order.
        ZappUIListener listener = zappLaunchLogic == null ? null : zappLaunchLogic.getUIListener();
        if (listener != null) {
            listener.onDialogHidden();
            listener.onDismissed();
            listener.onClose();
        }
    }

    /**
     * The url is not checked, so any finished page hides the bar.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        ZappManager.ContainerLoadListener loadListener = zappLaunchLogic == null ? null
                : zappLaunchLogic.getLoadListener();
        if (loadListener instanceof ZappContainerManager.ContainerLoadListener) {
            ((ZappContainerManager.ContainerLoadListener) loadListener).hideProgressBar();
        }
    }

    /**
     * Every app context the callback UI passes on reaches openContext, failed ones included, which
     * then report the failure.
     */
    @Override
    public void onZappContextChanged(@Nullable ZappProtos.ZappContext zappContext) {
        onZappContext(zappContext);
    }

    /**
     * After onDestroyView the request is dropped; otherwise the fragment's ZappContextViewModel is
     * told to refresh that app.
     */
    @Override
    public void onRefreshApp(@NonNull String appId) {
        if (viewModelProvider != null) {
            viewModelProvider.get(ZappContextViewModel.class).refresh(appId);
        }
    }

    /**
     * Refreshes only the tab the manager shows; ZappApp.refresh asks the core anew when its page
     * is registered and otherwise reloads the web view.
     */
    @Override
    public void onRefresh() {
        ZappApp shown = containerManager == null ? null : containerManager.getCurrentTab();
        if (shown != null) {
            shown.refresh();
        }
    }

    /**
     * Does nothing here; subclasses may override it.
     */
    @Override
    public void openInstallPage() {
    }

    @Override
    public void onDisplayedAppChanged(@NonNull ZappContainerLayout layout) {
    }

    /**
     * Contexts for other apps are ignored unless a subclass overrides this.
     */
    @Override
    public void onOtherAppContext(@NonNull ZappProtos.ZappContext context) {
    }

    /**
     * A change to any app's state, not only the shown one, refreshes that app through
     * onRefreshApp.
     */
    @Override
    public void onAppStatusChanged(@NonNull String appId) {
        onRefreshApp(appId);
    }

    /**
     * Token expiry refreshes the shown tab, the same path as onRefresh.
     */
    @Override
    public void onTokenExpired() {
        onRefresh();
    }
}
