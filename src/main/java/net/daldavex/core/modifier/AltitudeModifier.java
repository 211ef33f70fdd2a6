package net.daldavex.core.modifier;

/**
 * Modificador ambiental baseado na altitude (coordenada Y) do jogador.
 * 
 * <p><b>Princípios Físicos Aplicados:</b></p>
 * <ul>
 *   <li><b>Taxa de Lapse Adiabática:</b> Acima do nível do mar (Y=64),
 *       a temperatura atmosférica diminui 6.5°C por 100 blocos de elevação,
 *       resultando em uma redução linear de -0.065°C por bloco.</li>
 *   <li><b>Temperatura Estável do Subterrâneo:</b> Independente da biomo superficial,
 *       as cavernas profundas mantêm um microclima estável.
 *       Utilizamos 14°C como alvo/base estável (Y=0).</li>
 *   <li><b>Gradiente Geotérmico:</b> Abaixo do nível do solo (Y=0), há um aquecimento
 *       do magma e do núcleo, elevando a temperatura sentida. Esse calor aumenta até
 *       um teto de 8.5°C próximo à bedrock (Y=-64).</li>
 * </ul>
 * 
 * <p><b>Tratamento de Float/Division:</b></p>
 * <p>Fórmula acima da altitude neutra (Y=64): modifier = -(Y - 64) * 0.065.</p>
 */
public final class AltitudeModifier {

    // Coordenadas alvo
    public static final int SEA_LEVEL = 64;
    /**
     * SEA_LEVEL - SUBSOIL_FLOOR divides in the middle branch and SUBSOIL_FLOOR - BEDROCK_LEVEL in
     * the deep branch, so these three must stay distinct and in this order.
     */
    public static final int SUBSOIL_FLOOR = 0;
    public static final int BEDROCK_LEVEL = -64;

    // Taxa de Lapse Adiabática (0.065°C de queda por bloco de altitude)
    public static final double ADIABATIC_LAPSE_PER_BLOCK = 0.065;

    // Temperatura estável do subsolo
    public static final double CAVE_STABLE_TEMPERATURE = 14.0;
    /**
     * This is added on top of the pull toward 14°C, so at or below BEDROCK_LEVEL the result is (14
     * - biomeTemperature) + 8.5.
     */
    public static final double MAX_GEOTHERMAL_HEAT = 8.5;

    private AltitudeModifier() {
        // Classe utilitária
    }

    /**
     * Calcula o modificador de altitude final.
     * <p>
     * Lógica de cálculo baseada em diferença termodinâmica:
     * <br>1. Se Y > 64: Esfria com base no gradiente adiabático.
     * <br>2. Se 0 <= Y <= 64: Interpolação linear térmica entre a temperatura base
     *    do bioma e a temperatura estável do subsolo (14°C).
     * <br>3. Se Y < 0: Calcula o aquecimento geotérmico progressivo até o limite de -64.
     * </p>
     *
     * @param biomeTemperature Temperatura diurna nativa do bioma atual
     * @param y                Coordenada Y (altitude absoluta) do jogador
     * @return O offset adicional em graus Celsius para somar à temperatura superficial
     */
    public static double calculate(double biomeTemperature, int y) {
        if (y > SEA_LEVEL) {
            // Altitude neutra / céu aberto: utiliza gradiente adiabático padrão
            double deltaY = y - SEA_LEVEL;
            // The cooling is linear with no floor: y=164 gives -6.5 and y=320 gives -16.64.
            return -(deltaY * ADIABATIC_LAPSE_PER_BLOCK);
        } else if (y >= SUBSOIL_FLOOR) {
            // Superfície e cavernas rasas: transição de clima superficial para estabilidade subterrânea
            // Propaga quente/frio progressivamente conforme cava abaixo do nível do terreno
            double alpha = (double) (SEA_LEVEL - y) / (SEA_LEVEL - SUBSOIL_FLOOR);
            // alpha runs from 0 at y=64 to 1 at y=0, moving the result toward 14°C; a biome at 30
            // with y=32 gives (14 - 30) * 0.5 = -8.
            return (CAVE_STABLE_TEMPERATURE - biomeTemperature) * alpha;
        } else {
            // Abaixo do subsolo (abaixo de Y=0): zona geotérmica/pré-bedrock
            // 1. Redução para manter temperatura estável de 14°C
            double subsoilDelta = CAVE_STABLE_TEMPERATURE - biomeTemperature;

            // 2. Aquecimento profundo com base na proximidade do nível da bedrock (Y=-64)
            double depthRatio = Math.min(1.0, Math.max(0, (double) (SUBSOIL_FLOOR - y) / (SUBSOIL_FLOOR - BEDROCK_LEVEL)));
            // The ratio is clamped to 0..1, so y=-32 adds 4.25 and anything below -64 adds the
            // full 8.5.
            double geothermalHeat = depthRatio * MAX_GEOTHERMAL_HEAT;

            // At y=0 both lower branches give 14 - biomeTemperature, and y=64 and y=65 give 0 and
            // -0.065, so the curve has no jumps.
            return subsoilDelta + geothermalHeat;
        }
    }
}
