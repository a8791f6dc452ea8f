/*
 * Defines a cross-process interface of seven calls, each addressed by a target to and a thread
 * mode and carrying a byte payload: messages, responses keyed by request id, actions returning a
 * boolean, and typed queries sent with a fallback of their result type. Stub is the receiving
 * Binder, whose onTransact unpacks a Parcel and calls the abstract method. Stub.asInterface hands
 * callers either that local object or a Proxy that packs the same arguments and calls transact.
 * Proxy and onTransact must write and read in exactly the same order: token, to, threadMode, then
 * each call's own fields.
 */
package us.zoom.proguard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder interface between the meeting process and the business lines of the main process: the meeting
 * service hands its binder to the main process, and the main process sends native messages, responses, actions
 * and queries through it to business line {@code to}, to be run in the given thread mode.
 */
public interface MeetingBinder extends IInterface {

    /**
     * It returns nothing, yet the proxy still waits for the reply parcel, because it transacts
     * with flags 0.
     */
    void sendNativeMessageToBL(int to, int threadMode, byte[] bytes) throws RemoteException;

    void responseToBL(int to, int threadMode, String requestId, byte[] response) throws RemoteException;

    boolean doActionInBL(int to, int threadMode, String requestId, int action, byte[] bytes) throws RemoteException;

    /**
     * The boolean fallback crosses the binder as an int, 1 or 0, and the result comes back the
     * same way.
     */
    boolean queryBooleanResultInBL(int to, int threadMode, String requestId, int query, boolean fallback,
                                   byte[] bytes) throws RemoteException;

    long queryLongResultInBL(int to, int threadMode, String requestId, int query, long fallback, byte[] bytes)
            throws RemoteException;

    String queryStringResultInBL(int to, int threadMode, String requestId, int query, String fallback,
                                 byte[] bytes) throws RemoteException;

    /**
     * This is the only call whose result is a byte array, and its transaction code is the last
     * one, which onTransact's range check and default branch rely on.
     */
    byte[] queryResultInBL(int to, int threadMode, String requestId, int query, byte[] fallback, byte[] bytes)
            throws RemoteException;

    /** The receiving side: a local binder that unmarshals each call and runs it. */
    abstract class Stub extends Binder implements MeetingBinder {
        /**
         * This interface token is written first into every request parcel and checked by
         * enforceInterface; it is also the key under which attachInterface registers a Stub. Both
         * processes must use the same string, or every call is rejected.
         */
        private static final String DESCRIPTOR = "us.zoom.proguard.MeetingBinder";

        /**
         * The codes run consecutively from FIRST_CALL_TRANSACTION (1), so the seven calls take 1
         * through 7. onTransact treats any code outside that span as not its own, so a new call
         * has to extend the range rather than reuse a code.
         */
        static final int TRANSACTION_sendNativeMessageToBL = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_responseToBL = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_doActionInBL = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_queryBooleanResultInBL = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_queryLongResultInBL = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_queryStringResultInBL = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_queryResultInBL = IBinder.FIRST_CALL_TRANSACTION + 6;

