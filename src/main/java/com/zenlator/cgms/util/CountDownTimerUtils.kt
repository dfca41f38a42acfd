/*
 * Countdown that makes a TextView unclickable and shows the seconds left before the retry label on
 * each tick, then restores the plain label and clickability; the caller must call start().
 */
package com.zenlator.cgms.util

import android.content.Context
import android.os.CountDownTimer
import android.widget.TextView

import com.zenlator.cgms.R

/**
 * desc   : CountDownTimer 倒计时工具类，可用于发送验证码后的重新发送按钮控制
 */
class CountDownTimerUtils(
    //上下文context
    private val mContext: Context,
    //操作的TextView
    private val mTextView: TextView,
    //总的时间
    millisInFuture: Long,
    //每次跳动时间
    countDownInterval: Long
) :
    CountDownTimer(millisInFuture, countDownInterval) {
    override fun onTick(millisUntilFinished: Long) {
        //设置不可点击
        mTextView.isClickable = false
        //设置倒计时时间
        mTextView.text = "${millisUntilFinished / 1000}s ${mContext?.resources?.getString(R.string.bt_retry)}"
    }

    override fun onFinish() {
        //重新设置文字内容
        mTextView.text = mContext?.resources?.getString(R.string.bt_retry)
        //重新设置为可点击
        mTextView.isClickable = true
    }
}
