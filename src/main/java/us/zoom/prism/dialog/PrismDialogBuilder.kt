/*
 * Chainable setters collect dialog content and options into a ZMPrismDialogController.AlertParams.
 * create() then builds a PrismDialog in a theme-wrapped context and applies those params to the
 * dialog's controller. The theme id, a ShapeBackground and the background insets are resolved once
 * in init from ZMPrismDialogStyle and ZMPrismAlertDialog. Every create() call on one builder
 * therefore reuses the same drawable instance and insets. show() is create() followed by the
 * dialog's own show().
 */
package us.zoom.prism.dialog

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import android.widget.AdapterView
import android.widget.ListAdapter
import androidx.annotation.ArrayRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.view.ViewCompat
import us.zoom.prism.R
import us.zoom.proguard.BackgroundDrawableFactory
import us.zoom.proguard.BackgroundTouchListener
import us.zoom.proguard.ShapeBackground
import us.zoom.proguard.ThemeWrapperHelper

open class PrismDialogBuilder @JvmOverloads constructor(context: Context, themeResId: Int = 0) {
    companion object {
        /**
         * This attribute and style are used for both the background drawable and the insets, so
         * the two stay consistent.
         */
        private val DEFAULT_STYLE_ATTR = R.attr.ZMPrismDialogStyle
        private val DEFAULT_STYLE_RES = R.style.ZMPrismAlertDialog
    }

    /**
     * The resolved id is used twice in create(): to wrap the context and as the dialog's own theme
     * id.
     */
    private val themeResId: Int

    private val alertParams: ZMPrismDialogController.AlertParams

    /**
     * A single instance is kept per builder, and its elevation is overwritten on each create().
     */
    private val backgroundDrawable: ShapeBackground

    private val backgroundInsets: Rect

    init {
        // The constructor parameter shadows this property, so the explicit this. is required.
        this.themeResId = resolveThemeResId(context, themeResId)
        alertParams = ZMPrismDialogController.AlertParams(context)
        backgroundDrawable =
            ShapeBackground(context, null, DEFAULT_STYLE_ATTR, DEFAULT_STYLE_RES).apply {
                initializeElevationOverlay(context)
            }
        backgroundInsets = PrismDialog.readBackgroundInsets(
            context,
            DEFAULT_STYLE_ATTR,
            DEFAULT_STYLE_RES
        )
    }

    // Without a valid resource id, falls back to the dialog style set in the context's theme.
    private fun resolveThemeResId(context: Context, themeResId: Int): Int {
        var resolvedId = themeResId
        // This checks the package byte of the resource id. For example, the default 0 gives 0 ushr
        // 24 = 0, which is below 1, so the theme attribute is used. Any id whose top byte is
        // nonzero is kept as given.
        if ((resolvedId ushr 24 and 0xff) < 0x01) {
            val outValue = TypedValue()
            // With resolveRefs true, a reference chain is followed to its final resource. If the
            // attribute is missing, the fresh TypedValue leaves resourceId at 0.
            context.theme.resolveAttribute(R.attr.ZMPrismDialogStyle, outValue, true)
            resolvedId = outValue.resourceId
        }

        return resolvedId
    }

    open fun setTitle(@StringRes titleId: Int): PrismDialogBuilder {
        // The string is looked up immediately through the params' context, not deferred to
        // create().
        alertParams.setTitle(alertParams.getContext2().getText(titleId))
        return this
    }

    open fun setPositiveButton(
        @StringRes textId: Int,
        listener: PrismDialogInterface.OnClickListener?
    ): PrismDialogBuilder {
        // The text and listener are stored together, and the listener may be null.
        alertParams.apply {
            setPositiveButtonText(alertParams.getContext2().getText(textId))
            setPositiveButtonListener(listener)
        }
        return this
    }

    open fun setPositiveButton(
        text: CharSequence,
        listener: PrismDialogInterface.OnClickListener?
    ): PrismDialogBuilder {
        alertParams.apply {
            setPositiveButtonText(text)
            setPositiveButtonListener(listener)
        }
        return this
    }

