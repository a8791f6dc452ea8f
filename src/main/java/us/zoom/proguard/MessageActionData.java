package us.zoom.proguard;

/**
 * What a message action (a row's click, a meeting card's button, ...) was done on.
 */
public abstract class MessageActionData {
}
