// Stand-in for React Native's new-architecture entry point (minified): a, the release level that picks
// the feature-flag override; b, set once the override is applied.
package x2;

public enum a_2 {
    STABLE, EXPERIMENTAL, CANARY;

    public static a_2 a = STABLE;

    public static boolean b;
}
