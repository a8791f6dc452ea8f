package us.zoom.proguard

/** An entry of a call history item's menu (the history's name for [HistoryMenuItem]). */
typealias PbxMenuItem = HistoryMenuItem
