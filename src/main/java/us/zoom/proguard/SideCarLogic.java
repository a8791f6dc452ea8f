package us.zoom.proguard;

// The logic of the in-meeting sidecar panel that binds itself to ZmSideCarApp while the panel is shown: the sidecar's
// calls to action, documents and speakers (ZappCtaLogic).
public class SideCarLogic extends ZappCtaLogic {
}
