package us.zoom.module.data.types;

/** The module messages of the workspaces (zSpaces) module: start it, the user's workspace options changed. */
public enum ZSpacesMsgType {
    ZSPACES_INIT,
    ZSPACES_OPTION_CHANGE
}
