package net.daldavex.data;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Dados salvos (SavedData) para o controle de estações e ciclos de tempo.
 * Mantém o estado livre do relógio cronológico original do Minecraft via offset de ticks.
 */
public class SeasonSavedData extends SavedData {

    private static final String DATA_NAME = "ambient_season_data";

    /**
     * A fresh instance starts at 0 until a value is set or read from the tag.
     */
    private long timeOffset = 0L;

    public SeasonSavedData() {
        super();
    }

    public SeasonSavedData(CompoundTag tag) {
        super();
        this.timeOffset = tag.m_128454_("timeOffset");
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        // This key must match the one read in the tag constructor.
        tag.m_128356_("timeOffset", timeOffset);
        return tag;
    }

    public long getTimeOffset() {
        return timeOffset;
    }

    public void setTimeOffset(long timeOffset) {
        this.timeOffset = timeOffset;
        // setTimeOffset is the only mutator, and it calls m_77762_ after every assignment, even
        // when the value is unchanged.
        this.m_77762_();
    }

    /**
     * Obtém ou cria a instância SavedData associada ao servidor.
     */
    public static SeasonSavedData get(ServerLevel level) {
        // Storage is reached through level.m_7654_().m_129783_(), not through level itself. The
        // two constructor references are chosen by the expected functional types, and DATA_NAME
        // names the entry.
        return level.m_7654_().m_129783_().m_8895_().m_164861_(
                SeasonSavedData::new,
                SeasonSavedData::new,
                DATA_NAME
        );
    }
}
