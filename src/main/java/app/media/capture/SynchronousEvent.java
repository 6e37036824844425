/*
 * Holds a surface id, a view tag and an event name as one value: two instances are equal exactly
 * when all three match, and hashCode and toString are built from the same three fields.
 */
package app.media.capture;

/** Identifies a synchronous UI event by surface, view tag, and event name. */
public final class SynchronousEvent {
    public final int surfaceId;
    public final int viewTag;
    public final String eventName;

    public SynchronousEvent(final int surfaceId, final int viewTag, final String eventName) {
        this.surfaceId = surfaceId;
        this.viewTag = viewTag;
        this.eventName = eventName;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof SynchronousEvent)) return false;
        final SynchronousEvent otherEvent = (SynchronousEvent) other;
        if (this.surfaceId != otherEvent.surfaceId) return false;
        if (this.viewTag != otherEvent.viewTag) return false;
        // Event names are compared by value, not by reference.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.eventName, otherEvent.eventName)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields as ((surfaceId * 31 + viewTag) * 31) plus the name's hash; surfaceId 1
        // and viewTag 2 give (31 + 2) * 31 = 1023 plus that hash.
        return this.eventName.hashCode() + ((Integer.hashCode(this.viewTag) + (Integer.hashCode(this.surfaceId) * 31)) * 31);
    }

    @Override
    public final String toString() {
        // Produces text such as SynchronousEvent(surfaceId=1, viewTag=2, eventName=onTap).
        final StringBuilder sb = new StringBuilder("SynchronousEvent(surfaceId=");
        sb.append(this.surfaceId);
        sb.append(", viewTag=");
        sb.append(this.viewTag);
        sb.append(", eventName=");
        sb.append(this.eventName);
        sb.append(")");
        return sb.toString();
    }
}
