/*
 * Stand-in for the native core's mainboard (com.belrozo.videobox.mainboard.ZmMainBoardMgr and ZmMainboard), served
 * to their natives under Robolectric (listed in robolectric.properties): the core creates the board of this process
 * when the app starts it, and keeps what the modules tell it (the user's Zoom Phone extension number).
 */
package videobox.stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(className = "com.belrozo.videobox.mainboard.ZmMainBoardMgr", isInAndroidSdk = false)
public class ShadowZmMainBoardMgr {

    /** The board of this process: its handle (0 while the core has not created it), its type and what it was told. */
    private static long board;
    private static int boardType = -1;
    private static String pbxExtensionNumber;

    @Implementation
    protected static void initMainboardImpl(int type) {
        if (board == 0) {
            board = 1;
            boardType = type;
        }
    }

    @Implementation
    protected static long getMainboardImpl() {
        return board;
    }

    /** The mainboard type the core created the board for, -1 before that. */
    public static int getBoardType() {
        return boardType;
    }

    /** The extension number the modules told the board. */
    public static String getPBXExtensionNumber() {
        return pbxExtensionNumber;
    }

    @Resetter
    public static void reset() {
        board = 0;
        boardType = -1;
        pbxExtensionNumber = null;
    }

    @Implements(className = "com.belrozo.videobox.mainboard.ZmMainboard", isInAndroidSdk = false)
    public static class ShadowZmMainboard {

        @Implementation
        protected boolean isInitializedImpl(long nativeHandle) {
            return nativeHandle != 0 && nativeHandle == board;
        }

        @Implementation
        protected void setPBXExtensionNumberImpl(long nativeHandle, String extensionNumber) {
            if (nativeHandle == board) {
                pbxExtensionNumber = extensionNumber;
            }
        }
    }
}
