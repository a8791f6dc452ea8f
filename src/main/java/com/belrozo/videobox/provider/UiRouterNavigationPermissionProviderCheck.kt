/*
 * Decides whether a navigation request may proceed: whiteboard and docs pages are checked against
 * their page data by deep-link permission helpers, and every other page is allowed.
 */
package com.belrozo.videobox.provider

import android.content.Context
import us.zoom.module.api.navigation.ExportablePageEnum
import us.zoom.module.api.navigation.IUiRouterNavigationPermissionCheckService
import us.zoom.proguard.DeepLinkHelper
import us.zoom.proguard.MessengerInstance
import us.zoom.proguard.NavigationRequest2
import us.zoom.zimmsg.module.ZmMessengerHolder

class UiRouterNavigationPermissionProviderCheck : IUiRouterNavigationPermissionCheckService {

    override fun hasPermission(params: NavigationRequest2, context: Context): Boolean {
        // Fetched for every request, though only the whiteboard check uses it.
        val messenger: MessengerInstance = ZmMessengerHolder.getInstance()
        when (params.getPageUiVal()) {
            ExportablePageEnum.WHITEBOARD.getUiVal() -> {
                // A helper result of zero or above counts as permitted, and a negative result
                // denies.
                return DeepLinkHelper.checkWhiteboardPermission(messenger, params.getPageData()) >= 0
            }
            ExportablePageEnum.DOCS.getUiVal() -> {
                return DeepLinkHelper.checkDocsPermission(params.getPageData()) >= 0
            }
            else -> Unit
        }
        return true
    }
}
