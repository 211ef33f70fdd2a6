// Stand-in for Minecraft 1.20.1: loot context for block drops (holds the level).
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;

public class LootParams {
    private final ServerLevel level;

    LootParams(ServerLevel level) {
        this.level = level;
    }

    public ServerLevel getLevel() { return level; }

    public static class Builder {
        private final ServerLevel level;

        public Builder(ServerLevel level) {
            this.level = level;
        }

        public ServerLevel getLevel() { return level; }

        /**
         * Unlike vanilla's create(LootContextParamSet), this checks no required parameters.
         */
        public LootParams create() { return new LootParams(level); }
    }
}
