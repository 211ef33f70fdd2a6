package net.daldavex.core.modifier;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.GlassBlock;
import net.minecraft.world.level.block.StainedGlassBlock;
import net.minecraft.world.level.block.TintedGlassBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Modificador ambiental baseado na incidência dos raios solares e grau de proteção/abrigo do usuário.
 * 
 * <p><b>Mecânica do Ray-Tracing de Transmitância:</b></p>
 * Projeta raios virtuais do bloco do jogador em direção ao topo do mundo e acumula o grau de
 * transmitância/obstrução da luz solar com base no material intermediário:
 * <ul>
 *   <li><b>Céu Aberto:</b> Transmitância = 1.0 (Sem obstrução)</li>
 *   <li><b>Vidro / Vitral:</b> Transmitância = 0.9 (Obstrução leve)</li>
 *   <li><b>Folhas / Galhos:</b> Transmitância = 0.3 (Obstrução média sombreamento parcial)</li>
 *   <li><b>Madeira / Pedra / Sólido:</b> Transmitância = 0.0 (Obstrução total interrompe raio)</li>
 * </ul>
 * 
 * <p><b>Modulação Orbital Casual:</b></p>
 * O brilho solar simulado do servidor é atenuado pela função cosseno do ângulo orbital celeste:
 * {@code BrilhoSolar = Math.cos(ânguloSolar)}.
 */
public final class SolarRadiationModifier {

    /**
     * Intensidade térmica máxima clima sol meio-dia descoberto = 5.0°C.
     */
    public static final double MAX_SOLAR_PEAK = 5.0;

    // Transmitâncias definidas
    public static final double TRANSMITTANCE_OPEN = 1.0;
    /**
     * The description thresholds in scanShelter (0.95, 0.70, 0.05) map glass to "Vidro", leaves to
     * "Parcial" and opaque to "Total"; moving a constant past a threshold changes its label.
     */
    public static final double TRANSMITTANCE_GLASS = 0.9;
    public static final double TRANSMITTANCE_LEAVES = 0.3;
    public static final double TRANSMITTANCE_OPAQUE = 0.0; // Todos blocos sólidos/pedra/orgânicos.

    /**
     * Representa o resultado final do grau de exposição do jogador.
     *
     * @param transmittance Fator 0.0 até 1.0 de transmitância
     * @param description   String legível da condição local (e.g. "Aberta")
     * @param skyLight      Nível de luz do dia bruto de 0 a 15
     */
    public record ShelterInfo(double transmittance, String description, int skyLight) {}

    private SolarRadiationModifier() {
        // Classe utilitária
    }

    /**
     * Calcula a fração de luz do dia bruta divida por 15, aplicando o arredondamento de corte de 5%.
     *
     * @param skyLight Nível de luz do céu (0-15)
     * @return Fator de luz ambiente (0.0 até 1.0). Retorna 0.0 caso o valor normalizado seja <= 5%.
     */
    public static float calculateSunFactor(int skyLight) {
        // The value is clamped to 0..15 first. Since 1/15 is about 0.067, the 0.05 cutoff only
        // zeroes a sky light of 0.
        float sunFactor = Math.max(0, Math.min(15, skyLight)) / 15.0f;
        if (sunFactor <= 0.05f) {
            return 0.0f;
        }
        return sunFactor;
    }

    /**
     * Simula os raios solares no servidor para definir a transmitância e cobertura local do jogador.
     * Utiliza filtragem rápida por alturas máximas (Heightmap) para complexidade O(1) para
     * as posições XZ se descobertas.
     *
     * @param level        Mundo ativo
     * @param playerPos    Posição do bloco do jogador
     * @return Um mapeamento completo do abrigo contendo transmitância, descrição amigável e skyLight cru
     */
    public static ShelterInfo scanShelter(Level level, BlockPos playerPos) {
        if (level == null || playerPos == null) {
            // Without a world the player is treated as fully exposed, with sky light 15.
            return new ShelterInfo(TRANSMITTANCE_OPEN, "Aberta", 15);
        }

        // 1. Nível bruto do sky light ambiental
        int skyLight = level.m_45517_(LightLayer.SKY, playerPos);
        float lightFactor = calculateSunFactor(skyLight);

        // Sem luz do céu relevante: abrigo total
        if (lightFactor <= 0.0f) {
            // This returns before the heightmap is read, so zero sky light never starts the block
            // walk.
            return new ShelterInfo(TRANSMITTANCE_OPAQUE, "Total", skyLight);
        }

        // 2. Quick Check: se a coordenada X,Z está descoberta para a luz solar
        //    Utilizando tipo MOTION_BLOCKING (equivalente seguro para estar bloqueado a sol/chuva)
        int highestY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, playerPos.m_123341_(), playerPos.m_123343_());

