/*
 * Defines the binder contract through which another process calls into the PT process, together
 * with a Stub that unmarshals calls and a Proxy that marshals them. asInterface returns the Stub
 * itself when the binder lives in the same process and a Proxy otherwise. Every transaction
 * carries the interface token, then from and threadMode, then the call's own fields. The Proxy
 * writes these and onTransact reads them in that exact order, so both sides must change together.
 */
package us.zoom.proguard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder interface of the main (PT) process's service: a business-line process sends native messages,
 * responses, actions and queries through it from business line {@code from}, to be run in the given thread mode.
 */
public interface PTServiceStubs extends IInterface {

    /**
     * Every call is synchronous: the Proxy passes flag 0 to transact, so the caller blocks until
     * the Stub's method returns, even for calls with no result.
     */
    void sendNativeMessageToPT(int from, int threadMode, byte[] bytes) throws RemoteException;

    void responseToPT(int from, int threadMode, String requestId, byte[] response) throws RemoteException;

    boolean doActionInPT(int from, int threadMode, String requestId, int action, byte[] bytes) throws RemoteException;

    /**
     * The fallback travels to the receiving side as an argument. The Proxy returns whatever the
     * Stub writes back, not the fallback, and a RemoteException reaches the caller instead of a
     * default.
     */
    boolean queryBooleanResultInPT(int from, int threadMode, String requestId, int query, boolean fallback,
                                   byte[] bytes) throws RemoteException;

    long queryLongResultInPT(int from, int threadMode, String requestId, int query, long fallback, byte[] bytes)
            throws RemoteException;

    String queryStringResultInPT(int from, int threadMode, String requestId, int query, String fallback,
                                 byte[] bytes) throws RemoteException;

    byte[] queryResultInPT(int from, int threadMode, String requestId, int query, byte[] fallback, byte[] bytes)
            throws RemoteException;

    /** The receiving side: a local binder that unmarshals each call and runs it. */
    abstract class Stub extends Binder implements PTServiceStubs {
        /**
         * The Proxy writes this token and enforceInterface checks it. It is also the key that
         * attachInterface registers for queryLocalInterface, so both ends must use the same
         * string.
         */
        private static final String DESCRIPTOR = "us.zoom.proguard.PTServiceStubs";

