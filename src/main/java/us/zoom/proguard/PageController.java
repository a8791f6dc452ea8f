package us.zoom.proguard;

import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePageController;

/**
 * The controller of a plain compose page (a scene page, an effects tab) that needs nothing beyond the page
 * controller's life cycle.
 */
public abstract class PageController extends ZmAbsComposePageController {
}
