package us.zoom.proguard

import android.content.Intent

/**
 * Reads the result of the contact picker that an app's page opened: the meeting participant to send the app to
 * (request 1001), or the people picked for the app (request 1002).
 */
class BuddySelectResultHelper {
    companion object {
        const val EXTRA_SELECTED_BUDDY = "selectedBuddy"
        const val EXTRA_SELECTED_BUDDIES = "selectedBuddies"

        fun parseConfSelectedBuddy(data: Intent): String? = data.getStringExtra(EXTRA_SELECTED_BUDDY)

        fun parseBuddyList(data: Intent): List<String>? = data.getStringArrayListExtra(EXTRA_SELECTED_BUDDIES)
    }
}
