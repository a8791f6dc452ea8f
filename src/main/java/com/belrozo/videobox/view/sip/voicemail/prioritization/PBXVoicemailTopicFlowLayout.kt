/*
 * Shows voicemail topics as a wrapping row of labels, one TextView per topic, laid out by the
 * parent ZMFlowLayout. Callers add topics one at a time through addTopic, then can ask
 * hasNoChildren whether any label was actually added.
 */
package com.belrozo.videobox.view.sip.voicemail.prioritization

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.proguard.LabelSpan
import us.zoom.proguard.LabelSpannableString
import us.zoom.uicommon.widget.view.ZMFlowLayout
import us.zoom.videomeetings.R

class PBXVoicemailTopicFlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ZMFlowLayout(context, attrs, defStyleAttr) {
    fun addTopic(topic: PhoneProtos.CmmSIPCallVoicemailIntentProto?, onClick: View.OnClickListener?) {
        if (topic == null) return
        // A null topic or one without a name adds no view, so hasNoChildren can stay true after
        // calls.
        val label = topic.name ?: return
        val view = TextView(context)
        // Padding values are raw pixels, leaving an 8 px gap below each label.
        view.setPadding(0, 0, 0, 8)
        view.text = LabelSpannableString(
            label,
            LabelSpan(
                view.context,
                label,
                topic.id,
                true
            )
        )
        view.contentDescription = view.context.resources.getString(
            R.string.zm_accessibility_button_99142,
            label
        )
        if (onClick != null) view.setOnClickListener(onClick)
        addView(view)
    }

    fun hasNoChildren(): Boolean {
        return childCount == 0
    }
}
