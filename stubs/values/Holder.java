// Stand-in for the barcode scanner's log field holder.
package values;

public final class Holder {

    public final int field;
    public Object value;

    public Holder(char tag, int field) {
        this.field = field;
    }
}
