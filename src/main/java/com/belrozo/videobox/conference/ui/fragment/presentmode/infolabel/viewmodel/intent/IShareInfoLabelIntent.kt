/*
 * Marker interface for share info label intents; declares no members.
 */
package com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.viewmodel.intent

interface IShareInfoLabelIntent
