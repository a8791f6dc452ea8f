/*
 * Wraps an MMBookmarkFragment as a no-argument callable that runs its onDataStart when invoked.
 */
package us.zoom.zimmsg.chats

import kotlin.jvm.internal.FunctionReferenceImpl

internal class MMBookmarkFragmentOnGroupActionClosure(receiver: Any?) :
    FunctionReferenceImpl(0, receiver, MMBookmarkFragment::class.java, "onDataStart", "onDataStart()V", 0),
    () -> Any? {
    override fun invoke() {
        (this.receiver as MMBookmarkFragment).onDataStart()
    }
}
