package com.belrozo.videobox.conference.ui;

import us.zoom.uicommon.activity.ZMActivity;

/**
 * The conference's screen.
 */
public class ZmConfActivity extends ZMActivity {
}
