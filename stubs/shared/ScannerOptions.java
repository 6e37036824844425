// Stand-in for the barcode scanner's options object.
package shared;

public final class ScannerOptions {
}
