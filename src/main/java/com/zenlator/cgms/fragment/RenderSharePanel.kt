/*
 * Passes the first history entry and the whole list to the fragment's share panel, doing nothing
 * when first is null.
 */
package com.zenlator.cgms.fragment

import com.zenlator.cgms.entity.objectbox.event.CgmHistoryEntity

class RenderSharePanel(
    private val first: CgmHistoryEntity?,
    private val fragment: HomeFragment,
    private val cgmHistories: List<CgmHistoryEntity>
) {
    suspend fun render(){
        if (first != null) {
            fragment.updateShare(
                first,
                cgmHistories
            )
        }
    }
}
