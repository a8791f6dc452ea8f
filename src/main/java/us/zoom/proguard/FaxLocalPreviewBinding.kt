/*
 * Inflates the fax file preview layout and looks up its back button, title and PDF view once.
 * requireViewById throws if an id is missing, so a broken layout fails here rather than later. The
 * private constructor leaves inflate as the only way to build one.
 */
package us.zoom.proguard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import com.belrozo.videobox.pdf.PDFView
import us.zoom.videomeetings.R

/** The views of the preview of a fax's file (R.layout.zm_fax_local_preview). */
class FaxLocalPreviewBinding private constructor(val root: View) {
    val btnBack: ImageButton = root.requireViewById(R.id.btnBack)
    val tvTitle: TextView = root.requireViewById(R.id.tvTitle)
    val pdfView: PDFView = root.requireViewById(R.id.pdfView)

    companion object {
        // @JvmStatic lets Java call FaxLocalPreviewBinding.inflate directly, without going through
        // Companion.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FaxLocalPreviewBinding =
            FaxLocalPreviewBinding(inflater.inflate(R.layout.zm_fax_local_preview, parent, attachToParent))
    }
}