        /**
         * The codes run consecutively from FIRST_CALL_TRANSACTION. onTransact's range check relies
         * on this first code being the lowest and queryResultInPT's the highest, so a new call
         * needs a code inside that range or a widened check.
         */
        static final int TRANSACTION_sendNativeMessageToPT = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_responseToPT = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_doActionInPT = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_queryBooleanResultInPT = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_queryLongResultInPT = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_queryStringResultInPT = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_queryResultInPT = IBinder.FIRST_CALL_TRANSACTION + 6;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface on it returns
            // itself, which lets asInterface skip the Proxy within one process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The PTServiceStubs behind {@code binder}: the local object if it lives in this process, otherwise a proxy
         * that sends each call through the binder. Null for a null binder.
         */
        public static PTServiceStubs asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Non-null only for a Binder in this process that attached this descriptor; a binder
            // from another process answers null here.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof PTServiceStubs) {
                return (PTServiceStubs) local;
            }
            // A new Proxy is built on every call, and nothing is cached.
            return new Proxy(binder);
        }


        @Override
        public IBinder asBinder() {
            // The Stub is its own binder, so asBinder gives the very object that receives the
            // transactions.
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is the system's descriptor query and carries no interface
            // token, so it is answered before enforceInterface.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside this interface's seven go to Binder's own handler, which deals with
            // the system codes and returns false for unknown ones.
            if (code < TRANSACTION_sendNativeMessageToPT || code > TRANSACTION_queryResultInPT) {
                return super.onTransact(code, data, reply, flags);
            }
            // enforceInterface throws SecurityException when the token differs, so a parcel
            // written for another interface is refused before any field is read.
            data.enforceInterface(DESCRIPTOR);
            // from and threadMode lead every transaction, so they are read once here, before the
            // switch.
            int from = data.readInt();
            int threadMode = data.readInt();
            switch (code) {
                case TRANSACTION_sendNativeMessageToPT: {
                    // createByteArray returns null when the sender wrote a null array, so the
                    // implementing methods may receive null bytes.
                    byte[] bytes = data.createByteArray();
                    sendNativeMessageToPT(from, threadMode, bytes);
                    // The no-exception header must come before any result, because the Proxy's
                    // readException consumes it before reading the value.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_responseToPT: {
                    String requestId = data.readString();
                    byte[] response = data.createByteArray();
                    responseToPT(from, threadMode, requestId, response);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_doActionInPT: {
                    String requestId = data.readString();
                    int action = data.readInt();
                    byte[] bytes = data.createByteArray();
                    boolean result = doActionInPT(from, threadMode, requestId, action, bytes);
                    reply.writeNoException();
                    // Booleans travel as int 1 or 0, and the Proxy reads any non-zero value as
                    // true.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_queryBooleanResultInPT: {
                    String requestId = data.readString();
                    int query = data.readInt();
                    boolean fallback = data.readInt() != 0;
                    byte[] bytes = data.createByteArray();
                    boolean result = queryBooleanResultInPT(from, threadMode, requestId, query, fallback, bytes);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_queryLongResultInPT: {
                    String requestId = data.readString();
                    int query = data.readInt();
                    long fallback = data.readLong();
                    byte[] bytes = data.createByteArray();
                    long result = queryLongResultInPT(from, threadMode, requestId, query, fallback, bytes);
                    reply.writeNoException();
                    reply.writeLong(result);
                    return true;
                }
                case TRANSACTION_queryStringResultInPT: {
                    String requestId = data.readString();
                    int query = data.readInt();
                    String fallback = data.readString();
                    byte[] bytes = data.createByteArray();
                    String result = queryStringResultInPT(from, threadMode, requestId, query, fallback, bytes);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                // Only TRANSACTION_queryResultInPT reaches this branch, because the range check
                // admits seven codes and the other six have their own cases.
                default: {
                    String requestId = data.readString();
                    int query = data.readInt();
                    // fallback is read before bytes, the order the Proxy writes them in; swapping
                    // the two reads would silently exchange the arrays.
                    byte[] fallback = data.createByteArray();
                    byte[] bytes = data.createByteArray();
                    byte[] result = queryResultInPT(from, threadMode, requestId, query, fallback, bytes);
                    reply.writeNoException();
                    reply.writeByteArray(result);
                    return true;
                }
            }
        }

        /** The sending side: marshals each call into a transaction on the remote binder, the way onTransact reads it. */
        private static class Proxy implements PTServiceStubs {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private interface Writer {
                void write(Parcel data);
            }

            /**
             * The shared path of every Proxy method. It writes the header, lets the writer add the
             * call's fields, transacts and checks for a remote exception. On success the reply
             * comes back unread, and the caller must read its result and recycle it. On failure
             * the reply is recycled here before the exception is rethrown. The data parcel is
             * recycled in every case.
             */
            private Parcel call(int code, int from, int threadMode, Writer writer) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(from);
                    data.writeInt(threadMode);
                    writer.write(data);
                    remote.transact(code, data, reply, 0);
                    // Rethrows an exception the receiving side recorded in the reply instead of
                    // the no-exception header.
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void sendNativeMessageToPT(int from, int threadMode, byte[] bytes) throws RemoteException {
                // Even with no result to read, the returned reply is recycled to give it back to
                // the parcel pool.
                call(TRANSACTION_sendNativeMessageToPT, from, threadMode, data -> data.writeByteArray(bytes)).recycle();
            }

            @Override
            public void responseToPT(int from, int threadMode, String requestId, byte[] response) throws RemoteException {
                call(TRANSACTION_responseToPT, from, threadMode, data -> {
                    data.writeString(requestId);
                    data.writeByteArray(response);
                }).recycle();
            }

            @Override
            public boolean doActionInPT(int from, int threadMode, String requestId, int action, byte[] bytes)
                    throws RemoteException {
                Parcel reply = call(TRANSACTION_doActionInPT, from, threadMode, data -> {
                    data.writeString(requestId);
                    data.writeInt(action);
                    data.writeByteArray(bytes);
                });
                // The result must be read before recycle, since a recycled parcel's contents are
                // no longer valid.
                boolean result = reply.readInt() != 0;
                reply.recycle();
                return result;
            }

            @Override
            public boolean queryBooleanResultInPT(int from, int threadMode, String requestId, int query,
                                                  boolean fallback, byte[] bytes) throws RemoteException {
                Parcel reply = call(TRANSACTION_queryBooleanResultInPT, from, threadMode, data -> {
                    data.writeString(requestId);
                    data.writeInt(query);
                    // The boolean fallback is sent as 1 or 0, matching the readInt() != 0 decoding
                    // in onTransact.
                    data.writeInt(fallback ? 1 : 0);
                    data.writeByteArray(bytes);
                });
                boolean result = reply.readInt() != 0;
                reply.recycle();
                return result;
            }

            @Override
            public long queryLongResultInPT(int from, int threadMode, String requestId, int query, long fallback,
                                            byte[] bytes) throws RemoteException {
                Parcel reply = call(TRANSACTION_queryLongResultInPT, from, threadMode, data -> {
                    data.writeString(requestId);
                    data.writeInt(query);
                    data.writeLong(fallback);
                    data.writeByteArray(bytes);
                });
                long result = reply.readLong();
                reply.recycle();
                return result;
            }

            @Override
            public String queryStringResultInPT(int from, int threadMode, String requestId, int query,
                                                String fallback, byte[] bytes) throws RemoteException {
                Parcel reply = call(TRANSACTION_queryStringResultInPT, from, threadMode, data -> {
                    data.writeString(requestId);
                    data.writeInt(query);
                    data.writeString(fallback);
                    data.writeByteArray(bytes);
                });
                String result = reply.readString();
                reply.recycle();
                return result;
            }

            @Override
            public byte[] queryResultInPT(int from, int threadMode, String requestId, int query, byte[] fallback,
                                          byte[] bytes) throws RemoteException {
                Parcel reply = call(TRANSACTION_queryResultInPT, from, threadMode, data -> {
                    data.writeString(requestId);
                    data.writeInt(query);
                    data.writeByteArray(fallback);
                    data.writeByteArray(bytes);
                });
                // Null when the Stub wrote a null array, so the caller may receive null despite
                // passing a non-null fallback.
                byte[] result = reply.createByteArray();
                reply.recycle();
                return result;
            }
        }
    }
}
