/*
 * Wraps an EventEntity as a section item; isHeader marks header rows.
 */
package com.zenlator.cgms.entity.objectbox.event

import com.chad.library.adapter.base.entity.SectionEntity

class EventSection(
    override val isHeader: Boolean,
    val entity: EventEntity
) : SectionEntity
