// Stand-in for the camera library's internal camera behind a surface request; the device is not rebuilt.
package capture;

import android.graphics.Rect;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import preview.StreamStateObserver;

public final class RequestCamera {

    private final Object info;
    private final Control control;
    private final State state = new State();

    public RequestCamera(Object info, Rect sensorRect) {
        this.info = info;
        this.control = new Control(sensorRect);
    }

    public Object cameraInfo() {
        return info;
    }

    public Control cameraControl() {
        return control;
    }

    public State cameraState() {
        return state;
    }

    public static final class Control {

        private final Rect sensorRect;

        Control(Rect sensorRect) {
            this.sensorRect = sensorRect;
        }

        public Rect sensorRect() {
            return sensorRect;
        }
    }

    /** The camera's state, observed on the executor each observer names. */
    public static final class State {

        public final Map<StreamStateObserver, Executor> observers = new LinkedHashMap<>();

        public void addObserver(Executor executor, StreamStateObserver observer) {
            observers.put(observer, executor);
        }
    }
}
