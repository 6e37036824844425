// Stand-in for React Native's logical edges (12 of them).
package layout;

public enum Edge {
    ALL,
    LEFT,
    RIGHT,
    TOP,
    BOTTOM,
    START,
    END,
    HORIZONTAL,
    VERTICAL,
    BLOCK_START,
    BLOCK_END,
    BLOCK
}
