/*
 * Finds the GPU's renderer name by bringing up a throwaway EGL display, an OpenGL ES 2 context and
 * a 1x1 pbuffer surface, making them current, and reading GL_RENDERER. getGpuModel keeps the
 * answer in a static field under the class lock, and the finally block releases whatever EGL
 * objects were created.
 */
package us.zoom.proguard;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;

/** The device's GPU, as its OpenGL ES driver names it (asked once, on a small off-screen surface). */
public final class HardwareInfoProvider {

    private static String gpuModel;

    private HardwareInfoProvider() {
    }

    /** The GPU's renderer name; null when the driver can't be asked. */
    public static synchronized String getGpuModel() {
        // Null means either not yet asked or a failed query, so a failure is retried on every
        // later call.
        if (gpuModel == null) {
            gpuModel = queryRenderer();
        }
        return gpuModel;
    }

    private static String queryRenderer() {
        EGLDisplay display = EGL14.EGL_NO_DISPLAY;
        EGLContext context = EGL14.EGL_NO_CONTEXT;
        EGLSurface surface = EGL14.EGL_NO_SURFACE;
        try {
            display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            int[] version = new int[2];
            // eglInitialize writes the major version into index 0 and the minor into index 1 of
            // the same array.
            if (display == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(display, version, 0, version, 1)) {
                return null;
            }
            int[] attributes = {EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                    EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT, EGL14.EGL_NONE};
            EGLConfig[] configs = new EGLConfig[1];
            int[] count = new int[1];
            // A true return with count 0 means no config supports both ES 2 and pbuffers.
            if (!EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0) || count[0] == 0) {
                return null;
            }
            context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                    new int[] {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
            surface = EGL14.eglCreatePbufferSurface(display, configs[0],
                    new int[] {EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0);
            // glGetString reads from the current context, so binding must succeed first.
            if (!EGL14.eglMakeCurrent(display, surface, surface, context)) {
                return null;
            }
            return GLES20.glGetString(GLES20.GL_RENDERER);
        } catch (Throwable e) {
            return null;
        } finally {
            if (display != null && display != EGL14.EGL_NO_DISPLAY) {
                // Unbinds before destroying, then terminates the display last.
                EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
                if (surface != null && surface != EGL14.EGL_NO_SURFACE) {
                    EGL14.eglDestroySurface(display, surface);
                }
                if (context != null && context != EGL14.EGL_NO_CONTEXT) {
                    EGL14.eglDestroyContext(display, context);
                }
                EGL14.eglTerminate(display);
            }
        }
    }
}
