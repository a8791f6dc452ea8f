/*
 * Callback for joining from a phone or a room, given the activity.
 */
package com.belrozo.videobox.confapp.meeting.premeeting.joinscene;

import us.zoom.uicommon.activity.ZMActivity;

public interface IJoinMeetingClickListener {
  void onJoinFromPhone(ZMActivity context);
  void onJoinFromRoom(ZMActivity context);
}
