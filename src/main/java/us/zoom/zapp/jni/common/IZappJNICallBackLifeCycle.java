/*
 * Lets a JNI callback holder attach to a ViewModelProvider and detach from it.
 */
package us.zoom.zapp.jni.common;

import androidx.lifecycle.ViewModelProvider;

public interface IZappJNICallBackLifeCycle {
    void bindViewModelProvider(ViewModelProvider vmp);

    void unbindViewModelProvider();
}
