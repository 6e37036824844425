// Stand-in for React Native's JavaOnlyArray: a bridge array in plain Java, no native code.
package com.facebook.react.bridge;

import java.util.ArrayList;

public class JavaOnlyArray extends ArrayList<Object> implements WritableArray {

    @Override
    public String getString(int index) {
        return (String) get(index);
    }

    @Override
    public void pushMap(WritableMap map) {
        add(map);
    }
}
