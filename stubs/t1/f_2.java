// Stand-in for a value listener (minified).
package t1;

public interface f_2 {

    void h(Object value);
}
