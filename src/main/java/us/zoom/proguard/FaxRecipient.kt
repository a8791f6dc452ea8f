package us.zoom.proguard

/** A recipient of a new fax: the fax number, and the contact's name and JID when the number is a contact's. */
data class FaxRecipient(val phoneNumber: String, val screenName: String?, val jid: String?)
