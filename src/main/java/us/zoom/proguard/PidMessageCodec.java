package us.zoom.proguard;

import android.util.Pair;

import java.nio.ByteBuffer;

/**
 * Frames the native messages sent between the processes: an 8-byte header with the sender's pid and the receiver's
 * pid, followed by the message itself.
 */
public final class PidMessageCodec {
    private static final int HEADER_LENGTH = 8;

    private PidMessageCodec() {
    }

    public static byte[] encodeMessage(int senderPid, int receiverPid, byte[] message) {
        ByteBuffer buffer = ByteBuffer.allocate(HEADER_LENGTH + message.length);
        buffer.putInt(senderPid);
        buffer.putInt(receiverPid);
        buffer.put(message);
        return buffer.array();
    }

    /** The (sender pid, receiver pid) of an encoded message. */
    public static Pair<Integer, Integer> decodePids(byte[] message) {
        if (message == null || message.length < HEADER_LENGTH) {
            throw new IllegalArgumentException("message shorter than its pid header");
        }
        ByteBuffer buffer = ByteBuffer.wrap(message, 0, HEADER_LENGTH);
        int senderPid = buffer.getInt();
        int receiverPid = buffer.getInt();
        return new Pair<>(senderPid, receiverPid);
    }
}
