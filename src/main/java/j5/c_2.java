/*
 * Supplies the React Native modules of one package kind, chosen by the int given to the
 * constructor.
 */
package j5;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.fenlaria.DpayCoreModule;
import com.fenlaria.DpayNfcModule;
import com.fenlaria.DpaySolNfcModule;

import java.util.ArrayList;
import java.util.List;

import q2.n_2;

/**
 * Kind 1 is the app's own package, added to the list by hand last: it creates DpayCore, DpayNfc and
 * DpaySolNfc. Kind 0 is a linked library's package whose modules are outside this tree.
 */
public final class c_2 implements n_2 {

    public final int kind;

    public c_2(int kind) {
        this.kind = kind;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        // Any kind other than 1 returns an empty, mutable list. Kind 1 gives DpayCore, DpayNfc and
        // DpaySolNfc in that order, all built with the same context.
        if (kind == 1) {
            modules.add(new DpayCoreModule(reactContext));
            modules.add(new DpayNfcModule(reactContext));
            modules.add(new DpaySolNfcModule(reactContext));
        }
        return modules;
    }
}
