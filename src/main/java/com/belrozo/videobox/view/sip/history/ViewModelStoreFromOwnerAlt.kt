/*
 * Returns the view model store of whichever owner the producer yields, calling the producer again
 * on each invoke.
 */
package com.belrozo.videobox.view.sip.history

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreFromOwnerAlt(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
