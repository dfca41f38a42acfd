package com.zenlator.cgms.entity

/** Reply of the preset fetchVersion calls. */
class PresetVersionEntity {
    var latest: Boolean = false
    var latestVersion: Long = 0L
}
