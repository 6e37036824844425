// Stand-in for the barcode scanner's options log event: it carries the holder it is given.
package shared;

import values.Holder;

public final class ScannerOptionsEvent {

    public final Holder holder;

    public ScannerOptionsEvent(Holder holder) {
        this.holder = holder;
    }
}
