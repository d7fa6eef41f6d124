/*
 * Runs the mod once without the game. startMod puts the common and client entry points on one mod
 * bus and then posts payload registration. main lights a client level around the local player over
 * 20 ticks and prints each LIGHT block in the 17-block cube around it. It then ticks a server
 * level with server sync on and prints the lights in the last payload sent to the connected
 * player. Last it opens the config screen from the container's factory and prints its widgets.
 * Game reuses startMod, spawn and lightAt for the tests.
 */
package com.zaltaro.dynamiclightsmodmod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/**
 * Plays the loader's and the game's part on the stand-in: starts the mod, builds a small world,
 * ticks it and prints what the mod did.
 */
public class Example {

    /** Constructs both entry points and lets them register their payloads, as the loader does. */
    static ModContainer startMod() {
        var modBus = BusBuilder.builder().build();
        var container = new ModContainer();
        new Zaltaro(modBus);
        new ZaltaroClient(modBus, container);
        // Posted only after both constructors have run, so a listener either of them put on modBus
        // receives it; StartTest checks that the payload type is registered afterwards.
        modBus.post(new RegisterPayloadHandlersEvent());
        return container;
    }

    public static void main(String[] args) {
        var container = startMod();
        var mc = Minecraft.getInstance();

        mc.level = new ClientLevel();
        mc.player = spawn(mc.level, new Player(), 0.5, 64, 0.5);
        mc.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.TORCH));
        mc.level.addFreshEntity(new ItemEntity(mc.level, 3.5, 64, 0.5, new ItemStack(Items.GLOWSTONE_DUST)));
        spawn(mc.level, new Blaze(), -3.5, 64, 2.5);
        mc.level.setBlock(new BlockPos(0, 64, -3),
                Blocks.LEVER.defaultBlockState().setValue(BlockStateProperties.POWERED, true), 3);
        // Twenty ticks because powered blocks are handled only on every 20th tick, so by the end
        // the lever at 0, 64, -3 has its light in the block above it.
        for (int i = 0; i < 20; i++)
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        System.out.println("Light blocks after 20 client ticks:");
        for (int x = -8; x <= 8; x++)
            for (int y = 56; y <= 72; y++)
                for (int z = -8; z <= 8; z++)
                    printLight(mc.level, new BlockPos(x, y, z));

        // Must be on before the server ticks; with it off nothing is sent, as
        // ServerSyncTest.syncOffSendsAndAppliesNothing shows.
        ConfigHandler.serverSync = true;
        var server = new MinecraftServer();
        var level = new ServerLevel(server);
        var me = spawn(level, new ServerPlayer(), 0.5, 64, 0.5);
        // The client handles only packets sent to connectedPlayer, so the lights in me's packets
        // land in mc.level.
        mc.connectedPlayer = me;
        spawn(level, new ServerPlayer(), 6.5, 64, 6.5)
                .setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.TORCH));
        for (int i = 0; i < 4; i++)
            NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(server));
        System.out.println("Lights the client holds from the server:");
        // printLight reads each listed position from the client level, so a light prints only if
        // the client applied it.
        var last = (DynamicLightsPayload) me.sentPackets.get(me.sentPackets.size() - 1);
        for (var light : last.lights())
            printLight(mc.level, light.pos());

        var screen = container.getCustomExtension(IConfigScreenFactory.class).orElseThrow()
                .createScreen(mc, null);
        // init has to come before children() is read, since Screen.init clears the widget list and
        // the screen adds its widgets there.
        screen.init(mc, 320, 240);
        mc.setScreen(screen);
        System.out.println("Config screen \"" + screen.getTitle().getString() + "\":");
        for (var widget : screen.children())
            System.out.printf("  %s \"%s\" at %d,%d %dx%d%s%n", widget.getClass().getSimpleName(),
                    widget.getMessage().getString(), widget.getX(), widget.getY(), widget.getWidth(),
                    widget.getHeight(), widget instanceof Checkbox cb ? " selected=" + cb.selected() : "");
    }

    static <T extends Entity> T spawn(Level level, T entity, double x, double y, double z) {
        entity.setPos(x, y, z);
        level.addFreshEntity(entity);
        return entity;
    }

    /** The LIGHT level at pos, 0 where there is no LIGHT block. */
    static int lightAt(ClientLevel level, BlockPos pos) {
        var state = level.getBlockState(pos);
        return state.getBlock() == Blocks.LIGHT ? state.getValue(LightBlock.LEVEL) : 0;
    }

    private static void printLight(ClientLevel level, BlockPos pos) {
        int light = lightAt(level, pos);
        if (light > 0)
            System.out.println("  " + pos + " level " + light);
    }
}
