package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage;

/**
 * State shared by the tabs of the video-effects page: whether the user has custom items or avatars, whether the page
 * is in edit (delete) mode, and the pages shown in its bottom-sheet and dialog layers.
 */
public class VeGlobalState {
    private final MutableStateFlow<Boolean> hasCustomItems = StateFlowKt.MutableStateFlow(false);
    private final MutableStateFlow<Boolean> editing = StateFlowKt.MutableStateFlow(false);
    private final MutableStateFlow<Boolean> avatarFlow = StateFlowKt.MutableStateFlow(false);
    private final MutableStateFlow<Boolean> selectedAvatarFlow = StateFlowKt.MutableStateFlow(false);
    private final MutableStateFlow<LayerState> bottomSheetFlow = StateFlowKt.MutableStateFlow(new LayerState(null));
    private final MutableStateFlow<LayerState> dialogFlow = StateFlowKt.MutableStateFlow(new LayerState(null));

    /** What a layer of the page (bottom sheet, dialog) shows: a page, or nothing. */
    public static final class LayerState {
        @Nullable
        private final ZmAbsComposePage page;

        public LayerState(@Nullable ZmAbsComposePage page) {
            this.page = page;
        }

        @Nullable
        public ZmAbsComposePage getPage() {
            return page;
        }

        @NonNull
        public LayerState withPage(@Nullable ZmAbsComposePage page) {
            return new LayerState(page);
        }
    }

    /** The user has avatars. */
    public MutableStateFlow<Boolean> getAvatarFlow() {
        return avatarFlow;
    }

    /** An avatar is selected. */
    public MutableStateFlow<Boolean> getSelectedAvatarFlow() {
        return selectedAvatarFlow;
    }

    public MutableStateFlow<LayerState> getBottomSheetFlow() {
        return bottomSheetFlow;
    }

    public MutableStateFlow<LayerState> getDialogFlow() {
        return dialogFlow;
    }

    public MutableStateFlow<Boolean> hasCustomItemsState() {
        return hasCustomItems;
    }

    public MutableStateFlow<Boolean> editingState() {
        return editing;
    }

    /** Read-only view of the edit mode. */
    public StateFlow<Boolean> editMode() {
        return editing;
    }
}
