// Stand-in for Minecraft 1.20.1: an entity with hands and elytra flight.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    /** Hands whose item broke (broadcastBreakEvent), in order. */
    public final List<InteractionHand> brokenItems = new ArrayList<>();
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    private boolean fallFlying;

    public LivingEntity(Level level) {
        super(level);
    }

    /** getItemInHand */
    public ItemStack m_21120_(InteractionHand hand) {
        ItemStack s = hands.get(hand);
        return s == null ? ItemStack.EMPTY : s;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands.put(hand, stack); }

    /** broadcastBreakEvent: the item-break effect (recorded as a sound at the entity). */
    public void m_21190_(InteractionHand hand) {
        // Only records; vanilla broadcasts an entity event so that clients play the break effect.
        brokenItems.add(hand);
        m_9236_().sounds.add("minecraft:entity.item.break@" + m_20183_().m_123341_() + "," + m_20183_().m_123342_() + "," + m_20183_().m_123343_());
    }

    /** isFallFlying */
    public boolean m_21255_() { return fallFlying; }

    public void setFallFlying(boolean fallFlying) { this.fallFlying = fallFlying; }
}
