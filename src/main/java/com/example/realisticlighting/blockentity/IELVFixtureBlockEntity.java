/*
 * Turns a lamp block entity into an Immersive Engineering wire connector that accepts low-voltage
 * copper cable and acts only as an energy sink. It exposes one connection point at its own
 * position and counts attached wires against a limit: four for the square ceiling fixture, two for
 * other blocks. It picks where the wire attaches inside the block from the block type, its facing
 * and where the other end lies. Energy from the wire network goes into the inherited storage
 * through receiveWireEnergy. The connector registers with the global wire network on load and
 * unregisters on chunk unload or removal, server side only.
 */
package com.example.realisticlighting.blockentity;

import blusunrize.immersiveengineering.api.TargetingInfo;
import blusunrize.immersiveengineering.api.wires.Connection;
import blusunrize.immersiveengineering.api.wires.ConnectionPoint;
import blusunrize.immersiveengineering.api.wires.GlobalWireNetwork;
import blusunrize.immersiveengineering.api.wires.IImmersiveConnectable;
import blusunrize.immersiveengineering.api.wires.WireType;
import blusunrize.immersiveengineering.api.wires.localhandlers.EnergyTransferHandler;

import com.example.realisticlighting.block.IndustrialFixtureBlock;
import com.example.realisticlighting.block.SquareCeilingFixtureBlock;
import com.example.realisticlighting.block.WallSconceBlock;

