// Stand-in for com.igexin.sdk.message.GTNotificationMessage (push SDK, not served): a notification
// message; the stand-in never shows notifications, so it has no content.
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
