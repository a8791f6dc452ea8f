/*
 * Shows a contact's phone numbers as a list dialog titled with the contact's screen name; tapping
 * a number hands a PBXMessageContact of that number and the contact, with the select flag, to the
 * parent fragment if it is a MessageContactSelectListener. Callers go through show, which sets
 * buddy and select before the dialog shows, because onCreateDialog reads them.
 */
package us.zoom.proguard

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.belrozo.videobox.view.sip.sms.PBXMessageContact
import us.zoom.zmsg.model.ZmBuddyMetaInfo

/**
 * Lets the user pick which of a contact's phone numbers to use; the pick goes to the screen that showed the dialog
 * (its parent fragment, a [MessageContactSelectListener]).
 */
class PhoneNumberSelectDialog : DialogFragment() {
    private var buddy: ZmBuddyMetaInfo? = null
    private var select = true

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With no buddy, contact or list, numbers is empty and the dialog shows only its title.
        val numbers = buddy?.getContact()?.getPhoneNumberList().orEmpty()
        return AlertDialog.Builder(requireContext())
            .setTitle(buddy?.getScreenName())
            .setItems(numbers.toTypedArray()) { _, which ->
                (parentFragment as? MessageContactSelectListener)
                    ?.onContactSelected(PBXMessageContact(numbers[which], buddy), select)
            }
            .create()
    }

    companion object {
        private const val TAG = "PhoneNumberSelectDialog"

        @JvmStatic
        fun show(manager: FragmentManager?, buddy: ZmBuddyMetaInfo, requestCode: Int, select: Boolean) {
            // A null manager shows nothing.
            manager ?: return
            val dialog = PhoneNumberSelectDialog()
            dialog.buddy = buddy
            dialog.select = select
            // The tag joins TAG and requestCode, e.g. requestCode 5 gives
            // "PhoneNumberSelectDialog-5".
            dialog.show(manager, "$TAG-$requestCode")
        }
    }
}
