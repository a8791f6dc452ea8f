package us.zoom.ktx

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

/** The fragment's view lifecycle owner, or null while the fragment has no view. */
fun Fragment.viewLifecycleOwnerOrNull(): LifecycleOwner? = viewLifecycleOwnerLiveData.value
