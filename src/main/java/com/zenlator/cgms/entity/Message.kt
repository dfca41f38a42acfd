package com.zenlator.cgms.entity

/**
 * An in-app alert on the "Message" bus: its text and type (alert code, or 0x85 for a BLE error).
 */
data class Message(val content: String, val type: Int)
