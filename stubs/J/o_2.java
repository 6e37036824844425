// Stand-in for a view-side object with two values (minified): i and h; f redraws it after a change and
// is the subclass's work.
package J;

public abstract class o_2 {
    public int i;
    public int h;

    public abstract void f();
}
