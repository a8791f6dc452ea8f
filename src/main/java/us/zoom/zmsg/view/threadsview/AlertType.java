/*
 * Kinds of alert that ThreadsAlertViewGroup matches against AlertView.getAlertType to show or hide
 * them.
 */
package us.zoom.zmsg.view.threadsview;

public enum AlertType {
    CONNECT,
    E2EHintType,

    MessageAlert,

    AddMemberFailed,

    TimedChatHint,

    MyNotesAlert
}
