// Stand-in for the barcode scanner's log event: a record and its event kind.
package events;

import camera.TaggedRecord;

public final class LogEvent {

    public final TaggedRecord record;
    public final int kind;

    public LogEvent(TaggedRecord record, int kind) {
        this.record = record;
        this.kind = kind;
    }
}
