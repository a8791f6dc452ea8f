package com.belrozo.videobox.confapp.meeting.datahelper.data

/** The storage that belongs to one conference instance (default, breakout room, green room, ...). */
interface IConfMultiInstStorage
