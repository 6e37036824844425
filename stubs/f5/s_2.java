// Stand-in for a value consumer (minified).
package f5;

public interface s_2 {

    void i(Object value);
}
