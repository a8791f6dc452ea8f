package us.zoom.proguard;

/** The LiveData the view models publish their events through: an {@link EventLiveData}. */
public class ZmMutableLiveData<T> extends EventLiveData<T> {
}
