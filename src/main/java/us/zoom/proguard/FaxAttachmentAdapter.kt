package us.zoom.proguard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import us.zoom.videomeetings.R

/**
 * The files attached to a new fax, in the order they are sent: each row shows the file's name and size. A tap
 * previews the file; in edit mode each row shows its remove button, and the rows can be dragged into another order.
 */
class FaxAttachmentAdapter(
    private val context: Context,
    private val attachments: List<FaxAttachment>
) : RecyclerView.Adapter<FaxAttachmentAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.requireViewById(R.id.txtFileName)
        val size: TextView = view.requireViewById(R.id.txtFileSize)
        val remove: View = view.requireViewById(R.id.btnRemove)
    }

    private var editMode = false
    private var onRemove: ((FaxAttachment) -> Unit)? = null
    private var onItemClick: ((FaxAttachment) -> Unit)? = null

    fun setOnRemoveListener(listener: (FaxAttachment) -> Unit) {
        onRemove = listener
    }

    fun setOnItemClickListener(listener: (FaxAttachment) -> Unit) {
        onItemClick = listener
    }

    fun isEditMode(): Boolean = editMode

    fun setEditMode(edit: Boolean) {
        if (editMode != edit) {
            editMode = edit
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = attachments.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.zm_pbx_fax_attachment_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = attachments[position]
        holder.name.text = item.fileName
        holder.size.text = FileSizeFormatter.format(context, item.fileSize)
        holder.remove.visibility = if (editMode) View.VISIBLE else View.GONE
        holder.remove.setOnClickListener { onRemove?.invoke(item) }
        holder.itemView.setOnClickListener {
            if (!editMode) {
                onItemClick?.invoke(item)
            }
        }
    }
}
