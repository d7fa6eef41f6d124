// Stand-in for NeoForge: the context of a received payload.
package net.neoforged.neoforge.network.handling;

public interface IPayloadContext {
    /** Runs the task on the game's main thread. */
    void enqueueWork(Runnable task);
}
