/*
 * Wraps one nullable avatarBase64 string, which is null when built without an argument.
 */
package com.zenlator.cgms.entity

data class AvatarBase64Entity(val avatarBase64: String? = null)
