// Stand-in for Minecraft: a growing byte buffer with VarInt reads and writes.
package net.minecraft.network;

import java.util.Arrays;

/**
 * Unlike Minecraft's RegistryFriendlyByteBuf, this one wraps no Netty buffer and holds no registry
 * access; it only grows a byte array.
 */
public class RegistryFriendlyByteBuf {
    private byte[] data = new byte[32];
    private int writerIndex;
    private int readerIndex;

    public void writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeByte(value);
    }

    public int readVarInt() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
        throw new IllegalStateException("VarInt too big");
    }

    public int readableBytes() {
        return writerIndex - readerIndex;
    }

    private void writeByte(int b) {
        if (writerIndex == data.length) data = Arrays.copyOf(data, data.length * 2);
        data[writerIndex++] = (byte) b;
    }

    private byte readByte() {
        if (readerIndex >= writerIndex) throw new IndexOutOfBoundsException("No bytes left to read");
        return data[readerIndex++];
    }
}
