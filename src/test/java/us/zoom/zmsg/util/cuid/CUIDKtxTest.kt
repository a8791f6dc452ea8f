/*
 * Checks that observeStatus sends each CacheResult set on a LiveData to the block registered for
 * its kind, and that ifAdded and ifError chain on a single result. The observer is attached
 * through an owner whose lifecycle is already resumed. Because the observer is active, each value
 * the test sets is delivered at once, on the test thread, before the next line runs.
 */
package us.zoom.zmsg.util.cuid

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import us.zoom.proguard.CacheResult
import us.zoom.proguard.ResultAdder
import us.zoom.proguard.ResultError
import us.zoom.proguard.ResultRemover
import us.zoom.proguard.ResultValue

@RunWith(RobolectricTestRunner::class)
class CUIDKtxTest {

    private class Owner : LifecycleOwner {
        /**
         * createUnsafe builds a registry without main-thread checks. Setting RESUMED right away
         * makes any observer of this owner active before the first value is set.
         */
        override val lifecycle = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
    }

    @Test
    fun eachResultReachesTheBlockOfItsKind() {
        val events = ArrayList<String>()
        val results = MutableLiveData<CacheResult<String>>()
        results.observeStatus(Owner()) {
            onComplete { events.add("complete") }
            onAdd { events.add("add $it") }
            onRemove { events.add("remove $it") }
            onValue { events.add("value $it") }
            onError { _, message, _ -> events.add("error $message") }
        }
        results.value = ResultAdder("a")
        results.value = ResultRemover("b")
        results.value = ResultValue("c")
        results.value = ResultError("timeout", RuntimeException())
        // Four results give seven events, so onComplete also runs alongside some of the kind
        // blocks. The expected list fixes both which results raise it and where each "complete"
        // falls among the kind events.
        assertEquals(listOf("complete", "add a", "complete", "remove b", "value c", "complete", "error timeout"), events)

        val added = ArrayList<String>()
        // Each helper runs its block only when the result is of its kind, and returns a result so
        // the calls chain. Here the adder reaches only ifAdded, with "d".
        ResultAdder("d").ifAdded { added.add(it) }.ifError { code, _ -> added.add(code) }
        // The error reaches only ifError, which adds its code "denied". The expected list then
        // holds one entry from each result, in call order.
        ResultError<String>("denied", RuntimeException()).ifAdded { added.add(it) }.ifError { code, _ -> added.add(code) }
        assertEquals(listOf("d", "denied"), added)
    }
}
