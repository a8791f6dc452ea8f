package us.zoom.proguard

import us.zoom.switchscene.data.ExtralState

/** Tells the scene host that an extra state of the share scene went on or off. */
data class SwitchSceneEvent(val state: ExtralState, val isOn: Boolean)
