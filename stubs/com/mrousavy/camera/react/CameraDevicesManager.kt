// Stand-in for react-native-vision-camera's CameraDevicesManager: the camera providers of a React context.
package com.mrousavy.camera.react

import androidx.camera.extensions.ExtensionsManager
import camera.CameraProviders
import com.facebook.react.bridge.ReactApplicationContext
import java.util.concurrent.Executor

class CameraDevicesManager(val reactContext: ReactApplicationContext, val executor: Executor) {
    var cameraProvider: CameraProviders? = null
    var extensionsManager: ExtensionsManager? = null
}
