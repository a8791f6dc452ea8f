/*
 * Shows a local PDF file full-screen with a title and a back button, and is opened through the
 * static show helper. show packs the file path and display name into arguments, and onCreateView
 * reads them back and binds the views. onViewCreated then wires the back button and starts
 * loading, onResume adjusts the seek bar, and onDestroy releases the PDF view. The pdfLoaded flag
 * keeps a file that loaded successfully from being loaded again.
 */
package com.belrozo.videobox.view.sip.efax.newfax

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.pdf.PDFView
import us.zoom.proguard.DensityUtil
import us.zoom.proguard.FaxLocalPreviewBinding
import us.zoom.proguard.Logger2
import us.zoom.uicommon.fragment.BaseFragment

/**
 * fax local pdf preview in fax
 */
class FaxLocalPreviewFragment : BaseFragment(), View.OnClickListener {

    companion object {

        private const val TAG = "PBXFaxLocalPreviewFragment"

        private const val ARG_FILE_PATH = "arg_file_path"
        private const val ARG_FILE_NAME = "arg_file_name"

        @JvmStatic
        fun show(fragment: Fragment, filePath: String, fileName: String?) {
            // Both values travel as fragment arguments and are read back in onCreateView; a null
            // name stays null and shows as an empty title.
            val args = Bundle().apply {
                putString(ARG_FILE_PATH, filePath)
                putString(ARG_FILE_NAME, fileName)
            }
            // The fragment is passed by class name so the host activity can create it, with the
            // path and name arriving as its arguments.
            SimpleActivity.show(
                fragment,
                FaxLocalPreviewFragment::class.java.name,
                args,
                0
            )
        }
    }

    private lateinit var pdfView: PDFView
    private lateinit var backButton: ImageButton
    private lateinit var titleView: TextView

    /**
     * Set only from the loader's result, so a failed or throwing load leaves it false and a later
     * call may retry.
     */
    private var pdfLoaded = false
    private var filePath: String? = null
    private var fileName: String? = null

    private fun loadPdf(filePath: String?) {
        // A missing path, for example when the fragment has no arguments, loads nothing and leaves
        // the view empty.
        if (filePath.isNullOrEmpty()) {
            return
        }
        if (pdfLoaded) {
            return
        }
        try {
            pdfLoaded = pdfView.loadFile(filePath, null)
        } catch (e: Exception) {
            Logger2.error(TAG, "loadPDF failed!", e)
        }
    }

    /**
     * on view click event interface
     */
    override fun onClick(v: View) {
        if (v == backButton) {
            finishFragment(true)
        }
    }

    /**
     * on create view hierarchy
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val args = arguments
        if (args != null) {
            filePath = args.getString(ARG_FILE_PATH)
            fileName = args.getString(ARG_FILE_NAME)
            // A missing path asks the fragment to finish, but inflation below still runs, so the
            // lateinit views are assigned before onViewCreated and onDestroy use them.
            if (filePath == null) {
                finishFragment(true)
            }
        }
        val binding = FaxLocalPreviewBinding.inflate(inflater, container, false)
        backButton = binding.btnBack
        titleView = binding.tvTitle
        pdfView = binding.pdfView
        return binding.root
    }

    /**
     * on destroy
     */
    override fun onDestroy() {
        super.onDestroy()
        pdfView.release()
    }

    override fun onResume() {
        super.onResume()
        // The padding is given as 40 dp converted to pixels for the current activity, and it is
        // set again on every resume.
        pdfView.setSeekBarBottomPadding(DensityUtil.dip2px(activity, 40.0f))
    }

    /**
     * on view created callback
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        backButton.setOnClickListener(this)
        pdfView.setEnableClickAutoHideSeekBar(true)
        loadPdf(filePath)
        titleView.text = fileName
    }
}
