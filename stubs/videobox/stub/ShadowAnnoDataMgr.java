/*
 * Stand-in for the annotation core behind com.belrozo.annotate.AnnoDataMgr, in the meeting that StandInMeeting runs:
 * the user starts annotating over a share with a tool in hand (a test's call, as the annotation toolbar does it) and
 * stops; the core answers whether the user annotates now and whether the text box is in hand, and a reset puts its
 * default tool (the pen) back in hand.
 */
package videobox.stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import com.belrozo.annotate.AnnoDataMgr;

@Implements(value = AnnoDataMgr.class, isInAndroidSdk = false)
public class ShadowAnnoDataMgr {

    public static final String PEN = "pen";
    public static final String TEXT_BOX = "text box";

    private static boolean annotating;
    private static String tool = PEN;

    /** The user starts annotating with {@code pickedTool} in hand. */
    public static synchronized void startAnnotating(String pickedTool) {
        annotating = true;
        tool = pickedTool;
    }

    public static synchronized void stopAnnotating() {
        annotating = false;
    }

    /** The tool in hand. */
    public static synchronized String tool() {
        return tool;
    }

    @Implementation
    protected boolean isEditModeImpl() {
        synchronized (ShadowAnnoDataMgr.class) {
            return annotating;
        }
    }

    @Implementation
    protected boolean isTextBoxImpl() {
        synchronized (ShadowAnnoDataMgr.class) {
            return annotating && TEXT_BOX.equals(tool);
        }
    }

    @Implementation
    protected void resetToolImpl() {
        synchronized (ShadowAnnoDataMgr.class) {
            tool = PEN;
        }
    }

    @Resetter
    public static synchronized void reset() {
        annotating = false;
        tool = PEN;
    }
}
