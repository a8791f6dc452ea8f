/*
 * Service contract that answers, for a NavigationRequest2 and a Context, whether that navigation
 * is permitted.
 */
package us.zoom.module.api.navigation;

import android.content.Context;

import us.zoom.proguard.NavigationRequest2;
import us.zoom.proguard.IZmBaseService;

public interface IUiRouterNavigationPermissionCheckService extends IZmBaseService {

    boolean hasPermission(NavigationRequest2 routerRequest2, Context context);
}
