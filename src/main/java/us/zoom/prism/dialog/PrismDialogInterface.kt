package us.zoom.prism.dialog

import android.content.DialogInterface
import android.view.KeyEvent

interface PrismDialogInterface : DialogInterface {
    interface OnShowListener {
        fun onShow(dialog: PrismDialog)
    }

    /**
     * Interface used to allow the creator of a dialog to run some code when an item on the
     * dialog is clicked..
     */
    interface OnClickListener {
        /**
         * This method will be invoked when a button in the dialog is clicked.
         *
         * @param dialog The dialog that received the click.
         * @param which The button that was clicked (e.g.
         * [BUTTON1][DialogInterface.BUTTON1]) or the position
         * of the item clicked.
         */
        fun onClick(dialog: PrismDialog, which: Int)
    }

    /**
     * Interface used to allow the creator of a dialog to run some code when an item in a
     * list is selected.
     */
    interface OnCheckboxClickListener {
        /**
         * This method will be invoked when an item in the dialog is selected or deselected.
         *
         * @param dialog The dialog where the selection was made.
         * @param which The position of the item that was checked or unchecked.
         * @param isChecked `true` if the click checked the item, else `false`.
         */
        fun onCheckedChanged(dialog: PrismDialog, which: Int, isChecked: Boolean)
    }

    /**
     * Interface used to allow the creator of a dialog to run some code when the dialog is canceled.
     *
     *
     * This will only be called when the dialog is canceled, if the creator needs to know when it is
     * dismissed in general, use a [DialogInterface.OnDismissListener].
     */
    interface OnCancelListener {
        /**
         * This method will be invoked when the dialog is canceled.
         *
         * @param dialog The dialog that was canceled will be passed into the method.
         */
        fun onCancel(dialog: PrismDialog)
    }

    /**
     * Interface used to allow the creator of a dialog to run some code when the dialog is dismissed.
     */
    interface OnDismissListener {
        /**
         * This method will be invoked when the dialog is dismissed.
         *
         * @param dialog The dialog that was dismissed will be passed into the method.
         */
        fun onDismiss(dialog: PrismDialog)
    }

    /**
     * Interface used to allow the creator of a dialog to run some code when the key is dispatched.
     */
    interface OnKeyListener {
        /**
         * Called when the key is dispatched to the dialog.
         *
         * @param dialog The dialog the key has been dispatched to.
         * @param keyCode The code for the physical key that was pressed
         * @param event The KeyEvent object containing full information about the event.
         * @return True if the listener has consumed the event, false otherwise.
         */
        fun onKey(dialog: PrismDialog, keyCode: Int, event: KeyEvent?): Boolean
    }
}
