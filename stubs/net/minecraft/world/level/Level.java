// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.capabilities.BlockCapability;

public class Level implements BlockGetter {
    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    public final List<ItemStack> drops = new ArrayList<>();
    private final Map<BlockPos, BlockState> states;
    private final Map<BlockPos, BlockEntity> blockEntities;
    private final GameRules gameRules = new GameRules();
    private long gameTime;

    public Level(boolean isClientSide, Level shared) {
        this.isClientSide = isClientSide;
        states = shared == null ? new HashMap<>() : shared.states;
        blockEntities = shared == null ? new HashMap<>() : shared.blockEntities;
    }

    @Override public BlockState getBlockState(BlockPos pos) { return states.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    @Override public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    public boolean hasChunkAt(BlockPos pos) { return true; }
    public boolean isInWorldBounds(BlockPos pos) { return pos.getY() >= -64 && pos.getY() < 320; }
    public long getGameTime() { return gameTime; }
    public GameRules getGameRules() { return gameRules; }
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) { }
    /**
     * Ignores dropBlock: there are no loot-table drops or break effects, only the state change,
     * while Minecraft drops the block's loot when it is true.
     */
    public boolean destroyBlock(BlockPos pos, boolean dropBlock) { return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL); }
    public void removeBlockEntity(BlockPos pos) { if (blockEntities.containsKey(pos)) blockEntities.remove(pos).setRemoved(); }
    public boolean hasNeighborSignal(BlockPos pos) { return Arrays.stream(Direction.values()).anyMatch(d -> getBlockState(pos.relative(d)).isSignalSource()); }
    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) {
        // Only block entities are asked, so a capability registered for a block without one is not
        // found, unlike NeoForge.
        return blockEntities.containsKey(pos) ? capability.getCapability(blockEntities.get(pos), context) : null;
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (old.equals(state)) return false;
        if (state.isAir()) states.remove(pos); else states.put(pos, state);
        old.onRemove(this, pos, state, false);
        if (blockEntities.containsKey(pos)) blockEntities.get(pos).setBlockState(state);
        else if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntity created = entityBlock.newBlockEntity(pos, state);
            created.setLevel(this);
            blockEntities.put(pos, created);
            created.onLoad();
        }
        if ((flags & Block.UPDATE_NEIGHBORS) != 0) for (Direction d : Direction.values())
            getBlockState(pos.relative(d)).handleNeighborChanged(this, pos.relative(d), state.getBlock(), pos, false);
        return true;
    }

    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom(), ray = context.getTo().subtract(from);
        for (int step = 0, steps = (int) Math.ceil(ray.length() * 16); step <= steps; step++) {
            double t = step / (double) Math.max(1, steps);
            Vec3 at = from.add(ray.x * t, ray.y * t, ray.z * t);
            BlockPos pos = BlockPos.containing(at);
            // The hit carries no face direction, unlike Minecraft's clip, which reports the face
            // struck.
            if (getBlockState(pos).getCollisionShape(this, pos).contains(at.x - pos.getX(), at.y - pos.getY(), at.z - pos.getZ())) return new BlockHitResult(at, null, pos, false);
        }
        return BlockHitResult.miss(context.getTo(), null, BlockPos.containing(context.getTo()));
    }

    public void tick() {
        gameTime++;
        for (BlockEntity blockEntity : List.copyOf(blockEntities.values())) if (!blockEntity.isRemoved()) tick(blockEntity);
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tick(T blockEntity) {
        BlockState state = blockEntity.getBlockState();
        BlockEntityTicker<T> ticker = ((EntityBlock) state.getBlock()).getTicker(this, state, (BlockEntityType<T>) blockEntity.getType());
        if (ticker != null) ticker.tick(this, blockEntity.getBlockPos(), state, blockEntity);
    }
}
