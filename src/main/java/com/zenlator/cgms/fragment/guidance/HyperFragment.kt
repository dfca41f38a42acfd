/*
 * Lets the user pick the high glucose threshold on a ruler widget, seeded from ThresholdManager in
 * onCreateView. onPause reads the ruler back, converts the unit and stores the value in Constant
 * and ThresholdManager. It then asks TransmitterManager to update its default model.
 */
package com.zenlator.cgms.fragment.guidance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.rxLifeScope
import com.zenlator.cgms.R
import com.zenlator.cgms.activity.settings.ThresholdManager
import com.zenlator.cgms.constants.Constant
import com.zenlator.cgms.manager.TransmitterManager
import com.zenlator.cgms.manager.UnitManager
import com.zenlator.cgms.util.LogUtils
import com.zenlator.cgms.widget.RulerWidget

class HyperFragment : Fragment() {

    private lateinit var root: View

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        root = inflater.inflate(R.layout.guidance_hyper, container, false)
        // onPause looks this ruler up again by the same id, so the id must stay on this widget.
        root.findViewById<RulerWidget>(R.id.rw_number).apply {
            this.setType(RulerWidget.RulerType.HYPER, ThresholdManager.getHyperThreshold())

        }

        return root
    }

    override fun onPause() {
        super.onPause()
        var value: Float = 0f
        // In mg/dL the reading is divided by 18, so 180 is saved as 10; in any other unit it is
        // saved as read.
        if (UnitManager.glucoseUnit ==
                UnitManager.GlucoseUnit.MG_PER_DL
        ) {
            value =
                    root.findViewById<RulerWidget>(R.id.rw_number).currentValue / 18
        } else {
            value = root.findViewById<RulerWidget>(R.id.rw_number).currentValue
        }
        Constant.hyper_value = value
        val model = TransmitterManager.instance().defaultModel
        ThresholdManager.setHyperThreshold(Constant.hyper_value)
        // The threshold is saved before the update is launched, and the update is skipped when
        // there is no default model.
        if (model != null) {
            rxLifeScope.launch {
                TransmitterManager.instance()
                        .updateModel(model)
            }
        }
        LogUtils.debug("value hyper:" + Constant.hyper_value)
    }
}
