/*
 * Stand-in for the native ends of the IPC ports (us.zoom.component.blbase.blcore.ipc.IPCPort and its four ports):
 * initializing a port makes the core's end of it ready (it says so on the main thread); a message the port receives
 * is handed to the core, which strips the pid header and keeps the message in the inbox of that port type. A core
 * sends through its port with send(); what a core got is read with received().
 */
package videobox.stub;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import us.zoom.component.blbase.blcore.ipc.IPCPort;
import us.zoom.component.blbase.blcore.ipc.clips.ZClips2PTIPCPort;
import us.zoom.component.blbase.blcore.ipc.meeting.Meeting2PTIPCPort;
import us.zoom.component.blbase.blcore.ipc.platform.PT2MeetingIPCPort;
import us.zoom.component.blbase.blcore.ipc.platform.PT2ZClipsIPCPort;
import us.zoom.proguard.BlMessengerImpl;
import us.zoom.proguard.BusinessLineManager;

@Implements(value = IPCPort.class, isInAndroidSdk = false)
public class ShadowIPCPort {

    private static final Map<Integer, IPCPort> ports = new HashMap<>();
    private static final Map<Integer, List<byte[]>> inboxes = new HashMap<>();

    @RealObject
    private IPCPort realObject;

    @Implementation
    protected void nativeInit(int portType) {
        synchronized (ShadowIPCPort.class) {
            ports.put(portType, realObject);
        }
        IPCPort port = realObject;
        new Handler(Looper.getMainLooper()).post(() -> call(port, "setNativePortReady", true));
    }

    @Implementation
    protected void onMessageReceivedImpl(int portType, byte[] message, int headerLen) {
        synchronized (ShadowIPCPort.class) {
            inboxes.computeIfAbsent(portType, k -> new ArrayList<>())
                    .add(Arrays.copyOfRange(message, headerLen, message.length));
        }
    }

    /** The core at port {@code portType} sends {@code message} to its peer; false if the port was buffered or absent. */
    public static boolean send(int portType, byte[] message) {
        IPCPort port;
        synchronized (ShadowIPCPort.class) {
            port = ports.get(portType);
        }
        return port != null && (Boolean) call(port, "sendMessage", message);
    }

    /** The messages the core at port {@code portType} has received, oldest first. */
    public static synchronized List<byte[]> received(int portType) {
        return new ArrayList<>(inboxes.getOrDefault(portType, new ArrayList<>()));
    }

    private static Object call(IPCPort port, String method, Object arg) {
        try {
            Class<?> type = arg instanceof Boolean ? boolean.class : byte[].class;
            return port.getClass().getMethod(method, type).invoke(port, arg);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new test runs a new app: new ports, and no business line has registered with the messenger yet. */
    @Resetter
    public static synchronized void reset() {
        ports.clear();
        inboxes.clear();
        for (Class<?> port : new Class<?>[] {PT2MeetingIPCPort.class, Meeting2PTIPCPort.class, PT2ZClipsIPCPort.class,
                ZClips2PTIPCPort.class}) {
            ShadowMeetingNativeInteractor.setStatic(port, "instance", null);
        }
        BusinessLineManager.INSTANCE.setPtService(null);
        for (String field : new String[] {"binders", "receivers", "broadcastReceivers"}) {
            try {
                Field f = BlMessengerImpl.class.getDeclaredField(field);
                f.setAccessible(true);
                ((Map<?, ?>) f.get(null)).clear();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
