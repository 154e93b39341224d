// Stand-in for Minecraft's FriendlyByteBuf: bytes written in order and read back in the same order.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private byte[] data;
    private int readerIndex;

    public void writeInt(int value) {
        for (int shift = 24; shift >= 0; shift -= 8)
            written.write(value >>> shift);
    }

    public int readInt() {
        int value = 0;
        for (int i = 0; i < 4; i++)
            value = value << 8 | readByte();
        return value;
    }

    public void writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            written.write(value & 0x7F | 0x80);
            value >>>= 7;
        }
        written.write(value);
    }

    public int readVarInt() {
        int value = 0;
        int shift = 0;
        int b;
        // No five-byte limit; Minecraft throws on a longer VarInt.
        do {
            b = readByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return value;
    }

    public void m_130068_(Enum<?> value) {
        writeVarInt(value.ordinal());
    }

    public <T extends Enum<T>> T m_130066_(Class<T> type) {
        return type.getEnumConstants()[readVarInt()];
    }

    public void m_130070_(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length);
        written.writeBytes(bytes);
    }

    public String m_130277_() {
        // Minecraft rejects strings over 32767 characters by default.
        int length = readVarInt();
        String text = new String(data, readerIndex, length, StandardCharsets.UTF_8);
        readerIndex += length;
        return text;
    }

    public void m_130089_(int[] values) {
        writeVarInt(values.length);
        for (int value : values)
            writeVarInt(value);
    }

    public int[] m_130100_() {
        int[] values = new int[readVarInt()];
        for (int i = 0; i < values.length; i++)
            values[i] = readVarInt();
        return values;
    }

    private int readByte() {
        // Freezes the bytes at the first read, so later writes go unread, unlike a Netty buffer.
        if (data == null)
            data = written.toByteArray();
        return data[readerIndex++] & 0xFF;
    }
}
