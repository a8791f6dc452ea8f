package us.zoom.zmsg.dataflow

import android.view.View
import androidx.lifecycle.LifecycleOwner

/**
 * What a fragment module is attached to: the lifecycle of the fragment's view, and the view itself when the module
 * works on one.
 */
class MMViewOwner(val lifecycleOwner: LifecycleOwner, val view: View?)
