@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:JvmName("p0_2")

package kotlinx.coroutines

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.internal.ContextScope
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.intrinsics.startUndispatchedOrReturn

// Wraps the context in a scope, adding a Job when the context has none.
fun a(context: CoroutineContext): CoroutineScope {
  // Without a Job the scope could not be cancelled as one unit, so this gives its children a
  // parent.
  return ContextScope(if (context[Job] == null) context + Job() else context)
}

// Runs the block in a child scope of the caller and returns its result.
suspend fun <R> b(scope: suspend CoroutineScope.() -> R): R =
  suspendCoroutineUninterceptedOrReturn { continuation ->
    val coroutine = ScopeCoroutine(continuation.context, continuation)
    // Starts the block undispatched on the caller's thread. It returns the value directly, or
    // suspends if the block suspends.
    coroutine.startUndispatchedOrReturn(coroutine, scope)
  }
