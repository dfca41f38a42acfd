// Stand-in for rxlife-coroutine (not served): rxLifeScope of a ViewModel (closed in onCleared)
// and of a LifecycleOwner (closed at ON_DESTROY).
package androidx.lifecycle

import com.rxlife.coroutine.RxLifeScope
import java.util.WeakHashMap

private const val JOB_KEY = "com.rxlife.coroutine.RxLifeScope.JOB_KEY"
private val ownerScopes = WeakHashMap<LifecycleOwner, RxLifeScope>()

val ViewModel.rxLifeScope: RxLifeScope
    get() = getTag<RxLifeScope>(JOB_KEY) ?: setTagIfAbsent(JOB_KEY, RxLifeScope())

val LifecycleOwner.rxLifeScope: RxLifeScope
    get() = synchronized(ownerScopes) { ownerScopes.getOrPut(this) { RxLifeScope(this) } }
