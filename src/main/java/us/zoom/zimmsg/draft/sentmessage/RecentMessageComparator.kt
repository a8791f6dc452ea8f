/*
 * Orders sent messages ascending by the sortKey of their info; a null message throws from the
 * non-null assertion.
 */
package us.zoom.zimmsg.draft.sentmessage

import java.util.Comparator

import kotlin.comparisons.compareValues

import us.zoom.proguard.DraftSentMessage

class RecentMessageComparator<T> : Comparator<DraftSentMessage?> {
    override fun compare(o1: DraftSentMessage?, o2: DraftSentMessage?): Int {
        return compareValues(o1!!.info().sortKey, o2!!.info().sortKey)
    }
}
