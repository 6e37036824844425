/*
 * Owns a native reader conductor built from a request byte array and a reader nonce, and forwards
 * each operation to the native library. Every public method runs in the same order: take a count
 * on refCount, get a fresh pointer from cloneHandle, make the native call, check the status, lift
 * the result, then drop the count in finally. Whichever of close or a finishing call brings the
 * count to zero runs the cleaner registered in the constructor.
 */
package uniffi.dpay_ffi;

import app.wallet.bindings.CleanerFactory;
import app.wallet.bindings.CleanerHandle;
import app.wallet.bindings.FreeHandleTask;
import app.wallet.bindings.ReaderAction;
import app.wallet.bindings.ConductorPhase;
import app.wallet.bindings.UniffiLoader;
import app.wallet.bindings.WalletException;

import com.sun.jna.Pointer;

import java.nio.charset.CharacterCodingException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Wraps a native reader conductor handle. Each call holds a reference count, so the handle is
 * freed only once the object is closed and the last running call has finished.
 */
public final class ReaderConductor implements AutoCloseable {
  /**
   * Native pointer from the constructor; the methods never pass it to a native call themselves,
   * only a clone made by cloneHandle.
   */
  public final Pointer handle;

  /**
   * Wraps the FreeHandleTask for handle; clean() is called by close or by a call's finally once
   * refCount reaches zero.
   */
  public final CleanerHandle cleanable;

  /**
   * Lets only the first close release the owner's count; later closes do nothing.
   */
  public final AtomicBoolean closed = new AtomicBoolean(false);

  /**
   * Starts at 1 for the owner's reference, which close releases, and each running call adds one;
   * at zero the handle has been released and every method refuses to start.
   */
  public final AtomicLong refCount = new AtomicLong(1);

  /**
   * The request is lowered into a buffer and the native constructor is called, and the status is
   * checked before handle and cleanable are assigned.
   */
  public ReaderConductor(int readerNonce, byte[] request) throws CharacterCodingException, WalletException {
    var errorHandler = WalletException.LIFTER;
    var status = new UniffiRustCallStatus();
    var requestArg = FfiConverterHelper.lowerIntoBuffer(ByteArrayConverter.INSTANCE, request);
    var pointer = UniffiLoader.getLib().uniffi_dpay_ffi_fn_constructor_ffireaderconductor_new(requestArg, readerNonce, status);
    DpayFfiBindings.checkCallStatus(errorHandler, status);
    this.handle = pointer;
    this.cleanable = ((CleanerFactory) UniffiLoader.cleanerRegistry.getValue()).register(this, new FreeHandleTask(this.handle, 1));
  }

  public byte[] wireBytes() {
    var ref = this.cleanable;
    // Compare-and-set increment, retried if another thread changed the count: an open, idle object
    // goes from 1 to 2 here, while a closed one with no calls sits at 0 and is rejected.
    while (true) {
      var c = this.refCount.get();
      if (c == 0L) {
        throw new IllegalStateException(ReaderConductor.class.getSimpleName() + " object has already been destroyed");
      }
      // Refusing at Long.MAX_VALUE keeps c + 1 from wrapping to a negative count.
      if (c == Long.MAX_VALUE) {
        throw new IllegalStateException(ReaderConductor.class.getSimpleName() + " call counter would overflow");
      }
      if (this.refCount.compareAndSet(c, c + 1L)) break;
    }
    try {
      var callStatusHandler = CallStatusHandler.INSTANCE;
      var status = new UniffiRustCallStatus();
      // Cloned inside the counted region, so the handle cannot be freed while the clone is made.
      var pointer = this.cloneHandle();
      var returnedVal = UniffiLoader.getLib().uniffi_dpay_ffi_fn_method_ffireaderconductor_wire(pointer, status);
      DpayFfiBindings.checkCallStatus(callStatusHandler, status);
      return (byte[]) FfiConverterHelper.lift(OptionalByteArrayConverter.INSTANCE, returnedVal);
    } finally {
      // Runs even when the native call or lifting throws; if close ran during this call (count 2,
      // then 1), this decrement reaches 0 and frees the handle here.
      if (this.refCount.decrementAndGet() == 0L) {
        ref.clean();
      }
    }
  }

  /**
   * Errors are checked with WalletException.LIFTER rather than CallStatusHandler, as in
   * provideResult and the constructor.
   */
  public ReaderAction handleResponse(byte[] phoneResponse) throws CharacterCodingException, WalletException {
    var ref = this.cleanable;
    while (true) {
      var c = this.refCount.get();
      if (c == 0L) {
        throw new IllegalStateException(ReaderConductor.class.getSimpleName() + " object has already been destroyed");
      }
      if (c == Long.MAX_VALUE) {
        throw new IllegalStateException(ReaderConductor.class.getSimpleName() + " call counter would overflow");
      }
      if (this.refCount.compareAndSet(c, c + 1L)) break;
    }
    try {
      var errorHandler = WalletException.LIFTER;
      var status = new UniffiRustCallStatus();
      var pointer = this.cloneHandle();
      var phoneResponseLower = FfiConverterHelper.lowerIntoBuffer(ByteArrayConverter.INSTANCE, phoneResponse);
      var returnedVal = UniffiLoader.getLib().uniffi_dpay_ffi_fn_method_ffireaderconductor_handle_response(pointer, phoneResponseLower, status);
      DpayFfiBindings.checkCallStatus(errorHandler, status);
      // ActionConverter maps tag n to the nth ReaderAction constant, counting from 1.
      return (ReaderAction) FfiConverterHelper.lift(ActionConverter.INSTANCE, returnedVal);
    } finally {
      if (this.refCount.decrementAndGet() == 0L) {
        ref.clean();
      }
    }
  }

