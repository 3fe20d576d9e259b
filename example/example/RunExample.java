package example;

import blusunrize.immersiveengineering.api.wires.GlobalWireNetwork;
import blusunrize.immersiveengineering.api.wires.WireType;

import com.example.realisticlighting.block.IndustrialFixtureBlock;
import com.example.realisticlighting.blockentity.IELVFixtureBlockEntity;
import com.example.realisticlighting.blockentity.LampBaseBlockEntity;
import com.example.realisticlighting.registry.ModBlocks;
import com.example.realisticlighting.registry.ModItems;

import java.nio.file.Path;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.StandInHost;
import net.neoforged.neoforge.capabilities.Capabilities;

// The game's part (see README). Arguments: a bulb (incandescent_bulb, fluorescent_bulb, grow_bulb, led_bulb), ticks, and "ie" for Immersive Engineering.
public final class RunExample {
    public static void main(String[] args) throws Exception {
        StandInHost host = args.length > 2 && args[2].equals("ie") ? StandInHost.start("immersiveengineering") : StandInHost.start();
        host.startServer(Path.of("."));
        for (int x = -12; x <= 12; x++) for (int z = -12; z <= 12; z++) for (int y : new int[] {0, 6})
            host.level.setBlock(new BlockPos(x, y, z), Blocks.STONE.defaultBlockState(), 3);
        BlockPos pos = new BlockPos(0, 5, 0);
        host.player.setPos(0.5, 1, 0.5);
        place(host, pos);
        host.level.getBlockState(pos).useWithoutItem(host.level, host.player, new BlockHitResult(Vec3.atCenterOf(pos), Direction.DOWN, pos, false));
        host.player.getInventory().setItem(0, new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("realistic_lighting", args.length > 0 ? args[0] : "led_bulb"))));
        host.player.containerMenu.quickMoveStack(host.player, 28); // shift-click from the hotbar into the bulb slot
        LampBaseBlockEntity lamp = (LampBaseBlockEntity) host.level.getBlockEntity(pos);
        if (lamp instanceof IELVFixtureBlockEntity connector) {
            place(host, pos.offset(4, 0, 0));
            boolean wired = GlobalWireNetwork.getNetwork(host.level).connect(WireType.COPPER, connector, (IELVFixtureBlockEntity) host.level.getBlockEntity(pos.offset(4, 0, 0)));
            System.out.println("IE connector, copper wire to a fixture 4 blocks east: " + (wired ? "connected" : "refused"));
        }
        for (int tick = 0; tick < (args.length > 1 ? Integer.parseInt(args[1]) : 400); tick++) {
            if (lamp instanceof IELVFixtureBlockEntity connector) connector.insertEnergy(connector.getRequestedEnergy()); // as IE's energy handler does
            else host.level.getCapability(Capabilities.EnergyStorage.BLOCK, pos, null).receiveEnergy(100, false);
            host.tick();
        }
        report(host, pos, lamp);
        host.minecraft.screen.children().get(1).onPress();
        host.tick();
        System.out.println("After the screen's Off button:");
        report(host, pos, lamp);
        host.level.destroyBlock(pos, true);
        System.out.println("Broken, " + (host.level.getBlockState(pos).isAir() ? "air" : "still there") + "; dropped:");
        for (ItemStack drop : host.level.drops) System.out.println("  " + drop.getCount() + " " + BuiltInRegistries.ITEM.getKey(drop.getItem()) + " " + drop.save(null).getCompound("custom_data").getLong("RealisticLightingAgeTicks"));
    }

    private static void place(StandInHost host, BlockPos pos) {
        BlockHitResult ceiling = new BlockHitResult(Vec3.atCenterOf(pos.above()), Direction.DOWN, pos.above(), false);
        ModItems.INDUSTRIAL_FIXTURE_ITEM.get().place(new BlockPlaceContext(host.player, InteractionHand.MAIN_HAND, new ItemStack(ModItems.INDUSTRIAL_FIXTURE_ITEM.get()), ceiling));
    }

    private static void report(StandInHost host, BlockPos pos, LampBaseBlockEntity lamp) {
        int nodes = 0;
        for (int x = -30; x <= 30; x++) for (int y = 0; y <= 6; y++) for (int z = -30; z <= 30; z++) if (host.level.getBlockState(new BlockPos(x, y, z)).is(ModBlocks.LED_LIGHT_NODE.get())) nodes++;
        var state = host.level.getBlockState(pos);
        System.out.println("Fixture: lit " + state.getValue(IndustrialFixtureBlock.LIT) + ", bulb " + state.getValue(IndustrialFixtureBlock.BULB_KIND) + ", light " + state.getLightEmission()
                + ", energy " + lamp.getEnergyStored() + " FE, bulb age " + lamp.getAgeTicks() + " ticks, LED nodes " + nodes);
        GuiGraphics graphics = new GuiGraphics();
        host.minecraft.screen.render(graphics, 0, 0, 0);
        System.out.println("Lamp screen:\n  " + String.join("\n  ", graphics.drawn));
    }
}