import java.util.Collection;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class IELVFixtureBlockEntity extends LampBaseBlockEntity implements EnergyTransferHandler.EnergyConnector {
	/**
	 * Number of attached cables, kept by this entity's own counting rather than read from the
	 * network, held between zero and maxWireConnections and saved under "LVWireCount".
	 */
	private int wireCount;
	/**
	 * The single connection point (index 0); the field initializer runs after the super
	 * constructor, so getBlockPos() already returns the constructor's position.
	 */
	private final ConnectionPoint point = new ConnectionPoint(getBlockPos(), 0);

	public IELVFixtureBlockEntity(BlockPos pos, BlockState state) { super(pos, state); }

	/**
	 * Read from the current block state each time, so the limit follows the block and is not
	 * stored.
	 */
	private int maxWireConnections() {
		return getBlockState().getBlock() instanceof SquareCeilingFixtureBlock ? 4 : 2;
	}

	@Override public boolean canConnect() { return true; }
	@Override public BlockPos getConnectionMaster(WireType cableType, TargetingInfo target) { return worldPosition; }
	@Override public ConnectionPoint getTargetedPoint(TargetingInfo target, Vec3i offset) { return point; }
	@Override public Collection<ConnectionPoint> getConnectionPoints() { return List.of(point); }
	@Override public BlockPos getPosition() { return worldPosition; }

	@Override
	public boolean canConnectCable(WireType cableType, ConnectionPoint target, Vec3i offset) {
		// A cable is accepted only on this block's own point with zero offset, only below the wire
		// limit, and only for plain or insulated copper; for example, a square ceiling fixture
		// already holding 4 wires refuses a fifth.
		return point.equals(target)
			&& Vec3i.ZERO.equals(offset)
			&& wireCount < maxWireConnections()
			&& (cableType == WireType.COPPER || cableType == WireType.COPPER_INSULATED);
	}

	@Override
	public void connectCable(WireType cableType, ConnectionPoint target, IImmersiveConnectable other, ConnectionPoint targetOfOther) {
		// Clamped so extra connect calls cannot push the count past the limit.
		wireCount = Math.min(maxWireConnections(), wireCount + 1);
		setChanged();
	}

	@Override
	public void removeCable(Connection connection, ConnectionPoint target) {
		// A null connection resets the count to zero; otherwise it is decremented and floored at
		// zero.
		wireCount = connection == null ? 0 : Math.max(0, wireCount - 1);
		setChanged();
	}

	@Override
	public Vec3 getConnectionOffset(ConnectionPoint here, ConnectionPoint there, WireType cableType) {
		BlockState state = getBlockState();
		// Ceiling fixture: the wire attaches high up (y 0.88) on the side toward the larger
		// horizontal offset. For example, dx=3 and dz=-1 gives (0.88, 0.88, 0.5). Equal nonzero
		// offsets fall to the z branch, and an end straight above or below falls back to the +x
		// side.
		if (state.getBlock() instanceof SquareCeilingFixtureBlock) {
			BlockPos other = there.position();
			int dx = other.getX() - worldPosition.getX();
			int dz = other.getZ() - worldPosition.getZ();
			if (Math.abs(dx) > Math.abs(dz)) return new Vec3(dx > 0 ? 0.88 : 0.12, 0.88, 0.5);
			if (dz != 0) return new Vec3(0.5, 0.88, dz > 0 ? 0.88 : 0.12);
			return new Vec3(0.88, 0.88, 0.5);
		}
		if (state.getBlock() instanceof WallSconceBlock) {
			Direction facing = state.getValue(IndustrialFixtureBlock.FACING);
			BlockPos other = there.position();
			int dx = other.getX() - worldPosition.getX();
			int dy = other.getY() - worldPosition.getY();
			int dz = other.getZ() - worldPosition.getZ();
			// attach point close to the mounting wall
			double x = 0.5 - 0.405 * facing.getStepX();
			double y = 0.5;
			double z = 0.5 - 0.405 * facing.getStepZ();
			// Sideways offset along the wall's width: z for walls facing along X, x otherwise.
			int hAxisOffset = facing.getAxis() == Direction.Axis.X ? dz : dx;
			// A larger vertical offset moves the point 0.32 up or down. Facing north with dx=1 and
			// dy=-4 gives y=0.18. Otherwise a sideways offset shifts it 0.32 along the wall, and
			// with neither offset it moves up.
			if (Math.abs(dy) > Math.abs(hAxisOffset)) y += dy > 0 ? 0.32 : -0.32;
			else if (hAxisOffset != 0) {
				if (facing.getAxis() == Direction.Axis.X) z += hAxisOffset > 0 ? 0.32 : -0.32; // west/east faces change their z-position
				else x += hAxisOffset > 0 ? 0.32 : -0.32;
			} else y += 0.32;
			return new Vec3(x, y, z);
		}
		if (state.getBlock() instanceof IndustrialFixtureBlock) {
			Direction facing = state.getValue(IndustrialFixtureBlock.FACING);
			// Industrial fixture: 0.38 back from the centre against the facing on all three axes,
			// including the vertical step.
			return new Vec3(0.5 - 0.38 * facing.getStepX(), 0.5 - 0.38 * facing.getStepY(), 0.5 - 0.38 * facing.getStepZ());
		}
		// Any other lamp block uses a fixed point near the top centre.
		return new Vec3(0.5, 0.82, 0.5);
	}

	@Override public Collection<ResourceLocation> getRequestedHandlers() { return List.of(EnergyTransferHandler.ID); }
	@Override public boolean isSource(ConnectionPoint at) { return false; }
	/**
	 * Only this block's own point is a sink; isSource is always false, so power never flows out.
	 */
	@Override public boolean isSink(ConnectionPoint at) { return point.equals(at); }
	/**
	 * Reports free space by simulating a maximal receive, so the request is also bounded by the
	 * storage's per-call receive limit.
	 */
	@Override public int getRequestedEnergy() { return getEnergyStorage().receiveEnergy(Integer.MAX_VALUE, true); }
	@Override public void insertEnergy(int amount) { receiveWireEnergy(amount); }

	@Override
	protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.saveAdditional(tag, registries);
		tag.putInt("LVWireCount", wireCount);
	}

	@Override
	protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.loadAdditional(tag, registries);
		// The loaded count is clamped into 0..maxWireConnections for this block.
		wireCount = Math.max(0, Math.min(maxWireConnections(), tag.getInt("LVWireCount")));
	}

	@Override
	public void onLoad() {
		super.onLoad();
		// Registers with the server's wire network only once a level is attached.
		if (level != null && !level.isClientSide) GlobalWireNetwork.getNetwork(level).onConnectorLoad(this, level);
	}

	@Override
	public void onChunkUnloaded() {
		// Unregisters from the network before the superclass handles the unload.
		if (level != null && !level.isClientSide) GlobalWireNetwork.getNetwork(level).onConnectorUnload(this);
		super.onChunkUnloaded();
	}

	@Override
	public void setRemoved() {
		if (level != null && !level.isClientSide) GlobalWireNetwork.getNetwork(level).onConnectorUnload(this);
		super.setRemoved();
	}

	public void disconnectWires() {
		if (level == null || level.isClientSide) return;
		GlobalWireNetwork network = GlobalWireNetwork.getNetwork(level);
		// The callback runs for each removed connection and drops that wire's coil at the fixture,
		// but only when the block-drops game rule is on.
		network.removeAllConnectionsAt(this, connection -> {
			if (!level.getGameRules().getBoolean(GameRules.RULE_DOBLOCKDROPS)) return;
			ItemStack coil = connection.type.getWireCoil(connection);
			if (!coil.isEmpty()) Block.popResource(level, worldPosition, coil);
		});
		// Cleared after every connection is gone, so a fresh set of wires can attach.
		wireCount = 0;
		setChanged();
	}
}