        /**
         * Registering the descriptor lets queryLocalInterface in asInterface find this object when
         * the caller shares the process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The MeetingBinder behind {@code binder}: the local object if it lives in this process, otherwise a
         * proxy that sends each call through the binder. Null for a null binder.
         */
        public static MeetingBinder asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // This is non-null only for a Stub in this process, so callers in the same process
            // reach the implementation directly with no parceling; a binder from another process
            // gives null here and is wrapped in a Proxy.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof MeetingBinder) {
                return (MeetingBinder) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the framework's descriptor query with DESCRIPTOR, before any token check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside 1 through 7, such as DUMP_TRANSACTION, go to Binder.onTransact, so the
            // switch below only ever sees one of the seven.
            if (code < TRANSACTION_sendNativeMessageToBL || code > TRANSACTION_queryResultInBL) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws SecurityException when the parcel's token is not DESCRIPTOR, before any
            // argument is read.
            data.enforceInterface(DESCRIPTOR);
            // Every request has to and threadMode right after the token (written by Proxy.begin),
            // so they are read once here. For example, doActionInBL(3, 1, "r1", 5, b) arrives as
            // token, 3, 1, "r1", 5, b, and its case then reads "r1", 5 and b in that order.
            int to = data.readInt();
            int threadMode = data.readInt();
            switch (code) {
                case TRANSACTION_sendNativeMessageToBL: {
                    byte[] bytes = data.createByteArray();
                    sendNativeMessageToBL(to, threadMode, bytes);
                    // writeNoException writes the success header that the proxy's readException
                    // consumes before it reads any result, so results always follow it.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_responseToBL: {
                    String requestId = data.readString();
                    byte[] response = data.createByteArray();
                    responseToBL(to, threadMode, requestId, response);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_doActionInBL: {
                    String requestId = data.readString();
                    int action = data.readInt();
                    byte[] bytes = data.createByteArray();
                    boolean result = doActionInBL(to, threadMode, requestId, action, bytes);
                    reply.writeNoException();
                    // A boolean travels as an int, 1 for true and 0 for false, and the proxy maps
                    // any non-zero value back to true.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_queryBooleanResultInBL: {
                    String requestId = data.readString();
                    int query = data.readInt();
                    boolean fallback = data.readInt() != 0;
                    byte[] bytes = data.createByteArray();
                    boolean result = queryBooleanResultInBL(to, threadMode, requestId, query, fallback, bytes);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_queryLongResultInBL: {
                    String requestId = data.readString();
                    int query = data.readInt();
                    // Each fallback is read with the reader for its type: readLong here, then
                    // readString and createByteArray in the next two cases.
                    long fallback = data.readLong();
                    byte[] bytes = data.createByteArray();
                    long result = queryLongResultInBL(to, threadMode, requestId, query, fallback, bytes);
                    reply.writeNoException();
                    reply.writeLong(result);
                    return true;
                }
                case TRANSACTION_queryStringResultInBL: {
                    String requestId = data.readString();
                    int query = data.readInt();
                    String fallback = data.readString();
                    byte[] bytes = data.createByteArray();
                    String result = queryStringResultInBL(to, threadMode, requestId, query, fallback, bytes);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                // Only TRANSACTION_queryResultInBL reaches default, because the range check above
                // admits just the seven codes and the other six have their own cases.
                default: {
                    String requestId = data.readString();
                    int query = data.readInt();
                    byte[] fallback = data.createByteArray();
                    byte[] bytes = data.createByteArray();
                    byte[] result = queryResultInBL(to, threadMode, requestId, query, fallback, bytes);
                    reply.writeNoException();
                    // writeByteArray accepts null, and createByteArray on the proxy side returns
                    // null for it, so a null result survives the round trip.
                    reply.writeByteArray(result);
                    return true;
                }
            }
        }

        /** The sending side: marshals each call into a transaction on the remote binder. */
        private static class Proxy implements MeetingBinder {
            /**
             * The binder of the other process: every call is a transact on it, and asBinder hands
             * it back so callers can pass on or compare the same remote object.
             */
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Starts each request with the token, to and threadMode, the prefix onTransact reads
             * before dispatching; the caller owns the returned parcel and must recycle it.
             */
            private Parcel begin(int to, int threadMode) {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(to);
                data.writeInt(threadMode);
                return data;
            }

            @Override
            public void sendNativeMessageToBL(int to, int threadMode, byte[] bytes) throws RemoteException {
                Parcel data = begin(to, threadMode);
                Parcel reply = Parcel.obtain();
                try {
                    data.writeByteArray(bytes);
                    // Flags 0 make the call synchronous: transact blocks until onTransact in the
                    // other process returns and fills the reply.
                    remote.transact(TRANSACTION_sendNativeMessageToBL, data, reply, 0);
                    // readException rethrows an exception that the receiving side recorded in the
                    // reply; when there is none, it only consumes the header.
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool in finally, also when transact throws a
                    // RemoteException, for example because the other process died.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void responseToBL(int to, int threadMode, String requestId, byte[] response)
                    throws RemoteException {
                Parcel data = begin(to, threadMode);
                Parcel reply = Parcel.obtain();
                try {
                    data.writeString(requestId);
                    data.writeByteArray(response);
                    remote.transact(TRANSACTION_responseToBL, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean doActionInBL(int to, int threadMode, String requestId, int action, byte[] bytes)
                    throws RemoteException {
                Parcel data = begin(to, threadMode);
                Parcel reply = Parcel.obtain();
                try {
                    data.writeString(requestId);
                    data.writeInt(action);
                    data.writeByteArray(bytes);
                    remote.transact(TRANSACTION_doActionInBL, data, reply, 0);
                    reply.readException();
                    // This is read after readException, in the order onTransact wrote them: the
                    // header, then an int where non-zero means true.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean queryBooleanResultInBL(int to, int threadMode, String requestId, int query,
                                                  boolean fallback, byte[] bytes) throws RemoteException {
                Parcel data = begin(to, threadMode);
                Parcel reply = Parcel.obtain();
                try {
                    data.writeString(requestId);
                    data.writeInt(query);
                    // The fallback is sent as 1 or 0, matching the readInt() != 0 on the receiving
                    // side.
                    data.writeInt(fallback ? 1 : 0);
                    data.writeByteArray(bytes);
                    remote.transact(TRANSACTION_queryBooleanResultInBL, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public long queryLongResultInBL(int to, int threadMode, String requestId, int query, long fallback,
                                            byte[] bytes) throws RemoteException {
                Parcel data = begin(to, threadMode);
                Parcel reply = Parcel.obtain();
                try {
                    data.writeString(requestId);
                    data.writeInt(query);
                    data.writeLong(fallback);
                    data.writeByteArray(bytes);
                    remote.transact(TRANSACTION_queryLongResultInBL, data, reply, 0);
                    reply.readException();
                    return reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String queryStringResultInBL(int to, int threadMode, String requestId, int query,
                                                String fallback, byte[] bytes) throws RemoteException {
                Parcel data = begin(to, threadMode);
                Parcel reply = Parcel.obtain();
                try {
                    data.writeString(requestId);
                    data.writeInt(query);
                    data.writeString(fallback);
                    data.writeByteArray(bytes);
                    remote.transact(TRANSACTION_queryStringResultInBL, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public byte[] queryResultInBL(int to, int threadMode, String requestId, int query, byte[] fallback,
                                          byte[] bytes) throws RemoteException {
                Parcel data = begin(to, threadMode);
                Parcel reply = Parcel.obtain();
                try {
                    data.writeString(requestId);
                    data.writeInt(query);
                    data.writeByteArray(fallback);
                    data.writeByteArray(bytes);
                    remote.transact(TRANSACTION_queryResultInBL, data, reply, 0);
                    reply.readException();
                    return reply.createByteArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
