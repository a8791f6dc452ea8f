package com.belrozo.videobox.view.sip.sms

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The row holder the SMS attachment rows share. */
open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)
