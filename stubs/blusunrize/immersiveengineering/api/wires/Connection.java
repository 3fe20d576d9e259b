// Stand-in for Immersive Engineering's Connection.
package blusunrize.immersiveengineering.api.wires;

public class Connection {
    public final WireType type;
    private final ConnectionPoint endA, endB;

    public Connection(WireType type, ConnectionPoint endA, ConnectionPoint endB) { this.type = type; this.endA = endA; this.endB = endB; }
    public ConnectionPoint getOtherEnd(ConnectionPoint known) { return known.equals(endA) ? endB : endA; }
    public boolean isEnd(ConnectionPoint point) { return point.equals(endA) || point.equals(endB); }
}
