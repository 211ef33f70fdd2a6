// Stand-in for Minecraft 1.20.1: a stack of items with count and damage.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.jetbrains.annotations.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((ItemLike) null, 0);

    @Nullable
    private final Item item;
    private int count;
    private int damage;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(@Nullable ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }

    public boolean m_150930_(Item other) { return getItem() == other; }

    public int getCount() { return isEmpty() ? 0 : count; }

    public void shrink(int amount) { count -= amount; }

    public int getMaxStackSize() { return getItem().getMaxStackSize(); }

    public boolean isDamageableItem() { return !isEmpty() && getItem().canBeDepleted(); }

    public int getDamageValue() { return damage; }

    public int getMaxDamage() { return getItem().getMaxDamage(); }

    /**
     * Adds damage (server side, not for creative players); when it reaches the maximum the
     * callback runs and one item of the stack is used up.
     */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        // Unlike vanilla, Unbreaking never reduces this damage.
        if (!isDamageableItem() || entity.m_9236_().m_5776_()) return;
        if (entity instanceof Player player && player.m_7500_()) return;
        damage += amount;
        if (damage >= getMaxDamage()) {
            onBroken.accept(entity);
            shrink(1);
            damage = 0;
        }
    }

    public Component getHoverName() { return getItem().getName(this); }

    /** Tooltip lines as shown on hover: the name, then the item's own lines. */
    public List<Component> getTooltipLines(@Nullable Player player, TooltipFlag flag) {
        // Vanilla also lists enchantments, attributes and advanced-mode details.
        List<Component> lines = new ArrayList<>();
        lines.add(getHoverName());
        getItem().m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
        return lines;
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
