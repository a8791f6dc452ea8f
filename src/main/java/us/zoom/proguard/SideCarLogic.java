package us.zoom.proguard;

// The logic of the in-meeting sidecar panel that binds itself to ZmSideCarApp while the panel is shown.
public class SideCarLogic {
}
