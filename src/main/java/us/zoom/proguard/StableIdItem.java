package us.zoom.proguard;

/** An item of a list whose id stays the same when the list changes (its hash code). */
public interface StableIdItem {
}
