/*
 * Binds one picked image into its tile of an attachment list. bind starts a Glide load of the
 * entry's path. For ImageItemEntry it adds placeholder, error art and an optional circle crop. A
 * mask covers the tile until the load succeeds, and isLoaded records the outcome on the entry so a
 * rebind shows the same state. Taps and long presses go to the entry's callback, and the delete
 * button removes the tile first, then tells the callback.
 */
package us.zoom.proguard

import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.belrozo.videobox.view.sip.sms.PBXMultipartFilesAdapter

/**
 * Shows one picked image in its tile of an attachment list: loads it (placeholder, error art, crop), marks it
 * loaded, and hands a click on it or on its delete button to the image's [ImageSelectCallback].
 */
object ImageBindingHelper {

    fun bind(
        adapter: RecyclerView.Adapter<*>,
        holder: PBXMultipartFilesAdapter.ImageVH,
        entry: AbstractImageItemEntry,
        position: Int,
        onRemoved: (Int) -> Unit
    ) {
        // Entries of any other subtype get no placeholder, error art or crop, and their taps do
        // nothing.
        val image = entry as? ImageItemEntry
        var request = entry.glide.load(entry.path)
        if (image != null) {
            request = request.placeholder(image.placeholderRes).error(image.errorRes)
            if (image.isCircularCrop) request = request.apply(RequestOptions.circleCropTransform())
        }
        holder.maskView.visibility = if (entry.isLoaded) View.GONE else View.VISIBLE
        request.listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                entry.isLoaded = false
                // Returning false from both callbacks lets Glide set the error or loaded drawable
                // itself. A failure leaves the mask showing.
                return false
            }

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                entry.isLoaded = true
                holder.maskView.visibility = View.GONE
                return false
            }
        }).into(holder.photoView)
        holder.photoView.setOnClickListener { image?.callback?.onImageClick(it, entry.path, position) }
        holder.photoView.setOnLongClickListener { image?.callback?.onImageLongClick(entry.path, position) ?: false }
        holder.deleteView.setOnClickListener {
            // bindingAdapterPosition is negative while the holder is not bound; the position
            // captured at bind time is used then.
            val at = holder.bindingAdapterPosition.takeIf { it >= 0 } ?: position
            onRemoved(at)
            // A full rebind refreshes every tile, including the positions captured by the click
            // listeners.
            adapter.notifyDataSetChanged()
            // The callback runs after removal, with the same index that was removed.
            image?.callback?.onImageRemove(entry.path, at)
        }
    }
}
