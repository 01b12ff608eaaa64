/*
 * Click helpers for views. Four extensions set the action as a plain listener. Five wrap it in a
 * listener that runs the action only when at least CLICK_DEBOUNCE_MS has passed since its last
 * run. Each wrapped listener keeps its own last time, so the wait applies per listener, not across
 * views.
 */
package com.weldaza.fma.feature.common.view

import android.os.SystemClock
import android.view.View

private const val CLICK_DEBOUNCE_MS = 500L

/**
 * Click listener that ignores clicks arriving within [CLICK_DEBOUNCE_MS] of the last handled one.
 */
private class DebouncedClickListener(private val action: (View) -> Unit) : View.OnClickListener {
    /**
     * Starts at zero, and elapsedRealtime counts from boot, so in normal use the first click goes
     * through.
     */
    private var lastClickTime = 0L

    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        // Clicks at 1000 ms and 1300 ms: the second is dropped; a third at 1500 ms runs. Dropped
        // clicks do not move lastClickTime.
        if (now - lastClickTime >= CLICK_DEBOUNCE_MS) {
            lastClickTime = now
            action(view)
        }
    }
}

fun View.onClick(action: (View) -> Unit) {
    setOnClickListener(action)
}

fun View.setOnClick(action: (View) -> Unit) {
    setOnClickListener(action)
}

fun View.setClickAction(action: (View) -> Unit) {
    setOnClickListener(action)
}

fun View.setOnClickAction(action: (View) -> Unit) {
    setOnClickListener(action)
}

fun View.setDebouncedClickListener(action: (View) -> Unit) {
    setOnClickListener(DebouncedClickListener(action))
}

fun View.setSafeClickListener(action: (View) -> Unit) {
    setDebouncedClickListener(action)
}

fun View.setOnSafeClickListener(action: (View) -> Unit) {
    setDebouncedClickListener(action)
}

fun View.setOnSingleClickListener(action: (View) -> Unit) {
    setDebouncedClickListener(action)
}

fun View.onDebounceClickDo(action: (View) -> Unit) {
    setDebouncedClickListener(action)
}
