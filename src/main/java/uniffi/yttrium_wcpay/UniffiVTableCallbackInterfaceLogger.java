/*
 * JNA struct of three function pointers, in the order FieldOrder fixes, which
 * UniffiCallbackInterfaceLogger fills once with its singletons.
 */
package uniffi.yttrium_wcpay;

import com.sun.jna.Structure;

/**
 * The functions through which the native side frees, clones and calls a Logger by its handle.
 */
@Structure.FieldOrder({"uniffiFree", "uniffiClone", "log"})
public class UniffiVTableCallbackInterfaceLogger extends Structure {
    public UniffiCallbackInterfaceFree uniffiFree;
    public UniffiCallbackInterfaceClone uniffiClone;
    public UniffiCallbackInterfaceLoggerMethod0 log;

    // The ByValue subclass lets the table be passed by value. Its constructor takes all three
    // callbacks, so none is left null.
    public static class UniffiByValue extends UniffiVTableCallbackInterfaceLogger implements Structure.ByValue {
        public UniffiByValue(UniffiCallbackInterfaceFree uniffiFree, UniffiCallbackInterfaceClone uniffiClone, UniffiCallbackInterfaceLoggerMethod0 log) {
            this.uniffiFree = uniffiFree;
            this.uniffiClone = uniffiClone;
            this.log = log;
        }
    }
}
