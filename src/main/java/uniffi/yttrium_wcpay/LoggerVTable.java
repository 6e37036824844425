package uniffi.yttrium_wcpay;

public abstract class LoggerVTable {
    /**
     * One shared table through which the native side frees, clones and logs via logger handles.
     */
    public static final UniffiVTableCallbackInterfaceLogger.UniffiByValue vtable = new UniffiVTableCallbackInterfaceLogger.UniffiByValue(
        uniffiCallbackInterfaceLogger$uniffiFree.INSTANCE,
        uniffiCallbackInterfaceLogger$uniffiClone.INSTANCE,
        uniffiCallbackInterfaceLogger$log.INSTANCE
    );
}
