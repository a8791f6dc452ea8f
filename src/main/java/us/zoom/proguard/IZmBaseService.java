package us.zoom.proguard;

/**
 * The base of the services that a module offers to the other modules. A service is registered under its interface
 * with the {@link ServiceLocator} and looked up there by that interface.
 */
public interface IZmBaseService {
}
