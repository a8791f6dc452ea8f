/*
 * Shows a fragment named by launcher extras and passes later intents on to it. start puts the
 * fragment class name, its arguments and animType into an intent, hands it to uf3.a with the
 * request code, then picks an animation pair by animType.
 */
package us.zoom.zapp.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.belrozo.videobox.SimpleActivity
import us.zoom.proguard.nn2
import us.zoom.proguard.uf3
import us.zoom.videomeetings.R

class ZappAppActivity : SimpleActivity() {
   companion object Launcher {
      fun start(
         activity: Activity,
         fragmentClassName: String?,
         fragmentArguments: Bundle?,
         requestCode: Int,
         animType: Int,
      ) {
         val intent = Intent(activity, ZappAppActivity::class.java).apply {
            putExtra("fragmentClass", fragmentClassName)
            putExtra("fragmentArguments", fragmentArguments)
            putExtra("animType", animType)
         }
         uf3.a(activity, intent, requestCode)
         // Any animType outside 0 to 3 uses the same pair as 0; for example, 7 gives slide in
         // right and slide out left.
         when (animType) {
            0 -> nn2.a(activity, R.anim.zm_slide_in_right, R.anim.zm_slide_out_left)
            1 -> nn2.a(activity, R.anim.zm_slide_in_bottom, R.anim.zm_fade_out)
            2 -> nn2.a(activity, R.anim.zm_fade_in, R.anim.zm_fade_out)
            3 -> nn2.a(activity, R.anim.zm_enlarge_in, R.anim.zm_enlarge_out)
            else -> nn2.a(activity, R.anim.zm_slide_in_right, R.anim.zm_slide_out_left)
         }
      }
   }

   override fun onNewIntent(intent: Intent) {
      super.onNewIntent(intent)
      val fragment = findMainFragment()
      // A null main fragment, or one of any other type, leaves the new intent unhandled.
      if (fragment != null && fragment is ZappAppFragment) {
         // Only the arguments bundle is forwarded. The fragmentClass extra is not read again here,
         // so the shown fragment is not swapped.
         fragment.onNewIntent(intent?.getBundleExtra("fragmentArguments"))
      }
   }
}
