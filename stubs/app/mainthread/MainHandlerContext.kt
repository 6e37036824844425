// Stand-in for kotlinx-coroutines' HandlerContext (Dispatchers.Main): a context over a main-thread Handler.
package app.mainthread

import android.os.Handler

class MainHandlerContext(val handler: Handler)
