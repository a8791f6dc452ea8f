/*
 * Holds a label text and a count as LiveData of Event2 wrappers, which observers read through
 * getTextData and getCountData.
 */
package com.belrozo.videobox.viewmodel.phone

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import us.zoom.proguard.Event2

class PhoneSelectLabelCallOutViewModel : ViewModel(), DefaultLifecycleObserver {
    private val countData = MutableLiveData<Event2<Int?>>()
    private val textData = MutableLiveData<Event2<String>>()
    fun getTextData(): LiveData<Event2<String>> {
        return textData
    }

    fun getText(): String? {
        return textData.value?.peekContent()
    }

    fun getCountData(): LiveData<Event2<Int?>> {
        return countData
    }

    fun setCount(count: Int?) {
        // Posts only on change: with 3 held, setCount(3) posts nothing, and before any value,
        // setCount(null) also posts nothing.
        if (countData.value?.peekContent() != count) {
            countData.value = Event2(count)
        }
    }

    fun setText(text: String) {
        textData.value = Event2(text)
    }
}
