package us.zoom.proguard

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment

/**
 * A part of the chats list screen (a bar, a header) that gives the list a view and is bound to the list's fragment.
 */
abstract class ChatListModule {
    /** The fragment of the list the module is bound to. */
    var fragment: Fragment? = null

    protected val context: Context?
        get() = fragment?.context

    /** The module's view, made once the module is bound to its fragment. */
    abstract fun getView(): View

    abstract fun getModuleType(): Int
}
