/*
 * Builds the tab titles for a MagicIndicator navigator from a list of strings. Each title inflates
 * a layout that holds a text and an image mark. The selected title gets the theme accent color and
 * the others get the unselected color. A tap reports the index to the caller and also moves the
 * indicator itself. No separate indicator is drawn, because getIndicator returns null.
 */
package com.zenlator.cgms.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.zenlator.cgms.R
import com.zenlator.cgms.util.ThemeUtils

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class HistoryNavAdapter(
    var mListTitle: List<String>,
    val magicIndicator: MagicIndicator,
    val onClick: (position: Int) -> Unit
) : CommonNavigatorAdapter() {

    override fun getCount(): Int {
        return mListTitle.size
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView? {

        // Reads the accent attribute once per title view and recycles the typed array right after,
        // falling back to the given default when the attribute is absent.
        val color = context.theme.obtainStyledAttributes(intArrayOf(R.attr.appColorAccent)).let {
            val accent = it.getColor(0, 0xFF00FF)
            it.recycle()
            accent
        }

        val simplePagerTitleView = CommonPagerTitleView(context)

        val customLayout =
            LayoutInflater.from(context).inflate(R.layout.simple_pager_title_layout, null)

        val itemView = customLayout.findViewById<View>(R.id.title_img)
        val titleView = customLayout.findViewById<TextView>(R.id.title_text)
        titleView.text = mListTitle[index]

        // Indicator image is as wide as the title text
        val pan = titleView.paint.measureText(mListTitle[index])
        // toInt truncates, so a title that measures 96.7 px gets a 96 px image.
        itemView.layoutParams.width = pan.toInt()

        simplePagerTitleView.contentView = customLayout
        val strokePaint = color

        // Theme color for unselected titles, fetched once and captured by the listener below.
        val typeValue = ThemeUtils.getTypeValue(context, R.attr.colorNavUnSelect)
        simplePagerTitleView.onPagerTitleChangeListener = object :
            CommonPagerTitleView.OnPagerTitleChangeListener {
            // Selection shows the image mark and switches the text to the accent color.
            override fun onSelected(index: Int, totalCount: Int) {
                titleView.setTextColor(strokePaint)
                itemView.visibility = View.VISIBLE
            }

            override fun onDeselected(index: Int, totalCount: Int) {
                // INVISIBLE rather than GONE keeps the image's space, so the title does not shift
                // when selection changes.
                itemView.visibility = View.INVISIBLE
                titleView.setTextColor(typeValue)
            }

            // Scroll progress is ignored, so the colors switch at once instead of fading while
            // swiping.
            override fun onLeave(
                index: Int, totalCount: Int,
                leavePercent: Float,
                leftToRight: Boolean
            ) {
            }

            override fun onEnter(
                index: Int, totalCount: Int,
                enterPercent: Float, leftToRight: Boolean
            ) {
            }
        }

        // Notifies the caller first, then tells the indicator the page is selected and settled at
        // offset 0, which updates the title selection straight away.
        simplePagerTitleView.setOnClickListener {
            onClick(index)
            magicIndicator.onPageSelected(index)
            magicIndicator.onPageScrolled(index, 0.0f, 0)
        }
        return simplePagerTitleView
    }

    /**
     * The image inside each title serves as the selection mark.
     */
    override fun getIndicator(context: Context): IPagerIndicator? {
        return null
    }
}
