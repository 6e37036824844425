// Stand-in for React Native's ReactPackage (minified): a package of native modules.
package q2;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

public interface n_2 {

    List<NativeModule> createNativeModules(ReactApplicationContext reactContext);
}
