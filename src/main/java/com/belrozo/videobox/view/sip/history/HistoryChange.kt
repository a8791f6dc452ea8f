/*
 * Describes a change to a history list as one of five cases: a single insert, a range insert given
 * by start and count, a remove, a change at a position with an optional payload, or a full reset.
 * Each case has its own STABILITY_FLAG constant, and only Change sets it to a nonzero value. Each
 * toString gives a short readable form.
 */
package com.belrozo.videobox.view.sip.history

sealed class HistoryChange {

    companion object {
        const val DEFAULT_KIND = 0
    }

    class Insert(val position: Int): HistoryChange() {
        companion object {
            const val STABILITY_FLAG = 0
        }

        override fun toString(): String {
            return "Insert(position:$position)"
        }
    }

    class RangeInsert(val start: Int, val count: Int): HistoryChange() {
        companion object {
            const val STABILITY_FLAG = 0
        }

        override fun toString(): String {
            return "RangeInsert(start:$start, count:$count)"
        }
    }

    class Remove(val position: Int): HistoryChange() {
        companion object {
            const val STABILITY_FLAG = 0
        }

        override fun toString(): String {
            return "Remove(position:$position)"
        }
    }

    /**
     * The payload defaults to null, and toString leaves it out, so two Change values for the same
     * position print the same.
     */
    class Change(val position: Int, val payload: Any? = null): HistoryChange() {
        companion object {
            const val STABILITY_FLAG = 8
        }

        override fun toString(): String {
            return "Change(position:$position)"
        }
    }

    /**
     * Reset carries no data, so it is a single object shared by every use.
     */
    object Reset: HistoryChange() {
        const val STABILITY_FLAG = 0

        override fun toString(): String {
            return "Reset"
        }
    }
}
