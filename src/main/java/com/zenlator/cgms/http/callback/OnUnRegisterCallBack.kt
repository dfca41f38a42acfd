package com.zenlator.cgms.http.callback

interface OnUnRegisterCallBack {
    fun unRegisterSucc(code: String)

    fun error()
}
