package pool;

import java.util.LinkedList;

/** Linked entry holding the values stored under a key. */
public final class LinkedEntry {
    /**
     * prev and next form a doubly linked chain of entries.
     */
    public int key;
    public LinkedList values;
    public LinkedEntry next;
    public LinkedEntry prev;

    @Override
    public final String toString() {
        // Only the key is printed, not the values.
        StringBuilder sb = new StringBuilder("LinkedEntry(");
        sb.append("key: ");
        sb.append(this.key);
        sb.append(")");
        return sb.toString();
    }
}
