package us.zoom.proguard

import androidx.lifecycle.ViewModel

/** The I420 video sender's view model. */
class I420ViewModel(private val senderUseCase: I420SenderUseCase) : ViewModel()
