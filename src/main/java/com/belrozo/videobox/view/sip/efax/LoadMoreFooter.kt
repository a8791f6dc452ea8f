package com.belrozo.videobox.view.sip.efax

/** The last row of the fax history: older faxes are being loaded ([required]) or all of them are shown. */
data class LoadMoreFooter(val required: Boolean)
