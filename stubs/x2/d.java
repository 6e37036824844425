// Stand-in for React Native's new-architecture defaults loader (minified).
package x2;

import com.facebook.soloader.SoLoader;

public final class d {

    private d() {
    }

    public static void a() {
        SoLoader.loadLibrary("react_newarchdefaults");
    }
}
