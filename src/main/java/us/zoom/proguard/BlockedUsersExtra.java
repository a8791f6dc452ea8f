package us.zoom.proguard;

/**
 * What the chat core tells along with the users I just blocked
 * ({@link us.zoom.zmsg.ptapp.IZoomMessengerUIListener#Indicate_BlockedUsersAdded}).
 */
public class BlockedUsersExtra {
}
