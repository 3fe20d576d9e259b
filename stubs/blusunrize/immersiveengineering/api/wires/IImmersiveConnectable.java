// Stand-in for Immersive Engineering's IImmersiveConnectable.
package blusunrize.immersiveengineering.api.wires;

import java.util.Collection;
import blusunrize.immersiveengineering.api.TargetingInfo;
import net.minecraft.core.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

public interface IImmersiveConnectable {
    boolean canConnect();
    BlockPos getConnectionMaster(WireType cableType, TargetingInfo target);
    boolean canConnectCable(WireType cableType, ConnectionPoint target, Vec3i offset);
    void connectCable(WireType cableType, ConnectionPoint target, IImmersiveConnectable other, ConnectionPoint otherTarget);
    ConnectionPoint getTargetedPoint(TargetingInfo info, Vec3i offset);
    void removeCable(Connection connection, ConnectionPoint attachedPoint);
    Vec3 getConnectionOffset(ConnectionPoint here, ConnectionPoint other, WireType type);
    Collection<ConnectionPoint> getConnectionPoints();
    BlockPos getPosition();
    Collection<ResourceLocation> getRequestedHandlers();
}
