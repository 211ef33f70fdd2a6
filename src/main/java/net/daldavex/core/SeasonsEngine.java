package net.daldavex.core;

import net.daldavex.client.ClientEnvironmentData;
import net.daldavex.config.AmbientServerConfig;
import net.daldavex.data.SeasonSavedData;
import net.daldavex.network.AmbientNetwork;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

/**
 * Classe utilitária responsável pelo cálculo das estações do ano e seus efeitos na temperatura.
 * 
 * <h3>Conceitos:</h3>
 * <ul>
 *   <li><b>TICKS_PER_DAY</b>: 24000 ticks (1 dia no Minecraft)</li>
 *   <li><b>DAYS_PER_SEASON</b>: 28 dias por estação (padrão, configurável)</li>
 *   <li><b>TICKS_PER_SEASON</b>: 672000 ticks (28 dias × 24000)</li>
 *   <li><b>TICKS_PER_YEAR</b>: 2688000 ticks (4 estações × 672000)</li>
 * </ul>
 * 
 * <h3>Fórmula do Delta Sazonal:</h3>
 * <pre>
 * θ = 2π × (yearTick / TICKS_PER_YEAR - 0.125)
 * seasonalDelta = sin(θ) × ΔT_max
 * 
 * Onde:
 *   - PEAK_SUMMER_DELTA = +9.0°C (pico do verão)
 *   - PEAK_WINTER_DELTA = -14.0°C (pico do inverno)
 * </pre>
 * 
 * <p>O offset de -0.125 (1/8 do ano) desloca o ciclo para que o topo da senoide
 * cai exatamente no centro do Verão.</p>
 * 
 * @see SeasonSavedData para persistência do tempo
 * @see Season para enumeração das estações
 */
public final class SeasonsEngine {
    
    /**
     * Only static members; the class is never instantiated.
     */
    private SeasonsEngine() {
    }
    
    // ===== CONSTANTES PADRÃO (usadas se config não carregada) =====
    
    /** Duração de um dia em ticks */
    public static final long TICKS_PER_DAY = 24000L;
    
    /** Duração padrão da estação em dias (usado se config não carregada) */
    public static final int DEFAULT_DAYS_PER_SEASON = 28;
    
    /** Número de estações por ano */
    public static final int SEASONS_PER_YEAR = 4;
    
    /** Delta máximo padrão no verão em °C */
    public static final double DEFAULT_PEAK_SUMMER_DELTA = 9.0;
    
    /** Delta mínimo padrão no inverno em °C (valor negativo) */
    public static final double DEFAULT_PEAK_WINTER_DELTA = -14.0;
    
    // ===== MÉTODOS DE CONFIGURAÇÃO =====
    
    /**
     * Obtém a duração da estação em dias.
     * Lê da config se carregada, senão usa o padrão.
     */
    public static int getDaysPerSeason() {
        // Until the config is loaded the defaults apply, so results before and after loading can
        // differ for the same tick.
        if (AmbientServerConfig.isLoaded()) {
            return AmbientServerConfig.daysPerSeason.get();
        }
        return DEFAULT_DAYS_PER_SEASON;
    }
    
    /**
     * Obtém a duração da estação em ticks.
     */
    public static long getTicksPerSeason() {
        // The int is widened to long before multiplying. With defaults, 28 × 24000 = 672000 ticks.
        return getDaysPerSeason() * ThermalEngine.DAY_CYCLE_TICKS;
    }
    
    /**
     * Obtém a duração do ano em ticks.
     */
    public static long getTicksPerYear() {
        // With defaults, 4 × 672000 = 2688000 ticks. daysPerSeason must be positive: a zero year
        // length makes every floorMod below throw ArithmeticException.
        return SEASONS_PER_YEAR * getTicksPerSeason();
    }
    
    /**
     * Obtém o delta máximo de verão.
     */
    public static double getSummerMaxHeating() {
        if (AmbientServerConfig.isLoaded()) {
            return AmbientServerConfig.summerMaxHeating.get();
        }
        return DEFAULT_PEAK_SUMMER_DELTA;
    }
    
    /**
     * Obtém o delta mínimo de inverno.
     */
    public static double getWinterMaxCooling() {
        if (AmbientServerConfig.isLoaded()) {
            return AmbientServerConfig.winterMaxCooling.get();
        }
        return DEFAULT_PEAK_WINTER_DELTA;
    }
    
    // Alias dos valores padrão
    public static final int DAYS_PER_SEASON = DEFAULT_DAYS_PER_SEASON;
    
    /** Duração da estação em ticks (padrão - use getTicksPerSeason() para config) */
    public static final long TICKS_PER_SEASON = DEFAULT_DAYS_PER_SEASON * ThermalEngine.DAY_CYCLE_TICKS;
    
    /** Duração do ano em ticks (padrão - use getTicksPerYear() para config) */
    public static final long TICKS_PER_YEAR = SEASONS_PER_YEAR * TICKS_PER_SEASON;
    
