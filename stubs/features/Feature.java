// Stand-in for the Play services Feature a call needs; the availability check that reads it is not rebuilt.
package features;

public final class Feature {

    /**
     * Drops both arguments, while Play services' Feature keeps them for getName and getVersion.
     */
    public Feature(String name, long version) {
    }
}
