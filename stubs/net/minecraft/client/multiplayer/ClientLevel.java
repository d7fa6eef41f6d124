// Stand-in for Minecraft: the level the client sees.
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public List<Player> players() {
        return entitiesOf(Player.class, p -> true);
    }
}
