/*
 * Keeps a capped, ordered list of picked images and files and shows it in a horizontal
 * RecyclerView as image thumbnails or file rows. addImages and addFiles add each new entry to the
 * shared items list, to imageItems or fileItems, and to a path index. When a pick would go over
 * maxCount, they trim it and show a plural toast. removeItem and the image delete callback take
 * entries back out. getItemViewType picks a layout from each entry's class and layout type,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder passes the entry to it.
 */
package com.belrozo.videobox.view.sip.sms

import android.content.Context
import android.net.Uri
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import us.zoom.proguard.AbstractImageItemEntry
import us.zoom.proguard.BaseImageItemEntry
import us.zoom.proguard.FileEntry
import us.zoom.proguard.ImageBindingHelper
import us.zoom.proguard.ImageItemEntry
import us.zoom.proguard.ImageSelectCallback
import us.zoom.proguard.ItemEntry
import us.zoom.proguard.SelectedPath
import us.zoom.proguard.ToastUtils
import us.zoom.videomeetings.R

/**
 * maxCount limits how many images and files items may hold together, and defaults to 10.
 * mRecyclerView is used only to post toasts to the main thread, and attachToRecyclerView replaces
 * it.
 */
class PBXMultipartFilesAdapter @JvmOverloads constructor(private val mContext: Context, private var mRecyclerView: RecyclerView, val maxCount: Int = DEFAULT_CAPACITY) : RecyclerView.Adapter<BaseViewHolder>() {

    var fragment: Fragment? = null

    /**
     * Only onIndexChanged writes this.
     */
    var mCurrentIndex = 0

    /**
     * Records whether the image entries have loaded. addImages, replaceImages, clear2 and the
     * image delete callback each change it.
     */
    var allImagesLoaded = false

    companion object {
        private const val VIEW_TYPE_IMAGE = 1

        /**
         * Evaluates to 16, so it stays different from VIEW_TYPE_IMAGE (1) and VIEW_TYPE_FILE (17).
         */
        private const val VIEW_TYPE_IMAGE_LIST = 1.shl(4)

        private const val VIEW_TYPE_FILE = 17

        private const val VIEW_TYPE_PBX_IMAGE = 256

        /**
         * Returned for positions outside items, so onCreateViewHolder builds an empty placeholder
         * instead of failing.
         */
        private const val VIEW_TYPE_UNKNOWN = -1

        private const val DEFAULT_CAPACITY = 10
    }

    private val items = mutableListOf<ItemEntry>()

    val imageItems = mutableListOf<ImageItemEntry>()

    val fileItems = mutableListOf<FileItemEntry>()

    /**
     * Maps each added entry's path to that entry, for both images and files, so a path picked
     * again can be filtered out.
     */
    private val itemsByPath = HashMap<String, ItemEntry>(16)

    val onIndexChanged = { index: Int ->
        mCurrentIndex = index
    }

    val fileCount get() = fileItems.size

    val imageCount get() = imageItems.size

    /**
     * Counts images and files together, while remainingSlots below counts only files.
     */
    val isFull get() = items.size >= maxCount

