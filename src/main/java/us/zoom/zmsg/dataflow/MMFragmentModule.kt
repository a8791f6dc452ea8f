package us.zoom.zmsg.dataflow

import androidx.fragment.app.Fragment

/**
 * A part of a message list screen with a life of its own (a downloader, a message handler, ...): the screen attaches
 * it to itself when its view is made.
 */
interface MMFragmentModule {
    fun attach(fragment: Fragment, viewOwner: MMViewOwner)
}