    open fun setNegativeButton(
        @StringRes textId: Int,
        listener: PrismDialogInterface.OnClickListener?
    ): PrismDialogBuilder {
        alertParams.apply {
            setNegativeButtonText(alertParams.getContext2().getText(textId))
            setNegativeButtonListener(listener)
        }
        return this
    }

    open fun setNegativeButton(
        text: CharSequence,
        listener: PrismDialogInterface.OnClickListener?
    ): PrismDialogBuilder {
        alertParams.apply {
            setNegativeButtonText(text)
            setNegativeButtonListener(listener)
        }
        return this
    }

    open fun setNeutralButton(@StringRes textId: Int, listener: PrismDialogInterface.OnClickListener?)
            : PrismDialogBuilder {
        alertParams.setNeutralButtonText(alertParams.getContext2().getText(textId))
        alertParams.setNeutralButtonListener(listener)
        return this
    }

    open fun setNeutralButton(text: CharSequence, listener: PrismDialogInterface.OnClickListener?)
            : PrismDialogBuilder {
        alertParams.setNeutralButtonText(text)
        alertParams.setNeutralButtonListener(listener)
        return this
    }

    /**
     * The cancelable flag is also what turns on cancel-on-touch-outside in create().
     */
    open fun setCancelable(cancelable: Boolean): PrismDialogBuilder {
        alertParams.setCancelable(cancelable)
        return this
    }

    open fun setOnCancelListener(onCancelListener: PrismDialogInterface.OnCancelListener): PrismDialogBuilder {
        alertParams.setOnCancelListener(onCancelListener)
        return this
    }

    open fun setOnDismissListener(onDismissListener: PrismDialogInterface.OnDismissListener): PrismDialogBuilder {
        alertParams.setOnDismissListener(onDismissListener)
        return this
    }

    open fun setOnKeyListener(onKeyListener: PrismDialogInterface.OnKeyListener): PrismDialogBuilder {
        alertParams.setOnKeyListener(onKeyListener)
        return this
    }

    open fun setItems(@ArrayRes itemsId: Int, listener: PrismDialogInterface.OnClickListener?)
            : PrismDialogBuilder {
        // The items, adapter and single-choice setters all store their click listener through the
        // same setOnClickListener on the params.
        alertParams.setItems(alertParams.getContext2().resources.getTextArray(itemsId))
        alertParams.setOnClickListener(listener)
        return this
    }

    open fun setItems(items: Array<CharSequence>, listener: PrismDialogInterface.OnClickListener?)
            : PrismDialogBuilder {
        alertParams.setItems(items)
        alertParams.setOnClickListener(listener)
        return this
    }

    open fun setAdapter(adapter: ListAdapter, listener: PrismDialogInterface.OnClickListener?)
            : PrismDialogBuilder {
        alertParams.setAdapter(adapter)
        alertParams.setOnClickListener(listener)
        return this
    }

    open fun setCustomTitle(customTitleView: View): PrismDialogBuilder {
        alertParams.setCustomTitleView(customTitleView)
        return this
    }

    open fun setMessage(@StringRes messageId: Int): PrismDialogBuilder {
        alertParams.setMessage(alertParams.getContext2().getText(messageId))
        return this
    }

    open fun setTitle(title: CharSequence): PrismDialogBuilder {
        alertParams.setTitle(title)
        return this
    }

    open fun setMessage(message: CharSequence): PrismDialogBuilder {
        alertParams.setMessage(message)
        return this
    }

    open fun setMultiChoiceItems(
        @ArrayRes itemsId: Int,
        checkedItems: BooleanArray?,
        listener: PrismDialogInterface.OnCheckboxClickListener?
    ): PrismDialogBuilder {
        // Multi-choice uses the separate checkbox listener. checkedItems may be null, and
        // setMultiChoice(true) marks the list mode.
        alertParams.apply {
            setItems(alertParams.getContext2().resources.getTextArray(itemsId))
            setOnCheckboxClickListener(listener)
            setCheckedItems(checkedItems)
            setMultiChoice(true)
        }
        return this
    }

