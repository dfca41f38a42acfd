/*
 * Lets the user pick the low glucose threshold on a ruler widget, seeded from ThresholdManager and
 * saved on pause. It extends BaseFragment with a UserViewModel, but the code here uses only the
 * ruler, the unit and the managers.
 */
package com.zenlator.cgms.fragment.guidance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.rxLifeScope
import com.zenlator.cgms.R
import com.zenlator.cgms.activity.settings.ThresholdManager
import com.zenlator.cgms.constants.Constant
import com.zenlator.cgms.fragment.base.BaseFragment
import com.zenlator.cgms.manager.TransmitterManager
import com.zenlator.cgms.manager.UnitManager
import com.zenlator.cgms.util.LogUtils
import com.zenlator.cgms.viewmodel.UserViewModel
import com.zenlator.cgms.widget.RulerWidget

class HypoFragment : BaseFragment<UserViewModel>() {

    private lateinit var root: View

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        root = inflater.inflate(R.layout.guidance_hypo, container, false)
        root.findViewById<RulerWidget>(R.id.rw_number).apply {
            this.setType(RulerWidget.RulerType.HYPO, ThresholdManager.getHypoThreshold())

        }
        return root
    }

    override fun onPause() {
        super.onPause()
        // In mg/dL a reading of 72 is divided by 18 and saved as 4.0; in any other unit the
        // reading is kept unchanged.
        var value: Float = 0f
        if (UnitManager.glucoseUnit ==
                UnitManager.GlucoseUnit.MG_PER_DL
        ) {
            value =
                    root.findViewById<RulerWidget>(R.id.rw_number).currentValue / 18
        } else {
            value = root.findViewById<RulerWidget>(R.id.rw_number).currentValue
        }
        // Every pause overwrites Constant.hypo_value and the stored threshold, so leaving the page
        // saves whatever the ruler shows.
        Constant.hypo_value = value
        val model = TransmitterManager.instance().defaultModel
        ThresholdManager.setHypoThreshold(Constant.hypo_value)
        if (model != null) {
            // Launched in the fragment's rxLifeScope only when a default model exists, after the
            // threshold has already been saved.
            rxLifeScope.launch {
                TransmitterManager.instance()
                        .updateModel(model)
            }
        }
        LogUtils.debug("value hypo:" + Constant.hypo_value)
    }
}
