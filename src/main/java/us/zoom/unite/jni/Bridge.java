/*
 * Java end of one native bridge session. Requests such as navigation, cookie changes, script
 * execution and colour settings are forwarded to a WebBridgeController, and lifecycle steps are
 * reported to native code with the session id. combine and uncombine pass the session to native
 * and toggle the combined flag. init stores the controller and notifies native; uninit notifies
 * native and then drops the controller. Each forwarding method acts only while initialised with a
 * controller set, and hands any exception to the thread's default uncaught-exception handler.
 * Methods with a result fall back to an empty value.
 */
package us.zoom.unite.jni;

import android.graphics.Color;

import us.zoom.hybrid.protos.ZmHybridProtos;
import us.zoom.proguard.ErrorLogger;
import us.zoom.proguard.WebBridgeController;
import us.zoom.proguard.BridgeLifecycle;

class Bridge implements BridgeLifecycle {
    private static final String TAG = "Bridge";
    /**
     * Session id sent as the first argument of every native call.
     */
    private final String id;
    /**
     * Both flags are volatile, so an update made on one thread is visible to others. Forwarding
     * methods still test bridge for null as well as isInited.
     */
    private volatile boolean isInited = false;
    private volatile boolean isCombined = false;
    /**
     * The controller that receives forwarded calls. It is set by init and cleared by uninit.
     */
    private WebBridgeController bridge;

    Bridge(String sessionId) {
        id = sessionId;
    }

    /**
     * Read by BridgeSession.getSink.
     */
    boolean isCombined() {
        return isCombined;
    }

    @Override
    public int combine(ZmHybridProtos.UnifyWebViewInitPara para) {
        // The parameters go to native as serialised protobuf bytes. isCombined becomes true
        // whatever error code native returns, and that code is handed back to the caller.
        int errCode = combineImpl(id, para.toByteArray());
        isCombined = true;
        return errCode;
    }

    @Override
    public void uncombine() {
        uncombineImpl(id);
        isCombined = false;
    }

    @Override
    public void init(WebBridgeController webBridge) {
        // The controller and flag are set before native is told. Any forwarding call made after
        // native learns of the init therefore finds the controller in place.
        bridge = webBridge;
        isInited = true;
        // notify native side of init
        nativeInitImpl(id);
    }

    @Override
    public void uninit() {
        // notify native side of uninit
        nativeUninitImpl(id);
        // Native is notified before the controller is dropped, so forwarding keeps working until
        // native knows of the uninit.
        bridge = null;
        isInited = false;
    }

    protected void addOrUpdateCookie(final String cookie, final String domain, final String value,
                                     final String path, final boolean secure, final boolean httpOnly) {
        try {
            if (isInited && bridge != null) {
                bridge.addOrUpdateCookie(cookie, domain, value, path, secure, httpOnly);
            }
        } catch (Exception e) {
            // The exception is reported to the default handler and the method then returns
            // normally to its caller.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    protected void clearAllCookies() {
        try {
            if (isInited && bridge != null) {
                bridge.clearAllCookies();
            }
        } catch (Exception e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    protected void deleteCookie(final String cookie, final String domain, final String value) {
        try {
            if (isInited && bridge != null) {
                bridge.deleteCookie(cookie, domain, value);
            }
        } catch (Exception e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    protected void executeJavascript(String js) {
        try {
            if (isInited && bridge != null) {
                bridge.executeJavascript(js);
            }
        } catch (Exception e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    protected byte[] getCommonRequestHeaderMap() {
        try {
            if (isInited && bridge != null) {
                // Headers leave as serialised protobuf bytes.
                return bridge.getCommonRequestHeaderMap().toByteArray();
            }
        } catch (Exception e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }

        // Inactive or failing calls return the bytes of an empty HttpsHeaders message, so the
        // caller gets a parseable message rather than null.
        ZmHybridProtos.HttpsHeaders.Builder builder = ZmHybridProtos.HttpsHeaders.newBuilder();
        return builder.build().toByteArray();
    }

    protected String getUrl() {
        try {
            if (isInited && bridge != null) {
                return bridge.getUrl();
            }
        } catch (Exception e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }

        // Empty string when inactive or after a failure.
        return "";
    }

    protected void loadLocalPath(final byte[] param) {
        try {
            // Null or empty payloads are skipped without parsing.
            if (isInited && bridge != null && param != null && param.length > 0) {
                bridge.loadLocalPath(ZmHybridProtos.LocalPathInfo.parseFrom(param));
            }
        } catch (Exception e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    protected void navigate(final byte[] param) {
        try {
            if (isInited && bridge != null) {
                // A malformed payload throws during parsing and is reported through the catch
                // below, with nothing navigated.
                ZmHybridProtos.NavigateParam paramInfo = ZmHybridProtos.NavigateParam.parseFrom(param);
                if (paramInfo == null) {
                    return;
                }

                bridge.navigate(paramInfo);
            }
        } catch (Exception e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    protected void navigateWithDomains(final byte[] param) {
        try {
            if (!(isInited && bridge != null)) {
                return;
            }

            // Same checks and error path as navigate, with a message type that also carries
            // domains.
            ZmHybridProtos.NavigateParamWithDomains paramInfo = ZmHybridProtos.NavigateParamWithDomains.parseFrom(param);
            if (paramInfo == null) {
                return;
            }

            bridge.navigateWithDomains(paramInfo);
        } catch (Exception e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    protected void refresh() {
        try {
            if (isInited && bridge != null) {
                bridge.refresh();
            }
        } catch (Exception e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    protected void setAllowDomainList(final String[] domains) {
        try {
            if (isInited && bridge != null) {
                bridge.setAllowDomainList(domains);
            }
        } catch (Exception e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    protected void setDefaultBkColor(int alpha, int red, int green, int blue) {
        try {
            if (isInited && bridge != null) {
                // out-of-range components are ignored
                if (alpha < 0 || alpha > 255) {
                    ErrorLogger.getInstance();
                    return;
                }
                if (red < 0 || red > 255) {
                    ErrorLogger.getInstance();
                    return;
                }
                if (green < 0 || green > 255) {
                    ErrorLogger.getInstance();
                    return;
                }
                if (blue < 0 || blue > 255) {
                    ErrorLogger.getInstance();
                    return;
                }

                // Color.argb packs the four 0–255 components into one int. For example, (255, 255,
                // 0, 0) gives opaque red, 0xFFFF0000.
                bridge.setDefaultBkColor(Color.argb(alpha, red, green, blue));
            }
        } catch (Exception e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    protected void setNavigateUrlVerifyResult(String moduleName, String scheme, boolean useAuthWhitelist) {
        try {
            if (isInited && bridge != null) {
                bridge.setNavigateUrlVerifyResult(moduleName, scheme, useAuthWhitelist);
            }
        } catch (Exception e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    protected void setZmdfFolderMap(String key, String sourceFile, String zmdfFile) {
        try {
            if (isInited && bridge != null) {
                bridge.setZmdfFolderMap(key, sourceFile, zmdfFile);
            }
        } catch (Exception e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * Native entry points, each keyed by the session id.
     */
    private native int combineImpl(String id, byte[] param);

    private native void uncombineImpl(String id);

    private native boolean nativeInitImpl(String id);

    private native void nativeUninitImpl(String id);
}
