// Stand-in for an async function (minified): i gives the future for an input.
package R;

public interface d {

    Object i(Object input);
}
