// Stand-in for a linked library's React package (minified; the int selects which): its modules are
// outside this tree, so it creates none here.
package m6;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;

import q2.n_2;

public final class b_2 implements n_2 {

    public final int kind;

    public b_2(int kind) {
        this.kind = kind;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return new ArrayList<>();
    }
}
