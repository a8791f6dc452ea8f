package us.zoom.proguard

/** The meeting's status querier. */
class StatusQuerierImpl : StatusQuerier
