/*
 * Keys into SoundPlayer's sound map, passed to playSound to choose a sample.
 */
@file:JvmName("SoundPlayerKt")

package com.zenlator.cgms.push

const val COMMON_NOTICE = 0

const val URGENT_NOTICE = 1
