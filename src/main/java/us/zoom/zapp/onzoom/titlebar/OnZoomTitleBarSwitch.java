/*
 * Keeps one cached title bar per Type and forwards setup, layout and dispatch calls to the bar for
 * the current type. The map starts with an EmptyTitleBar under DEFAULT. setType or createView
 * switches the current type and creates its bar on first use, so bars keep their fragments and
 * views across switches. A caller creates the view first, then calls setupCurrent and
 * adjustCurrentLayout, since setup works on the views createView finds.
 */
package us.zoom.zapp.onzoom.titlebar;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 用来管理和调度不同类型的 TitleBar 实例
 */
public class OnZoomTitleBarSwitch {

    /**
     * 当前 [OnZoomTitleBar] 支持的类型
     * */
    public enum Type {

        /**
         * 远程事件
         **/
        VIRTUAL("Virtual", 1),

        /**
         * 本地事件
         **/
        IN_PERSON("InPerson", 2),

        /**
         * 无法识别
         **/
        DEFAULT("default", -1);

        private final String mUniqueName;
        private final int mUrlType;
        Type(String uniqueName, int urlType) {
            mUniqueName = uniqueName;
            mUrlType = urlType;
        }

        /**
         * Exact, case-sensitive match: "InPerson" gives IN_PERSON, while "inperson" or null gives
         * DEFAULT.
         */
        public static Type get(String type) {
            if (VIRTUAL.mUniqueName.equals(type)) {
                return VIRTUAL;
            } else if (IN_PERSON.mUniqueName.equals(type)) {
                return IN_PERSON;
            }
            return DEFAULT;
        }

        /**
         * Matches the url type number: 1 gives VIRTUAL, 2 gives IN_PERSON, and any other value,
         * including -1, gives DEFAULT.
         */
        public static Type get(int type) {
            if (VIRTUAL.mUrlType == type) {
                return VIRTUAL;
            } else if (IN_PERSON.mUrlType == type) {
                return IN_PERSON;
            }
            return DEFAULT;
        }
    }

    /**
     * 当前处理的类型
     * */
    private Type currentType = Type.DEFAULT;

    /**
     * 按类型缓存的 TitleBar 实例
     * */
    private final Map<Type, AbsOnZoomTitleBar> titleBars = new HashMap<>();

    /**
     * 构造函数
     * */
    public OnZoomTitleBarSwitch() {
        // Seeds DEFAULT so it always has a bar. Because setType never replaces an existing entry,
        // DEFAULT keeps this EmptyTitleBar.
        titleBars.put(this.currentType, new EmptyTitleBar());
    }

    private AbsOnZoomTitleBar createTitleBar(Type newType) {
        switch (newType) {
            case IN_PERSON: {
                return new InPersonTitleBar();
            }
            case VIRTUAL:
            case DEFAULT:
            default: {
                return new ZoomEventTitleBar();
            }
        }
    }

    /**
     * 更新当前的处理类型
     * */
    public void setType(@NonNull Type newType) {
        this.currentType = newType;
        // Creates a bar only on the first switch to a type; later switches reuse it with whatever
        // fragment and views it already holds.
        if (!titleBars.containsKey(newType)) {
            titleBars.put(newType, createTitleBar(newType));
        }
    }

    /**
     * 对当前处理的类型进行绑定操作，例如绑定点击事件，
     * 应在布局创建完成之后调用
     * */
    public void setupCurrent() {
        AbsOnZoomTitleBar target = titleBars.get(this.currentType);
        if (target != null) {
            target.setup();
        }
    }

    /**
     * 调整当前处理类型的布局
     * */
    public void adjustCurrentLayout() {
        AbsOnZoomTitleBar target = titleBars.get(this.currentType);
        if (target != null) {
            target.adjustLayout();
        }
    }

    @NonNull
    public Type getType() {
        return this.currentType;
    }

    public void bindFragment(@NonNull Type type, @NonNull Fragment fragment) {
        // Has no effect for a type that was never set, because its bar is not in the map yet.
        AbsOnZoomTitleBar target = titleBars.get(type);
        if (target != null) {
            target.bindFragment(fragment);
        }
    }

    public void bindDefaultFragment(@NonNull Fragment fragment) {
        bindFragment(Type.DEFAULT, fragment);
    }

    /**
     * 基于 [newType] 创建对应的布局
     * */
    @Nullable
    public View createView(@NonNull Type newType, @NonNull Fragment fragment) {
        // Switches type if needed, then binds and inflates. Each call inflates a new view and
        // repoints the bar's view fields at it.
        if (!this.currentType.equals(newType)) {
            setType(newType);
        }
        AbsOnZoomTitleBar target = titleBars.get(this.currentType);
        return target == null ? null : target.bindFragment(fragment).createView();
    }

    /**
     * 将行为分发给当前类型的 TitleBar
     * */
    public void dispatchAction(@NonNull AbsOnZoomTitleBar.Action action) {
        AbsOnZoomTitleBar target = titleBars.get(this.currentType);
        if (target != null) {
            target.dispatchAction(action);
        }
    }

    /**
     * 将带数据的行为分发给当前类型的 TitleBar
     * */
    public void dispatchActionWithData(@NonNull AbsOnZoomTitleBar.Action action, @Nullable Object data) {
        AbsOnZoomTitleBar target = titleBars.get(this.currentType);
        if (target != null) {
            target.dispatchActionWithData(action, data);
        }
    }

    /**
     * 解除所有 Title Bar 绑定的 Fragment
     * */
    public void detachAll() {
        // Only clears fragments; the bars stay cached and must be bound again before dispatch
        // acts.
        for (AbsOnZoomTitleBar bar : titleBars.values()) {
            bar.detachFragment();
        }
    }
}
