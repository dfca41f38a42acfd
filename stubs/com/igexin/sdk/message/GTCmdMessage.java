// Stand-in for com.igexin.sdk.message.GTCmdMessage (push SDK, not served): a command result; the
// stand-in runs no commands, so it has no content.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
