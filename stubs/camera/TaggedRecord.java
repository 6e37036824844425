// Stand-in for the barcode scanner's log record builder.
package camera;

import shared.ImplementationType;

public final class TaggedRecord {

    public final int kind;
    public ImplementationType type;
    public Object content;

    public TaggedRecord(int kind) {
        this.kind = kind;
    }
}
