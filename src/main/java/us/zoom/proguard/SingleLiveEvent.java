package us.zoom.proguard;

/**
 * LiveData for one-time events (the same as {@link LiveEvent}): each value reaches an event observer once.
 */
public class SingleLiveEvent<T> extends LiveEvent<T> {
}
