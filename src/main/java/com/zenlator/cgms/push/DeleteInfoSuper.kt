/*
 * Top-level shape of a push payload that Gson maps for delete messages.
 */
package com.zenlator.cgms.push

class DeleteInfoSuper {
    var msgType = 0
    var msgContent: DeleteInfo? = null
}
