/*
 * Holds three nullable string ids, cId, fkUser and gtRelationId, all starting null.
 */
package com.zenlator.cgms.entity

class CIdInfo {
    var cId: String? = null
    var fkUser: String? = null
    var gtRelationId: String? = null
}
