// Stand-in for Play services' OnSuccessListener (minified).
package H4;

public interface c_2 {

    void h(Object value);
}
