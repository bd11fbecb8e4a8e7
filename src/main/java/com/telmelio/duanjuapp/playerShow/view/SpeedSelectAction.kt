/*
 * Runs as a click callback that applies the speed already stored in Constant.playSpeedValue. It
 * shows the value in a ToastSpeedDialog, updates the adapter flag and the speed label, passes the
 * value to the fragment and closes the speed dialog. Callers must store the new speed before
 * invoking it.
 */
package com.telmelio.duanjuapp.playerShow.view

import com.telmelio.duanjuapp.utils.Constant
import com.telmelio.duanjuapp.widget.MoreSpeedDialog
import com.telmelio.duanjuapp.widget.ToastSpeedDialog

internal class SpeedSelectAction(
    private val fragment: PlayerShowFragment,
    private val moreSpeedDialog: MoreSpeedDialog
) : () -> Unit
{
    override fun invoke() {
        ToastSpeedDialog(
            fragment.mContext,
            "${Constant.playSpeedValue}x"
        ).show()
        // At 1x the label returns to its fixed text instead of showing a number.
        if (Constant.playSpeedValue == 1f) {
            fragment.episodePlayerItemAdapter?.isDoubleSpeed = false
            fragment.binding.tvMoreSpeed.text = "倍速"
        } else {
            // Only exactly 2f sets isDoubleSpeed, so 1.5f gives false and the label "1.5".
            if (Constant.playSpeedValue == 2f) {
                fragment.episodePlayerItemAdapter?.isDoubleSpeed = true
            } else {
                fragment.episodePlayerItemAdapter?.isDoubleSpeed = false
            }
            fragment.binding.tvMoreSpeed.text =
                Constant.playSpeedValue.toString()
        }
        fragment.setSpeedValue(Constant.playSpeedValue)
        moreSpeedDialog.dismiss()
    }
}
