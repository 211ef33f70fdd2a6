package net.daldavex.core;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.daldavex.config.AmbientServerConfig;
import net.daldavex.core.block.FrozenCropBlock;
import net.daldavex.core.block.WitheredCropBlock;
import net.daldavex.network.AmbientNetwork;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AbstractFurnaceBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Motor de depleção de oxigênio em bolsões de ar confinados.
 *
 * <h3>Modelo:</h3>
 * <ul>
 *   <li>Ar livre contém <b>20.9%</b> de O₂.</li>
 *   <li>Só há ar empobrecido onde {@link ConfinementDetector#isConfined} vale e
 *       {@link ConfinementDetector#isWideCave} não vale; fora disso a leitura é 20.9%.</li>
 *   <li>O ar confinado é guardado por <b>bolsão</b>: o ar conectado em volta da posição (flood fill
 *       limitado a {@link #MAX_POCKET_VOLUME} células, o volume da caixa do teste de caverna larga).
 *       O bolsão é identificado pela menor posição empacotada (m_121878_) de suas células, por dimensão;
 *       jogador, tocha e fogueira da mesma sala leem o mesmo valor.</li>
 *   <li>Uma vez por segundo (20 ticks) cada bolsão consultado nos últimos {@link #POCKET_IDLE_TICKS} ticks
 *       é atualizado no servidor:
 *       <pre>
 * ΔO₂/s = -BURN_RATE × chamas / volume   (só enquanto O₂ ≥ limiar de extinção)
 *         +PLANT_RATE × plantas / volume
 *         +(20.9 - O₂) × RECOVERY_FRACTION  (se confinedPocketRecovery)
 *       </pre>
 *       Ex.: sala selada de 5×5×5 com quatro tochas perde ~0.11%/s e fica abaixo de 12.5% em ~75 s.</li>
 *   <li>Um bolsão que deixa de ser confinado (ou muda de forma) é descartado e volta a ler 20.9%.</li>
 * </ul>
 *
 * @see ConfinementDetector
 * @see net.daldavex.core.handler.OxygenCombustionHandler
 */
public final class OxygenDepletionEngine {

    /** Oxigênio do ar livre (%) */
    public static final float OPEN_AIR_OXYGEN = 20.9f;

    /** Limiar padrão de extinção de chamas (%), usado se a config não estiver carregada */
    public static final float DEFAULT_ASPHYXIATION_THRESHOLD = 12.5f;

    /** Consumo por chama (%·bloco/s): dividido pelo volume do bolsão */
    public static final float BURN_RATE = 3.5f;

    /** Reposição por planta (%·bloco/s): dividida pelo volume do bolsão */
    public static final float PLANT_RATE = 0.5f;

    /** Fração do déficit recuperada por segundo com confinedPocketRecovery ativo */
    public static final float RECOVERY_FRACTION = 0.005f;

    /** Volume máximo de um bolsão: a caixa 11×9×11 do teste de caverna larga */
    public static final int MAX_POCKET_VOLUME = 11 * 9 * 11;

    /** Intervalo de atualização e sincronização (ticks) */
    public static final int UPDATE_INTERVAL_TICKS = 20;

    /** Bolsões não consultados por este tempo deixam de ser simulados e são esquecidos */
    public static final long POCKET_IDLE_TICKS = 6000L;

    /** Estado de um bolsão de ar confinado */
    private static final class Pocket {
        /**
         * A new pocket starts at open-air oxygen, so the first reading after a room becomes
         * confined is 20.9%.
         */
        float oxygen = OPEN_AIR_OXYGEN;
        /**
         * The position last queried. updatePockets rescans from it to check that the pocket still
         * exists under the same key.
         */
        BlockPos anchor;
        long lastQueried;
    }

    /** Resultado do flood fill de um bolsão */
    private record PocketScan(long key, int volume, float burners, int plants) {}

    /**
     * The outer key is the dimension. The inner key is the pocket key from scanPocket. Entries are
     * created only by server-side queries.
     */
    private static final Map<ResourceKey<Level>, Map<Long, Pocket>> POCKETS = new ConcurrentHashMap<>();

    private OxygenDepletionEngine() {}

    // ===== CONFIGURAÇÃO =====

    public static boolean isOxygenDepletionEnabled() {
        // With no config loaded, depletion counts as enabled.
        return !AmbientServerConfig.isLoaded() || AmbientServerConfig.enableOxygenDepletion.get();
    }

    public static float getAsphyxiationThreshold() {
        if (AmbientServerConfig.isLoaded()) {
            return AmbientServerConfig.oxygenExtinctionThreshold.get().floatValue();
        }
        return DEFAULT_ASPHYXIATION_THRESHOLD;
    }

    private static boolean isConfinedPocketRecoveryEnabled() {
        // Recovery is off unless the config is loaded and the option is set.
        return AmbientServerConfig.isLoaded() && AmbientServerConfig.confinedPocketRecovery.get();
    }

    // ===== CONSULTA =====

    /**
     * Obtém o oxigênio (%) na posição. No servidor registra o bolsão consultado para simulação;
     * no cliente apenas lê (nunca altera o estado do servidor).
     */
    public static float getOxygenAt(Level level, BlockPos pos) {
        // A null level or position, or disabled depletion, reads open air without any scan.
        if (level == null || pos == null || !isOxygenDepletionEnabled()) return OPEN_AIR_OXYGEN;
        PocketScan scan = resolvePocket(level, pos);
        if (scan == null) return OPEN_AIR_OXYGEN;

        // The client only reads the map. A pocket the server has not registered reads 20.9%.
        if (level.m_5776_()) {
            Map<Long, Pocket> pockets = POCKETS.get(level.m_46472_());
            Pocket pocket = pockets == null ? null : pockets.get(scan.key());
            return pocket == null ? OPEN_AIR_OXYGEN : pocket.oxygen;
        }

        // The first server query creates the pocket. Every query refreshes anchor and lastQueried,
        // which keeps the pocket from being dropped as idle.
        Pocket pocket = POCKETS.computeIfAbsent(level.m_46472_(), k -> new ConcurrentHashMap<>())
                .computeIfAbsent(scan.key(), k -> new Pocket());
        pocket.anchor = pos.m_7949_();
        pocket.lastQueried = level.m_46467_();
        return pocket.oxygen;
    }

    /** Bolsão confinado em volta da posição, ou null se a posição lê ar livre. */
    private static PocketScan resolvePocket(Level level, BlockPos pos) {
        // Confined space reads open air when it is also a wide cave.
        if (!ConfinementDetector.isConfined(level, pos) || ConfinementDetector.isWideCave(level, pos)) return null;
        return scanPocket(level, pos);
    }

    // ===== FLOOD FILL =====

    /** Ar atravessável: o inverso da noção de bloco sólido do ConfinementDetector. */
    private static boolean isPassable(Level level, BlockPos pos) {
        // A cell that fails either check is neither traversed nor counted as a boundary block.
        if (!level.m_46739_(pos) || !level.m_46805_(pos)) return false;
        BlockState state = level.m_8055_(pos);
        return !(state.m_60815_() || state.m_280555_() || state.m_60804_(level, pos));
    }

    /**
     * Percorre o ar conectado a partir da posição (ou de seus vizinhos atravessáveis, se ela for sólida,
     * como uma fornalha). Chamas e plantas são contadas nas células e nos blocos que as delimitam.
     * Retorna null se o volume passar de {@link #MAX_POCKET_VOLUME} (ar não confinado) ou for vazio.
     */
    private static PocketScan scanPocket(Level level, BlockPos start) {
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        Set<Long> visited = new HashSet<>();
        // A passable start is the only seed. Otherwise each passable neighbour is a seed, so a
        // solid block such as a furnace reads the air beside it. A cell is marked visited when
        // queued, so it is queued at most once.
        if (isPassable(level, start)) {
            visited.add(start.m_121878_());
            queue.add(start.m_7949_());
        } else {
            for (Direction direction : Direction.values()) {
                BlockPos seed = start.m_121945_(direction);
                if (isPassable(level, seed) && visited.add(seed.m_121878_())) queue.add(seed);
            }
        }

        // The key is the minimum over all cells, so any start inside the same set of cells gives
        // the same key. Everyone in one room therefore shares one pocket.
        long key = Long.MAX_VALUE;
        int volume = 0;
        float burners = 0f;
        int plants = 0;
        while (!queue.isEmpty()) {
            BlockPos cell = queue.poll();
            // Volume is counted on dequeue. Reaching cell 1090 (one past 11×9×11 = 1089) returns
            // null, and the space reads as unconfined.
            if (++volume > MAX_POCKET_VOLUME) return null;
            key = Math.min(key, cell.m_121878_());
            BlockState state = level.m_8055_(cell);
            burners += getBurnWeight(state);
            if (isPlant(state)) plants++;

            for (Direction direction : Direction.values()) {
                BlockPos next = cell.m_121945_(direction);
                // visited also holds boundary blocks, so a block touching several cells adds its
                // burn weight and plant count only once.
                if (!visited.add(next.m_121878_())) continue;
                if (isPassable(level, next)) {
                    queue.add(next);
                } else if (level.m_46739_(next) && level.m_46805_(next)) {
                    // Bloco de contorno (fogueira, fornalha, folhas...)
                    BlockState boundary = level.m_8055_(next);
                    burners += getBurnWeight(boundary);
                    if (isPlant(boundary)) plants++;
                }
            }
        }
        // Volume is 0 only when a solid start has no passable neighbour.
        return volume == 0 ? null : new PocketScan(key, volume, burners, plants);
    }

    /** Peso de consumo de um bloco em combustão (0 se não queima). */
    private static float getBurnWeight(BlockState state) {
        if (state.m_60713_(Blocks.f_50083_) || state.m_60713_(Blocks.f_50084_)) return 2.0f;
        if (state.m_60713_(Blocks.f_50081_) || state.m_60713_(Blocks.f_50082_)) return 1.0f;
        // These blocks weigh only when the checked boolean property exists and is true; otherwise
        // they add 0.
        if (state.m_60713_(Blocks.f_50683_) || state.m_60713_(Blocks.f_50684_)) {
            return state.m_61138_(CampfireBlock.f_51227_) && state.m_61143_(CampfireBlock.f_51227_) ? 2.0f : 0f;
        }
        if (state.m_60713_(Blocks.f_50094_) || state.m_60713_(Blocks.f_50619_) || state.m_60713_(Blocks.f_50620_)) {
            return state.m_61138_(AbstractFurnaceBlock.f_48684_) && state.m_61143_(AbstractFurnaceBlock.f_48684_) ? 1.5f : 0f;
        }
        return 0f;
    }

    /** Plantas vivas: folhas, colheitas, mudas, grama (arbustos, exceto os mortos/murchos/congelados). */
    private static boolean isPlant(BlockState state) {
        // Blocks with this tag always count. Other BushBlock types count except f_50036_ and
        // withered or frozen crops.
        if (state.m_204336_(BlockTags.f_13035_)) return true;
        Block block = state.m_60734_();
        return block instanceof BushBlock && block != Blocks.f_50036_
                && !(block instanceof WitheredCropBlock) && !(block instanceof FrozenCropBlock);
    }

    // ===== SIMULAÇÃO (SERVIDOR) =====

    /** Um novo mundo não herda os bolsões do mundo anterior (mesma JVM, mesmas chaves de dimensão). */
    @SubscribeEvent
    public static void onServerAboutToStart(ServerAboutToStartEvent event) {
        POCKETS.clear();
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        // Only the END phase on the server simulates. Client levels return here.
        if (event.phase != TickEvent.Phase.END || event.level.m_5776_()) return;
        if (!(event.level instanceof ServerLevel level)) return;
        long time = level.m_46467_();
        // Work runs on ticks divisible by 20, so once per second.
        if (time % UPDATE_INTERVAL_TICKS != 0) return;

        if (isOxygenDepletionEnabled()) {
            // Registra os bolsões onde estão os jogadores, depois simula todos os recentes
            for (ServerPlayer player : level.m_6907_()) {
                // Querying every player's position first refreshes their pockets' lastQueried, so
                // those pockets are simulated in this same pass.
                getOxygenAt(level, player.m_20183_());
            }
            updatePockets(level, time);
        } else {
            // Disabling drops this dimension's pockets, so re-enabling starts every pocket from
            // 20.9%.
            POCKETS.remove(level.m_46472_());
        }

        // Sync still runs when depletion is disabled. getOxygenAt then short-circuits and players
        // receive 20.9%.
        for (ServerPlayer player : level.m_6907_()) {
            BlockPos pos = player.m_20183_();
            AmbientNetwork.sendSyncOxygenToPlayer(player, getOxygenAt(level, pos),
                    ConfinementDetector.isConfined(level, pos));
        }
    }

    /** Aplica um segundo de consumo/reposição a cada bolsão ativo da dimensão. */
    private static void updatePockets(ServerLevel level, long time) {
        Map<Long, Pocket> pockets = POCKETS.get(level.m_46472_());
        if (pockets == null) return;
        float threshold = getAsphyxiationThreshold();
        boolean recovery = isConfinedPocketRecoveryEnabled();

        Iterator<Map.Entry<Long, Pocket>> it = pockets.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Long, Pocket> entry = it.next();
            Pocket pocket = entry.getValue();
            // 6000 ticks is 300 s at 20 ticks per second without a query.
            if (time - pocket.lastQueried > POCKET_IDLE_TICKS) {
                it.remove();
                continue;
            }
            // Deixou de ser confinado ou mudou de forma: volta ao ar livre
            PocketScan scan = resolvePocket(level, pocket.anchor);
            // A different key means the cells changed, for example a wall was opened or rooms
            // merged. The next query creates a fresh 20.9% pocket under the new key.
            if (scan == null || scan.key() != entry.getKey()) {
                it.remove();
                continue;
            }

            float delta = 0f;
            // Chamas só consomem enquanto há oxigênio para mantê-las acesas
            if (pocket.oxygen >= threshold) delta -= BURN_RATE * scan.burners() / scan.volume();
            // Example: 10 plants in 125 cells add 0.5×10/125 = 0.04 %/s.
            delta += PLANT_RATE * scan.plants() / scan.volume();
            // Example: at 12.5% the deficit is 8.4, and 8.4×0.005 = 0.042 %/s is recovered.
            if (recovery) delta += (OPEN_AIR_OXYGEN - pocket.oxygen) * RECOVERY_FRACTION;
            // The clamp to [0, 20.9] means plants and recovery never lift a pocket above open air.
            pocket.oxygen = Math.max(0f, Math.min(OPEN_AIR_OXYGEN, pocket.oxygen + delta));
        }
    }
}
