/*
 * Gson fills this from a delete push's msgContent, and missing fields stay null or zero.
 */
package com.zenlator.cgms.push

class DeleteInfo {
    var cId: String? = null
    var authorizationId: String? = null
    var eventType = 0
    var record: DeleteItemInfo? = null
    var type = 0
    var methods: String? = null
    var userId: String? = null
    var recordIndex: Long? = null
}
