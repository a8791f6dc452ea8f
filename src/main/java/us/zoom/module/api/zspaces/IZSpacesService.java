package us.zoom.module.api.zspaces;

import androidx.fragment.app.Fragment;

import us.zoom.bridge.template.IZmService;

/** The service of the workspaces (zSpaces) module: its page, as a fragment or by the fragment's class. */
public interface IZSpacesService extends IZmService {

    Fragment getZSpaceFragment();

    String getZSpacesFragmentClass();
}
