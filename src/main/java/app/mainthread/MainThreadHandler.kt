/*
 * Builds an asynchronous Handler for a Looper, picking a reflective path by SDK level, and creates
 * one for the main looper when the object loads.
 */
package app.mainthread

import android.os.Handler
import android.os.Looper
import java.lang.reflect.Constructor

object MainThreadHandler {
    const val FLAGS = 0

    @Volatile
    private var choreographer: android.view.Choreographer? = null

    init {
        // Main-thread context is created eagerly; failures are swallowed
        runCatching {
            MainHandlerContext(createMainHandler(Looper.getMainLooper()))
        }.getOrNull()
    }

    @JvmStatic
    fun createMainHandler(looper: android.os.Looper): android.os.Handler {
        // From API P, Handler.createAsync is called by reflection, and exceptions on this path are
        // not caught here.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            return android.os.Handler::class.java
                .getDeclaredMethod("createAsync", android.os.Looper::class.java)
                .invoke(null, looper) as android.os.Handler
        }
        try {
            val constructor: Constructor<Handler> = Handler::class.java.getDeclaredConstructor(
                Looper::class.java, Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
            // true is the async flag of the hidden constructor; if that constructor is missing, a
            // plain Handler(looper) is returned.
            return constructor.newInstance(looper, null, true)
        } catch (e: NoSuchMethodException) {
            // fallback to Handler constructor
        }
        return Handler(looper)
    }
}
