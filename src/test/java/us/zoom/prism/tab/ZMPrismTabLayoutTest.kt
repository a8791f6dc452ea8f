/*
 * Fills a tab layout with tab nodes added as views, as a layout inflates them, then checks
 * selection events, checked views and the selected tab as tabs are clicked and removed.
 */
package us.zoom.prism.tab

import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ZMPrismTabLayoutTest {

    /** Tabs from a layout's <ZMPrismTabNode>s: a tap selects one; removing tabs keeps the selection on its tab. */
    @Test
    fun tapSelectsATabAndRemovalKeepsIt() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val tabs = ZMPrismTabLayout(activity)
        val selected = mutableListOf<String>()
        tabs.onTabSelectListener = object : ZMPrismTabLayout.OnTabSelectListener {
            override fun onTabSelected(tab: ZMPrismTabLayout.Tab, parent: ZMPrismTabLayout) { selected += "+${tab.text}" }
            override fun onTabUnselected(tab: ZMPrismTabLayout.Tab, parent: ZMPrismTabLayout) { selected += "-${tab.text}" }
        }
        listOf("Chats", "Channels", "Files").forEach {
            tabs.addView(ZMPrismTabNode(activity, Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, it).build()))
        }
        tabs.tabs[2].view!!.get()!!.performClick()
        // Removing Chats, which was not selected, moves Channels to index 0 and Files to 1 without
        // any event.
        tabs.removeTabAt(0)
        tabs.tabs[0].view!!.get()!!.performClick()

        // Files is selected first; Channels then replaces it, and the unselect of Files comes
        // before the new select.
        assertEquals(listOf("+Files", "-Files", "+Channels"), selected)
        assertEquals("Channels", tabs.selectedTab!!.text)
        assertEquals(listOf(true, false), tabs.tabs.map { it.view!!.get()!!.isChecked })
        tabs.removeTab(tabs.selectedTab!!)
        assertNull(tabs.selectedTab)
    }
}
