/*
 * Chat deep-link UI callbacks for events, actions and locale strings, each defaulting to a no-op.
 */
package us.zoom.zmsg.ptapp

interface IChatDeepLinkUIHandler {
    fun OnEventReceived(eventName: String, payLoad: String) {}
    fun OnActionReceived(funcName: String, payLoad: String) {}
    fun GetLocaleDisplayString(code: Int, inputString: String, outputString: String) {}
}
