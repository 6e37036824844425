/*
 * Encodes a list of byte arrays as a 4-byte element count followed by each array in
 * ByteArrayConverter's layout: a 4-byte length, then the bytes. read, write and allocationSize all
 * walk the elements in list order, so the computed size matches what write puts into the buffer.
 */
package uniffi.dpay_ffi;

import kotlin.jvm.internal.Intrinsics;
import app.util.ItemSize;
import sums.ListSizeSum;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ByteArrayListConverter implements BufferConverter {
    public static final ByteArrayListConverter INSTANCE = new ByteArrayListConverter();

    public final Object read(ByteBuffer buf) {
        int len = buf.getInt();
        // Capacity comes from the count read first; each element is then read with its own length
        // prefix.
        List list = new ArrayList(len);
        for (int i = 0; i < len; i++) {
            byte[] byteArray =new byte[buf.getInt()];
            buf.get(byteArray);
            list.add(byteArray);
        }
        return list;
    }

    public final long allocationSize(Object value) {
        List<byte[]> l = (List<byte[]>) value;
        Intrinsics.checkNotNullParameter(l, "value");

        List<ItemSize> bytesList = new ArrayList(l.size());
        Iterator<byte[]> it = l.iterator();
        while (it.hasNext()) {
            byte[] bytes = it.next();
            Intrinsics.checkNotNullParameter(bytes, "value");
            // Per-element size is the 4-byte length plus the data, so a 3-byte array gives 7.
            long valueSize = 4 + ((Number) bytes.length).longValue();
            bytesList.add(new ItemSize(valueSize));
        }

        long sizeForItems = ListSizeSum.sum(bytesList);

        // The extra 4 covers the element count that write puts before the elements.
        return sizeForItems + 4;
    }

    public final void write(Object value, ByteBuffer buf) {
        List<byte[]> list = (List<byte[]>) value;
        Intrinsics.checkNotNullParameter(list, "value");

        buf.putInt(list.size());
        for (byte[] bytes : list) {
            Intrinsics.checkNotNullParameter(bytes, "value");
            buf.putInt(bytes.length);
            buf.put(bytes);
        }
    }

    public final Object lift(RustBuffer.ByValue buffer) {
        return FfiConverterHelper.liftFromBuffer(this, buffer);
    }
}
