/*
 * Holds the resumable state of the suspend function checkPhone, namely spilled locals, a step
 * label and the last result. On resumption it re-enters checkPhone with a null first argument and
 * itself as the continuation.
 */
package ng.jiji.app.ui.post_ad

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class PostAdViewModelCheckPhoneContinuation(
    private val model: PostAdViewModel,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    // values kept across suspension points of checkPhone
    var spilledInt: Int = 0
    var spilledFirst: Any? = null
    var spilledSecond: Any? = null
    var spilledThird: Any? = null

    var label: Int = 0
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit of label and keeps its lower bits, so for example label 1 becomes
        // 0x80000001.
        label = label or Integer.MIN_VALUE
        return model.checkPhone(null, this)
    }
}
