/*
 * Logs a failed pin history request under the fragment's session, appending whatever formatError
 * builds from the code, message and throwable; no fragment or adapter state changes.
 */
package us.zoom.zmsg.pinhistory

import us.zoom.proguard.Logger2
import us.zoom.proguard.StringBuilderFactory
import us.zoom.zmsg.util.formatError

internal class MMPinHistoryFragmentInitViewModelClosure1x3(private val fragment: MMPinHistoryFragment) : Function3<Int?, String?, Throwable?, Unit> {
    override operator fun invoke(code: Int?, message: String?, throwable: Throwable?) {
        Logger2.log(
            fragment.sessionId,
            StringBuilderFactory.create("request pin history list failed")
                .append(formatError(code, message, throwable)).toString()
        )
    }
}
