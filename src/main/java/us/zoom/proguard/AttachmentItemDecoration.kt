package us.zoom.proguard

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration

/** The line between the attachments of a new fax. */
class AttachmentItemDecoration(context: Context) : DividerItemDecoration(context, VERTICAL)
