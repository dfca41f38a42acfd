/*
 * Shows the glucose-unit guidance page and ties its radio group to UnitManager.glucoseUnit in both
 * directions. The stored unit picks the initially checked button, and any later check writes the
 * matching unit back to UnitManager.
 */
package com.zenlator.cgms.fragment.guidance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import com.zenlator.cgms.R
import com.zenlator.cgms.manager.UnitManager

class UnitFragment: Fragment() {
    private lateinit var root: View

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        root = inflater.inflate(R.layout.guidance_unit, container, false)

        // The listener is set before the initial check below, so that check also fires it and
        // writes the same unit back. Checked ids other than the two unit buttons are ignored.
        root.findViewById<RadioGroup>(R.id.rg_units)
            .setOnCheckedChangeListener { group, checkedId ->
                when (checkedId) {
                    R.id.rb_mmol -> {
                        UnitManager.glucoseUnit = UnitManager.GlucoseUnit.MMOL_PER_L
                    }
                    R.id.rb_mg -> {
                        UnitManager.glucoseUnit = UnitManager.GlucoseUnit.MG_PER_DL
                    }
                }
            }
        // The when covers both GlucoseUnit values, so it yields a button id for each unit:
        // MMOL_PER_L checks rb_mmol and MG_PER_DL checks rb_mg.
        root.findViewById<RadioGroup>(R.id.rg_units).check(
            when (UnitManager.glucoseUnit) {
                UnitManager.GlucoseUnit.MMOL_PER_L -> R.id.rb_mmol
                UnitManager.GlucoseUnit.MG_PER_DL -> R.id.rb_mg
            }
        )
        return root
    }
}
