/*
 * Gson target for the record object nested in a delete push.
 */
package com.zenlator.cgms.push

class DeleteItemInfo {
    var recordIndex: Long? = null
}
