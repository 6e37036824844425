// Stand-in for a React Native lambda (minified; kind 5): hands frame timings to the inspector target,
// which is native and not rebuilt.
package F2;

import com.facebook.react.runtime.ReactHostInspectorTarget;

import kotlin.jvm.functions.Function1;

public final class b_2 implements Function1<Object, Object> {

    public b_2(int kind, ReactHostInspectorTarget target) {
    }

    @Override
    public Object invoke(Object frameTimings) {
        throw new UnsupportedOperationException("the inspector target is not rebuilt");
    }
}
