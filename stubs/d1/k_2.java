// Stand-in for an interface the merged UI callback lists (minified); it declares none of the members the
// callback overrides.
package d1;

public interface k_2 {
}
