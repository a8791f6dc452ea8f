package us.zoom.business.buddy.model;

import java.io.Serializable;

/**
 * A buddy's meta info as the business modules pass it around (the chat's ZmBuddyMetaInfo is one).
 */
public interface IZmBuddyMetaInfo extends Serializable {
}
