/*
 * Shows the colour guidance page. Its tip text is filled with a glucose range, built from the
 * fixed bounds min and max and written in the current glucose unit.
 */
package com.zenlator.cgms.fragment.guidance

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zenlator.cgms.R
import com.zenlator.cgms.manager.UnitManager
import com.zenlator.cgms.util.convertAllPointer
import kotlin.math.roundToInt

class ColorIntroFragment : Fragment() {

    private lateinit var root: View
    /**
     * These bounds are used as they are when the unit index is 1; for any other unit they are
     * scaled by 18.
     */
    val min = 3.9
    val max = 10

    @SuppressLint("StringFormatInvalid")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        root = inflater.inflate(R.layout.guidance_color, container, false)
        root.findViewById<TextView>(R.id.color_intro_tips)?.apply {
            var bounds =
                    (min.toString() + "-" + max + UnitManager.glucoseUnit.text)
            // For an index other than 1, 3.9 * 18 = 70.2 rounds to 70 and 10 * 18 = 180, which
            // gives "70-180" plus the unit text. For index 1 the text is "3.9-10" plus the unit
            // text.
            if (UnitManager.glucoseUnit.index != 1) {
                bounds =
                        ((min * 18).roundToInt().toString() + "-" + max * 18 + UnitManager.glucoseUnit.text)
            }

            this.text = getString(R.string.color_tips, convertAllPointer(bounds))

        }


        return root
    }
}