    // ===== DELTAS SAZONAIS =====
    
    /** Aquecimento máximo no pico do Verão (+9.0°C) - alias padrão */
    public static final double PEAK_SUMMER_DELTA = DEFAULT_PEAK_SUMMER_DELTA;
    
    /** Resfriamento máximo no pico do Inverno (-14.0°C) - alias padrão */
    public static final double PEAK_WINTER_DELTA = DEFAULT_PEAK_WINTER_DELTA;
    
    // ===== CÁLCULO DE ESTAÇÕES =====
    
    /**
     * Obtém a estação correspondente a um tick efetivo.
     * <p>
     * Usa a configuração atual para dias por estação.
     * </p>
     * 
     * @param effectiveTick O tick efetivo (dayTime + seasonOffset)
     * @return A estação atual
     */
    public static Season getSeasonFromTick(long effectiveTick) {
        // floorMod keeps negative ticks inside the year. For example, -1 maps to 2687999 with
        // defaults, which is winter.
        long ticksPerSeason = getTicksPerSeason();
        long ticksPerYear = getTicksPerYear();
        
        // Calcula tick relativo ao início do ano (normalizado para valores positivos)
        long yearTick = Math.floorMod(effectiveTick, ticksPerYear);
        
        // Estação atual (0-3)
        int seasonIndex = (int) (yearTick / ticksPerSeason);
        return switch (seasonIndex) {
            case 0 -> Season.SPRING;
            case 1 -> Season.SUMMER;
            case 2 -> Season.AUTUMN;
            // yearTick is below 4 × ticksPerSeason, so the index is 0 to 3 and the default only
            // ever catches index 3.
            default -> Season.WINTER;
        };
    }
    
    /**
     * Obtém o progresso dentro da estação atual (0.0 a 1.0) para um tick efetivo.
     * 
     * @param effectiveTick O tick efetivo
     * @return Progresso na estação
     */
    public static float getSeasonProgressFromTick(long effectiveTick) {
        long ticksPerSeason = getTicksPerSeason();
        long ticksPerYear = getTicksPerYear();
        long yearTick = Math.floorMod(effectiveTick, ticksPerYear);
        
        // Progresso dentro da estação atual (0.0 a 1.0)
        long seasonTick = yearTick % ticksPerSeason;
        // seasonTick is always below ticksPerSeason, so the result is in [0, 1) and never reaches
        // 1.0. For example, 336000 / 672000 gives 0.5.
        return (float) ((double) seasonTick / ticksPerSeason);
    }
    
    /**
     * Obtém o dia atual dentro da estação (1 a daysPerSeason) para um tick efetivo.
     * 
     * @param effectiveTick O tick efetivo
     * @return Dia da estação
     */
    public static int getDayOfSeasonFromTick(long effectiveTick) {
        long ticksPerSeason = getTicksPerSeason();
        long ticksPerYear = getTicksPerYear();
        long yearTick = Math.floorMod(effectiveTick, ticksPerYear);
        long seasonTick = yearTick % ticksPerSeason;
        // Whole days are counted from 0, and the +1 makes the result run from 1 to daysPerSeason.
        return (int) (seasonTick / ThermalEngine.DAY_CYCLE_TICKS) + 1;
    }
    
    /**
     * Calcula o delta térmico sazonal usando uma função senoidal.
     * <p>
     * Fórmula: <code>θ = 2π × (yearTick / TICKS_PER_YEAR - 0.125)</code>
     * </p>
     * <p>
     * O offset de -0.125 desloca o topo da senoide para o centro do Verão.
     * </p>
     * <p>
     * Usa os valores máximos da configuração atual.
     * </p>
     * 
     * @param effectiveTick O tick efetivo
     * @return Delta térmico sazonal em graus Celsius
     */
    public static float calculateSeasonalDelta(long effectiveTick) {
        long ticksPerYear = getTicksPerYear();
        long yearTick = Math.floorMod(effectiveTick, ticksPerYear);
        // yearProgress is in [0, 1). At a season's centre the angle lands on a quarter turn.
        // Spring at 0.125 gives sin 0, summer at 0.375 gives π/2 and sin +1, and winter at 0.875
        // gives 3π/2 and sin -1.
        double yearProgress = (double) yearTick / ticksPerYear;
        
        // Offset de 0.125 (1/8 do ano) para o topo do sin() cair no Verão
        // Geometria (no centro de cada estação): Primavera=0°, Verão=+max, Outono=0°, Inverno=-max
        // θ = 2π × (yearProgress - 0.125)
        double angle = 2.0 * Math.PI * (yearProgress - 0.125);
        
        // sin(θ) varia de -1 (Inverno) a +1 (Verão)
        double sinValue = Math.sin(angle);
        
        // Usa os valores máximos da configuração atual
        double summerMax = getSummerMaxHeating();
        // The config value may be given with either sign. -14 and 14 produce the same winter
        // curve.
        double winterMax = Math.abs(getWinterMaxCooling()); // Usa valor absoluto, o sinal vem de sin(θ)
        
        // Escala assimétrica: sin positivo usa summerMax, sin negativo usa winterMax
        if (sinValue >= 0) {
            // Both branches give 0 at sin = 0, so the curve stays continuous where the scale
            // changes. With defaults, sin 0.5 gives +4.5 and sin -0.5 gives -7.0.
            return (float) (sinValue * summerMax);
        } else {
            return (float) (sinValue * winterMax);
        }
    }
    
