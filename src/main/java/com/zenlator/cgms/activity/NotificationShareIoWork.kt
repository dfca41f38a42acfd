/*
 * A callable work step that NotificationShareIoTask runs on the IO dispatcher.
 */
package com.zenlator.cgms.activity

internal class NotificationShareIoWork {
    operator fun invoke() {
    }
}
