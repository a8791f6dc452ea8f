package us.zoom.proguard;

/**
 * The team chat's service that opens a chat (its messages, at a message or at the latest), registered with the
 * {@link ServiceLocator}.
 */
public interface ThreadsChatNavService extends ParamNavRequest<ThreadsNavParam> {
}
