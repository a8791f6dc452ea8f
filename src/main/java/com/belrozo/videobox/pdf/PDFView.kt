/*
 * Renders the pages of a local PDF file up front into full-width bitmaps, stacks them in a
 * vertical list inside a scroll view, and lays a seek bar over the bottom. loadFile first calls
 * release, then keeps the renderer and descriptor open until the next release or load. The seek
 * bar's position is a page index. Taps on the list can toggle the bar when auto-hide is enabled.
 */
package com.belrozo.videobox.pdf

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.SeekBar
import java.io.File

/**
 * Shows the pages of a local PDF file one under the other (drawn by the platform's [PdfRenderer]), with a seek
 * bar at the bottom to go to a page; a tap on the pages shows or hides the seek bar when that is enabled.
 */
class PDFView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val scrollView = ScrollView(context)
    private val pages = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private val seekBar = SeekBar(context)
    private var renderer: PdfRenderer? = null
    private var descriptor: ParcelFileDescriptor? = null
    private var autoHideSeekBar = false

    init {
        setBackgroundColor(Color.LTGRAY)
        scrollView.addView(pages, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(scrollView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(seekBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        // Hidden until a file with more than one page is loaded.
        seekBar.visibility = View.GONE
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only drags by the user scroll, so setting max or progress in code leaves the
                // scroll position alone.
                if (fromUser) {
                    // The child index equals the page index, so progress 2 scrolls to the top of
                    // the third page; an index without a child does nothing.
                    pages.getChildAt(progress)?.let { scrollView.scrollTo(0, it.top) }
                }
            }

            override fun onStartTrackingTouch(bar: SeekBar) {}

            override fun onStopTrackingTouch(bar: SeekBar) {}
        })
        pages.setOnClickListener {
            if (autoHideSeekBar && pages.childCount > 1) {
                seekBar.visibility = if (seekBar.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
        }
    }

    /** Opens the file and draws its pages; false when it is not a PDF the platform can read. */
    fun loadFile(path: String, password: String?): Boolean {
        release()
        val fd = ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.MODE_READ_ONLY)
        val pdf = PdfRenderer(fd)
        descriptor = fd
        renderer = pdf
        // Before the first layout the width is 0, so the screen width is used instead.
        val width = if (width > 0) width else resources.displayMetrics.widthPixels
        for (index in 0 until pdf.pageCount) {
            // Each bitmap keeps the page's aspect ratio with integer division: a 612 by 792 page
            // at width 1080 gets height 1080 * 792 / 612 = 1397.
            pdf.openPage(index).use { page ->
                val bitmap = Bitmap.createBitmap(width, width * page.height / page.width, Bitmap.Config.ARGB_8888)
                // The bitmap starts transparent, so without the white fill, blank areas of a page
                // would show the gray view background.
                bitmap.eraseColor(Color.WHITE)
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                pages.addView(ImageView(context).apply {
                    setImageBitmap(bitmap)
                    adjustViewBounds = true
                })
            }
        }
        // Five pages give positions 0 to 4; an empty document keeps max at 0.
        seekBar.max = maxOf(0, pdf.pageCount - 1)
        seekBar.visibility = if (pdf.pageCount > 1) View.VISIBLE else View.GONE
        return pdf.pageCount > 0
    }

    fun getPageCount(): Int = pages.childCount

    fun setSeekBarBottomPadding(padding: Int) {
        (seekBar.layoutParams as LayoutParams).bottomMargin = padding
        seekBar.requestLayout()
    }

    fun setEnableClickAutoHideSeekBar(enable: Boolean) {
        autoHideSeekBar = enable
    }

    /**
     * Clears the page views first, then closes the renderer before the descriptor it reads from.
     */
    fun release() {
        pages.removeAllViews()
        renderer?.close()
        renderer = null
        descriptor?.close()
        descriptor = null
    }
}
