// Stand-in for React Native's ReactHostInspectorTarget: the native inspector side, not rebuilt here.
package com.facebook.react.runtime;

public final class ReactHostInspectorTarget {
}