    /**
     * Example: maxCount 10 with 3 files and 4 images gives 7, because images are not subtracted.
     */
    val remainingSlots get() = (maxCount - fileItems.size)

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        if (position < 0 || position >= items.size) return VIEW_TYPE_UNKNOWN
        // Compares the exact class, so a subclass of these entries gets the default image layout.
        return when (items[position].itemClass) {
            FileItemEntry::class.java -> {
                VIEW_TYPE_FILE
            }
            ImageItemEntry::class.java -> {
                // layoutType 不为 1 时使用 photov2 布局
                if ((items[position] as BaseImageItemEntry).layoutType != 1) {
                    VIEW_TYPE_IMAGE_LIST
                } else {
                    VIEW_TYPE_IMAGE
                }
            }
            else -> {
                VIEW_TYPE_IMAGE
            }
        }
    }

    /**
     * Stops at the first loaded image, and returns false when there are no images.
     */
    fun hasLoadedImages(): Boolean {
        for (item in imageItems) {
            if (item.isLoaded) {
                return true
            }
        }
        return false
    }

    /**
     * Redraws the whole list because every position may have changed.
     */
    fun clear2() {
        items.clear()
        imageItems.clear()
        fileItems.clear()
        allImagesLoaded = false
        notifyDataSetChanged()
    }

    fun addImages(selectedPaths: List<SelectedPath>, glide: RequestManager, cropWidth: Int, isCircularCrop: Boolean, cornerRadius: Int? = null, callback: ImageSelectCallback) {
        if (selectedPaths.isEmpty()) return
        if (isFull) {
            showToast(mContext.resources.getQuantityString(R.plurals.zm_lbl_chat_preview_card_number_416255, maxCount, maxCount))
            return
        }
        // Paths already in the index, whether image or file, are dropped only once images exist.
        // The first batch is taken as it is.
        val pickers = if (imageItems.isNotEmpty()) selectedPaths.filter {
            itemsByPath[it.path] == null
        } else selectedPaths
        var foundUnloaded = false
        // Example: maxCount 10, 7 items and 5 new paths gives 12 > 10, so subList(0, 3) keeps the
        // first 3 and a toast is shown. The isFull check above ensures that maxCount > items.size
        // holds here.
        val selections = if (items.size + pickers.size > maxCount && maxCount > items.size) {
            val subList = pickers.subList(0, maxCount - items.size)

            showToast(mContext.resources.getQuantityString(R.plurals.zm_lbl_chat_preview_card_number_416255, maxCount, maxCount))
            subList
        } else {
            pickers
        }

        val newEntries = selections.map {
            val entry = ImageItemEntry(it.path, glide, R.drawable.zm_image_placeholder, R.drawable.zm_image_download_error, cropWidth, isCircularCrop, cornerRadius, callback)
            items.add(entry)
            itemsByPath[it.path] = entry
            // An unloaded entry clears the flag and also stops any later loaded entry in this
            // batch from setting it to true.
            if (!entry.isLoaded) {
                allImagesLoaded = false
                foundUnloaded = true
            } else if (entry.isLoaded) {
                if (!foundUnloaded) allImagesLoaded = true
            }
            entry
        }
        // Appended after the map, so imageItems keeps the same order as the images in items.
        this.imageItems.addAll(newEntries)

    }

    fun replaceImages(selectedPaths: List<SelectedPath>, glide: RequestManager, cropWidth: Int, isCircularCrop: Boolean, cornerRadius: Int? = null, callback: ImageSelectCallback) {
        // Removes only image entries from items, so file entries keep their relative order. The
        // new images are then appended after them.
        items.removeAll(imageItems)
        imageItems.clear()
        allImagesLoaded = false
        addImages(selectedPaths, glide, cropWidth, isCircularCrop, cornerRadius, callback)
    }

    fun addFiles(appMessagePres: List<FileEntry>, clickListener: FileItemView.FileItemListener) {
        if (appMessagePres.isEmpty()) return
        if (isFull) {
            showToast(mContext.resources.getQuantityString(R.plurals.zm_lbl_chat_preview_card_number_416255, maxCount, maxCount))
            return
        }
        // Works like the image filter, but filters only once files exist. The first batch is
        // copied into a new list.
        val pickers = if (fileItems.isNotEmpty()) appMessagePres.filter {
            itemsByPath[it.path] == null
        } else appMessagePres.toMutableList()
        val selections = if (items.size + pickers.size > maxCount && maxCount > items.size) {
            val subList = pickers.subList(0, maxCount - items.size)
            showToast(mContext.resources.getQuantityString(R.plurals.zm_lbl_chat_preview_card_number_416255, maxCount, maxCount))
            subList
        } else {
            pickers
        }
        val newEntries = selections.map {
            val entry = FileItemEntry(it, clickListener)
            items.add(entry)
            itemsByPath[it.path] = entry
            entry
        }
        this.fileItems.addAll(newEntries)
    }

    /**
     * An index at or past the end is ignored. This method sends no adapter notification.
     */
    fun removeItem(index: Int) {
        if (index >= items.size) return
        val item = items.removeAt(index)
        itemsByPath.values.remove(item)
        when (item) {
            is ImageItemEntry -> {
                imageItems.remove(item)
            }
            is FileItemEntry -> {
                fileItems.remove(item)
            }
        }
    }

    /**
     * Makes sure a horizontal LinearLayoutManager is in place. A missing manager, a vertical one
     * or a manager of another kind is replaced.
     */
    fun attachToRecyclerView(recyclerView: RecyclerView) {
        this.mRecyclerView = recyclerView
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
        } else if (recyclerView.layoutManager is LinearLayoutManager) {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            if (layoutManager.orientation != RecyclerView.HORIZONTAL) {
                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
            }
        } else {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
        }
        // Installing the adapter and notifying makes the view draw any entries that were added
        // before attaching.
        recyclerView.adapter = this
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            VIEW_TYPE_UNKNOWN -> {//always return placeholder view to avoid crash
                PlaceholderViewHolder(View(mContext))
            }
            VIEW_TYPE_IMAGE -> {
                val inflate = LayoutInflater.from(mContext).inflate(R.layout.zm_picker_horizental_item_photo, parent, false)
                ImageVH(inflate)
            }

            VIEW_TYPE_IMAGE_LIST -> {
                val inflate = LayoutInflater.from(mContext).inflate(R.layout.zm_picker_horizental_item_photov2, parent, false)
                ImageVH(inflate)
            }
            else -> {
                // VIEW_TYPE_FILE and any other unmatched type both get a file row.
                FileItemViewHolder(FileItemView(mContext))
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (getItemViewType(position) == VIEW_TYPE_PBX_IMAGE) {
            val imgItem = (items[position] as ImageItemEntry)
            var e = FileEntry()
            e.setType(0)
            e.setSize((imgItem.fileSize ?: 0).toLong())
            e.setName(Uri.parse(imgItem.path).lastPathSegment ?: "")
            e.setName(Uri.parse(imgItem.path).lastPathSegment ?: "")
            (holder as FileItemViewHolder).bind(FileItemEntry(e, FileItemNoOpClickListener()), position)
        }
        when (getItemViewType(position)) {

            VIEW_TYPE_IMAGE, VIEW_TYPE_IMAGE_LIST -> {
                // Checks the entry type before casting, so an entry whose class does not fit its
                // view type is skipped instead of throwing.
                if (items[position] is AbstractImageItemEntry) {
                    (holder as ImageVH).bind(this, items[position] as AbstractImageItemEntry, position)
                }
            }

            VIEW_TYPE_FILE -> {
                if (items[position] is FileItemEntry) {
                    (holder as FileItemViewHolder).bind(items[position] as FileItemEntry, position)
                }
            }
        }


    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        // A holder that is already detached reports a negative position and cannot be matched to
        // an entry.
        if (holder.absoluteAdapterPosition < 0) return
        if (holder is ImageVH) {
            if (holder.absoluteAdapterPosition < items.size && holder.absoluteAdapterPosition >= 0) {
                val entry = items[holder.absoluteAdapterPosition]
                // Cancels the pending Glide load on this ImageView, so a reused holder does not
                // show the previous image.
                if (entry is AbstractImageItemEntry) entry.glide.clear(holder.photoView)
            }
        }
        super.onViewRecycled(holder)
    }

    /**
     * 显示toast提示，非主线程时切换到主线程显示
     */
    fun showToast(content: String) {
        // ToastUtils is called directly only on the main thread. Other threads post the call
        // through the RecyclerView's message queue.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            showToastOnUi(content)
        } else {
            mRecyclerView.post {
                showToastOnUi(content)
            }
        }
    }

    private fun showToastOnUi(content: String) {
        ToastUtils.show(content, 1)
    }

    class PlaceholderViewHolder(val view: View) : BaseViewHolder(view)
    class ImageVH(view: View) : BaseViewHolder(view) {
        val root = view
        /**
         * requireViewById throws if an id is missing, so both photo layouts must contain all five
         * views.
         */
        var photoView: ImageView = itemView.requireViewById(R.id.iv_photo)
        var coverView: View = itemView.requireViewById(R.id.cover)
        var deleteView: ImageView = itemView.requireViewById(R.id.iv_delete)
        val durationView: TextView = itemView.requireViewById(R.id.txtDuration)
        val maskView: View = itemView.requireViewById(R.id.mask)

        fun bind(adapter: PBXMultipartFilesAdapter, imageItemEntry: AbstractImageItemEntry, position: Int) {
            // Stores the position on the root view for code that reads the tag later.
            root.tag = position
            // The callback receives the index of an image to delete and removes that entry from
            // items and imageItems. It then recomputes allImagesLoaded: false when no images are
            // left, otherwise true only if every remaining image reports loaded.
            ImageBindingHelper.bind(adapter, this, imageItemEntry, position) {
                // Skips the removal when the index is past the end of items, but still recomputes
                // the flag.
                if (it < adapter.items.size) {
                    adapter.items.removeAt(it)
                    adapter.imageItems.remove(imageItemEntry)
                }

                if (adapter.imageItems.isEmpty()) {
                    adapter.allImagesLoaded = false
                } else {
                    adapter.allImagesLoaded = true
                    for (item in adapter.imageItems) {
                        if (!item.isLoaded) {
                            adapter.allImagesLoaded = false
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * 文件列表vh
     */
    class FileItemViewHolder(private val view: FileItemView) : BaseViewHolder(view) {

        fun getItemView() = view

        fun bind(data: FileItemEntry, position: Int) {
            // The tag holds the bind position so the view can be matched back to its row.
            view.tag = position

            // The listener is set before bindData, so it is already in place when the entry is
            // shown.
            view.setIClickListener(data.clickListener)

            view.bindData(data.fileEntry)

        }
    }

    /**
     * Both callbacks do nothing. It is passed where a file row is bound without reacting to clicks
     * or removal.
     */
    class FileItemNoOpClickListener : FileItemView.FileItemListener {
        override fun onRemoveClick(view: View, entry: FileEntry?) {
        }

        override fun onItemClick(entry: FileEntry?) {
        }
    }
}
