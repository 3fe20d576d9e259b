/*
 * Runs one fixture end to end in a host world and prints what it shows. It builds a stone floor
 * and ceiling, hangs a fixture from the ceiling, opens its menu and shift-moves in an item named
 * by the first argument. It then powers the fixture for as many ticks as the second argument
 * gives, prints its state and screen text, presses the screen's second widget, prints again and
 * breaks the block.
 */
package example;

import blusunrize.immersiveengineering.api.wires.*;

import com.example.realisticlighting.block.IndustrialFixtureBlock;
import com.example.realisticlighting.blockentity.*;
import com.example.realisticlighting.registry.*;

import java.nio.file.Path;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.*;
import net.neoforged.fml.StandInHost;
import net.neoforged.neoforge.capabilities.Capabilities;

public final class RunExample {
    private static StandInHost HOST;

    public static void main(String[] args) {
        // Any third argument starts the host with Immersive Engineering, whatever its value.
        // args[0] and args[1] are always read below, so fewer than two arguments throws.
        HOST = args.length > 2 ? StandInHost.start("immersiveengineering") : StandInHost.start();
        HOST.startServer(Path.of("."));
        // Covers x and z from -12 to 12 at y 0 and y 6, giving a 25 by 25 floor and ceiling; flag
        // 3 updates neighbours and clients.
        for (int x = -12; x <= 12; x++) for (int z = -12; z <= 12; z++) for (int y : new int[] {0, 6}) HOST.level.setBlock(new BlockPos(x, y, z), Blocks.STONE.defaultBlockState(), 3);
        // The hit is on the ceiling's DOWN face, so the fixture lands at (0, 5, 0) facing DOWN.
        BlockPos pos = place(new BlockPos(0, 6, 0));
        HOST.player.setPos(0.5, 1, 0.5);
        // Right-clicking opens the fixture's menu; the quick-move, the button press and report all
        // depend on that open menu and its screen.
        HOST.level.getBlockState(pos).useWithoutItem(HOST.level, HOST.player, new BlockHitResult(Vec3.atCenterOf(pos), Direction.DOWN, pos, false));
        HOST.player.getInventory().setItem(0, new ItemStack(Registries.ITEM.get(ResourceLocation.fromNamespaceAndPath("realistic_lighting", args[0]))));
        // quickMoveStack is the shift-click handler; 28 is an index into the open menu's slots,
        // not the inventory slot 0 filled above.
        HOST.player.containerMenu.quickMoveStack(HOST.player, 28);
        // The cast assumes the block entity is a lamp; the IE branches run only when the factory
        // made the IE fixture kind.
        LampBaseBlockEntity lamp = (LampBaseBlockEntity) HOST.level.getBlockEntity(pos);
        if (lamp instanceof IELVFixtureBlockEntity connector)
            System.out.println("IE wire connected: " + GlobalWireNetwork.getNetwork(HOST.level).connect(WireType.COPPER, connector, (IELVFixtureBlockEntity) HOST.level.getBlockEntity(place(new BlockPos(4, 6, 0)))));
        for (int tick = 0; tick < Integer.parseInt(args[1]); tick++) {
            // The IE fixture gets exactly the energy it asks for each tick; otherwise 100 FE goes
            // in through the block energy capability, with simulate false so it is stored.
            if (lamp instanceof IELVFixtureBlockEntity connector) connector.insertEnergy(connector.getRequestedEnergy());
            else HOST.level.getCapability(Capabilities.EnergyStorage.BLOCK, pos, null).receiveEnergy(100, false);
            HOST.tick();
        }
        report(pos, lamp);
        // Child 1 of the open screen is pressed as the Off button, and its effect is reported
        // after one more tick.
        HOST.minecraft.screen.children().get(1).onPress();
        HOST.tick();
        System.out.println("After the Off button:");
        report(pos, lamp);
        // Breaking runs the block's onRemove, which pops the bulb; the loop below prints each
        // collected stack in saved form.
        HOST.level.destroyBlock(pos, true);
        System.out.println("Broken, air: " + HOST.level.getBlockState(pos).isAir() + ", dropped:");
        for (ItemStack drop : HOST.level.drops) System.out.println("  " + drop.save(null));
    }

    /**
     * The stack passed in is a fresh one, so the player's inventory is untouched; the result is
     * the block below the ceiling, where placing on a DOWN face puts it.
     */
    private static BlockPos place(BlockPos ceiling) {
        ModItems.INDUSTRIAL_FIXTURE_ITEM.get().place(new BlockPlaceContext(HOST.player, new ItemStack(ModItems.INDUSTRIAL_FIXTURE_ITEM.get()), new BlockHitResult(Vec3.atCenterOf(ceiling), Direction.DOWN, ceiling, false)));
        return ceiling.below();
    }

    private static void report(BlockPos pos, LampBaseBlockEntity lamp) {
        int nodes = 0;
        // Counts LED light nodes in a 61 by 61 square at y 1, wider than the 25 by 25 floor.
        for (int x = -30; x <= 30; x++) for (int z = -30; z <= 30; z++) if (HOST.level.getBlockState(new BlockPos(x, 1, z)).is(ModBlocks.LED_LIGHT_NODE.get())) nodes++;
        var state = HOST.level.getBlockState(pos);
        System.out.println("Fixture: lit " + state.getValue(IndustrialFixtureBlock.LIT) + ", bulb " + state.getValue(IndustrialFixtureBlock.BULB_KIND) + ", light " + state.getLightEmission()
                + ", energy " + lamp.getEnergyStored() + " FE, bulb age " + lamp.getAgeTicks() + " ticks, LED nodes " + nodes);
        // The graphics object records every string drawn, so rendering the open screen into it
        // yields the screen's text lines.
        GuiGraphics graphics = new GuiGraphics();
        HOST.minecraft.screen.render(graphics, 0, 0, 0);
        System.out.println("Lamp screen:\n  " + String.join("\n  ", graphics.drawn));
    }
}
