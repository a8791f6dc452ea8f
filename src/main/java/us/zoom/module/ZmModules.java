package us.zoom.module;

/**
 * The modules of the app that talk to each other through module messages: a message names its target module by the
 * module's ordinal, and each module service ignores messages meant for another one.
 */
public enum ZmModules {
    MODULES_SIGN_IN,
    MODULE_ZAPP_INTERNAL,
    MODULE_ZSPACES
}
