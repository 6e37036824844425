package uniffi.yttrium_wcpay;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import errors.UniffiInternalException;
import handles.HandleMap;

public final class uniffiCallbackInterfaceLogger$uniffiClone implements UniffiCallbackInterfaceClone {
    public static final uniffiCallbackInterfaceLogger$uniffiClone INSTANCE = new uniffiCallbackInterfaceLogger$uniffiClone();

    private uniffiCallbackInterfaceLogger$uniffiClone() {}

    @Override
    public long callback(long handle) throws UniffiInternalException {
        // The clone maps a new handle to the same logger object, so either handle can be freed
        // independently.
        HandleMap handleMap = CallStatusChecker.handleMap;
        Object obj = ((ConcurrentHashMap) handleMap.map).get(handle);
        if (obj == null) {
            throw new UniffiInternalException("UniffiHandleMap.clone: Invalid handle", 5);
        }
        // getAndAdd keeps new handles unique across threads. The step of 2 keeps every handle at
        // the counter's starting parity.
        long newHandle = ((AtomicLong) handleMap.counter).getAndAdd(2L);
        ((ConcurrentHashMap) handleMap.map).put(newHandle, obj);
        return newHandle;
    }
}
