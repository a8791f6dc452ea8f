/*
 * Dialog kinds passed to showDocsShareTipDialog; only one constant exists.
 */
package us.zoom.module.api.zoomdocs;

public enum DocsShareDialogType {
    NO_HOST_FOR_DOCS_TO_NORMAL
}
