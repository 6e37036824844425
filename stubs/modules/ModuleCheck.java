// Stand-in for the barcode scanner's module check: the bundled (thick) scanner is there when its class is.
package modules;

public final class ModuleCheck {

    private static final String BUNDLED_SCANNER = "com.google.mlkit.vision.barcode.bundled.internal.ThickBarcodeScannerCreator";

    private ModuleCheck() {
    }

    public static boolean isBundled() {
        try {
            Class.forName(BUNDLED_SCANNER);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
