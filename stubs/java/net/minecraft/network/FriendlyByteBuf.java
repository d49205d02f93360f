// Stand-in of Minecraft's FriendlyByteBuf.
package net.minecraft.network;

import java.nio.ByteBuffer;

public class FriendlyByteBuf
{
    /**
     * Never grows, unlike Minecraft's.
     */
    private final ByteBuffer bytes = ByteBuffer.allocate(1024);
    private int read;

    public void writeDouble(double value) { bytes.putDouble(value); }
    public void writeFloat(float value) { bytes.putFloat(value); }
    public double readDouble() { read += 8; return bytes.getDouble(read - 8); }
    public float readFloat() { read += 4; return bytes.getFloat(read - 4); }
}
