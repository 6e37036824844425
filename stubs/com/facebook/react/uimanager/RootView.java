// Stand-in for React Native's RootView: the root told of native gestures in its children.
package com.facebook.react.uimanager;

import android.view.MotionEvent;
import android.view.View;

public interface RootView {

    void onChildStartedNativeGesture(View childView, MotionEvent ev);

    void onChildEndedNativeGesture(View childView, MotionEvent ev);
}
