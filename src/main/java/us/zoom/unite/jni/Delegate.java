/*
 * Download-path provider for one session. It forwards to a replaceable inner provider and answers
 * with empty strings when none is set. init notifies native code with the session id; uninit only
 * clears the inner provider.
 */
package us.zoom.unite.jni;

import us.zoom.proguard.DownloadPathProvider;

public class Delegate implements DownloadPathProvider {
    private final String id;
    /**
     * The inner provider set by setDelegate. It is null before that call and after uninit.
     */
    private DownloadPathProvider delegate;

    Delegate(String sessionId) {
        id = sessionId;
    }

    public void setDelegate(DownloadPathProvider pathProvider) {
        delegate = pathProvider;
    }

    public void init() {
        nativeInitImpl(id);
    }

    public void uninit() {
        delegate = null;
    }

    @Override
    public String getDefaultDownloadPath() {
        return null == delegate ? "" : delegate.getDefaultDownloadPath();
    }

    @Override
    public String getTranslateFullPath(String path) {
        return null == delegate ? "" : delegate.getTranslateFullPath(path);
    }

    private native boolean nativeInitImpl(String id);
}