    // ===== HELPERS PARA CLIENT E SERVER =====
    
    /**
     * Obtém o tick efetivo de um Level (cliente ou servidor).
     * <p>
     * Fórmula: <code>effectiveTick = dayTime + seasonOffset</code>
     * </p>
     */
    public static long getEffectiveTick(Level level) {
        // A null level is treated as tick 0, the start of spring. With defaults that gives a delta
        // of about -9.9 (sin(-π/4) × 14).
        if (level == null) return 0;
        
        // When m_5776_ holds, the offset is the value last received in ClientEnvironmentData. The
        // other branch reads the saved data directly.
        if (level.m_5776_()) {
            return level.m_46468_() + ClientEnvironmentData.getSeasonTimeOffset();
        } else if (level instanceof ServerLevel serverLevel) {
            SeasonSavedData data = SeasonSavedData.get(serverLevel);
            return level.m_46468_() + data.getTimeOffset();
        }
        
        // A level that fits neither branch gets the raw m_46468_ with no season offset.
        return level.m_46468_();
    }
    
    /**
     * Obtém a estação atual de um Level.
     */
    public static Season getCurrentSeason(Level level) {
        return getSeasonFromTick(getEffectiveTick(level));
    }
    
    /**
     * Obtém o progresso dentro da estação atual (0.0 a 1.0).
     */
    public static float getSeasonProgress(Level level) {
        return getSeasonProgressFromTick(getEffectiveTick(level));
    }
    
    /**
     * Obtém o dia atual dentro da estação.
     */
    public static int getDayOfSeason(Level level) {
        return getDayOfSeasonFromTick(getEffectiveTick(level));
    }
    
    /**
     * Obtém o delta térmico sazonal para a posição atual do ano.
     */
    public static float getSeasonalTemperatureDelta(Level level) {
        return calculateSeasonalDelta(getEffectiveTick(level));
    }
    
    // ===== CONTROLE =====
    
    /**
     * Define a estação atual para o início da estação especificada.
     * <p>
     * Calcula o offset necessário para que o tempo atual do servidor resulte na estação alvo.
     * </p>
     * 
     * @param level O ServerLevel
     * @param targetSeason A estação desejada
     */
    public static void setSeason(ServerLevel level, Season targetSeason) {
        long ticksPerSeason = getTicksPerSeason();
        long ticksPerYear = getTicksPerYear();
        
        // Define o tick relativo ao início do ano para o início da estação alvo
        long targetYearTick = switch (targetSeason) {
            // Each season starts at a whole multiple of ticksPerSeason within the year.
            case SPRING -> 0;
            case SUMMER -> ticksPerSeason;
            case AUTUMN -> 2 * ticksPerSeason;
            case WINTER -> 3 * ticksPerSeason;
        };
        
        // Queremos que: dayTime + newOffset ≡ targetYearTick (mod ticksPerYear)
        // newOffset = targetYearTick - (dayTime mod ticksPerYear)
        
        long currentDayTime = level.m_46468_();
        // floorMod keeps negative day times in [0, ticksPerYear).
        long currentMod = Math.floorMod(currentDayTime, ticksPerYear);
        
        // The offset always lands in [0, ticksPerYear). For example, with dayTime 1000000, summer
        // target 672000 and year 2688000, floorMod(-328000) gives 2360000, and 3360000 mod 2688000
        // = 672000. The offset only matches the season length current at this call.
        long offset = Math.floorMod(targetYearTick - currentMod, ticksPerYear);
        
        SeasonSavedData data = SeasonSavedData.get(level);
        // The offset is stored before the broadcast, so syncToPlayer later sends the same value to
        // players who join afterwards.
        data.setTimeOffset(offset);
        
        // Sincroniza imediatamente com todos os jogadores
        AmbientNetwork.sendSyncSeasonToAll(level.m_7654_(), offset);
    }
    
    /**
     * Sincroniza o offset sazonal atual com um jogador específico.
     * 
     * @param player O jogador a sincronizar
     */
    public static void syncToPlayer(ServerPlayer player) {
        // A null player is ignored.
        if (player == null) return;
        
        Level level = player.m_9236_();
        // Nothing is sent unless the player's level is a ServerLevel.
        if (level instanceof ServerLevel serverLevel) {
            SeasonSavedData data = SeasonSavedData.get(serverLevel);
            long offset = data.getTimeOffset();
            AmbientNetwork.sendSyncSeasonToPlayer(player, offset);
        }
    }
}
