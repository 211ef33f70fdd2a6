// Stand-in for Minecraft 1.20.1: packet byte buffer (plain growable big-endian buffer, no Netty).
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class FriendlyByteBuf {
    private byte[] data;
    private int readerIndex;
    private int writerIndex;

    /**
     * Minecraft's FriendlyByteBuf only has a constructor that wraps a Netty ByteBuf, but this stub
     * grows its own byte array, starting at 64 bytes, with no Netty behind it.
     */
    public FriendlyByteBuf() {
        this.data = new byte[64];
    }

    /** Wraps bytes for reading. */
    public FriendlyByteBuf(byte[] bytes) {
        this.data = bytes.clone();
        this.writerIndex = bytes.length;
    }

    private ByteBuffer forWrite(int n) {
        if (writerIndex + n > data.length) data = Arrays.copyOf(data, Math.max(data.length * 2, writerIndex + n));
        ByteBuffer b = ByteBuffer.wrap(data, writerIndex, n);
        writerIndex += n;
        return b;
    }

    private ByteBuffer forRead(int n) {
        if (readerIndex + n > writerIndex) {
            throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") + length(" + n + ") exceeds writerIndex(" + writerIndex + ")");
        }
        ByteBuffer b = ByteBuffer.wrap(data, readerIndex, n);
        readerIndex += n;
        return b;
    }

    public FriendlyByteBuf writeByte(int value) {
        forWrite(1).put((byte) value);
        return this;
    }

    public byte readByte() {
        return forRead(1).get();
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        return writeByte(value ? 1 : 0);
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    public FriendlyByteBuf writeInt(int value) {
        forWrite(4).putInt(value);
        return this;
    }

    public int readInt() {
        return forRead(4).getInt();
    }

    public FriendlyByteBuf writeLong(long value) {
        forWrite(8).putLong(value);
        return this;
    }

    public long readLong() {
        return forRead(8).getLong();
    }

    public FriendlyByteBuf writeFloat(float value) {
        forWrite(4).putFloat(value);
        return this;
    }

    public float readFloat() {
        return forRead(4).getFloat();
    }

    /** Copy of the written bytes. */
    public byte[] toByteArray() {
        return Arrays.copyOf(data, writerIndex);
    }
}
