/*
 * Suspending combiner of two Boolean flags: true only when the first is true and the second false.
 */
package us.zoom.zmsg.fragment.comm

internal class MMCommMsgListFragmentInitStateFlowClosure1x1 : suspend (Boolean, Boolean) -> Boolean {
    override suspend fun invoke(first: Boolean, second: Boolean): Boolean {
        return first && !second
    }
}
