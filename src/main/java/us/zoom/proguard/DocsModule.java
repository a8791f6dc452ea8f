package us.zoom.proguard;

/**
 * The base of the modules that the module services create for the mainboard of their process
 * ({@code createModule(ZmMainboardType)}): sign-in, Zoom Apps, workspaces, docs, ...
 */
public abstract class DocsModule {
}
