package us.zoom.switchscene.data;

/** A state that the share scene shows besides the share itself. */
public enum ExtralState {
    /** This user controls the shared screen remotely. */
    ShareExtralStateForRemoteControl
}
