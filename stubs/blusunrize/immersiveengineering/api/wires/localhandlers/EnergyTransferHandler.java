// Stand-in for Immersive Engineering's EnergyTransferHandler.
package blusunrize.immersiveengineering.api.wires.localhandlers;

import blusunrize.immersiveengineering.api.wires.*;
import net.minecraft.resources.ResourceLocation;

public class EnergyTransferHandler {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("immersiveengineering", "energy_transfer");

    public interface EnergyConnector extends IImmersiveConnectable {
        boolean isSource(ConnectionPoint point);
        boolean isSink(ConnectionPoint point);
        int getRequestedEnergy();
        void insertEnergy(int amount);
    }
}
