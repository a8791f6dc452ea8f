package us.zoom.proguard;

/** A screen element (fragment) that a queued {@link EventAction} runs on. */
public interface IUIElement {
}
