package us.zoom.proguard

/** Answers questions about the meeting's status. */
interface StatusQuerier
