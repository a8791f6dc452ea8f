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
        private val DEFAULT_STYLE_ATTR = R.attr.ZMPrismDialogStyle
        private val DEFAULT_STYLE_RES = R.style.ZMPrismAlertDialog
    }

    private val themeResId: Int

    private val alertParams: ZMPrismDialogController.AlertParams

    private val backgroundDrawable: ShapeBackground

    private val backgroundInsets: Rect

    init {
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
        if ((resolvedId ushr 24 and 0xff) < 0x01) {
            val outValue = TypedValue()
            context.theme.resolveAttribute(R.attr.ZMPrismDialogStyle, outValue, true)
            resolvedId = outValue.resourceId
        }

        return resolvedId
    }

    open fun setTitle(@StringRes titleId: Int): PrismDialogBuilder {
        alertParams.title = alertParams.context.getText(titleId)
        return this
    }

    open fun setPositiveButton(
        @StringRes textId: Int,
        listener: PrismDialogInterface.OnClickListener?
    ): PrismDialogBuilder {
        alertParams.apply {
            positiveButtonText = alertParams.context.getText(textId)
            positiveButtonListener = listener
        }
        return this
    }

    open fun setPositiveButton(
        text: CharSequence,
        listener: PrismDialogInterface.OnClickListener?
    ): PrismDialogBuilder {
        alertParams.apply {
            positiveButtonText = text
            positiveButtonListener = listener
        }
        return this
    }

    open fun setNegativeButton(
        @StringRes textId: Int,
        listener: PrismDialogInterface.OnClickListener?
    ): PrismDialogBuilder {
        alertParams.apply {
            negativeButtonText = alertParams.context.getText(textId)
            negativeButtonListener = listener
        }
        return this
    }

    open fun setNegativeButton(
        text: CharSequence,
        listener: PrismDialogInterface.OnClickListener?
    ): PrismDialogBuilder {
        alertParams.apply {
            negativeButtonText = text
            negativeButtonListener = listener
        }
        return this
    }

    open fun setNeutralButton(@StringRes textId: Int, listener: PrismDialogInterface.OnClickListener?)
            : PrismDialogBuilder {
        alertParams.neutralButtonText = alertParams.context.getText(textId)
        alertParams.neutralButtonListener = listener
        return this
    }

    open fun setNeutralButton(text: CharSequence, listener: PrismDialogInterface.OnClickListener?)
            : PrismDialogBuilder {
        alertParams.neutralButtonText = text
        alertParams.neutralButtonListener = listener
        return this
    }

    open fun setCancelable(cancelable: Boolean): PrismDialogBuilder {
        alertParams.isCancelable = cancelable
        return this
    }

    open fun setOnCancelListener(onCancelListener: PrismDialogInterface.OnCancelListener): PrismDialogBuilder {
        alertParams.onCancelListener = onCancelListener
        return this
    }

    open fun setOnDismissListener(onDismissListener: PrismDialogInterface.OnDismissListener): PrismDialogBuilder {
        alertParams.onDismissListener = onDismissListener
        return this
    }

    open fun setOnKeyListener(onKeyListener: PrismDialogInterface.OnKeyListener): PrismDialogBuilder {
        alertParams.onKeyListener = onKeyListener
        return this
    }

    open fun setItems(@ArrayRes itemsId: Int, listener: PrismDialogInterface.OnClickListener?)
            : PrismDialogBuilder {
        alertParams.items = alertParams.context.resources.getTextArray(itemsId)
        alertParams.onClickListener = listener
        return this
    }

    open fun setItems(items: Array<CharSequence>, listener: PrismDialogInterface.OnClickListener?)
            : PrismDialogBuilder {
        alertParams.items = items
        alertParams.onClickListener = listener
        return this
    }

    open fun setAdapter(adapter: ListAdapter, listener: PrismDialogInterface.OnClickListener?)
            : PrismDialogBuilder {
        alertParams.adapter = adapter
        alertParams.onClickListener = listener
        return this
    }

    open fun setCustomTitle(customTitleView: View): PrismDialogBuilder {
        alertParams.customTitleView = customTitleView
        return this
    }

    open fun setMessage(@StringRes messageId: Int): PrismDialogBuilder {
        alertParams.message = alertParams.context.getText(messageId)
        return this
    }

    open fun setTitle(title: CharSequence): PrismDialogBuilder {
        alertParams.title = title
        return this
    }

    open fun setMessage(message: CharSequence): PrismDialogBuilder {
        alertParams.message = message
        return this
    }

    open fun setMultiChoiceItems(
        @ArrayRes itemsId: Int,
        checkedItems: BooleanArray?,
        listener: PrismDialogInterface.OnCheckboxClickListener?
    ): PrismDialogBuilder {
        alertParams.apply {
            items = alertParams.context.resources.getTextArray(itemsId)
            onCheckboxClickListener = listener
            setCheckedItems(checkedItems)
            isMultiChoice = true
        }
        return this
    }

    open fun setMultiChoiceItems(
        items: Array<CharSequence>,
        checkedItems: BooleanArray?,
        listener: PrismDialogInterface.OnCheckboxClickListener?
    ): PrismDialogBuilder {
        alertParams.apply {
            this.items = items
            onCheckboxClickListener = listener
            setCheckedItems(checkedItems)
            isMultiChoice = true
        }
        return this
    }

    open fun setSingleChoiceItems(
        @ArrayRes itemsId: Int,
        checkedItem: Int,
        listener: PrismDialogInterface.OnClickListener?
    ): PrismDialogBuilder {
        alertParams.apply {
            items = alertParams.context.resources.getTextArray(itemsId)
            onClickListener = listener
            this.checkedItem = checkedItem
            isSingleChoice = true
        }
        return this
    }

    open fun setSingleChoiceItems(
        items: Array<CharSequence>,
        checkedItem: Int,
        listener: PrismDialogInterface.OnClickListener?
    ): PrismDialogBuilder {
        alertParams.apply {
            this.items = items
            onClickListener = listener
            this.checkedItem = checkedItem
            isSingleChoice = true
        }
        return this
    }

    open fun setSingleChoiceItems(
        adapter: ListAdapter,
        checkedItem: Int,
        listener: PrismDialogInterface.OnClickListener?
    ): PrismDialogBuilder {
        alertParams.apply {
            this.adapter = adapter
            onClickListener = listener
            this.checkedItem = checkedItem
            isSingleChoice = true
        }
        return this
    }

    open fun setOnItemSelectedListener(listener: AdapterView.OnItemSelectedListener): PrismDialogBuilder {
        alertParams.onItemSelectedListener = listener
        return this
    }

    open fun setView(@LayoutRes layoutId: Int): PrismDialogBuilder {
        alertParams.customView = null
        alertParams.customLayoutId = layoutId
        return this
    }

    open fun setView(view: View?): PrismDialogBuilder {
        alertParams.apply {
            customView = view
            customLayoutId = 0
        }
        return this
    }

    open fun show(): PrismDialog {
        return create().apply { show() }
    }

    open fun create(): PrismDialog {
        val themeContext = ThemeWrapperHelper.wrapContext(alertParams.context, null, 0, themeResId)
        val dialog = PrismDialog(themeContext, themeResId)
        alertParams.apply(dialog.controller)
        dialog.setCancelable(alertParams.isCancelable)
        if (alertParams.isCancelable) {
            dialog.setCanceledOnTouchOutside(true)
        }
        dialog.setOnCancelListener(alertParams.onCancelListener)
        dialog.setOnDismissListener(alertParams.onDismissListener)
        if (alertParams.onKeyListener != null) {
            dialog.setOnKeyListener(alertParams.onKeyListener)
        }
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