    open fun setMultiChoiceItems(
        items: Array<CharSequence>,
        checkedItems: BooleanArray?,
        listener: PrismDialogInterface.OnCheckboxClickListener?
    ): PrismDialogBuilder {
        alertParams.apply {
            setItems(items)
            setOnCheckboxClickListener(listener)
            setCheckedItems(checkedItems)
            setMultiChoice(true)
        }
        return this
    }

    open fun setSingleChoiceItems(
        @ArrayRes itemsId: Int,
        checkedItem: Int,
        listener: PrismDialogInterface.OnClickListener?
    ): PrismDialogBuilder {
        // checkedItem is the index of the initially checked row, and setSingleChoice(true) marks
        // the list mode.
        alertParams.apply {
            setItems(alertParams.getContext2().resources.getTextArray(itemsId))
            setOnClickListener(listener)
            setCheckedItem(checkedItem)
            setSingleChoice(true)
        }
        return this
    }

    open fun setSingleChoiceItems(
        items: Array<CharSequence>,
        checkedItem: Int,
        listener: PrismDialogInterface.OnClickListener?
    ): PrismDialogBuilder {
        alertParams.apply {
            setItems(items)
            setOnClickListener(listener)
            setCheckedItem(checkedItem)
            setSingleChoice(true)
        }
        return this
    }

    open fun setSingleChoiceItems(
        adapter: ListAdapter,
        checkedItem: Int,
        listener: PrismDialogInterface.OnClickListener?
    ): PrismDialogBuilder {
        alertParams.apply {
            setAdapter(adapter)
            setOnClickListener(listener)
            setCheckedItem(checkedItem)
            setSingleChoice(true)
        }
        return this
    }

    open fun setOnItemSelectedListener(listener: AdapterView.OnItemSelectedListener): PrismDialogBuilder {
        alertParams.setOnItemSelectedListener(listener)
        return this
    }

    open fun setView(@LayoutRes layoutId: Int): PrismDialogBuilder {
        // Clearing the View here, and zeroing the layout id in setView(View), makes the two
        // sources exclusive, so only the latest call's source remains.
        alertParams.setCustomView(null)
        alertParams.setCustomLayoutId(layoutId)
        return this
    }

    open fun setView(view: View?): PrismDialogBuilder {
        alertParams.apply {
            setCustomView(view)
            setCustomLayoutId(0)
        }
        return this
    }

    open fun show(): PrismDialog {
        return create().apply { show() }
    }

    open fun create(): PrismDialog {
        // The theme-wrapped context and the same themeResId are both handed to PrismDialog.
        val themeContext = ThemeWrapperHelper.wrapContext(alertParams.getContext2(), null, 0, themeResId)
        val dialog = PrismDialog(themeContext, themeResId)
        // The params are applied to the controller that PrismDialog built in its constructor,
        // before the listeners are wired.
        alertParams.apply(dialog.controller)
        dialog.setCancelable(alertParams.isCancelable())
        // Touch-outside cancelling is only switched on here. Nothing in create() turns it off for
        // non-cancelable dialogs.
        if (alertParams.isCancelable()) {
            dialog.setCanceledOnTouchOutside(true)
        }
        // The cancel and dismiss listeners are set even when null, which goes through
        // PrismDialog's clearing branch. The key listener is set only when one was given.
        dialog.setOnCancelListener(alertParams.getOnCancelListener())
        dialog.setOnDismissListener(alertParams.getOnDismissListener())
        if (alertParams.getOnKeyListener() != null) {
            dialog.setOnKeyListener(alertParams.getOnKeyListener())
        }
        // Without a window, the dialog is returned with no custom background or touch listener.
        val dialogWindow = dialog.window ?: return dialog
        val decorView = dialogWindow.decorView
        decorView.let { view ->
            backgroundDrawable.elevation = ViewCompat.getElevation(view)
            dialogWindow.setBackgroundDrawable(
                BackgroundDrawableFactory.createBackground(
                    backgroundDrawable,
                    backgroundInsets
                )
            )
            // The touch listener receives the dialog and the same insets used for the background.
            view.setOnTouchListener(
                BackgroundTouchListener(
                    dialog,
                    backgroundInsets
                )
            )
        }
        return dialog
    }

}
