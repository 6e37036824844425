// Stand-in for Play services' OnFailureListener (minified).
package H4;

public interface e_2 {

    void k(Exception e);
}
