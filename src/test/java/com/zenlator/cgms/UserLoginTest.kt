package com.zenlator.cgms

import android.os.Looper
import com.tencent.mmkv.MMKV
import com.zenlator.cgms.android14.liveEventBus.MyLiveEventBus
import com.zenlator.cgms.constants.EventKey
import com.zenlator.cgms.entity.TokenExpired
import com.zenlator.cgms.manager.UserInfoManager
import com.zenlator.cgms.util.getCode
import com.zenlator.cgms.viewmodel.UserViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * The sign-in path (LoginActivity's calls): the token from the answer is kept and sent with the
 * next request until the server refuses it (the screens' part: activity/LoginActivityTest).
 */
@RunWith(CgmsTestRunner::class)
class UserLoginTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun signInKeepsTheTokenUntilRefused() {
        val user = backend.loggedIn("ann@example.org", "Secret123")
        assertTrue(UserInfoManager.instance().isLogin())
        assertTrue(UserInfoManager.instance().hasRequestLogin())
        assertEquals(user.id, UserInfoManager.instance().userId)

        val vm = UserViewModel().apply { me() }
        assertEquals("ann@example.org", awaitValue(vm.meData, vm.errData).getOrThrow().emailAddress)

        // A refused token: the code BaseActivity signs out on, and the event MainActivity listens to.
        var expired: TokenExpired? = null
        MyLiveEventBus.get(EventKey.TOKEN_EXPIRED, TokenExpired::class.java).observeForever { expired = it }
        MMKV.defaultMMKV().encode("token", "stale")
        val refused = UserViewModel().apply { me() }
        assertEquals(120003, awaitValue(refused.meData, refused.errData).exceptionOrNull()!!.getCode())
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(expired!!.isExpired)
    }
}
