package us.zoom.proguard;

/** The logic of a page (its web view, script calls and toasts) that a fragment hands its work to. */
public interface LogicBase {
}
