/*
 * Docs service contract that supplies a docs Fragment and checks links.
 */
package us.zoom.module.api.zoomdocs;

import androidx.fragment.app.Fragment;

public interface IPtZoomDocsService extends IZoomDocsService {

    Fragment getZoomDocsFragment();

    boolean isDocsLink(String link);

}
