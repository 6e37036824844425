package uniffi.yttrium_wcpay;

import errors.UniffiInternalException;

public final class uniffiCallbackInterfaceLogger$uniffiFree implements UniffiCallbackInterfaceFree {
    public static final uniffiCallbackInterfaceLogger$uniffiFree INSTANCE = new uniffiCallbackInterfaceLogger$uniffiFree();

    private uniffiCallbackInterfaceLogger$uniffiFree() {}

    @Override
    public void callback(long handle) throws UniffiInternalException {
        // Removes only this handle's entry; clones made by uniffiClone stay until freed
        // themselves.
        CallStatusChecker.handleMap.remove(handle);
    }
}
