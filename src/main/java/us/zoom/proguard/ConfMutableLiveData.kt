package us.zoom.proguard

import androidx.lifecycle.MutableLiveData

/** A state of the meeting screen that its panels observe. */
class ConfMutableLiveData<T> : MutableLiveData<T>()
