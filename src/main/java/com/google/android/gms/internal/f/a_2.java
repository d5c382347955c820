package com.google.android.gms.internal.f;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Proxy over a binder; b is the interface token written first into every request, and the remote
 * side checks it against its own descriptor.
 */
public class a_2 implements IInterface {
    private final IBinder a;
    private final String b;

    protected a_2(IBinder binder, String str) {
        this.a = binder;
        this.b = str;
    }

    @Override
    public IBinder asBinder() {
        return this.a;
    }

    /**
     * Creates a request parcel that starts with the interface token.
     */
    protected final Parcel a() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.b);
        return obtain;
    }

    /**
     * Sends the request with the given code and returns the reply parcel.
     */
    protected final Parcel a(int i, Parcel parcel) throws RemoteException {
        // The caller owns the returned reply and must recycle it. The request parcel is always
        // recycled here, so it cannot be reused after this call.
        Parcel obtain = Parcel.obtain();
        try {
            this.a.transact(i, parcel, obtain, 0);
            // Rethrows any exception the remote side wrote into the reply.
            obtain.readException();
            return obtain;
        } catch (RuntimeException e) {
            obtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Sends the request with code 1 and discards the reply.
     */
    protected final void a(Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            // Always uses transaction code 1. Both parcels are recycled on every path, because
            // nothing is returned.
            this.a.transact(1, parcel, obtain, 0);
            obtain.readException();
        } finally {
            parcel.recycle();
            obtain.recycle();
        }
    }
}
