/*
 * Keeps two per-Fragment registries in a singleton: result launchers and savers. support registers
 * a fragment's launcher and a lifecycle observer that drops both of its map entries on ON_DESTROY.
 * createSaverWithType stores one saver per fragment, and onUriPicked routes a picked Uri to that
 * stored saver.
 */
package us.zoom.hybrid

import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

object  SaverFactory {

    /**
     * Entries are removed only by the observer that support adds.
     */
    val launchers: HashMap<Fragment, ActivityResultLauncher> = HashMap()

    private val externalSavers: HashMap<Fragment, SaverExternal> = HashMap()

    /**
     * 为[fragment]注册ActivityResultLauncher
     */
    fun support(
        fragment: Fragment,
        contractsConfig: ActivityResultLauncher.ContractsConfig
    ) {
        // A repeated call for the same fragment overwrites the earlier launcher.
        launchers[fragment] = ActivityResultLauncher(fragment, contractsConfig)
        val lifecycle = fragment.lifecycle
        // 观察fragment生命周期，手动管理释放生命周期回调，活动撤销时在Hashmap中消除这个强引用
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    launchers.remove(fragment)
                    externalSavers.remove(fragment)
                    // Detaching itself keeps the observer from staying registered on the lifecycle
                    // after destruction.
                    lifecycle.removeObserver(this)
                }
            }
        })
    }

    /**
     * 创建SaverExternal
     */
    fun createSaver(
        fragment: Fragment,
        data: ByteArray
    ): SaverExternal {
        // Delegates with a null contentType and an empty originMimeType.
        return createSaverWithType(fragment, data, null, "")
    }

    /**
     * 创建SaverExternal并与[fragment]关联
     */
    fun createSaverWithType(
        fragment: Fragment,
        data: ByteArray,
        contentType: String?,
        originMimeType: String
    ): SaverExternal {
        val saver = SaverExternal(
            fragment = fragment,
            info = SaverExternal.Info(
                data = data,
                originMimeType = originMimeType
            ),
        )
        // Only one saver is kept per fragment, so a new saver replaces the previous one.
        externalSavers[fragment] = saver
        return saver
    }

    /**
     * 将选中的[uri]交给[fragment]对应的SaverExternal处理
     */
    fun SaverFactory.onUriPicked(
        fragment: Fragment,
        uri: Uri?
    ) {
        if (uri == null) return
        // A fragment with no stored saver makes this a no-op.
        externalSavers[fragment]?.processCreateDocumentAction(uri)
    }
}
