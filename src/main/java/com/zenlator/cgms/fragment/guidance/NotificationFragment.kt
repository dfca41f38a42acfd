package com.zenlator.cgms.fragment.guidance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zenlator.cgms.R

/**
 * Guidance page that only shows the static notification layout and holds no other state.
 */
class NotificationFragment : Fragment() {

    private lateinit var root: View

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        root = inflater.inflate(R.layout.guidance_notification, container, false)
        return root
    }
}
