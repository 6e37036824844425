/*
 * Maps long handles to objects so that objects can go to native code as numbers and be looked up
 * again. It is backed by a ConcurrentHashMap and an AtomicLong, so several threads may insert and
 * remove at once.
 */
package handles;

import errors.UniffiInternalException;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Objects handed to the native side by handle. Handles start at 1 and step by 2.
 */
public final class HandleMap {
    public final ConcurrentHashMap<Long, Object> map = new ConcurrentHashMap<>();
    public final AtomicLong counter = new AtomicLong(1);

    public long insert(Object value) {
        // getAndAdd returns the old value, so handles run 1, 3, 5 and so on, are all odd and are
        // never reused.
        long handle = counter.getAndAdd(2);
        map.put(handle, value);
        return handle;
    }

    public Object remove(long handle) {
        Object value = map.remove(handle);
        if (value == null) {
            // An unknown or already removed handle fails with code 5, so each handle can be
            // removed only once.
            throw new UniffiInternalException("UniffiHandleMap: Invalid handle", 5);
        }
        return value;
    }
}
