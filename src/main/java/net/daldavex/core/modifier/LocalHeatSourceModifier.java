package net.daldavex.core.modifier;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AbstractFurnaceBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

/**
 * Modificador ambiental para fontes locais de calor (blocos quentes próximos).
 * 
 * <p><b>Mecânica de Influência Térmica:</b></p>
 * Scan de blocos dentro de um raio de 5 blocos do jogador analisando a origem de calor.
 * Fontes de calor definidas:
 * <ul>
 *   <li><b>Lava / Fluido de Lava:</b> Calor intenso (radiação) - Base 35°C</li>
 *   <li><b>Fogueiras:</b> Calor moderado - Base 18°C</li>
 *   <li><b>Fogueiras de Almas:</b> Calor alto - Base 25°C</li>
 *   <li><b>Fornalhas Ativas / Altos-fornos Ativos / Fumegantes:</b> Calor baixo a médio - Base 8°C</li>
 *   <li><b>Fogo Comum / Fogo de Almas:</b> Calor alto - Base 20°C</li>
 * </ul>
 * 
 * <p><b>Lei de Resfriamento de Newton Reversa:</b></p>
 * O calor bruto (HeatRaw) no bloco é atenuado pela fórmula baseada na distância,
 * simulando a dissipação de temperatura aos arredores:
 * <pre>Heat_final = Heat_raw / (1.0 + distancia_euclidiana)</pre>
 * O resultado final acumulado é teto-máximo-limitado em 50.0 para evitar valores estourados.
 */
public final class LocalHeatSourceModifier {

    /**
     * The scan covers an 11x11x11 cube clipped to a sphere of radius 5, so one call does at most
     * 1331 block lookups.
     */
    public static final int SCAN_RADIUS = 5;
    /**
     * This cap also sets the early-exit threshold inside calculate.
     */
    public static final double MAX_HEAT_CAP = 50.0;

    // Base Heats (em graus Celsius acima da média ambiente)
    public static final double HEAT_LAVA = 35.0;
    public static final double HEAT_CAMPFIRE = 18.0;
    public static final double HEAT_SOUL_CAMPFIRE = 25.0;
    public static final double HEAT_FIRE = 20.0;
    public static final double HEAT_FURNACE = 8.0;

    private LocalHeatSourceModifier() {
        // Classe utilitária
    }

    /**
     * Realiza o escaneamento em esfera e aplica a atenuação por distância.
     *
     * @param level   Mundo de referência no servidor
     * @param playerPos Coordenada do jogador
     * @return Modificador térmico final em graus Celsius (entre 0.0 e 50.0)
     */
    public static double calculate(Level level, BlockPos playerPos) {
        // A missing level or position adds no heat instead of failing.
        if (level == null || playerPos == null) return 0.0;

        double totalHeat = 0.0;
        BlockPos.MutableBlockPos checkPos = new BlockPos.MutableBlockPos();

        // Limites do cubo de escaneamento para otimização de loops aninhados
        int minX = playerPos.m_123341_() - SCAN_RADIUS;
        int maxX = playerPos.m_123341_() + SCAN_RADIUS;
        // Only Y is clamped, using level.m_141937_() and level.m_151558_(); X and Z are not
        // clamped.
        int minY = Math.max(level.m_141937_(), playerPos.m_123342_() - SCAN_RADIUS);
        int maxY = Math.min(level.m_151558_(), playerPos.m_123342_() + SCAN_RADIUS);
        int minZ = playerPos.m_123343_() - SCAN_RADIUS;
        int maxZ = playerPos.m_123343_() + SCAN_RADIUS;

        // Raio ao quadrado para cálculo por distância euclidiana (evita sqrt constante)
        double radiusSq = SCAN_RADIUS * SCAN_RADIUS;

        for (int x = minX; x <= maxX; x++) {
            int dx = x - playerPos.m_123341_();
            int dxSq = dx * dx;

            for (int z = minZ; z <= maxZ; z++) {
                int dz = z - playerPos.m_123343_();
                int dzSq = dz * dz;

                // Colisão inicial rápida no plano horizontal XZ
                if (dxSq + dzSq > radiusSq + SCAN_RADIUS) {
                    // The bound here is 30, looser than 25. Columns with dx²+dz² from 26 to 30
                    // pass, but every block in them fails the distSq test below, so this only
                    // skips whole columns and never changes the result.
                    continue;
                }

                for (int y = minY; y <= maxY; y++) {
                    int dy = y - playerPos.m_123342_();
                    double distSq = dxSq + dzSq + (dy * dy);

                    if (distSq > radiusSq) {
                        continue;
                    }

                    // One mutable position is reused for every lookup instead of creating one per
                    // block.
                    checkPos.m_122178_(x, y, z);
                    BlockState state = level.m_8055_(checkPos);
                    
                    if (state.m_60795_()) continue;

                    double baseHeat = getBlockBaseHeat(state);
                    // Zero means the block is not a heat source, which includes unlit campfires
                    // and furnaces.
                    if (baseHeat <= 0.0) continue;

                    // Cálculo da distância real euclidiana
                    double distance = Math.sqrt(distSq);

                    // Aplicação da Lei de Newton Reversa / Dissipação
                    double dissipatedHeat = calculateHeat(baseHeat, distance);

                    // Acumula o calor, respeitando limite máximo
                    totalHeat += dissipatedHeat;
                    // Every added term is positive, so returning as soon as the cap is reached
                    // gives the same result as the final clamp. A source in the player's own block
                    // counts at full base heat; lava at distance 1 adds 17.5, and at 5 adds about
                    // 5.83.
                    if (totalHeat >= MAX_HEAT_CAP) {
                        return MAX_HEAT_CAP;
                    }
                }
            }
        }

        return Math.min(MAX_HEAT_CAP, totalHeat);
    }

