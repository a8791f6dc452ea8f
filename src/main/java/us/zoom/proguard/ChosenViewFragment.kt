package us.zoom.proguard

import androidx.fragment.app.Fragment

/** A view of a share that the share viewer selector can choose to show. */
abstract class ChosenViewFragment : Fragment()
