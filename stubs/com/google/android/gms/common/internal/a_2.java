// Stand-in for the Play services base client: binds its service on creation and hands out the connected interface.
package com.google.android.gms.common.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import calls.ConnectionListener;

import features.Feature;

import support.ClientConfig;

public abstract class a_2 {

    private volatile IInterface service;

    /**
     * Ignores the looper, service id, settings and both listeners and binds at once, whereas the
     * Play services client binds on connect() and reports to its listeners.
     */
    public a_2(Context context, Looper looper, int serviceId, ClientConfig settings, ConnectionListener callbacks,
            ConnectionListener failedListener) {
        Intent intent = new Intent(r()).setPackage("com.google.android.gms");
        context.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = m(binder);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
            }
        }, Context.BIND_AUTO_CREATE);
    }

    /** The connected service interface. */
    public Object p() {
        IInterface connected = service;
        if (connected == null) {
            throw new IllegalStateException("Not connected to the service.");
        }
        return connected;
    }

    public abstract int e();

    public abstract IInterface m(IBinder binder);

    public abstract Feature[] n();

    public abstract Bundle o();

    public abstract String q();

    public abstract String r();

    public abstract boolean s();
}
