// Stand-in for the Play services Feature: a name and version a call needs.
package features;

public final class Feature {

    public final String name;
    public final long version;

    public Feature(String name, long version) {
        this.name = name;
        this.version = version;
    }
}
