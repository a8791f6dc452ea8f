package us.zoom.proguard;

// One event handed from the zApp core to the UI through a view model.
public class EventData<T> extends ZappEvent<T> {

    public void setData(T data) {
        this.content = data;
    }
}
