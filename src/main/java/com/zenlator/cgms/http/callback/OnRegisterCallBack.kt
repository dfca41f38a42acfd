package com.zenlator.cgms.http.callback

import com.zenlator.cgms.entity.objectbox.TransmitterEntity

/**
 * Device registration result. Implementations override one registerSucc: the registered entity,
 * or only its server id.
 */
interface OnRegisterCallBack {
    fun registerSucc(it: TransmitterEntity) {
        it.id?.let { id -> registerSucc(id) }
    }

    fun registerSucc(id: String) {}

    fun error()
}
