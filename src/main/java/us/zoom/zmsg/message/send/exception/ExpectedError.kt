/*
 * Unchecked exception with an optional message, so callers need not declare or catch it.
 */
package us.zoom.zmsg.message.send.exception

class ExpectedError : RuntimeException {

    constructor() : super()

    constructor(msg: String) : super(msg)

    companion object {
        // A fixed serialization ID keeps serialized instances readable across builds.
        private const val serialVersionUID: Long = -5207826011468783817L
    }
}
