/*
 * Stand-in for the native hybrid core's side of us.zoom.unite.jni.Delegate: the page's download folder provider,
 * kept with the page's web instance in ShadowBridge.
 */
package videobox.stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(className = "us.zoom.unite.jni.Delegate", isInAndroidSdk = false)
public class ShadowDelegate {

    @RealObject
    private Object realDelegate;

    @Implementation
    protected boolean nativeInitImpl(String id) {
        ShadowBridge.Instance instance = ShadowBridge.instance(id);
        if (instance == null) {
            return false;
        }
        instance.downloadDelegate = realDelegate;
        return true;
    }
}
