/*
 * A closed set of fax states: idle, a progress, error or completed value, or a start-to-end range,
 * all as plain Ints.
 */
package com.belrozo.videobox.view.sip.efax

sealed class FaxState {
    object Idle : FaxState()

    class Progress constructor(
        val value: Int
    ) : FaxState()

    class Error constructor(
        val value: Int
    ) : FaxState()

    class Range constructor(
        val start: Int,
        val end: Int
    ) : FaxState()

    class Completed constructor(
        val value: Int
    ) : FaxState()
}
