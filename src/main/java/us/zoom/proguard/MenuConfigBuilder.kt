package us.zoom.proguard

import com.belrozo.videobox.ptapp.IMProtos
import us.zoom.videomeetings.R
import us.zoom.zmsg.view.mm.MMMessageItem

/**
 * Builds the menus a message screen offers: each enable... call adds its action(s).
 */
class MenuConfigBuilder(private val context: MessageContext) {
    private val actions = LinkedHashMap<Int, Int>()
    private var navDialogProvider: ((String?, String?) -> NavDialog)? = null
    private var hiddenChecker: (() -> Boolean)? = null
    private var forwardAction: ((MMMessageItem) -> Unit)? = null
    private var jumpAction: ((MMMessageItem) -> Unit)? = null
    private var isTopPinMessage: ((MMMessageItem) -> Boolean)? = null
    private var topPinMessage: (() -> IMProtos.PinMessageInfo?)? = null
    private var singleMode = false

    fun enableCopy() = apply { actions[ChatMenuSupport.ACTION_COPY] = R.string.zm_btn_copy }

    fun enableReply() = apply { actions[ChatMenuSupport.ACTION_REPLY] = R.string.zm_mm_lbl_reply }

    fun enableShare() = apply { actions[ChatMenuSupport.ACTION_SHARE] = R.string.zm_btn_share }

    fun enableDelete() = apply { actions[ChatMenuSupport.ACTION_DELETE] = R.string.zm_btn_delete }

    fun enableOpenLink() = apply { actions[ChatMenuSupport.ACTION_OPEN_LINK] = R.string.zm_mm_lbl_open_link_114679 }

    fun enablePin() = apply {
        actions[ChatMenuSupport.ACTION_PIN] = R.string.zm_mm_lbl_pin
        actions[ChatMenuSupport.ACTION_UNPIN] = R.string.zm_mm_lbl_unpin
    }

    fun enableStar() = apply {
        actions[ChatMenuSupport.ACTION_STAR] = R.string.zm_mm_lbl_star
        actions[ChatMenuSupport.ACTION_UNSTAR] = R.string.zm_mm_lbl_unstar
        actions[ChatMenuSupport.ACTION_UNSTAR_SINGLE] = R.string.zm_mm_lbl_unstar
        actions[ChatMenuSupport.ACTION_UNSTAR_SINGLE_COMMENT] = R.string.zm_mm_lbl_unstar
    }

    fun enableMarkUnread() = apply { actions[ChatMenuSupport.ACTION_MARK_UNREAD] = R.string.zm_mm_lbl_mark_unread }

    fun enableCopyLink() = apply { actions[ChatMenuSupport.ACTION_COPY_LINK] = R.string.zm_mm_lbl_copy_link }

    /** The app has no translation service: no translate action is offered. */
    fun enableTranslate() = this

    fun setNavDialogProvider(provider: (String?, String?) -> NavDialog) = apply { navDialogProvider = provider }

    /** The actions are not done while the checker says the screen is hidden. */
    fun setHiddenChecker(checker: () -> Boolean) = apply { hiddenChecker = checker }

    fun setForwardAction(action: (MMMessageItem) -> Unit) = apply {
        forwardAction = action
        actions[ChatMenuSupport.ACTION_FORWARD] = R.string.zm_btn_forward_716238
    }

    fun setSingleMode(singleMode: Boolean) = apply { this.singleMode = singleMode }

    /** What jumping to a message (and replying to it there) does; the screen adds its own menu item for it. */
    fun setJumpAction(action: (MMMessageItem) -> Unit) = apply { jumpAction = action }

    /** Whether a message is the one pinned at the top, and the pinned message of the session. */
    fun setReactionCallbacks(isTopPin: (MMMessageItem) -> Boolean, topPin: () -> IMProtos.PinMessageInfo?) = apply {
        isTopPinMessage = isTopPin
        topPinMessage = topPin
    }

    /** The app offers no reactions to remove. */
    fun setRemoveReactionCallback(callback: (MMMessageItem) -> Boolean) = this

    fun build(): ChatMenuSupport = ChatMenuSupport(context, actions, navDialogProvider, hiddenChecker, forwardAction,
        jumpAction, isTopPinMessage, topPinMessage, singleMode)
}
