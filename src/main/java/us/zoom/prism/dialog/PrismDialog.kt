/*
 * A dialog built on AppCompatDialog that hands its title, message, buttons, custom views and list
 * to a ZMPrismDialogController, which displays them when the dialog is created. The Prism listener
 * setters wrap their listeners in platform callbacks, so each listener receives this PrismDialog
 * instead of the platform DialogInterface. The companion reads the window background insets from
 * the ZMPrismDialog styleable, and PrismDialogBuilder uses them.
 */
package us.zoom.prism.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.os.Message
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ListView
import androidx.appcompat.app.AppCompatDialog
import us.zoom.prism.R
import us.zoom.proguard.TintModeHelper

class PrismDialog(context: Context, themeResId: Int = 0) :
    AppCompatDialog(context, themeResId), DialogInterface {

    /**
     * This is not cached. Each read asks the controller again.
     */
    val listView: ListView?
        get() = controller.getListView()

    /**
     * A property initializer runs after the superclass constructor, where Dialog has already
     * created the window, so the non-null assertion holds. The controller must exist before
     * onCreate calls controller.show().
     */
    internal val controller = ZMPrismDialogController(this.context, this, window!!)

    companion object {
        /**
         * Reads the dialog background insets, swapping start and end for right-to-left layouts.
         */
        fun readBackgroundInsets(
            context: Context,
            defStyleAttr: Int,
            defStyleRes: Int
        ): Rect {
            // A null AttributeSet means only the theme's defStyleAttr value is read, with
            // defStyleRes as the fallback style. No XML attributes are read.
            val attributes = context.obtainStyledAttributes(
                null,
                R.styleable.ZMPrismDialog,
                defStyleAttr,
                defStyleRes
            )
            // If an attribute is absent, start and end default to TintModeHelper.dpToPx of 24 and
            // top and bottom default to dpToPx of 80.
            val insetStart =
                attributes.getDimensionPixelSize(
                    R.styleable.ZMPrismDialog_prismBackgroundInsetStart,
                    TintModeHelper.dpToPx(context, 24f)
                )
            val insetTop =
                attributes.getDimensionPixelSize(
                    R.styleable.ZMPrismDialog_prismBackgroundInsetTop,
                    TintModeHelper.dpToPx(context, 80f)
                )
            val insetEnd =
                attributes.getDimensionPixelSize(
                    R.styleable.ZMPrismDialog_prismBackgroundInsetEnd,
                    TintModeHelper.dpToPx(context, 24f)
                )
            val insetBottom =
                attributes.getDimensionPixelSize(
                    R.styleable.ZMPrismDialog_prismBackgroundInsetBottom,
                    TintModeHelper.dpToPx(context, 80f)
                )
            // The TypedArray is recycled only after all four insets have been read. It must not be
            // touched afterwards.
            attributes.recycle()
            val isRtl = context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
            // For example, insetStart 10 and insetEnd 30 give Rect(30, top, 10, bottom) in RTL and
            // Rect(10, top, 30, bottom) in LTR.
            val bottomSheetInsetLeft = if (isRtl) insetEnd else insetStart
            val bottomSheetInsetRight = if (isRtl) insetStart else insetEnd
            return Rect(bottomSheetInsetLeft, insetTop, bottomSheetInsetRight, insetBottom)
        }
    }

    /**
     * super.onCreate runs first so the AppCompat setup is done before the controller installs its
     * content.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        controller.show()
    }

    /**
     * Passing null clears the platform listener. Otherwise the platform DialogInterface argument
     * is dropped and the delegate receives this dialog.
     */
    fun setOnCancelListener(listener: PrismDialogInterface.OnCancelListener?) {
        if (listener == null) {
            super.setOnCancelListener(null)
        } else {
            super.setOnCancelListener { di -> dispatchCancel(listener, this, di) }
        }
    }

    fun setOnDismissListener(listener: PrismDialogInterface.OnDismissListener?) {
        if (listener == null) {
            super.setOnDismissListener(null)
        } else {
            super.setOnDismissListener { di -> dispatchDismiss(listener, this, di) }
        }
    }

    /**
     * The same wrapping applies as for cancel and dismiss. The Boolean result is passed through
     * unchanged.
     */
    fun setOnKeyListener(onKeyListener: PrismDialogInterface.OnKeyListener?) {
        if (onKeyListener == null) {
            super.setOnKeyListener(null)
        } else {
            super.setOnKeyListener { di, keyCode, event ->
                dispatchKey(onKeyListener, this, di, keyCode, event)
            }
        }
    }

    /**
     * super keeps the platform dialog title in step, and the controller receives the same text for
     * its own display.
     */
    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        controller.setTitle(title)
    }

    /**
     * This returns whatever the controller holds for that button id, which may be null.
     */
    fun getButton(whichButton: Int): Button? {
        return controller.getButton(whichButton)
    }

    fun setView(view: View?) {
        controller.setCustomView(view)
    }

    fun setCustomTitle(customTitleView: View) {
        controller.setCustomTitleView(customTitleView)
    }

    fun setMessage(message: CharSequence?) {
        controller.setMessage(message)
    }

    fun setButton(whichButton: Int, text: CharSequence?, msg: Message?) {
        // The cast selects the listener-typed controller overload. Each setButton overload fills
        // either the Message or the listener and passes null for the other.
        controller.setButton(whichButton, text, null as PrismDialogInterface.OnClickListener?, msg)
    }

    fun setButton(whichButton: Int, text: CharSequence?, listener: PrismDialogInterface.OnClickListener?) {
        controller.setButton(whichButton, text, listener, null)
    }

    /**
     * The di parameter is unused. The delegate always gets the PrismDialog passed in, which every
     * caller passes as this.
     */
    private fun dispatchCancel(
        delegate: PrismDialogInterface.OnCancelListener,
        dialog: PrismDialog,
        di: DialogInterface
    ) {
        delegate.onCancel(dialog)
    }

    private fun dispatchDismiss(
        delegate: PrismDialogInterface.OnDismissListener,
        dialog: PrismDialog,
        di: DialogInterface
    ) {
        delegate.onDismiss(dialog)
    }

    private fun dispatchKey(
        delegate: PrismDialogInterface.OnKeyListener,
        dialog: PrismDialog,
        di: DialogInterface,
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        // Following the platform key listener contract, true reports the key event as consumed.
        return delegate.onKey(dialog, keyCode, event)
    }
}
