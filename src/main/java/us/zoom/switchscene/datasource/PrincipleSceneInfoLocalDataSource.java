/*
 * Holds per-activity scene settings as plain public fields: an enabled flag, default scene names
 * for the drive, main, sign-language and gallery scenes, and a list of scene names. Each default
 * is the content description of the matching inside-scene constant. Picture-in-picture state is
 * asked of the host returned by SwitchSceneHostProvider, passing the attached activity.
 */
package us.zoom.switchscene.datasource;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import us.zoom.module.api.meeting.ISwitchSceneHost;
import us.zoom.proguard.SwitchSceneHostProvider;
import us.zoom.switchscene.ui.data.DriveInsideScene;
import us.zoom.switchscene.ui.data.GalleryInsideScene;
import us.zoom.switchscene.ui.data.MainInsideScene;
import us.zoom.switchscene.ui.data.SignLanguageInsideScene;
import us.zoom.uicommon.datasource.BaseLifecycleDataSource;

public class PrincipleSceneInfoLocalDataSource extends BaseLifecycleDataSource<FragmentActivity> {
    public boolean enabled = false;

    //Drive, default
    public String defaultDriveScene = DriveInsideScene.DefaultScene.getContentDescription();

    //Main, speaker
    public String defaultMainScene = MainInsideScene.SpeakerScene.getContentDescription();

    public String defaultSignLanguageScene = SignLanguageInsideScene.DefaultScene.getContentDescription();

    //Gallery,None default
    public String defaultGalleryScene = GalleryInsideScene.None.getContentDescription();

    /**
     * Starts empty; this class only creates the list and never fills it.
     */
    public List<String> sceneNames = new ArrayList<String>();

    public PrincipleSceneInfoLocalDataSource(FragmentActivity owner) {
        super(owner);
    }

    /**
     * Returns false when the provider has no host; otherwise the host decides for the attached
     * owner activity.
     */
    public boolean isPipMode() {
        ISwitchSceneHost iSwitchSceneHost = SwitchSceneHostProvider.getSwitchSceneHost();
        if (iSwitchSceneHost != null) {
            return iSwitchSceneHost.isPipMode(getAttachedOwner());
        }

        return false;
    }
}
