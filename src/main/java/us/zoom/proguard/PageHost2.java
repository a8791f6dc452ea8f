package us.zoom.proguard;

/**
 * The page of the Zoom Events lobby: it is told how pairing with a room ended.
 */
public interface PageHost2 {

    void onPairRoomSuccess();

    void onPairRoomFailed();
}
