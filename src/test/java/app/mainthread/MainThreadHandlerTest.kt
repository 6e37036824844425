/*
 * Checks that the main-thread handler factory builds a handler bound to the looper it is given,
 * flags its messages asynchronous, and runs a posted callback once that looper is drained.
 */
package app.mainthread

import android.os.Looper
import android.os.Message
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainThreadHandlerTest {

    /** The main handler is asynchronous (its messages pass sync barriers) and runs on the main looper. */
    @Test
    fun createMainHandlerReturnsAsyncMainHandler() {
        val handler = MainThreadHandler.createMainHandler(Looper.getMainLooper())
        var ran = false
        val message = Message.obtain(handler) { ran = true }
        handler.sendMessage(message)
        assertTrue(message.isAsynchronous)
        assertSame(Looper.getMainLooper(), handler.looper)
        // Under Robolectric the posted message waits in the main looper's queue until idle()
        // drains it, so ran only turns true after this call.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ran)
    }
}
