package net.daldavex.core.modifier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/**
 * Modificador ambiental correspondente às intempéries climáticas do mundo.
 * <p>
 * Identifica os cálculos de condições térmicas baseadas na chuva e trovoadas.
 * Fórmula base:
 * <pre>
 * Perda = 0.0
 * Se está chovendo no bloco do jogador: Perda = Perda - 4.0
 * Se está trovejando no mundo: Perda = Perda - 2.5
 * Retorna Perda
 * </pre>
 * </p>
 */
public final class WeatherModifier {

    // Perdas/Recompensas térmicas definidas
    public static final double RAIN_COOLING = -4.0;
    /**
     * Thunder cooling is added on top of RAIN_COOLING, not in place of it.
     */
    public static final double THUNDER_COOLING = -2.5;

    /**
     * Construtor privado (Classe utilitária).
     */
    private WeatherModifier() {
    }

    /**
     * Calcula o modificador climático baseando-se na exposição ao impacto local da intempérie.
     *
     * @param level    Mundo do contexto
     * @param playerPos Coordenada do jogador
     * @return Modificador decrescente em C° (como passivo térmico relacionado às chuvas)
     */
    public static double calculate(Level level, BlockPos playerPos) {
        // No world or position means no weather effect.
        if (level == null || playerPos == null) {
            return 0.0;
        }

        // Checagem de chuva no bloco exato (exposição direta sob o céu)
        boolean isRainingAtPos = level.m_46758_(playerPos);

        // Checagem da condição meteorológica global sobre a trovoada
        boolean isThundering = level.m_46470_();

        // Rain depends on the player's block, but the thunder check takes no position, so a
        // sheltered player still gets -2.5 while isThundering is true.
        return calculate(isRainingAtPos, isThundering);
    }

    /**
     * Fórmula pura determinística dependente do clima.
     *
     * @param isRainingAtPos Verdadeiro caso esteja chovendo sob o topo
     * @param isThundering   Verdadeiro caso a trovoada predomine dimensionalmente
     * @return Influência térmica em °C
     */
    public static double calculate(boolean isRainingAtPos, boolean isThundering) {
        double modifier = 0.0;

        if (isRainingAtPos) {
            modifier += RAIN_COOLING;
        }

        if (isThundering) {
            modifier += THUNDER_COOLING;
        }

        // Only four results are possible: 0, -2.5, -4.0 or -6.5.
        return modifier;
    }
}
