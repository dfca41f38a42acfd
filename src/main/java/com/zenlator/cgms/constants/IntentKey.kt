/*
 * Names the extras passed in Intents between screens.
 */
package com.zenlator.cgms.constants

object IntentKey {
    const val WHERE_FROM = "where_from"
    const val INTENT_TITLE = "title"
    const val INTENT_URL = "url"
    const val INTENT_LOGIN = "from_login_page"
    const val INTENT_ID = "intentid"
    const val INTENT_FROM = "from_begin"
    const val INTENT_SN = "sn"
    const val INTENT_FROM_LOGIN = "from_begin_login"
    /**
     * Has the same value as INTENT_TITLE, so both read and write one extra, and a put under either
     * replaces the other.
     */
    const val IS_SHOW_ACTIONBAR: String = "title"
    const val  SHARE_FROM_NOTIFICATION:String ="shareFromNotification"
}
