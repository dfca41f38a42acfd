/*
 * Switches the child fragment shown for a tag. It logs the default transmitter model, and reloads
 * transmitters on the IO dispatcher when unpaired. For non-glucosePanel tags with no share user,
 * it clears the home background. It maps the tag to a fragment and returns early for unknown tags.
 * Pairing is checked again after the reload: if the view is still unpaired, noTransmitter is
 * forced whatever the tag was. Otherwise the fragment is replaced only when the tag differs from
 * lastTag.
 */
package com.zenlator.cgms.fragment

import androidx.constraintlayout.widget.ConstraintLayout
import com.zenlator.cgms.R
import com.zenlator.cgms.manager.TransmitterManager
import com.zenlator.cgms.manager.UserInfoManager
import com.zenlator.cgms.util.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun HomeFragment.switchFragmentTag(
    tag: String
) {
    LogUtils.xLog(
        "首页",
        "replaceFragment 第一次检查  accessId ${TransmitterManager.instance().getDefaultModel()?.entity?.accessId}   model ${TransmitterManager.instance().getDefaultModel()}"
    )
    if (this.isNoPair())
        withContext(Dispatchers.IO) {
            TransmitterManager.instance().loadTransmitter()
        }
    if (
        tag != "glucosePanel" &&
        UserInfoManager.getShareUserEntity() == null
    )
    //非血糖面板且无共享用户时去掉背景
        view!!.findViewById<ConstraintLayout>(R.id.home_root).setBackgroundResource(0)
    val fragment = when (tag) {
        "warmingUp" -> warmingUpFragment
        "noTransmitter" -> noTransmitterFragment
        "newSensor" -> newSensorFragment
        "glucosePanel" -> glucosePanelFragment
        else -> {
            // An unknown tag stops here, after the transmitter reload and background change have
            // already run.
            return
        }
    }

    LogUtils.xLog(
        "首页",
        "replaceFragment 第二次检查  accessId ${TransmitterManager.instance().getDefaultModel()?.entity?.accessId}   model ${TransmitterManager.instance().getDefaultModel()}"
    )
    // This runs after the reload above, so it checks whether loading found a transmitter. The
    // lastTag check is skipped here, so noTransmitter is replaced even when it is already shown.
    if (this.isNoPair()) {
        com.blankj.utilcode.util.LogUtils.d("切换成未配对页面")
        replaceFragment(noTransmitterFragment, "noTransmitter")
        view!!.findViewById<ConstraintLayout>(R.id.home_root).setBackgroundResource(0)
        LogUtils.data("切换成未配对页面")
        return
    }
    LogUtils.data("页面tag检查:tag $tag   lastTag ${lastTag}  ")
    // Asking again for the tag already shown does nothing, which avoids a needless replace.
    if (tag == lastTag)
        return
    com.blankj.utilcode.util.LogUtils.d("切换页面")
    replaceFragment(fragment, tag)
}
