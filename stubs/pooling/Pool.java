// Stand-in for the image library's Pool interface: get a value of a size, hand one back.
package pooling;

public interface Pool {

    Object get(int size);

    void recycleBitmap(Object value);
}
