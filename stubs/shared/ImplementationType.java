// Stand-in for the barcode scanner's implementation type in its log records.
package shared;

public enum ImplementationType {
    TYPE_THICK,
    TYPE_THIN
}
