// Stand-in for Minecraft 1.20.1: the vanilla creative tab keys.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTabs {
    private CreativeModeTabs() {}

    public static final ResourceKey<CreativeModeTab> BUILDING_BLOCKS = key("building_blocks");
    public static final ResourceKey<CreativeModeTab> COLORED_BLOCKS = key("colored_blocks");
    public static final ResourceKey<CreativeModeTab> f_256776_ = key("natural_blocks");
    public static final ResourceKey<CreativeModeTab> FUNCTIONAL_BLOCKS = key("functional_blocks");
    public static final ResourceKey<CreativeModeTab> REDSTONE_BLOCKS = key("redstone_blocks");
    public static final ResourceKey<CreativeModeTab> f_256869_ = key("tools_and_utilities");
    public static final ResourceKey<CreativeModeTab> COMBAT = key("combat");
    public static final ResourceKey<CreativeModeTab> FOOD_AND_DRINKS = key("food_and_drinks");
    public static final ResourceKey<CreativeModeTab> INGREDIENTS = key("ingredients");
    public static final ResourceKey<CreativeModeTab> SPAWN_EGGS = key("spawn_eggs");

    /**
     * Only these ten tabs exist here; vanilla also has the search, hotbar, inventory and
     * operator-blocks tabs.
     */
    private static final List<ResourceKey<CreativeModeTab>> ALL = List.of(BUILDING_BLOCKS, COLORED_BLOCKS, f_256776_,
            FUNCTIONAL_BLOCKS, REDSTONE_BLOCKS, f_256869_, COMBAT, FOOD_AND_DRINKS, INGREDIENTS, SPAWN_EGGS);

    /** Every tab key, in display order (for firing BuildCreativeModeTabContentsEvent). */
    public static List<ResourceKey<CreativeModeTab>> allTabs() {
        return ALL;
    }

    private static ResourceKey<CreativeModeTab> key(String name) {
        return ResourceKey.create(new ResourceLocation("minecraft", "creative_mode_tab"),
                new ResourceLocation("minecraft", name));
    }
}
