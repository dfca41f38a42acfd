/*
 * Shows the trend-introduction guidance page by inflating R.layout.guidance_trend without
 * attaching it to the container. It keeps no state beyond that root view.
 */
package com.zenlator.cgms.fragment.guidance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zenlator.cgms.R

class TrendIntroduceFragment: Fragment() {
    private lateinit var root: View

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        root = inflater.inflate(R.layout.guidance_trend, container, false)

        return root
    }
}
