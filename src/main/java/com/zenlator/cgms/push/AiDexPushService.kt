/*
 * Declares an app-owned subclass of the igexin SDK PushService, adding no behaviour.
 */
package com.zenlator.cgms.push

import com.igexin.sdk.PushService

class AiDexPushService : PushService()
