package com.belrozo.videobox.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import us.zoom.proguard.MessengerInstance

/** The view model of the user's own profile in a chat core (the messenger instance [inst]). */
open class CustomStatusViewModel(application: Application, protected val inst: MessengerInstance) :
    AndroidViewModel(application)
