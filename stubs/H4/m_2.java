// Stand-in for Play services' Task (minified).
package H4;

public abstract class m_2 {
}
