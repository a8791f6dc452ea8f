/*
 * Registers a fragment's activity-result launchers and ties them to its lifecycle. It creates one
 * create-document launcher per configured MIME type and, if a permission callback exists, one
 * permission launcher. All of them are set up at creation and unregistered at destruction. Callers
 * then use launch, which chooses a launcher by type and MIME type.
 */
package us.zoom.hybrid

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class ActivityResultLauncher(private val fragment: Fragment, val config: ContractsConfig) {
    init {
        val lifecycle = fragment.lifecycle
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(
                source: LifecycleOwner,
                event: Lifecycle.Event
            ) {
                // Registration runs at ON_CREATE because a fragment accepts
                // registerForActivityResult only before it reaches STARTED.
                when (event) {
                    Lifecycle.Event.ON_CREATE -> {
                        registerDocuments()
                        config.permission?.let {
                            permission = fragment.registerForActivityResult(ActivityResultContracts.RequestPermission(), BooleanResultCallback(this@ActivityResultLauncher))
                        }
                    }
                    Lifecycle.Event.ON_DESTROY -> {
                        unregisterAll()
                        lifecycle.removeObserver(this)
                    }
                    else -> {}
                }
            }
        })
    }

    enum class Type {
        DOCUMENT,
        PERMISSION
    }

    data class ContractsConfig(
        val document: DocumentConfig? = null,
        val permission: ((isGranted: Boolean) -> Unit)? = null
    )

    data class DocumentConfig(
        val mimeTypes: ArrayList<String>,
        val result: (uri: Uri?) -> Unit
    )

    data class DocumentLauncher(
        private val mimeType: String,
        val launcher: androidx.activity.result.ActivityResultLauncher<String>
    )

    lateinit var documents: HashMap<String, androidx.activity.result.ActivityResultLauncher<String>>
    lateinit var permission: androidx.activity.result.ActivityResultLauncher<String>

    private fun registerDocuments() {
        /**
         * A new empty map is made even without a document config, so lookups in launch then just
         * return null.
         */
        this.documents = HashMap()
        config.document?.let { documentConfig ->
            documentConfig.mimeTypes.forEach { mt ->
                documents[mt] = fragment
                    .registerForActivityResult(ActivityResultContracts.CreateDocument(mt), object : ActivityResultCallback<Uri?> {
                        // Every MIME type's launcher feeds the same callback, so it cannot tell
                        // which type produced the uri; a null uri is forwarded unchanged.
                        override fun onActivityResult(uri: Uri?) {
                            documentConfig.result.invoke(uri)
                        }
                    })
            }
        }

    }

    private fun unregisterAll() {
        documents.forEach { it.value.unregister() }
        // The permission launcher exists only when a permission callback was configured, so it is
        // checked first.
        if (::permission.isInitialized) {
            permission.unregister()
        }
    }

    /**
     * Bad input is dropped silently. For DOCUMENT, data is the suggested file name, so
     * launch(DOCUMENT, "a.pdf", "application/pdf") works only if "application/pdf" was listed in
     * mimeTypes. For PERMISSION, data is the permission name.
     */
    fun <T> launch(type: Type, data: T, mimeType: String? = null) {
        when (type) {
            Type.DOCUMENT -> {
                if (mimeType != null && data != null && data is String)
                    documents[mimeType]?.launch(data)
            }
            Type.PERMISSION -> {
                if (data != null && (data is String) && ::permission.isInitialized)
                    permission.launch(data)
            }
        }
    }
}
