/*
 * Keeps at most one live view per alert. show drops any current view, asks the subclass for a new
 * one and adds it to the host container at full width and wrapped height. hide gives the subclass
 * onViewRemoved before detaching the view. onAttached and onDetached are empty hooks that the
 * owning group calls.
 */
package us.zoom.zmsg.view.threadsview;

import android.view.View;
import android.view.ViewGroup;

import us.zoom.proguard.AlertHost;

/**
 * Base class for an alert whose view is placed in the container of its alert host.
 */
public abstract class AlertView<T extends View> {
    private T view;

    private final AlertHost host;

    public AlertView(AlertHost host) {
        this.host = host;
    }

    public void hide() {
        if (view != null) {
            onViewRemoved(view);
            getHost().getContainer().removeView(view);
            // Clearing the reference makes a repeated hide do nothing.
            view = null;
        }
    }

    protected void onViewRemoved(T view) {
        return;
    }

    public AlertHost getHost() {
        return host;
    }

    public void show() {
        if (view != null) {
            // The previous view is removed here without onViewRemoved, which only hide calls.
            getHost().getContainer().removeView(view);
        }
        view = createView();
        // If createView returns null, no view is added, and a later hide does nothing.
        if (view != null) {
            // In addView, index -1 appends the view after existing children, while 0 places it
            // above every earlier alert.
            int index = isInsertAtTop() ? 0 : -1;
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            getHost().getContainer().addView(view, index, layoutParams);

            onViewAdded(view);
        }
    }

    protected void onViewAdded(T view) {
        return;
    }

    protected boolean isInsertAtTop() {
        return false;
    }

    protected abstract T createView();

    public abstract AlertType getAlertType();

    protected void onAttached() {
    }

    protected void onDetached() {
    }
}
