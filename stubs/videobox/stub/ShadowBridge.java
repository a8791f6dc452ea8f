/*
 * Stand-in for the native hybrid core (the native side of us.zoom.unite.jni.Bridge): the web instances that pages
 * join (combine) by name and app type, one page per name at a time, and the core's driving of a joined page through
 * its bridge (load an address with headers, the domains it may go to, run a script), as the apps of the core
 * (e.g. the zSpaces core) ask. What the pages tell the core comes in through ShadowSink.
 */
package videobox.stub;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.hybrid.protos.ZmHybridProtos;

@Implements(className = "us.zoom.unite.jni.Bridge", isInAndroidSdk = false)
public class ShadowBridge {

    public static final int SUCCESS = 0;
    /** The web instance of that name is joined by another page. */
    public static final int ERROR_INSTANCE_IN_USE = 1;
    public static final int ERROR_BAD_PARAM = 2;

    /** A web instance of the core: the page's bridge joined to it, and what the page told the core. */
    static final class Instance {
        final Object bridge;
        final ZmHybridProtos.UnifyWebViewInitPara para;
        boolean inited;
        Object downloadDelegate;
        final List<String> allowedDomains = new ArrayList<>();
        final List<String> loaded = new ArrayList<>();
        final List<String> refused = new ArrayList<>();
        final List<String> messages = new ArrayList<>();

        Instance(Object bridge, ZmHybridProtos.UnifyWebViewInitPara para) {
            this.bridge = bridge;
            this.para = para;
        }
    }

    /** The joined instances by the session id of their page. */
    private static final Map<String, Instance> instances = new LinkedHashMap<>();

    @RealObject
    private Object realBridge;

    @Resetter
    public static void reset() {
        instances.clear();
    }

    @Implementation
    protected int combineImpl(String id, byte[] param) {
        ZmHybridProtos.UnifyWebViewInitPara para;
        try {
            para = ZmHybridProtos.UnifyWebViewInitPara.parseFrom(param);
        } catch (InvalidProtocolBufferException e) {
            return ERROR_BAD_PARAM;
        }
        if (byName(para.getInstName()) != null) {
            return ERROR_INSTANCE_IN_USE;
        }
        instances.put(id, new Instance(realBridge, para));
        return SUCCESS;
    }

    @Implementation
    protected void uncombineImpl(String id) {
        instances.remove(id);
    }

    @Implementation
    protected boolean nativeInitImpl(String id) {
        Instance instance = instances.get(id);
        if (instance != null) {
            instance.inited = true;
        }
        return instance != null;
    }

    @Implementation
    protected void nativeUninitImpl(String id) {
        Instance instance = instances.get(id);
        if (instance != null) {
            instance.inited = false;
        }
    }

    static Instance instance(String sessionId) {
        return instances.get(sessionId);
    }

    static Instance byName(String instName) {
        for (Instance instance : instances.values()) {
            if (instance.para.getInstName().equals(instName)) {
                return instance;
            }
        }
        return null;
    }

    /** Whether the page of that web instance is joined and driven by the core. */
    public static boolean isLive(String instName) {
        Instance instance = byName(instName);
        return instance != null && instance.inited;
    }

    /** The app type that the page of that instance joined with. */
    public static int appTypeOf(String instName) {
        return byName(instName).para.getUnifyWebViewAppType();
    }

    /**
     * The core loads {@code url} with the headers into the page of that instance (on the main looper), the page
     * going only to the address's domain; false when no page is joined under that name.
     */
    public static boolean navigate(String instName, String url, Map<String, String> headers) {
        Instance instance = byName(instName);
        if (instance == null || !instance.inited) {
            return false;
        }
        String host = android.net.Uri.parse(url).getHost();
        instance.allowedDomains.clear();
        instance.allowedDomains.add(host);
        byte[] param = ZmHybridProtos.NavigateParam.newBuilder().setUrl(url)
                .setHeaders(ZmHybridProtos.HttpsHeaders.newBuilder().putAllHeaders(headers)).build().toByteArray();
        new Handler(Looper.getMainLooper()).post(() -> {
            ReflectionHelpers.callInstanceMethod(instance.bridge, "setAllowDomainList",
                    ClassParameter.from(String[].class, new String[] {host}));
            ReflectionHelpers.callInstanceMethod(instance.bridge, "navigate", ClassParameter.from(byte[].class, param));
        });
        return true;
    }

    /** The addresses that the page of that instance finished loading, in order. */
    public static List<String> loadedOf(String instName) {
        return new ArrayList<>(byName(instName).loaded);
    }

    /** The addresses that the page of that instance was refused. */
    public static List<String> refusedOf(String instName) {
        return new ArrayList<>(byName(instName).refused);
    }

    /** The download folder that the page of that instance gives the core. */
    public static String downloadFolderOf(String instName) {
        Object delegate = byName(instName).downloadDelegate;
        return delegate == null ? null : ReflectionHelpers.callInstanceMethod(delegate, "getDefaultDownloadPath");
    }
}
