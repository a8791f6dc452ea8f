package us.zoom.proguard

import us.zoom.zmsg.view.mm.MMMessageItem

/** Something happened to a chat's list of threads, for its presenter to show (subclasses may take it first). */
abstract class ThreadListEvent

/** A message was made into a row of the list. */
class MessageAddedEvent(val item: MMMessageItem) : ThreadListEvent()

/** The whole list is to be shown again. */
class RefreshListEvent : ThreadListEvent()

/** The row at the position changed. */
class ItemChangedEvent(val position: Int) : ThreadListEvent()
