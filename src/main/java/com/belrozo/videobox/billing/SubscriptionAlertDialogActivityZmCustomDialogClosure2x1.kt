/*
 * Builds the content of a dialog card as a composable function object: a padded column holding a
 * title, a message and two full-width buttons. The OK button calls onOkClicked directly. The
 * cancel button's click goes through a separate object built from onDismissClicked, setShowDialog
 * and activity, and this class uses those three values for nothing else. Each button label is
 * drawn by its own composable object, called with the button's row scope as receiver. A null
 * cancelButton becomes an empty label, but the cancel button is still shown.
 */
package com.belrozo.videobox.billing

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import us.zoom.videomeetings.R

// Dialog body shown inside ZmCustomDialog: title, message and the OK / cancel buttons on a rounded surface.
internal class SubscriptionAlertDialogActivityZmCustomDialogClosure2x1(
  private val title: String,
  private val message: String,
  private val onOkClicked: () -> Unit,
  private val okButton: String,
  private val onDismissClicked: () -> Unit,
  private val setShowDialog: (Boolean) -> Unit,
  private val activity: ComponentActivity?,
  private val cancelButton: String?
) : @Composable () -> Unit {

  /**
   * Because the class implements the composable function type, callers render it by invoking the
   * instance, and each recomposition reads the dimension resources and theme colors again.
   */
  @Composable
  override fun invoke() {
    // The corner radius uses zm_margin_medium, the same dimen as the trailing spacer at the
    // bottom.
    Surface(
      shape = RoundedCornerShape(dimensionResource(id = R.dimen.zm_margin_medium)),
      color = MaterialTheme.colorScheme.background
    ) {
      // The Box has no size modifier, so it wraps the column and centers it inside the surface.
      Box(
        modifier = Modifier,
        contentAlignment = Alignment.Center
      ) {
        // The zm_margin_large padding applies on every side, so the buttons' fillMaxWidth reaches
        // only to the padded edges.
        Column(
          modifier = Modifier.fillMaxWidth().padding(dimensionResource(id = R.dimen.zm_margin_large)),
          verticalArrangement = Arrangement.Center,
          horizontalAlignment = Alignment.CenterHorizontally
        ) {
          // 标题
          Text(
            text = title,
            style = MaterialTheme.typography.titleLarge,
            textAlign = TextAlign.Center
          )
          // 添加一个空的间隔
          Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.zm_margin_large)))

          // 信息
          Text(
            text = message,
            style = MaterialTheme.typography.bodySmall,
            fontSize = 16.sp,
            textAlign = TextAlign.Center
          )

          // 垂直间距
          Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.zm_margin_32dp)))

          // 确定按钮
          TextButton(
            onClick = onOkClicked,
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(dimensionResource(id = R.dimen.zm_dialog_margin_12dp)),
            colors = ButtonDefaults.buttonColors(
              MaterialTheme.colorScheme.primaryContainer
            ),
            content = { SubscriptionAlertDialogActivityZmCustomDialogClosure2x1x1x1x1x1(okButton)(this) }
          )

          // The gap between the two buttons uses the same dimen as the gap between the title and
          // the message.
          Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.zm_margin_large)))

          // 取消按钮
          TextButton(
            onClick = SubscriptionAlertDialogActivityZmCustomDialogClosure2x1x1x1x1x2(
              onDismissClicked,
              setShowDialog,
              activity
            ),
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(dimensionResource(id = R.dimen.zm_dialog_margin_12dp)),
            colors = ButtonDefaults.buttonColors(
              MaterialTheme.colorScheme.secondaryContainer
            ),
            content = { SubscriptionAlertDialogActivityZmCustomDialogClosure2x1x1x1x1x3(cancelButton.orEmpty())(this) }
          )

          // This spacer adds to the column's bottom padding, so the space below the cancel button
          // is larger than the space above the title.
          Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.zm_margin_medium)))
        }
      }
    }
  }
}
