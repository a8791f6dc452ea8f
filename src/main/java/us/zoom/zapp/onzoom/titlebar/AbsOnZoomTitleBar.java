/*
 * Base class for the title bars. A subclass inflates its view in createView, wires clicks in setup
 * through bindClickListeners, and routes actions to the TitleBarViewModel that resolveViewModel
 * returns for the bound fragment. The fragment is the shared state: bindFragment must come before
 * createView and before any dispatch, and detachFragment clears it. Subclasses extend dispatch for
 * the actions the base ignores.
 */
package us.zoom.zapp.onzoom.titlebar;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import us.zoom.proguard.TitleBarViewModel;

/**
 * 管理和处理通用的 OnZoomTile
 * 如果要扩充基础的 [OnZoomTitle]
 * 你需要创建针对于 [TitleBarViewModel] 的子类
 * 使用 [ViewModelProvider] 来拿到你 Fragment 上的 [TitleBarViewModel] 的子类
 * 所有事件能够通过 [ViewModelProvider] 来进行操作。
 * */
public abstract class AbsOnZoomTitleBar implements View.OnClickListener {

    /**
     * 支持的 TitleBar 行为
     * */
    public enum Action {
        UPDATE_CHEVRON,
        UPDATE_RESIZE_UI,
        RESIZE_EVENT,
        SCAN_QR,
        MODIFY_TITLE,
        MODIFY_SUBTITLE,
        MENU_STATUS
    }

    /**
     * 当前所在 Fragment
     * 所有的行为都发生在这个 Fragment 里面。
     * */
    @Nullable
    protected Fragment fragment;

    /**
     * 绑定一个新的 Fragment,
     * 这将会替换掉旧的 Fragment （如果之前设置过）
     * */
    @NonNull
    public AbsOnZoomTitleBar bindFragment(@NonNull Fragment newFragment) {
        // Returns this so a caller can chain createView, as OnZoomTitleBarSwitch.createView does.
        this.fragment = newFragment;
        return this;
    }

    /**
     * 移除当前的 Fragment
     * */
    public void detachFragment() {
        this.fragment = null;
    }

    /**
     * 分发不带数据的行为。
     * */
    void dispatchAction(@NonNull Action action) {
        // Sends null as data; for example, MODIFY_SUBTITLE sent this way hides the subtitle in
        // InPersonTitleBar.
        dispatchActionWithData(action, null);
    }

    /**
     * 绑定标题栏的点击事件。
     * */
    public void setup() {
        bindClickListeners();
    }

    /**
     * 创建 title bar 的 view
     * */
    @Nullable
    public abstract View createView();

    /**
     * 获取当前标题栏对应的 ViewModel。
     * */
    abstract <T extends TitleBarViewModel> T resolveViewModel(@NonNull Fragment fragment);

    /**
     * 为 Title Bar 适配辅助功能，比如：请求无障碍焦点。
     * */
    abstract void adjustLayout();
    /**
     * 绑定当前 Title Bar View 的点击事件
     * */
    abstract void bindClickListeners();
    /**
     * 分发带数据的行为，子类可以重写以处理额外的行为。
     * */
    <T> void dispatchActionWithData(@NonNull Action action, @Nullable T data) {
        // With no bound fragment, no view model is resolved and the base handles nothing. Only
        // UPDATE_CHEVRON, RESIZE_EVENT and SCAN_QR are forwarded here; every other action falls to
        // default, for subclasses to handle after calling super.
        Fragment current = fragment;
        if (current == null) {
            return;
        }
        TitleBarViewModel viewModel = resolveViewModel(current);
        switch (action) {
            case UPDATE_CHEVRON:
                viewModel.updateChevron(fragment);
                break;
            case RESIZE_EVENT:
                viewModel.resizeEvent(fragment);
                break;
            case SCAN_QR:
                viewModel.scanQr(fragment);
                break;
            default:
                break;
        }
    }
    /**
     * 获取指定类型的 ViewModel；Fragment 未添加时直接创建实例。
     * */
    protected final <T extends TitleBarViewModel> T obtainViewModel(@NonNull Fragment fragment, @NonNull Class<T> clazz) {
        // Before the fragment is added, reflection builds a new, unshared instance on every call.
        // After that, ViewModelProvider returns the same instance on repeated calls for this
        // fragment and class.
        if (!fragment.isAdded()) {
            try {
                return clazz.newInstance();
            } catch (IllegalAccessException | InstantiationException e) {
                return (T) new TitleBarViewModel();
            }
        } else {
            return new ViewModelProvider(fragment).get(clazz);
        }
    }
}