    /**
     * Verifica se existe uma fonte de calor intensa (Lava / Fogo) nas proximidades.
     *
     * @param level   Mundo de referência
     * @param playerPos Coordenada do jogador
     * @param radius  Raio de escaneamento
     * @return true se houver uma fonte de calor de alta intensidade a menos de 'radius'
     */
    public static boolean hasIntenseHeatNearby(Level level, BlockPos playerPos, int radius) {
        if (level == null || playerPos == null) return false;

        BlockPos.MutableBlockPos checkPos = new BlockPos.MutableBlockPos();
        // A radius of 0 checks only the player's block, and a negative radius runs no iterations
        // and returns false. Unlike calculate, Y is not clamped here and there is no distance
        // attenuation.
        int radiusSq = radius * radius;

        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                for (int dy = -radius; dy <= radius; dy++) {
                    if ((dx * dx + dy * dy + dz * dz) > radiusSq) continue;

                    checkPos.m_122178_(
                            playerPos.m_123341_() + dx,
                            playerPos.m_123342_() + dy,
                            playerPos.m_123343_() + dz
                    );
                    
                    BlockState state = level.m_8055_(checkPos);
                    // This matches exactly the blocks that getBlockBaseHeat rates at HEAT_LAVA or
                    // HEAT_FIRE; campfires and furnaces never count, lit or not.
                    if (state.m_60713_(Blocks.f_49991_) || state.m_60819_().m_205070_(FluidTags.f_13132_) || state.m_60713_(Blocks.f_50083_) || state.m_60713_(Blocks.f_50084_)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Retorna o calor bruto irradiado por um bloco específico.
     */
    public static double getBlockBaseHeat(BlockState state) {
        if (state.m_60713_(Blocks.f_49991_)) {
            return HEAT_LAVA;
        }
        
        FluidState fluid = state.m_60819_();
        // Blocks whose fluid state carries FluidTags.f_13132_ get the same heat as the block
        // checked above, even when the block itself differs.
        if (fluid.m_205070_(FluidTags.f_13132_)) {
            return HEAT_LAVA;
        }

        if (state.m_60713_(Blocks.f_50684_)) {
            // The block counts only when its state has CampfireBlock.f_51227_ and that value is
            // true; otherwise it returns 0, which calculate skips.
            return state.m_61138_(CampfireBlock.f_51227_) && state.m_61143_(CampfireBlock.f_51227_) ? HEAT_SOUL_CAMPFIRE : 0.0;
        }

        if (state.m_60713_(Blocks.f_50683_)) {
            return state.m_61138_(CampfireBlock.f_51227_) && state.m_61143_(CampfireBlock.f_51227_) ? HEAT_CAMPFIRE : 0.0;
        }

        if (state.m_60713_(Blocks.f_50083_) || state.m_60713_(Blocks.f_50084_)) {
            return HEAT_FIRE;
        }

        if (state.m_60713_(Blocks.f_50094_) || state.m_60713_(Blocks.f_50620_) || state.m_60713_(Blocks.f_50619_)) {
            // The same rule applies with AbstractFurnaceBlock.f_48684_ to all three block types.
            return state.m_61138_(AbstractFurnaceBlock.f_48684_) && state.m_61143_(AbstractFurnaceBlock.f_48684_) ? HEAT_FURNACE : 0.0;
        }

        return 0.0;
    }

    /**
     * Aplica a Lei de Newton Reversa com atenuação pela distância:
     * <pre>Heat_final = Heat_raw / (1.0 + distancia)</pre>
     * Garante que a temperatura atenue conforme a distância cresce.
     */
    public static double calculateHeat(double baseHeat, double distance) {
        // Callers pass a square root, so the divisor is at least 1 and the result never exceeds
        // baseHeat; 18 at distance 2 gives 6.
        return baseHeat / (1.0 + distance);
    }
}
