package us.zoom.module.api.zr;

/**
 * The service of the Zoom Rooms module: pairing this device with a room and following the room's meetings.
 */
public interface IZmZRService {

    /** What the room manager reports to the UI. */
    interface IZRMgrListener {
        /** A room was found near the device, or lost. */
        void onDetectZoomRoomStateChange();

        /** The list of the user's devices changed. */
        void onMyDeviceListUpdate();

        /** The paired room was unpaired. */
        void onPairedZRInfoCleared();

        /** The paired room joined, left or changed its meeting. */
        void onZRConfChange();
    }
}
