package com.zenlator.cgms.fragment.event2

/**
 * These are string tags for the event kinds; only sport has no slot type code.
 */
const val TAG_DIET = "diet"
const val TAG_SPORT = "sport"
const val TAG_MEDICINE = "medicine"
const val TAG_INSULIN = "insulin"
