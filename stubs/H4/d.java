// Stand-in for Play services' OnCompleteListener (minified).
package H4;

public interface d {

    void i(m_2 task);
}
