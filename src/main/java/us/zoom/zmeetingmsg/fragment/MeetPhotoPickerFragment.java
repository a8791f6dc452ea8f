/*
 * Photo picker for meeting chat that gives the shared photo-picker base its chat options,
 * messenger instance and navigation context, each fetched from its static provider on every call
 * rather than stored.
 */
package us.zoom.zmeetingmsg.fragment;

import androidx.annotation.NonNull;

import us.zoom.proguard.ChatOption;
import us.zoom.proguard.ChatOptionProvider;
import us.zoom.proguard.MessengerInstance;
import us.zoom.proguard.NavContext;
import us.zoom.proguard.NavContextProvider;
import us.zoom.zmeetingmsg.model.msg.MessengerProvider;
import us.zoom.zmsg.photopicker.PhotoPickerFragment;

public class MeetPhotoPickerFragment extends PhotoPickerFragment {
   public MeetPhotoPickerFragment() {
   }

   @Override
   @NonNull
   public ChatOption getChatOption() {
      return ChatOptionProvider.getChatOption();
   }

   @Override
   @NonNull
   public MessengerInstance getMessengerInst() {
      return MessengerProvider.getInstance();
   }

   @Override
   @NonNull
   public NavContext getNavContext() {
      return NavContextProvider.getNavContext();
   }
}
