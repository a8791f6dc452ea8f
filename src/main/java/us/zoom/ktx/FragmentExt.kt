package us.zoom.ktx

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

/** The fragment's view lifecycle owner, or null while the fragment has no view. */
fun Fragment.viewLifecycleOwnerOrNull(): LifecycleOwner? = viewLifecycleOwnerLiveData.value

/** The fragment's view lifecycle owner, or null while the fragment has no view. */
fun Fragment.safeViewLifecycleOwner(): LifecycleOwner? = viewLifecycleOwnerOrNull()

/** The fragment's view lifecycle owner, or the fragment itself while it has no view. */
fun Fragment.lifecycleOwnerOrNull(): LifecycleOwner? = viewLifecycleOwnerOrNull() ?: this
