/*
 * Inflates the user-agreement dialog's generated binding in a context themed with AppThemeLight,
 * and checks that its btOk field is the same view that bt_ok finds in the root.
 */
package com.zenlator.cgms

import android.view.ContextThemeWrapper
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
        val themed = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppThemeLight)
        val inflater = LayoutInflater.from(themed)
        val binding = DialogUserAgreeBinding.inflate(inflater)
        assertSame(binding.btOk, binding.root.findViewById(R.id.bt_ok))
    }
}
