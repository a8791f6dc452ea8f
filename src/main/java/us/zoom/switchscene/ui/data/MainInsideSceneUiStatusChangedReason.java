/*
 * Names why a main inside scene's UI status changed; OnRealPaused is its only value.
 */
package us.zoom.switchscene.ui.data;

public enum MainInsideSceneUiStatusChangedReason {
    OnRealPaused;
}
