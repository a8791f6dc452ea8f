/*
 * A ZmMainMeetingActivity subclass that adds no behavior; its only addition is a private TAG.
 */
package us.zoom.component.businessline.meeting

class ZmSingleProcessMeetingActivity : ZmMainMeetingActivity() {

    companion object {
        private const val TAG = "ZmSingleProcessMeetingActivity"
    }

}
