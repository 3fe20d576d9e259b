// Stand-in for Immersive Engineering's GlobalWireNetwork.
package blusunrize.immersiveengineering.api.wires;

import java.util.*;
import java.util.function.Consumer;
import net.minecraft.core.*;
import net.minecraft.world.level.Level;

public class GlobalWireNetwork {
    private static final Map<Level, GlobalWireNetwork> NETWORKS = new WeakHashMap<>();
    private final Map<BlockPos, IImmersiveConnectable> connectors = new HashMap<>();
    private final List<Connection> connections = new ArrayList<>();

    public static GlobalWireNetwork getNetwork(Level level) { return NETWORKS.computeIfAbsent(level, l -> new GlobalWireNetwork()); }
    public void onConnectorLoad(IImmersiveConnectable connector, Level level) { connectors.put(connector.getPosition(), connector); }
    public void onConnectorUnload(IImmersiveConnectable connector) { connectors.remove(connector.getPosition(), connector); }
    public IImmersiveConnectable getConnector(BlockPos pos) { return connectors.get(pos); }
    public List<Connection> getConnections(ConnectionPoint point) { return connections.stream().filter(c -> c.isEnd(point)).toList(); }

    public boolean connect(WireType type, IImmersiveConnectable a, IImmersiveConnectable b) {
        ConnectionPoint pointA = a.getTargetedPoint(null, Vec3i.ZERO), pointB = b.getTargetedPoint(null, Vec3i.ZERO);
        if (!a.canConnectCable(type, pointA, Vec3i.ZERO) || !b.canConnectCable(type, pointB, Vec3i.ZERO)) return false;
        connections.add(new Connection(type, pointA, pointB));
        a.connectCable(type, pointA, b, pointB);
        b.connectCable(type, pointB, a, pointA);
        return true;
    }

    public void removeAllConnectionsAt(IImmersiveConnectable connector, Consumer<Connection> handler) {
        for (ConnectionPoint point : connector.getConnectionPoints()) for (Connection connection : getConnections(point)) {
            connections.remove(connection);
            handler.accept(connection);
            ConnectionPoint other = connection.getOtherEnd(point);
            if (connectors.containsKey(other.position())) connectors.get(other.position()).removeCable(connection, other);
            connector.removeCable(connection, point);
        }
    }
}
