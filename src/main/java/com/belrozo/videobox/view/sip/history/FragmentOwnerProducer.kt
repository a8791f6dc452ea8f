/*
 * A function object that always returns the fragment it was built with.
 */
package com.belrozo.videobox.view.sip.history

import androidx.fragment.app.Fragment

class FragmentOwnerProducer(
    private val fragment: Fragment
) : () -> Fragment {

    override fun invoke(): Fragment = fragment
}
