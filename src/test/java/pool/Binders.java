/*
 * Lets tests capture binder transactions inside one process. Recording is a Binder that keeps each
 * call's code, flags and read values, and connect() has Robolectric hand that binder to the next
 * bindService, builds the client and idles the main looper so the connection is delivered before
 * it returns. Client answers ReportClient's abstract members with fixed values and wraps the
 * binder in a ReportService built with the descriptor returned by q().
 */
package pool;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;
import java.util.function.Function;

import features.Feature;

import reports.ReportClient;
import reports.ReportService;

import support.ClientConfig;

/** Test side of binder calls: a service binder in this process and a client connected to it. */
public final class Binders {

    private Binders() {
    }

    /** Keeps the code, flags and the values its reader takes from each transaction. */
    public static final class Recording extends Binder {
        public final String descriptor;
        /**
         * The reader decides which values are taken from the parcel after the interface token, in
         * the order it reads them.
         */
        private final Function<Parcel, List<Object>> reader;
        /**
         * The code stays -1 until a transaction arrives, so a test can tell whether no call was
         * made.
         */
        public int code = -1;
        public int flags;
        public List<Object> read;
        public boolean fail;

        public Recording(String descriptor, Function<Parcel, List<Object>> reader) {
            this.descriptor = descriptor;
            this.reader = reader;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Failing throws before anything is recorded, so code stays -1 and read stays null.
            if (fail) {
                throw new RemoteException("service gone");
            }
            this.code = code;
            this.flags = flags;
            // The interface token is checked first, so the reader starts at the first argument.
            data.enforceInterface(descriptor);
            read = reader.apply(data);
            return true;
        }
    }

    /** Makes the next bound service connect to the binder, runs the binding and returns what it made. */
    public static <T> T connect(Application app, IBinder binder, java.util.function.Supplier<T> client) {
        // The binder given here is what the next bind to a service receives as its connection.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.google.android.gms", "service"), binder);
        T made = client.get();
        // Idling delivers the service connection posted to the main looper, so the returned client
        // is already connected.
        shadowOf(Looper.getMainLooper()).idle();
        return made;
    }

    /** A reporting client whose service interface wraps the connected binder. */
    public static final class Client extends ReportClient {
        public Client(Application app) {
            super(app, Looper.getMainLooper(), 1, new ClientConfig(), null, null);
        }

        @Override public int e() { return 0; }
        /**
         * A null binder gives a null interface; otherwise the wrapper uses the same descriptor
         * string that the tests give Recording.
         */
        @Override public IInterface m(IBinder binder) { return binder == null ? null : new ReportService(binder, q()); }
        @Override public Feature[] n() { return new Feature[0]; }
        @Override public Bundle o() { return new Bundle(); }
        @Override public String q() { return "test.IReportService"; }
        @Override public String r() { return "test.REPORT"; }
        @Override public boolean s() { return false; }
    }
}
