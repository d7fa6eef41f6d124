// Stand-in for Minecraft: a level on the server; it joins its server's levels.
package net.minecraft.server.level;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel(MinecraftServer server) {
        server.getAllLevels().add(this);
    }

    public List<ServerPlayer> getPlayers(Predicate<? super ServerPlayer> filter) {
        return entitiesOf(ServerPlayer.class, filter);
    }
}
