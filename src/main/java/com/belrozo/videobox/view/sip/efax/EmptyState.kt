package com.belrozo.videobox.view.sip.efax

import androidx.annotation.DrawableRes

/** The row a fax box shows when it holds no fax: a title, a message and a picture. */
data class EmptyState(val title: String, val message: String, @DrawableRes val iconRes: Int)