  /**
   * Same counting and clone steps as wireBytes; the command bytes are lifted through
   * OptionalByteArrayConverter.
   */
  public byte[] nextCommand() {
    var ref = this.cleanable;
    while (true) {
      var c = this.refCount.get();
      if (c == 0L) {
        throw new IllegalStateException(ReaderConductor.class.getSimpleName() + " object has already been destroyed");
      }
      if (c == Long.MAX_VALUE) {
        throw new IllegalStateException(ReaderConductor.class.getSimpleName() + " call counter would overflow");
      }
      if (this.refCount.compareAndSet(c, c + 1L)) break;
    }
    try {
      var callStatusHandler = CallStatusHandler.INSTANCE;
      var status = new UniffiRustCallStatus();
      var pointer = this.cloneHandle();
      var returnedVal = UniffiLoader.getLib().uniffi_dpay_ffi_fn_method_ffireaderconductor_next_command(pointer, status);
      DpayFfiBindings.checkCallStatus(callStatusHandler, status);
      return (byte[]) FfiConverterHelper.lift(OptionalByteArrayConverter.INSTANCE, returnedVal);
    } finally {
      if (this.refCount.decrementAndGet() == 0L) {
        ref.clean();
      }
    }
  }

  /**
   * Lowers result into a buffer and passes it with the clone; nothing is returned, so a failure
   * shows up only through the WalletException.LIFTER status check.
   */
  public void provideResult(byte[] result) throws CharacterCodingException, WalletException {
    var ref = this.cleanable;
    while (true) {
      var c = this.refCount.get();
      if (c == 0L) {
        throw new IllegalStateException(ReaderConductor.class.getSimpleName() + " object has already been destroyed");
      }
      if (c == Long.MAX_VALUE) {
        throw new IllegalStateException(ReaderConductor.class.getSimpleName() + " call counter would overflow");
      }
      if (this.refCount.compareAndSet(c, c + 1L)) break;
    }
    try {
      var errorHandler = WalletException.LIFTER;
      var status = new UniffiRustCallStatus();
      var pointer = this.cloneHandle();
      var resultLower = FfiConverterHelper.lowerIntoBuffer(ByteArrayConverter.INSTANCE, result);
      UniffiLoader.getLib().uniffi_dpay_ffi_fn_method_ffireaderconductor_provide_result(pointer, resultLower, status);
      DpayFfiBindings.checkCallStatus(errorHandler, status);
    } finally {
      if (this.refCount.decrementAndGet() == 0L) {
        ref.clean();
      }
    }
  }

  /**
   * Checks the status with CallStatusHandler, as wireBytes, nextCommand and phase do.
   */
  public void resetLink() {
    var ref = this.cleanable;
    while (true) {
      var c = this.refCount.get();
      if (c == 0L) {
        throw new IllegalStateException(ReaderConductor.class.getSimpleName() + " object has already been destroyed");
      }
      if (c == Long.MAX_VALUE) {
        throw new IllegalStateException(ReaderConductor.class.getSimpleName() + " call counter would overflow");
      }
      if (this.refCount.compareAndSet(c, c + 1L)) break;
    }
    try {
      var callStatusHandler = CallStatusHandler.INSTANCE;
      var status = new UniffiRustCallStatus();
      var pointer = this.cloneHandle();
      UniffiLoader.getLib().uniffi_dpay_ffi_fn_method_ffireaderconductor_reset_link(pointer, status);
      DpayFfiBindings.checkCallStatus(callStatusHandler, status);
    } finally {
      if (this.refCount.decrementAndGet() == 0L) {
        ref.clean();
      }
    }
  }

  public ConductorPhase phase() {
    var ref = this.cleanable;
    while (true) {
      var c = this.refCount.get();
      if (c == 0L) {
        throw new IllegalStateException(ReaderConductor.class.getSimpleName() + " object has already been destroyed");
      }
      if (c == Long.MAX_VALUE) {
        throw new IllegalStateException(ReaderConductor.class.getSimpleName() + " call counter would overflow");
      }
      if (this.refCount.compareAndSet(c, c + 1L)) break;
    }
    try {
      var callStatusHandler = CallStatusHandler.INSTANCE;
      var status = new UniffiRustCallStatus();
      var pointer = this.cloneHandle();
      var returnedVal = UniffiLoader.getLib().uniffi_dpay_ffi_fn_method_ffireaderconductor_phase(pointer, status);
      DpayFfiBindings.checkCallStatus(callStatusHandler, status);
      // PhaseConverter turns the returned tag into a ConductorPhase and throws RuntimeException
      // for a tag outside 1..values().length.
      return (ConductorPhase) FfiConverterHelper.lift(PhaseConverter.INSTANCE, returnedVal);
    } finally {
      if (this.refCount.decrementAndGet() == 0L) {
        ref.clean();
      }
    }
  }

  /**
   * Asks the native library for a new pointer to the same conductor and checks the status; every
   * method here calls it only after taking a count.
   */
  public Pointer cloneHandle() {
    var status = new UniffiRustCallStatus();
    var pointer = UniffiLoader.getLib().uniffi_dpay_ffi_fn_clone_ffireaderconductor(this.handle, status);
    DpayFfiBindings.checkCallStatus(CallStatusHandler.INSTANCE, status);
    return pointer;
  }

  /**
   * Synchronized and guarded by closed, so a second close does not decrement again; if calls are
   * still running, the last call's finally frees the handle instead.
   */
  @Override
  public synchronized void close() {
    if (this.closed.compareAndSet(false, true)) {
      if (this.refCount.decrementAndGet() == 0L) {
        this.cleanable.clean();
      }
    }
  }
}
