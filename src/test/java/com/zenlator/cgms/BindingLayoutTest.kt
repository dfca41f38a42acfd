package com.zenlator.cgms

import android.view.LayoutInflater
import com.zenlator.cgms.databinding.DialogUserAgreeBinding
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(CgmsTestRunner::class)
class BindingLayoutTest {
    @Test
    fun bindingInflatesItsLayoutAndFindsViewsById() {
        val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())
        val binding = DialogUserAgreeBinding.inflate(inflater)
        assertSame(binding.btOk, binding.root.findViewById(R.id.bt_ok))
    }
}
