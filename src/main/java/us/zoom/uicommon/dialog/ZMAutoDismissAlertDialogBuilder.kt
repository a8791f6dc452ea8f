/*
 * Builds a PrismDialog that closes itself when the activity hosting it is destroyed. create()
 * registers the builder as an observer of the activity's lifecycle and keeps the dialog it built.
 * On ON_DESTROY, onStateChanged dismisses that dialog if it is showing and unregisters the
 * observer. The activity is held weakly, so if it has been collected no observer is added or
 * removed. Every setter calls the matching super setter and casts the result to this type; the
 * cast relies on the super setter returning this same builder.
 */
package us.zoom.uicommon.dialog

import android.view.View
import android.widget.AdapterView
import android.widget.ListAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference
import us.zoom.prism.dialog.PrismDialog
import us.zoom.prism.dialog.PrismDialogBuilder
import us.zoom.prism.dialog.PrismDialogInterface
import us.zoom.uicommon.activity.ZMActivity

open class ZMAutoDismissAlertDialogBuilder(activity: ZMActivity) : PrismDialogBuilder(activity),
    LifecycleEventObserver {

    /**
     * Weak so a builder kept after the activity ends does not keep it alive; get() then returns
     * null, and the add and remove calls become no-ops.
     */
    private val activityRef: WeakReference<ZMActivity> = WeakReference(activity)
    /**
     * Only the dialog from the latest create() is tracked; calling create() twice leaves the first
     * dialog out of the auto-dismiss.
     */
    private var dialog: PrismDialog? = null

    /**
     * Narrowing the return type keeps a chain such as setTitle(...).setMessage(...).create() typed
     * as this class. The chain then ends in this class's create(), the only place the lifecycle
     * observer is registered.
     */
    override fun setTitle(title: CharSequence): ZMAutoDismissAlertDialogBuilder {
        return super.setTitle(title) as ZMAutoDismissAlertDialogBuilder
    }

    override fun setTitle(titleId: Int): ZMAutoDismissAlertDialogBuilder {
        return super.setTitle(titleId) as ZMAutoDismissAlertDialogBuilder
    }

    override fun setCustomTitle(customTitleView: View): ZMAutoDismissAlertDialogBuilder {
        return super.setCustomTitle(customTitleView) as ZMAutoDismissAlertDialogBuilder
    }

    override fun setMessage(message: CharSequence): ZMAutoDismissAlertDialogBuilder {
        return super.setMessage(message) as ZMAutoDismissAlertDialogBuilder
    }

    override fun setMessage(messageId: Int): ZMAutoDismissAlertDialogBuilder {
        return super.setMessage(messageId) as ZMAutoDismissAlertDialogBuilder
    }

    /**
     * The nullable listener is passed to the super builder unchanged; this class adds no click
     * handling of its own.
     */
    override fun setPositiveButton(
        text: CharSequence,
        listener: PrismDialogInterface.OnClickListener?
    ): ZMAutoDismissAlertDialogBuilder {
        return super.setPositiveButton(text, listener) as ZMAutoDismissAlertDialogBuilder
    }

    override fun setPositiveButton(
        titleId: Int,
        listener: PrismDialogInterface.OnClickListener?
    ): ZMAutoDismissAlertDialogBuilder {
        return super.setPositiveButton(titleId, listener) as ZMAutoDismissAlertDialogBuilder
    }

    override fun setNegativeButton(
        text: CharSequence,
        listener: PrismDialogInterface.OnClickListener?
    ): ZMAutoDismissAlertDialogBuilder {
        return super.setNegativeButton(text, listener) as ZMAutoDismissAlertDialogBuilder
    }

    override fun setNegativeButton(
        titleId: Int,
        listener: PrismDialogInterface.OnClickListener?
    ): ZMAutoDismissAlertDialogBuilder {
        return super.setNegativeButton(titleId, listener) as ZMAutoDismissAlertDialogBuilder
    }

    override fun setNeutralButton(
        text: CharSequence,
        listener: PrismDialogInterface.OnClickListener?
    ): ZMAutoDismissAlertDialogBuilder {
        return super.setNeutralButton(text, listener) as ZMAutoDismissAlertDialogBuilder
    }

    override fun setNeutralButton(
        titleId: Int,
        listener: PrismDialogInterface.OnClickListener?
    ): ZMAutoDismissAlertDialogBuilder {
        return super.setNeutralButton(titleId, listener) as ZMAutoDismissAlertDialogBuilder
    }

    /**
     * Items come from an array or a resource id; both forms are forwarded as given, and this class
     * does no selection handling.
     */
    override fun setItems(
        items: Array<CharSequence>,
        listener: PrismDialogInterface.OnClickListener?
    ): ZMAutoDismissAlertDialogBuilder {
        return super.setItems(items, listener) as ZMAutoDismissAlertDialogBuilder
    }

    override fun setItems(
        itemsId: Int,
        listener: PrismDialogInterface.OnClickListener?
    ): ZMAutoDismissAlertDialogBuilder {
        return super.setItems(itemsId, listener) as ZMAutoDismissAlertDialogBuilder
    }

    override fun setAdapter(
        adapter: ListAdapter,
        listener: PrismDialogInterface.OnClickListener?
    ): ZMAutoDismissAlertDialogBuilder {
        return super.setAdapter(adapter, listener) as ZMAutoDismissAlertDialogBuilder
    }

    /**
     * checkedItems may be null and is forwarded as given; this class never reads or keeps the
     * array.
     */
    override fun setMultiChoiceItems(
        itemsId: Int,
        checkedItems: BooleanArray?,
        listener: PrismDialogInterface.OnCheckboxClickListener?
    ): ZMAutoDismissAlertDialogBuilder {
        return super.setMultiChoiceItems(
            itemsId,
            checkedItems,
            listener
        ) as ZMAutoDismissAlertDialogBuilder
    }

    override fun setMultiChoiceItems(
        items: Array<CharSequence>,
        checkedItems: BooleanArray?,
        listener: PrismDialogInterface.OnCheckboxClickListener?
    ): ZMAutoDismissAlertDialogBuilder {
        return super.setMultiChoiceItems(
            items,
            checkedItems,
            listener
        ) as ZMAutoDismissAlertDialogBuilder
    }

    /**
     * checkedItem is passed through unchanged; this class does no range check on it against the
     * items.
     */
    override fun setSingleChoiceItems(
        itemsId: Int,
        checkedItem: Int,
        listener: PrismDialogInterface.OnClickListener?
    ): ZMAutoDismissAlertDialogBuilder {
        return super.setSingleChoiceItems(
            itemsId,
            checkedItem,
            listener
        ) as ZMAutoDismissAlertDialogBuilder
    }

    override fun setSingleChoiceItems(
        items: Array<CharSequence>,
        checkedItem: Int,
        listener: PrismDialogInterface.OnClickListener?
    ): ZMAutoDismissAlertDialogBuilder {
        return super.setSingleChoiceItems(
            items,
            checkedItem,
            listener
        ) as ZMAutoDismissAlertDialogBuilder
    }

    override fun setSingleChoiceItems(
        adapter: ListAdapter,
        checkedItem: Int,
        listener: PrismDialogInterface.OnClickListener?
    ): ZMAutoDismissAlertDialogBuilder {
        return super.setSingleChoiceItems(
            adapter,
            checkedItem,
            listener
        ) as ZMAutoDismissAlertDialogBuilder
    }

    override fun setOnItemSelectedListener(listener: AdapterView.OnItemSelectedListener): ZMAutoDismissAlertDialogBuilder {
        return super.setOnItemSelectedListener(listener) as ZMAutoDismissAlertDialogBuilder
    }

    override fun setView(layoutId: Int): ZMAutoDismissAlertDialogBuilder {
        return super.setView(layoutId) as ZMAutoDismissAlertDialogBuilder
    }

    /**
     * Accepts a null view and forwards it; the overload above takes a layout resource id instead.
     */
    override fun setView(view: View?): ZMAutoDismissAlertDialogBuilder {
        return super.setView(view) as ZMAutoDismissAlertDialogBuilder
    }

    /**
     * onStateChanged dismisses on ON_DESTROY whatever this flag is set to, because it calls
     * dismiss() directly.
     */
    override fun setCancelable(cancelable: Boolean): ZMAutoDismissAlertDialogBuilder {
        return super.setCancelable(cancelable) as ZMAutoDismissAlertDialogBuilder
    }

    override fun setOnCancelListener(onCancelListener: PrismDialogInterface.OnCancelListener): ZMAutoDismissAlertDialogBuilder {
        return super.setOnCancelListener(onCancelListener) as ZMAutoDismissAlertDialogBuilder
    }

    override fun setOnDismissListener(onDismissListener: PrismDialogInterface.OnDismissListener): ZMAutoDismissAlertDialogBuilder {
        return super.setOnDismissListener(
            onDismissListener
        ) as ZMAutoDismissAlertDialogBuilder
    }

    override fun setOnKeyListener(onKeyListener: PrismDialogInterface.OnKeyListener): ZMAutoDismissAlertDialogBuilder {
        return super.setOnKeyListener(onKeyListener) as ZMAutoDismissAlertDialogBuilder
    }

    /**
     * Only ON_DESTROY does anything; every other lifecycle event is ignored.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            dialog?.apply {
                // The isShowing check skips dismiss() for a dialog the user has already closed.
                if (isShowing) {
                    dismiss()
                }
            }
            // Unregisters so no further events reach this builder once the activity is gone.
            activityRef.get()?.lifecycle?.removeObserver(this)
        }

    }

    override fun create(): PrismDialog {
        // Registration happens here rather than in the constructor, so a builder that never
        // creates a dialog never observes the lifecycle. A repeated create() adds the same
        // observer again, which the androidx lifecycle registry ignores.
        activityRef.get()?.lifecycle?.addObserver(this)
        return super.create().also {
            // Kept so onStateChanged has a dialog to dismiss when the activity is destroyed.
            dialog = it
        }
    }
}
