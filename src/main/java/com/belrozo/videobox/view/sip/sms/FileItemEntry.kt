package com.belrozo.videobox.view.sip.sms

import us.zoom.proguard.FileEntry
import us.zoom.proguard.ItemEntry

/** A picked file in the SMS attachment list, with whom its row tells of a click or a removal. */
class FileItemEntry(val fileEntry: FileEntry, val clickListener: FileItemView.FileItemListener) : ItemEntry()
