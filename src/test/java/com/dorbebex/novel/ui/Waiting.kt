package com.dorbebex.novel.ui

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main thread on until check holds: Room, the refresh animations and some answers take a while. */
fun idleUntil(check: () -> Boolean) {
    repeat(100) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        if (check()) return
        Thread.sleep(20)
    }
    throw AssertionError("still waiting")
}