        // 3. Ray-tracing Vertical (do jogador até o Heightmap superior), apenas se houver blocos acima
        double transmittance = TRANSMITTANCE_OPEN;
        // At or above highestY the walk is skipped and transmittance stays at 1.0.
        if (playerPos.m_123342_() < highestY) {
            BlockPos.MutableBlockPos checkPos = new BlockPos.MutableBlockPos(playerPos.m_123341_(), playerPos.m_123342_(), playerPos.m_123343_());

            // The walk starts one block above the player, so the player's own block is never
            // sampled; highestY is included.
            for (int y = playerPos.m_123342_() + 1; y <= highestY; y++) {
                checkPos.m_142448_(y);
                BlockState state = level.m_8055_(checkPos);

                if (state.m_60795_()) continue;

                // Considera apenas blocos sólidos ou que bloqueiam a luz do céu
                if (state.m_280555_() || !state.m_60631_(level, checkPos)) {
                    // Se for folhas ou sombreada especiais
                    if (state.m_204336_(BlockTags.f_13035_)) {
                        // This takes a minimum, not a product: two glass layers still give 0.9,
                        // and glass plus leaves gives 0.3. Leaves are tested before glass and
                        // before the opaque check, so they never end the walk.
                        transmittance = Math.min(transmittance, TRANSMITTANCE_LEAVES);
                    } else if (isGlass(state)) {
                        transmittance = Math.min(transmittance, TRANSMITTANCE_GLASS);
                    } else if (state.m_60815_() || state.m_280555_()) {
                        // This is the only exit from the walk; blocks that pass the outer test but
                        // none of the three inner ones are ignored.
                        transmittance = TRANSMITTANCE_OPAQUE;
                        break; // Sombreamento total obstruiu completamente a visão celeste
                    }
                }
            }
        }

        // Mínimo entre transmitância projetada e filtro térmico solar ambiental
        double finalTransmittance = Math.min(lightFactor, transmittance);

        // Sky light also caps the result: sky light 12 gives 0.8 and so "Vidro" with nothing
        // overhead, and sky light 14 gives about 0.93, also "Vidro".
        String description;
        if (finalTransmittance >= 0.95) {
            description = "Aberta";
        } else if (finalTransmittance >= 0.70) {
            description = "Vidro";
        } else if (finalTransmittance > 0.05) {
            description = "Parcial";
        } else {
            description = "Total";
        }

        // The returned transmittance already includes the sky-light cap, while skyLight is the
        // raw, unclamped value.
        return new ShelterInfo(finalTransmittance, description, skyLight);
    }

    /**
     * Verifica se o bloco em questão pertence a algum tipo de material translúcido ou de vidro.
     *
     * @param state BlockState em análise
     * @return true se for vidro transparente ou tingido
     */
    public static boolean isGlass(BlockState state) {
        Block block = state.m_60734_();
        // This is also true for Blocks.f_50058_, Blocks.f_152498_ and anything in
        // BlockTags.f_13049_, not only for glass block classes.
        return block instanceof GlassBlock ||
               block instanceof StainedGlassBlock ||
               block instanceof TintedGlassBlock ||
               state.m_60713_(Blocks.f_50058_) ||
               state.m_60713_(Blocks.f_152498_) ||
               state.m_204336_(BlockTags.f_13049_);
    }

    /**
     * Calcula a intensidade base do sol baseada na posição relativa do ângulo celeste.
     * Utiliza o cosseno do ângulo solar de modo a emular uma variacao orbital ao longo da jornada do sol.
     * Retorna 0.0 se o mundo for nulo, se estiver chovendo ou conforme o tipo de dimensão.
     *
     * @param level Mundo
     * @return intensidade bruta solar de 0.0 até 1.0
     */
    public static double calculateSunIntensity(Level level) {
        if (level == null || level.m_46471_()) {
            return 0.0;
        }

        // Verificação do tipo de dimensão
        if (!level.m_6042_().f_223549_()) {
            return 0.0;
        }

        // Obtém o ângulo solar celeste atual (radianos)
        float sunAngle = level.m_46490_(1.0F);

        // Intensidade diária por amostragem cosseno, limitada em 0.0 mínima.
        double cosAngle = Math.cos(sunAngle);
        // Negative cosines clamp to 0, which keeps the result in 0..1.
        return Math.max(0.0, cosAngle);
    }

    /**
     * Avalia o delta térmico da exposição do jogador à radiação solar.
     *
     * @param level          Mundo de origem
     * @param playerPos      Posição do jogador (da Eye)
     * @param shelter        Exposição ambiental já calculada
     * @return Modificador de temperatura solar final em graus Celsius
     */
    public static double calculate(Level level, BlockPos playerPos, ShelterInfo shelter) {
        double sunIntensity = calculateSunIntensity(level);
        // Only shelter.transmittance() is used and playerPos is ignored; shelter must not be null.
        // A null level yields 0.
        return calculate(sunIntensity, shelter.transmittance());
    }

    /**
     * Fórmula pura de radiação solar calculada pelo ciclo diurno:
     * <pre>SolarPeak * sunIntensity * transmittance</pre>
     */
    public static double calculate(double sunIntensity, double transmittance) {
        // Full sun in the open gives 5.0, and glass at intensity 0.5 gives 5 * 0.5 * 0.9 = 2.25.
        // Sky light enters only through transmittance, so it is not applied twice.
        return MAX_SOLAR_PEAK * sunIntensity * transmittance;
    }
}
