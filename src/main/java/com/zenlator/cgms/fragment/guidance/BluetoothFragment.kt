/*
 * Shows the Bluetooth guidance page and asks the user, through a confirm dialog, to switch
 * Bluetooth on whenever the fragment resumes while it is off. The adapter is fetched once in
 * onCreateView and reused by onResume. The two visibility overrides only log.
 */
package com.zenlator.cgms.fragment.guidance

import android.bluetooth.BluetoothAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.zenlator.cgms.R
import com.zenlator.cgms.dialog.CgmConfirmDialog
import com.zenlator.cgms.util.LogUtils

class BluetoothFragment : Fragment() {

    private lateinit var root: View
    var mBluetooth: BluetoothAdapter? = null//获取手机本地蓝牙适配器


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        root = inflater.inflate(R.layout.guidance_bluetooth, container, false)
        mBluetooth = BluetoothAdapter.getDefaultAdapter()
        return root
    }

    override fun onResume() {
        super.onResume()
        // A null adapter counts as enabled, so no dialog appears when the adapter is null.
        val b = mBluetooth?.isEnabled ?: true
        if (!b) {
                // The lambda handed to the dialog calls enable() on the adapter. Because this
                // check runs on every resume, the prompt comes back as long as Bluetooth stays
                // off.
                CgmConfirmDialog.showBlueTooth(activity as AppCompatActivity) {
                   mBluetooth?.enable()
               }

        }

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        LogUtils.debug("onHiddenChanged :" + hidden)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        LogUtils.debug("onHiddenChanged2 :" + isVisibleToUser)
    }

}
