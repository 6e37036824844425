// Stand-in for React Native's core package (MainReactPackage, minified): its modules live in the host,
// not in this tree, so it creates none here.
package p3;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;

import q2.n_2;

public final class a_2 implements n_2 {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return new ArrayList<>();
    }
}
