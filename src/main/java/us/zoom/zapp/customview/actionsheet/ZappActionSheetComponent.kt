package us.zoom.zapp.customview.actionsheet

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import us.zoom.proguard.ActionSheetActionEvent
import us.zoom.videomeetings.R
import us.zoom.zapp.viewmodel.ZappActionSheetViewModel

/**
 * The action sheet of an app's page: shown when its view model asks, it offers to refresh or close the app; the
 * picked action goes back to the view model.
 */
class ZappActionSheetComponent(private val fragment: Fragment) {

    fun initialize() {
        val viewModel = ViewModelProvider(fragment).get(ZappActionSheetViewModel::class.java)
        val owner = fragment.viewLifecycleOwner
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.showFlow.collect { show(viewModel) }
            }
        }
    }

    private fun show(viewModel: ZappActionSheetViewModel) {
        val context = fragment.context ?: return
        val actions = intArrayOf(ActionSheetActionEvent.ACTION_REFRESH, ActionSheetActionEvent.ACTION_CLOSE)
        val labels = arrayOf(context.getString(R.string.zm_zapp_action_refresh), context.getString(R.string.zm_btn_close))
        AlertDialog.Builder(context)
            .setItems(labels) { _, which -> viewModel.onAction(ActionSheetActionEvent(actions[which])) }
            .show()
    }
}
