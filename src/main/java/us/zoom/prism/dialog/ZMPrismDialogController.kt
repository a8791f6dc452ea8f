/*
 * Builds and runs a themed alert dialog on top of a window whose layout is read from style
 * attributes. AlertParams collects the title, message, buttons, list items and listeners, then
 * apply() copies them into the controller and builds a ListView when there is message text, items
 * or an adapter. show() sets the styled layout as the window content. setupView then picks custom
 * or default sections, installs the list, buttons and title, sets scroll indicators and finally
 * attaches the adapter and checked row. Button clicks travel as Messages to a main-thread Handler
 * that runs the listener and then dismisses, so apply() must run before show().
 */
package us.zoom.prism.dialog

import android.content.Context
import android.content.DialogInterface
import android.content.res.TypedArray
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.Window
import android.view.WindowManager
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ListAdapter
import android.widget.ListView
import android.widget.Space
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.ViewCompat
import java.lang.ref.WeakReference
import us.zoom.prism.R
import us.zoom.prism.button.ZMPrismButton
import us.zoom.prism.text.ZMPrismTextView

/**
 * Holds the configuration of one dialog. Most setters only store values, which setupView reads
 * once during show(); afterwards only setTitle and setMessage reach views that already exist.
 */
@Suppress("TooManyFunctions", "LargeClass")
internal class ZMPrismDialogController(
    private val context: Context,
    private val dialog: PrismDialog,
    private val window: Window
) {

    /**
     * Every button Message targets this handler. It runs on the main looper, so listener callbacks
     * and the dismiss request run on the main thread in the order they were queued.
     */
    private val handler = ButtonHandler(dialog)

    /**
     * Read in init from the dialog style, and 0 when the attribute is absent; show() passes it to
     * setContentView.
     */
    @LayoutRes
    private var layoutResId: Int = 0

    /**
     * Inflated by AlertParams.createListView, and its root is cast to ListView.
     */
    @LayoutRes
    private var listLayoutResId: Int = 0

    /**
     * Inflated by setupMessageView only when nonzero, and its root is cast to
     * ZMPrismDialogMessageView.
     */
    @LayoutRes
    private var messageLayoutResId: Int = 0

    /**
     * Row layout for plain items, used when neither single nor multi choice is set.
     */
    @LayoutRes
    private var listItemLayoutResId: Int = 0

    /**
     * Row layout for the multi-choice adapter built in createListView.
     */
    @LayoutRes
    private var multiChoiceItemLayoutResId: Int = 0

    /**
     * Row layout for single-choice lists when no adapter was supplied.
     */
    @LayoutRes
    private var singleChoiceItemLayoutResId: Int = 0
    /**
     * Defaults to true. When false, setupTitle hides the top panel even if a text title was set,
     * but a custom title view is still shown.
     */
    private var showTitle: Boolean = false

    /**
     * customLayoutId and customView exclude each other: each setter clears the other, and 0 means
     * no layout.
     */
    private var customLayoutId: Int = 0
    private var customView: View? = null

    /**
     * Assigned only in setupTitle when a text title is shown, so before show() setTitle only
     * stores the text.
     */
    private var titleView: ZMPrismTextView? = null
    /**
     * Created only while setupListView adds the message as a list header, so the message is shown
     * only when a list exists.
     */
    private var messageView: ZMPrismDialogMessageView? = null
    /**
     * Set by AlertParams.createListView. When it is null, setupListView hides the content panel
     * and setupCustomContent keeps the custom panel's weight.
     */
    private var listView: ListView? = null

    /**
     * Looked up by platform ids in setupButtons, so all three stay null until show() runs.
     */
    private var positiveButton: ZMPrismButton? = null
    private var negativeButton: ZMPrismButton? = null
    private var neutralButton: ZMPrismButton? = null

    /**
     * When non-null, setupTitle uses it in place of the text title.
     */
    private var customTitleView: View? = null

    /**
     * Assigned by createListView but attached only at the end of setupView, after the message
     * header has been added to the list.
     */
    private var listAdapter: ListAdapter? = null
    private var title: CharSequence? = null
    private var message: CharSequence? = null

    /**
     * Each button has a text and a Message template. Null or empty text hides the button. A null
     * Message means a click only dismisses the dialog.
     */
    private var positiveButtonText: CharSequence? = null
    private var positiveButtonMessage: Message? = null
    private var negativeButtonText: CharSequence? = null
    private var negativeButtonMessage: Message? = null
    private var neutralButtonText: CharSequence? = null
    private var neutralButtonMessage: Message? = null
    /**
     * -1 means no preselected row. Otherwise it is an adapter position, which setupView shifts by
     * the header count.
     */
    private var checkedItem = -1

    /**
     * One listener is shared by all three buttons; onButtonClick tells them apart by identity.
     */
    private val buttonClickListener: View.OnClickListener = View.OnClickListener { v: View ->
        onButtonClick(v)
    }

    /**
     * Uses a null AttributeSet, so the values come only from the style that the theme's
     * ZMPrismDialogStyle attribute points to.
     */
    init {
        val a: TypedArray = context.obtainStyledAttributes(
            null,
            R.styleable.ZMPrismDialog,
            R.attr.ZMPrismDialogStyle,
            0
        )
        layoutResId = a.getResourceId(R.styleable.ZMPrismDialog_android_layout, 0)
        listLayoutResId = a.getResourceId(R.styleable.ZMPrismDialog_prismListLayout, 0)
        messageLayoutResId = a.getResourceId(R.styleable.ZMPrismDialog_prismMessageLayout, 0)
        listItemLayoutResId = a.getResourceId(R.styleable.ZMPrismDialog_prismListItemLayout, 0)
        multiChoiceItemLayoutResId =
            a.getResourceId(R.styleable.ZMPrismDialog_prismMultiChoiceItemLayout, 0)
        singleChoiceItemLayoutResId =
            a.getResourceId(R.styleable.ZMPrismDialog_prismSingleChoiceItemLayout, 0)
        showTitle = a.getBoolean(R.styleable.ZMPrismDialog_prismShowTitle, true)
        // The TypedArray is released after the last read and must not be touched afterwards.
        a.recycle()

        // The window title feature has to be requested before content is set. The constructor runs
        // before show() calls setContentView, and the layout's alertTitle view takes the place of
        // the window title.
        dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    @LayoutRes
    private fun getLayoutResId(): Int {
        return layoutResId
    }

    /**
     * Sections found inside the custom panel replace the matching default sections.
     * setupCustomContent runs before the panels are resolved, because it may hide the custom
     * panel, and that visibility feeds hasCustomPanel below.
     */
    private fun setupView() {
        val parentPanel = window.findViewById<View?>(R.id.parentPanel)
        var topPanel: View? = null
        var contentPanel: View? = null
        var buttonPanel: View? = null

        if (parentPanel != null) {
            topPanel = parentPanel.findViewById(R.id.topPanel)
            contentPanel = parentPanel.findViewById(R.id.contentPanel)
            buttonPanel = parentPanel.findViewById(R.id.buttonPanel)
        }

        val customPanel = if (parentPanel != null) {
            parentPanel.findViewById<ViewGroup?>(R.id.customPanel)
        } else {
            null
        }
        var customTopPanel: View? = null
        var customContentPanel: View? = null
        var customButtonPanel: View? = null
        if (customPanel != null) {
            setupCustomContent(customPanel)
            customTopPanel = customPanel.findViewById(R.id.topPanel)
            customContentPanel = customPanel.findViewById(R.id.contentPanel)
            customButtonPanel = customPanel.findViewById(R.id.buttonPanel)
        }

        // Each section prefers the custom panel's version and detaches the default one; a missing
        // or non-ViewGroup section becomes null and its setup step returns early.
        val topPanelLayout = resolvePanel(customTopPanel, topPanel)
        val contentPanelLayout = resolvePanel(customContentPanel, contentPanel)
        val buttonPanelLayout = resolvePanel(customButtonPanel, buttonPanel)

        // Each setup step may set its panel to GONE, so the visibility flags below are computed
        // only after all three have run.
        setupListView(contentPanelLayout)
        setupButtons(buttonPanelLayout)
        setupTitle(topPanelLayout)

        val hasCustomPanel = customPanel != null && customPanel.visibility != View.GONE
        val hasTopPanel = topPanelLayout != null && topPanelLayout.visibility != View.GONE
        val hasButtonPanel = buttonPanelLayout != null && buttonPanelLayout.visibility != View.GONE

        // The divider appears only when a visible title sits above a message or a list. Because
        // this tests message for null, an empty string also counts.
        if (hasTopPanel) {
            if (message != null || listView != null) {
                topPanelLayout?.findViewById<View?>(R.id.titleDividerNoCustom)?.visibility = View.VISIBLE
            }
        }

        // When there is no title, the list uses its no-title top padding.
        if (listView is ZMPrismDialogListView) {
            (listView as? ZMPrismDialogListView)?.updatePadding(hasTopPanel, hasButtonPanel)
        }

        // Example: with a title and buttons both visible the mask is TOP|BOTTOM; with only buttons
        // it is BOTTOM. Custom-panel dialogs skip this step.
        if (!hasCustomPanel && listView != null) {
            setScrollIndicators(
                contentPanelLayout,
                listView as View,
                (if (hasTopPanel) ViewCompat.SCROLL_INDICATOR_TOP else 0) or
                    if (hasButtonPanel) ViewCompat.SCROLL_INDICATOR_BOTTOM else 0
            )
        }

        // The local copy shadows the mutable field so the null check smart-casts.
        val listView = listView
        if (listView != null && listAdapter != null) {
            listView.adapter = listAdapter
            val checkedItem = checkedItem
            // Example: checkedItem 2 with the message header present (headerViewsCount 1) checks
            // and selects list position 3, which is adapter row 2.
            if (checkedItem > -1) {
                listView.setItemChecked(checkedItem + listView.headerViewsCount, true)
                listView.setSelection(checkedItem + listView.headerViewsCount)
            }
        }
    }

    /**
     * setContentView must come first, because setupView finds every panel through
     * window.findViewById.
     */
    fun show() {
        dialog.setContentView(getLayoutResId())
        setupView()
    }

    /**
     * Set the view resource to display in the dialog title.
     */
    fun setCustomTitleView(customTitleView: View?) {
        // Read only by setupTitle during show(), so setting it later has no visible effect.
        this.customTitleView = customTitleView
    }

    /**
     * Sets a custom view to be the contents of the dialog.
     *
     * @param view    The custom view to use as the contents of the dialog.
     */
    fun setCustomView(view: View?) {
        // Clearing the layout id makes setupCustomContent use this view.
        customView = view
        customLayoutId = 0
    }

    /**
     * Sets a custom view resource to be the contents of the dialog.
     *
     * @param resId   The layout resource ID to be inflated and used as the
     *                contents of the dialog.
     */
    fun setCustomLayout(@LayoutRes resId: Int) {
        // Clearing the view makes setupCustomContent inflate this layout instead.
        customView = null
        customLayoutId = resId
    }

    /**
     * Sets the message to display.
     *
     * @param message The message to display
     */
    fun setMessage(message: CharSequence?) {
        // After show() this also updates the header view if one was created; otherwise only the
        // stored text changes.
        this.message = message
        messageView?.text = message
    }

    /**
     * @param title The title to display
     */
    fun setTitle(title: CharSequence?) {
        // titleView exists only if a text title was shown at show(), so otherwise this only stores
        // the text.
        this.title = title
        titleView?.text = title
    }

    /**
     * Index 0 places the custom title ahead of the topPanel's other children, and it spans the
     * full width.
     */
    private fun setupTitle(topPanel: ViewGroup?) {
        if (topPanel == null) {
            return
        }
        // Handle custom title
        if (customTitleView != null) {
            // Add the custom title view directly to the topPanel layout
            topPanel.addView(
                customTitleView,
                0,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )

            // Hide the default title template
            val titleTemplate = window.findViewById<View?>(R.id.title_template)
            if (titleTemplate != null) {
                titleTemplate.visibility = View.GONE
            }
        } else {
            // Get the title of the Window
            val hasTextTitle = !title.isNullOrEmpty()
            // Example: a title of "" or null, or showTitle false, hides the whole top panel.
            // hasTopPanel then turns false in setupView, which removes the divider and gives the
            // list its no-title padding.
            if (!hasTextTitle || !showTitle) {
                // Hide the title template
                val titleTemplate = window.findViewById<View?>(R.id.title_template)
                if (titleTemplate != null) {
                    titleTemplate.visibility = View.GONE
                }
                topPanel.visibility = View.GONE
            } else {
                // The generic type is inferred from the field, so the layout's alertTitle must be
                // a ZMPrismTextView.
                titleView = window.findViewById(R.id.alertTitle)
                titleView?.text = title
            }
        }
    }

    /**
     * Runs only when the layout has a customPanel. A set view wins over a layout id.
     */
    private fun setupCustomContent(customPanel: ViewGroup) {
        var customView: View? = null
        if (this.customView != null) {
            customView = this.customView
        } else if (customLayoutId != 0) {
            val inflater = LayoutInflater.from(context)
            // customPanel is passed only so the layout root gets matching layout params; the view
            // is not attached here but is added to the R.id.custom frame below.
            customView = inflater.inflate(customLayoutId, customPanel, false)
        }

        // FLAG_ALT_FOCUSABLE_IM inverts the window's input-method focusability, so a dialog with
        // no editable view inside its custom content does not take the soft keyboard. A custom
        // view that contains an editor keeps the normal behaviour.
        if (customView == null || !hasTextEditor(customView)) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
            )
        }

        if (customView != null) {
            val custom = window.findViewById<FrameLayout?>(R.id.custom)
            custom?.addView(customView, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            if (listView != null) {
                // When a list is also shown, setting the custom panel's weight to 0 leaves the
                // remaining height to the list's panel. The cast requires the custom panel's
                // parent to be a LinearLayoutCompat.
                val lp = customPanel.layoutParams as LinearLayoutCompat.LayoutParams
                lp.weight = 0F
            }
        } else {
            // With no custom content the panel is GONE, so setupView treats the dialog as having
            // no custom panel and may set scroll indicators.
            customPanel.visibility = View.GONE
        }
    }

    /**
     * With a list, the list view takes the listViewHolder placeholder's place at the same child
     * index. Without a list, the whole content panel is hidden.
     */
    private fun setupListView(contentPanel: ViewGroup?) {
        if (contentPanel == null) {
            return
        }
        if (listView != null) {
            val holder = window.findViewById<View?>(R.id.listViewHolder)
            if (holder != null) {
                val parent = holder.parent as ViewGroup
                val index = parent.indexOfChild(holder)
                parent.removeViewAt(index)
                parent.addView(
                    listView,
                    index,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )

                // The message is shown as a non-selectable list header only when it has text.
                val hasMessageText = !message.isNullOrEmpty()
                if (hasMessageText) {
                    setupMessageView()
                    if (messageView != null) {
                        // Example: an adapter with 3 rows gives count 3, so the message view gets
                        // its has-items bottom padding. A message-only dialog gets an empty
                        // CharSequenceAdapter from createListView, so the count is 0 and its
                        // padding stays as it was.
                        messageView!!.setHasDecor((listAdapter?.count ?: 0) > 0)
                        messageView!!.text = message
                        // The header shifts every row by one position, which is why the list
                        // subclass, the click handlers and the checked-item code subtract
                        // headerViewsCount.
                        listView!!.addHeaderView(messageView, null, false)
                    }
                }
            }
        } else {
            contentPanel.visibility = View.GONE
        }
    }

    /**
     * Handler on the main looper. Button Messages carry the button constant in `what` and the
     * listener in `obj`; MSG_DISMISS carries the dialog itself.
     */
    private class ButtonHandler(dialog: DialogInterface) : Handler(Looper.getMainLooper()) {
        /**
         * A weak reference means queued button messages do not keep the dialog alive.
         */
        private val dialogRef: WeakReference<DialogInterface> =
            WeakReference<DialogInterface>(dialog)

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                DialogInterface.BUTTON_POSITIVE,
                DialogInterface.BUTTON_NEGATIVE,
                DialogInterface.BUTTON_NEUTRAL -> {
                    val d = dialogRef.get()
                    // If the dialog has been collected or is not a PrismDialog, the click callback
                    // is skipped.
                    if (d is PrismDialog) {
                        (msg.obj as PrismDialogInterface.OnClickListener).onClick(d, msg.what)
                    }
                }
                // The platform button constants are negative, so MSG_DISMISS cannot collide with
                // them.
                MSG_DISMISS -> {
                    (msg.obj as DialogInterface).dismiss()
                }
                else -> {
                    // Do nothing
                }
            }
        }

        companion object {
            const val MSG_DISMISS = 0x1
        }
    }

    /**
     * Uses each position as its item id and reports stable ids, so the ListView can track checked
     * rows by id.
     */
    private class CharSequenceAdapter(
        context: Context,
        @LayoutRes resource: Int,
        @IdRes textViewResourceId: Int,
        objects: Array<CharSequence>
    ) : ArrayAdapter<CharSequence>(context, resource, textViewResourceId, objects) {

        override fun getItemId(position: Int) = position.toLong()

        override fun hasStableIds() = true
    }

    /**
     * The list is passed only to give the view list-style layout params; it is attached later as a
     * header. A 0 resource leaves messageView null, and then no header is added.
     */
    private fun setupMessageView() {
        // Inflate the message view
        if (messageLayoutResId != 0) {
            messageView = LayoutInflater.from(context)
                .inflate(messageLayoutResId, listView, false) as ZMPrismDialogMessageView
        }
    }

    /**
     * The click listener is attached even to hidden buttons. Example: with only positive text
     * "OK", the other two buttons are GONE and the panel stays visible.
     */
    private fun setupButtons(buttonPanel: ViewGroup?) {
        if (buttonPanel == null) {
            return
        }

        var hasButtons = false
        // The platform ids button1, button2 and button3 map to the positive, negative and neutral
        // buttons.
        positiveButton = buttonPanel.findViewById(android.R.id.button1)
        if (positiveButton != null) {
            positiveButton?.setOnClickListener(buttonClickListener)
            if (!positiveButtonText.isNullOrEmpty()) {
                positiveButton?.text = positiveButtonText
                positiveButton?.visibility = View.VISIBLE
                hasButtons = true
            } else {
                positiveButton?.visibility = View.GONE
            }
        }

        negativeButton = buttonPanel.findViewById(android.R.id.button2)
        if (negativeButton != null) {
            negativeButton?.setOnClickListener(buttonClickListener)
            if (negativeButtonText.isNullOrEmpty()) {
                negativeButton?.visibility = View.GONE
            } else {
                negativeButton?.text = negativeButtonText
                negativeButton?.visibility = View.VISIBLE
                hasButtons = true
            }
        }

        neutralButton = buttonPanel.findViewById(android.R.id.button3)
        if (neutralButton != null) {
            neutralButton?.setOnClickListener(buttonClickListener)
            if (neutralButtonText.isNullOrEmpty()) {
                neutralButton?.visibility = View.GONE
            } else {
                neutralButton?.text = neutralButtonText
                neutralButton?.visibility = View.VISIBLE
                hasButtons = true
            }
        }

        // If none of the three buttons has text, the whole button panel is hidden, so
        // hasButtonPanel is false in setupView.
        if (!hasButtons) {
            buttonPanel.visibility = View.GONE
        }
    }

    /**
     * Builds the message for the clicked button, sends it, then queues a dismiss on the same
     * handler.
     */
    private fun onButtonClick(v: View) {
        val m: Message?
        if (v === positiveButton && positiveButtonMessage != null) {
            // A copy is sent because the handler recycles a message after handling it; the stored
            // template can then be sent again on a later click.
            m = Message.obtain(positiveButtonMessage)
        } else if (v === negativeButton && negativeButtonMessage != null) {
            m = Message.obtain(negativeButtonMessage)
        } else if (v === neutralButton && neutralButtonMessage != null) {
            m = Message.obtain(neutralButtonMessage)
        } else {
            m = null
        }
        // A null m means the button had neither a Message nor a listener; the dismiss below is
        // still queued.
        m?.sendToTarget()

        // Post a message so we dismiss after the above handlers are executed
        handler.obtainMessage(ButtonHandler.MSG_DISMISS, dialog).sendToTarget()
    }

    fun getCustomTitleView(): View? {
        return customTitleView
    }

    fun getMessage(): CharSequence? {
        return message
    }

    fun getTitle(): CharSequence? {
        return title
    }

    /**
     * Only stores values, which setupButtons reads at show(). A listener without a msg is wrapped
     * in a handler message whose what is whichButton and whose obj is the listener.
     */
    fun setButton(
        whichButton: Int,
        text: CharSequence?,
        listener: PrismDialogInterface.OnClickListener?,
        msg: Message?
    ) {
        var m = msg
        if (m == null && listener != null) {
            m = handler.obtainMessage(whichButton, listener)
        }
        // Any value other than the three button constants throws IllegalArgumentException.
        when (whichButton) {
            DialogInterface.BUTTON_NEUTRAL -> {
                neutralButtonText = text
                neutralButtonMessage = m
            }
            DialogInterface.BUTTON_NEGATIVE -> {
                negativeButtonText = text
                negativeButtonMessage = m
            }
            DialogInterface.BUTTON_POSITIVE -> {
                positiveButtonText = text
                positiveButtonMessage = m
            }
            else -> throw IllegalArgumentException("Button does not exist")
        }
    }

    /**
     * Returns the button capable of performing the specified action.
     *
     * @param whichButton Either
     * [DialogInterface.BUTTON_POSITIVE],
     * [DialogInterface.BUTTON_NEUTRAL], or
     * [DialogInterface.BUTTON_NEGATIVE].
     * @return The button that can perform the specified action.
     */
    fun getButton(whichButton: Int): Button? {
        // Returns null before show() has looked up the buttons, or when the layout lacks that id.
        return when (whichButton) {
            DialogInterface.BUTTON_POSITIVE -> positiveButton
            DialogInterface.BUTTON_NEGATIVE -> negativeButton
            DialogInterface.BUTTON_NEUTRAL -> neutralButton
            else -> null
        }
    }

    /**
     * Returns the ListView used by this dialog.
     *
     * @return A ListView used by the dialog.
     */
    fun getListView(): ListView? {
        // Null unless AlertParams.apply created a list.
        return listView
    }

    /**
     * Depth-first search that stops at the first view reporting itself as a text editor. Example:
     * a layout holding a label and an EditText returns true; an image-only layout returns false.
     */
    private fun hasTextEditor(v: View?): Boolean {
        return when {
            v == null -> false
            v.onCheckIsTextEditor() -> true
            v !is ViewGroup -> false
            else -> {
                // Children are checked from last to first. The order changes only which match is
                // found first, not the result.
                for (i in (v.childCount - 1) downTo 0) {
                    if (hasTextEditor(v.getChildAt(i))) {
                        return true
                    }
                }
                false
            }
        }
    }

    /**
     * Resolves whether a custom or default panel should be used. Removes the default panel if
     * a custom panel should be used. If the resolved panel is a View stub, inflates and returns
     * the inflated View.
     */
    private fun resolvePanel(customPanel: View?, defaultPanel: View?): ViewGroup? {
        // A custom section is used whenever the custom layout contains one, and the default
        // section is then detached so it does not show.
        var panel = if (customPanel == null) {
            // Inflate the panel from the viewstub
            defaultPanel
        } else {
            // Remove the panel from the parent viewgroup (if the default panel) so that other sections
            // of the dialog don't show
            if (defaultPanel != null) {
                val parent = defaultPanel.parent
                if (parent is ViewGroup) {
                    parent.removeView(defaultPanel)
                }
            }
            customPanel
        }

        // inflate() replaces the stub in its parent and returns the inflated view.
        if (panel is ViewStub) {
            panel = panel.inflate()
        }

        // A panel that is not a ViewGroup gives null, and the setup step that receives it returns
        // early.
        return panel as? ViewGroup
    }

    /**
     * Does nothing without a content panel. Otherwise the list draws its own indicators and the
     * layout's separate indicator views are removed from the content panel.
     */
    private fun setScrollIndicators(contentPanel: ViewGroup?, listView: View, indicatorMask: Int) {
        contentPanel?.let {
            val indicatorUp = window.findViewById<View?>(R.id.scrollIndicatorUp)
            val indicatorDown = window.findViewById<View?>(R.id.scrollIndicatorDown)
            // The third argument limits the change to the top and bottom flags, leaving any other
            // indicator flags as they were.
            ViewCompat.setScrollIndicators(listView, indicatorMask, ViewCompat.SCROLL_INDICATOR_TOP or
                ViewCompat.SCROLL_INDICATOR_BOTTOM)
            if (indicatorUp != null) {
                it.removeView(indicatorUp)
            }
            if (indicatorDown != null) {
                it.removeView(indicatorDown)
            }
        }
    }

    /**
     * ListView that adapts its padding to the presence of a title and buttons and reports
     * checked positions without the header views.
     */
    class ZMPrismDialogListView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
    ) : ListView(
        context,
        attrs
    ) {
        /**
         * Top padding used instead of the layout's own top padding when no title is shown.
         */
        private val paddingTopNoTitle: Int
        private val paddingBottomNoButtons: Int

        /**
         * Reads from the view's own attributes, with no default style.
         */
        init {
            val a = context.obtainStyledAttributes(
                attrs,
                R.styleable.ZMPrismDialogListView
            )
            paddingTopNoTitle =
                a.getDimensionPixelOffset(R.styleable.ZMPrismDialogListView_prismPaddingTopNoTitle, 0)
            paddingBottomNoButtons =
                a.getDimensionPixelOffset(R.styleable.ZMPrismDialogListView_prismPaddingBottomNoButtons, 0)
            a.recycle()
        }

        /**
         * With a title the layout's top padding is kept; without one, paddingTopNoTitle is used.
         * The bottom padding is always cleared here.
         */
        fun updatePadding(hasTitle: Boolean, hasButtons: Boolean) {
            setPadding(
                paddingLeft,
                if (hasTitle) paddingTop else paddingTopNoTitle,
                paddingRight,
                0
            )
            // The bottom spacing is added as a footer view instead of padding
            val bottomSpace = if (hasButtons) paddingBottom else paddingBottomNoButtons
            // Example: with no buttons and paddingBottomNoButtons of 24px, a 24px Space is added
            // as a footer. setupView calls this before the adapter is set.
            if (bottomSpace > 0) {
                val spacer = Space(context)
                spacer.layoutParams =
                    AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomSpace)
                addFooterView(spacer)
            }
        }

        /**
         * Example: with the message header present (1 header), a checked list position of 3 is
         * reported as adapter row 2.
         */
        override fun getCheckedItemPosition(): Int {
            return super.getCheckedItemPosition() - headerViewsCount
        }

        /**
         * Returns a new array with shifted keys and leaves the ListView's own array unchanged.
         */
        override fun getCheckedItemPositions(): SparseBooleanArray? {
            val positions = super.getCheckedItemPositions()
            val adjustedOffset = headerViewsCount
            // With no headers, the keys are already adapter positions.
            if (adjustedOffset == 0) {
                return positions
            }
            val adjustedPositions = SparseBooleanArray()
            // Example: with one header, key 3 becomes key 2 and keeps its checked value.
            for (index in 0 until positions.size()) {
                adjustedPositions.put(positions.keyAt(index) - adjustedOffset,
                    positions.valueAt(index))
            }
            return adjustedPositions
        }
    }

    /**
     * Message text view used as the list header; it adds bottom padding when rows follow it.
     */
    class ZMPrismDialogMessageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
    ) : ZMPrismTextView(
        context,
        attrs
    ) {
        private val paddingBottomHasItems: Int
        init {
            val a = context.obtainStyledAttributes(attrs, R.styleable.ZMPrismDialogMessageView)
            paddingBottomHasItems =
                a.getDimensionPixelOffset(R.styleable.ZMPrismDialogMessageView_prismPaddingBottomHasItems, 0)
            a.recycle()
        }

        /**
         * Only a true value changes the padding; false leaves the current padding in place.
         */
        fun setHasDecor (hasItems: Boolean) {
            if (hasItems) {
                setPadding(paddingLeft, paddingTop, paddingRight, paddingBottomHasItems)
            }
        }
    }

    /**
     * Plain holder of dialog settings. apply() pushes them into a controller and builds the list
     * view there.
     */
    class AlertParams(private val context: Context) {

        /**
         * Used only by createListView to inflate the list layout.
         */
        private val inflater = context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        private var title: CharSequence? = null
        private var customTitleView: View? = null
        private var message: CharSequence? = null
        private var positiveButtonText: CharSequence? = null
        private var positiveButtonListener: PrismDialogInterface.OnClickListener? = null
        private var negativeButtonText: CharSequence? = null
        private var negativeButtonListener: PrismDialogInterface.OnClickListener? = null
        private var neutralButtonText: CharSequence? = null
        private var neutralButtonListener: PrismDialogInterface.OnClickListener? = null
        private var onCancelListener: PrismDialogInterface.OnCancelListener? = null
        private var onDismissListener: PrismDialogInterface.OnDismissListener? = null
        private var onKeyListener: PrismDialogInterface.OnKeyListener? = null
        private var items: Array<CharSequence>? = null
        private var adapter: ListAdapter? = null
        private var onItemClickListener: PrismDialogInterface.OnClickListener? = null

        /**
         * 0 means no layout. apply() prefers customView when both are set.
         */
        private var customLayoutId: Int = 0
        private var customView: View? = null
        /**
         * Indexed by adapter position, like items. The multi-choice adapter reads it to restore
         * checks, and the checkbox click handler writes the new state into it.
         */
        private var checkedItems: BooleanArray? = null
        private var isMultiChoice: Boolean = false
        private var isSingleChoice: Boolean = false
        /**
         * -1 means none; apply() copies it into the controller through createListView.
         */
        private var checkedItem = -1
        private var onCheckboxClickListener: PrismDialogInterface.OnCheckboxClickListener? = null
        private var onItemSelectedListener: AdapterView.OnItemSelectedListener? = null

        /**
         * Set the view resource to display in the dialog title.
         */
        fun setCustomTitleView(customTitleView: View?) {
            this.customTitleView = customTitleView
        }

        /**
         * The text to display in the negative button of the dialog.
         */
        fun setNegativeButtonText(negativeButtonText: CharSequence?) {
            this.negativeButtonText = negativeButtonText
        }

        /**
         * The text to display in the neutral button of the dialog.
         */
        fun setNeutralButtonText(neutralButtonText: CharSequence?) {
            this.neutralButtonText = neutralButtonText
        }

        /**
         * The text to display in the positive button of the dialog.
         */
        fun setPositiveButtonText(positiveButtonText: CharSequence?) {
            this.positiveButtonText = positiveButtonText
        }

        fun getContext2(): Context {
            return context
        }

        fun getCustomTitleView(): View? {
            return customTitleView
        }

        fun getItems(): Array<CharSequence>? {
            return items
        }

        fun getMessage(): CharSequence? {
            return message
        }

        fun getNegativeButtonListener(): PrismDialogInterface.OnClickListener? {
            return negativeButtonListener
        }

        fun getNegativeButtonText(): CharSequence? {
            return negativeButtonText
        }

        fun getNeutralButtonListener(): PrismDialogInterface.OnClickListener? {
            return neutralButtonListener
        }

        fun getNeutralButtonText(): CharSequence? {
            return neutralButtonText
        }

        fun getOnCancelListener(): PrismDialogInterface.OnCancelListener? {
            return onCancelListener
        }

        fun getOnCheckboxClickListener(): PrismDialogInterface.OnCheckboxClickListener? {
            return onCheckboxClickListener
        }

        fun getOnClickListener(): PrismDialogInterface.OnClickListener? {
            return onItemClickListener
        }

        fun getOnDismissListener(): PrismDialogInterface.OnDismissListener? {
            return onDismissListener
        }

        fun getOnItemSelectedListener(): AdapterView.OnItemSelectedListener? {
            return onItemSelectedListener
        }

        fun getOnKeyListener(): PrismDialogInterface.OnKeyListener? {
            return onKeyListener
        }

        fun getPositiveButtonListener(): PrismDialogInterface.OnClickListener? {
            return positiveButtonListener
        }

        fun getPositiveButtonText(): CharSequence? {
            return positiveButtonText
        }

        fun getTitle(): CharSequence? {
            return title
        }

        fun getCustomView(): View? {
            return customView
        }

        fun getCustomLayoutId(): Int {
            return customLayoutId
        }

        fun isMultiChoice(): Boolean {
            return isMultiChoice
        }

        fun isSingleChoice(): Boolean {
            return isSingleChoice
        }

        /**
         * Sets the message to display.
         */
        fun setMessage(message: CharSequence?) {
            this.message = message
        }

        /**
         * Defaults to true.
         */
        private var cancelable: Boolean = true

        fun isCancelable(): Boolean {
            return cancelable
        }

        fun setSingleChoice(isSingleChoice: Boolean) {
            this.isSingleChoice = isSingleChoice
        }

        fun getCheckedItems(): BooleanArray? {
            return checkedItems
        }

        /**
         * Sets the title to display in the dialog.
         */
        fun setTitle(title: CharSequence?) {
            this.title = title
        }

        /**
         * Sets whether the dialog is cancelable or not.  Default is true.
         */
        fun setCancelable(cancelable: Boolean) {
            this.cancelable = cancelable
        }

        /**
         * Sets a custom view resource to be the contents of the dialog.
         */
        fun setCustomLayoutId(customLayoutId: Int) {
            this.customLayoutId = customLayoutId
        }

        fun getCheckedItem(): Int {
            return checkedItem
        }

        /**
         * Set a list of items to be displayed in the dialog as the content.
         */
        fun setItems(items: Array<CharSequence>?) {
            this.items = items
        }

        /**
         * Sets a custom view to be the contents of the dialog.
         */
        fun setCustomView(customView: View?) {
            this.customView = customView
        }

        fun setMultiChoice(isMultiChoice: Boolean) {
            this.isMultiChoice = isMultiChoice
        }

        fun getAdapter(): ListAdapter? {
            return adapter
        }

        /**
         * Sets the adapter that provides the list items of the dialog.
         */
        fun setAdapter(adapter: ListAdapter?) {
            this.adapter = adapter
        }

        fun setCheckedItems(checkedItems: BooleanArray?) {
            this.checkedItems = checkedItems
        }

        fun setCheckedItem(checkedItem: Int) {
            this.checkedItem = checkedItem
        }

        /**
         * Set a listener to be invoked when the negative button of the dialog is pressed.
         */
        fun setNegativeButtonListener(listener: PrismDialogInterface.OnClickListener?) {
            negativeButtonListener = listener
        }

        /**
         * Set a listener to be invoked when the neutral button of the dialog is pressed.
         */
        fun setNeutralButtonListener(listener: PrismDialogInterface.OnClickListener?) {
            neutralButtonListener = listener
        }

        /**
         * Sets the callback that will be called if the dialog is canceled.
         */
        fun setOnCancelListener(listener: PrismDialogInterface.OnCancelListener?) {
            onCancelListener = listener
        }

        /**
         * Set a listener to be invoked when an item in the list is checked or unchecked.
         */
        fun setOnCheckboxClickListener(listener: PrismDialogInterface.OnCheckboxClickListener?) {
            onCheckboxClickListener = listener
        }

        /**
         * Set a listener to be invoked when an item in the list is selected.
         */
        fun setOnClickListener(listener: PrismDialogInterface.OnClickListener?) {
            onItemClickListener = listener
        }

        /**
         * Sets the callback that will be called when the dialog is dismissed for any reason.
         */
        fun setOnDismissListener(listener: PrismDialogInterface.OnDismissListener?) {
            onDismissListener = listener
        }

        /**
         * @see android.widget.AdapterView.OnItemSelectedListener
         */
        fun setOnItemSelectedListener(listener: AdapterView.OnItemSelectedListener?) {
            onItemSelectedListener = listener
        }

        /**
         * Sets the callback that will be called if a key is dispatched to the dialog.
         */
        fun setOnKeyListener(listener: PrismDialogInterface.OnKeyListener?) {
            onKeyListener = listener
        }

        /**
         * Set a listener to be invoked when the positive button of the dialog is pressed.
         */
        fun setPositiveButtonListener(listener: PrismDialogInterface.OnClickListener?) {
            positiveButtonListener = listener
        }

        /**
         * Inflated with a null parent; setupListView later gives the list MATCH_PARENT params when
         * it takes the placeholder's place.
         */
        private fun createListView(dialog: ZMPrismDialogController) {
            val listView = inflater.inflate(dialog.listLayoutResId, null) as ListView
            val adapter: ListAdapter
            // In multi-choice mode, rows always come from items, and a supplied adapter is not
            // used.
            if (isMultiChoice) {
                adapter = object : ArrayAdapter<CharSequence>(context,
                    dialog.multiChoiceItemLayoutResId, android.R.id.text1,
                    items ?: arrayOf()) {
                    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                        val view = super.getView(position, convertView, parent)
                        // Restore the initial checked state of the item
                        val checkedItems = checkedItems
                        // Example: with one header, row 0 marked true in checkedItems checks list
                        // position 1.
                        if (checkedItems != null && checkedItems[position]) {
                            listView.setItemChecked(position + listView.headerViewsCount, true)
                        }
                        return view
                    }
                }
            } else {
                // The single-choice row layout replaces the plain one; both are used only when no
                // adapter was supplied.
                var layout = dialog.listItemLayoutResId
                if (isSingleChoice) {
                    layout = dialog.singleChoiceItemLayoutResId
                }
                // A supplied adapter wins over items; null items give an empty list.
                adapter = this.adapter ?: CharSequenceAdapter(context, layout,
                    android.R.id.text1, items ?: arrayOf())
            }
            // Writes straight into the controller's private fields, which setupView reads at
            // show().
            dialog.listAdapter = adapter
            dialog.checkedItem = checkedItem
            // Only one click path is installed: an item click listener wins over a checkbox
            // listener.
            when {
                onItemClickListener != null -> {
                    // Example: with the message header, list position 1 is reported as item 0.
                    // Single-choice dialogs stay open after a click, while all others are
                    // dismissed.
                    listView.setOnItemClickListener { parent, view, position, id ->
                        // Notify the click listener and dismiss the dialog, if desired
                        onItemClickListener!!.onClick(dialog.dialog, position - listView.headerViewsCount)
                        if (!isSingleChoice) {
                            dialog.dialog.dismiss()
                        }
                    }
                }
                onCheckboxClickListener != null -> {
                    // The ListView has already toggled the row's check state when this runs. That
                    // new state is copied into checkedItems at the adapter position and then
                    // passed to the listener.
                    listView.setOnItemClickListener { parent, view, position, id ->
                        checkedItems?.set(position - listView.headerViewsCount, listView.isItemChecked(position))
                        onCheckboxClickListener!!.onCheckedChanged(dialog.dialog,
                            position - listView.headerViewsCount,
                            listView.isItemChecked(position))
                    }
                }
            }
            onItemSelectedListener?.let {
                listView.onItemSelectedListener = it
            }
            when {
                // If both flags are set, single choice wins.
                isSingleChoice -> {
                    listView.choiceMode = ListView.CHOICE_MODE_SINGLE
                }
                isMultiChoice -> {
                    listView.choiceMode = ListView.CHOICE_MODE_MULTIPLE
                }
            }
            // The controller's list is set last, after its adapter and listeners are prepared.
            dialog.listView = listView
        }

        /**
         * Must run before the controller's show(), because setupView reads these values only once.
         */
        fun apply(dialog: ZMPrismDialogController) {
            if (customTitleView != null) {
                dialog.setCustomTitleView(customTitleView)
            } else if (title != null) {
                dialog.setTitle(title)
            }
            if (message != null) {
                dialog.setMessage(message)
            }
            // A non-null but empty text still reaches setButton here, but setupButtons hides that
            // button.
            if (positiveButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveButtonText, positiveButtonListener, null)
            }
            if (negativeButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeButtonText, negativeButtonListener, null)
            }
            if (neutralButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, neutralButtonText, neutralButtonListener, null)
            }
            // A message with text alone is enough to build a list, because the controller shows
            // the message only as a list header.
            val hasMessageText = !message.isNullOrEmpty()
            if (hasMessageText || items != null || adapter != null) {
                createListView(dialog)
            }

            // For a custom view
            if (customView != null) {
                // The view wins over the layout id, and each controller setter clears the other.
                dialog.setCustomView(customView!!)
            } else if (customLayoutId != 0) {
                dialog.setCustomLayout(customLayoutId)
            }
        }
    }

}
