/*
 * Receives the result of registering a device from the main screen. On success it logs and stores
 * false under the MMKV key "not_register"; on failure it only logs.
 */
package com.zenlator.cgms.activity

import com.zenlator.cgms.entity.objectbox.TransmitterEntity
import com.zenlator.cgms.http.callback.OnRegisterCallBack
import com.zenlator.cgms.util.LogUtils
import com.zenlator.cgms.util.MMKVUtil

class RegisterDeviceCallback : OnRegisterCallBack {
    override fun registerSucc(it: TransmitterEntity) {
        LogUtils.eAiDex("主页注册设备成功")
        MMKVUtil.encodeBoolean("not_register", false)
    }

    override fun error() {
        LogUtils.eAiDex("主页注册设备失败")
    }
}

fun registerDeviceCallback() = RegisterDeviceCallback()
