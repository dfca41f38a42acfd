/*
 * Groups a version string with optional PackInfo entries, each null until assigned.
 */
package com.zenlator.cgms.entity

class TransmitterVersionInfo {
    var G7_T01B: PackInfo? = null
    var G7_T01: PackInfo? = null
    var G7_T01A: PackInfo? = null
    var version: String? = null
    var ini7: PackInfo? = null
    var ini10: PackInfo? = null
    var ini14: PackInfo? = null
}
