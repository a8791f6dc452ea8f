package us.zoom.proguard;

/**
 * A live value that an observer subscribes to (it gets each value set after it subscribed).
 */
public class ZmLiveData<T> extends LiveEvent<T> {
}
