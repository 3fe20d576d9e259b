// Stand-in for Immersive Engineering's WireType.
package blusunrize.immersiveengineering.api.wires;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.*;

public class WireType {
    public static final WireType COPPER = new WireType("wirecoil_copper");
    public static final WireType COPPER_INSULATED = new WireType("wirecoil_copper_ins");
    public static final WireType ELECTRUM = new WireType("wirecoil_electrum");
    private final Item coil;

    private WireType(String coil) { this.coil = Registry.register(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("immersiveengineering", coil), new Item(new Item.Properties())); }
    public ItemStack getWireCoil(Connection connection) { return new ItemStack(coil); }
}
