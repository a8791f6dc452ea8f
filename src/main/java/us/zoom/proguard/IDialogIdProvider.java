package us.zoom.proguard;

/**
 * A call that has the id of its SIP dialog.
 */
public interface IDialogIdProvider {
    String getDialogId();
}
