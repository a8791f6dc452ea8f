/*
 * A PBXFilterAdapter for FilterItem entries that adds nothing beyond the context it passes up.
 */
package com.belrozo.videobox.view.sip.efax

import android.content.Context
import com.belrozo.videobox.view.sip.PBXFilterAdapter
import us.zoom.proguard.FilterItem

class PBXFaxHistoryFragmentOnClickFilterFilterAdapterClosure(context: Context) : PBXFilterAdapter<FilterItem>(context)
