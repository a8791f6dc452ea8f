/*
 * Part of the native core's stand-in: puts the stand-in's state back between tests. Robolectric runs the @Resetter
 * methods of the shadows its own providers name, not those of the shadows listed in robolectric.properties; this
 * provider (named in src/test/resources/META-INF/services) runs theirs.
 */
package videobox.stub;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;

import org.robolectric.annotation.Resetter;
import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

public class ShadowResetter implements ShadowProvider {

    @Override
    public void reset(ClassTracker classTracker) {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try {
            // the file provider keeps the roots of the first test's data folder, and each test has a folder of its own
            Field roots = Class.forName("androidx.core.content.FileProvider", true, loader).getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
            // the native logger (a stand-in of its own, not a shadow) starts each process not set up
            Class.forName("com.belrozo.cmmlib.Logger", true, loader).getMethod("reset").invoke(null);
            // the MDM stand-in (not a shadow) starts each test with no policy pushed
            Class.forName("us.belrozo.mdm.ZoomMdmPolicyProvider", true, loader).getMethod("clearPolicies").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Properties config = new Properties();
        try (InputStream in = loader.getResourceAsStream("robolectric.properties")) {
            if (in == null) {
                return;
            }
            config.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (String name : config.getProperty("shadows", "").split(",")) {
            if (name.trim().isEmpty()) {
                continue;
            }
            try {
                for (Method method : Class.forName(name.trim(), true, loader).getDeclaredMethods()) {
                    if (method.isAnnotationPresent(Resetter.class)) {
                        method.setAccessible(true);
                        method.invoke(null);
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("can't reset " + name, e);
            }
        }
    }

    @Override
    public String[] getProvidedPackageNames() {
        return new String[0];
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        return Collections.emptyList();
    }
}
