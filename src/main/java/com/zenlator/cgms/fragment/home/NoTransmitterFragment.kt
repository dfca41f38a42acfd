/*
 * Shows the empty panel displayed when no transmitter is available, with the glucose unit and a
 * prompt to pair. Views are looked up from root on every resume, so the background, unit text and
 * click handler follow the current theme, unit setting and default model.
 */
package com.zenlator.cgms.fragment.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.zenlator.cgms.R
import com.zenlator.cgms.activity.pair.startSnListActivity
import com.zenlator.cgms.activity.pair.startTransmitterSnActivity
import com.zenlator.cgms.manager.TransmitterManager
import com.zenlator.cgms.manager.UnitManager
import com.zenlator.cgms.util.ThemeUtils

class NoTransmitterFragment : Fragment() {

    var root: View? = null
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        root = inflater.inflate(R.layout.fragment_no_transmitter, container, false)

        return root
    }

    override fun onResume() {
        super.onResume()


        if (ThemeUtils.isLight()) {
            root?.findViewById<LinearLayout>(R.id.ll_panel)?.setBackgroundResource(R.drawable.bg_panel_blank)
        } else {
            root?.findViewById<LinearLayout>(R.id.ll_panel)?.setBackgroundResource(R.drawable.bg_panel_blank_dark)
        }
        // The model is read once per resume and captured by the click listener. A model with a
        // serial number opens the serial list; otherwise the transmitter serial entry opens with
        // true. The listener set here replaces the one from the previous resume.
        val transmitterModel = TransmitterManager.instance().defaultModel

        root?.findViewById<TextView>(R.id.txt_sn)?.let {
            it.text = getString(R.string.tap_to_pair)
        }

        root?.findViewById<TextView>(R.id.tv_unit)?.let {
            it.text = UnitManager.glucoseUnit.text
        }

        root?.findViewById<TextView>(R.id.bt_confirm)?.let {
            it.setOnClickListener {
                transmitterModel?.entity?.deviceSn?.let {
                    startSnListActivity(activity)
                } ?: run {
                    startTransmitterSnActivity(activity, true)
                }
            }

        }
    }

}
