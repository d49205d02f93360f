// Stand-in of Forge's NetworkEvent.
package net.minecraftforge.network;

import java.util.function.Consumer;

public class NetworkEvent
{
    public record Context(Consumer<Runnable> mainThread)
    {
        public void enqueueWork(Runnable work) { mainThread.accept(work); }
        /**
         * Does nothing here, unlike Forge.
         */
        public void setPacketHandled(boolean handled) {}
    }
}
