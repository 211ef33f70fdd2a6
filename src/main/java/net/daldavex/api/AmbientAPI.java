package net.daldavex.api;

import net.daldavex.core.BiomeTemperature;
import net.daldavex.core.BiomeTemperatureFallback;
import net.daldavex.core.HumidityEngine;
import net.daldavex.core.OxygenDepletionEngine;
import net.daldavex.core.SeasonsEngine;
import net.daldavex.core.ThermalBreakdown;
import net.daldavex.core.ThermalEngine;
import net.daldavex.core.ThermalFluxEngine;
import net.daldavex.core.modifier.AltitudeModifier;
import net.daldavex.core.modifier.LocalHeatSourceModifier;
import net.daldavex.core.modifier.SolarRadiationModifier;
import net.daldavex.core.modifier.WeatherModifier;
import net.daldavex.data.BiomeTemperatureManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

/**
 * Ponto de entrada público da API do mod Ambient.
 * Permite que outros mods consultem o estado climático de qualquer
 * coordenada do mundo.
 */
public final class AmbientAPI {

    /**
     * This is a static-only entry point and is never instantiated.
     */
    private AmbientAPI() {}

    /**
     * Consulta a temperatura ambiente em uma coordenada exata.
     * Considera bioma, ciclo dia/noite, altitude, clima, radiação solar, calor local e estação.
     *
     * @param level O nível/dimensão do mundo
     * @param pos   A posição de bloco a ser consultada
     * @return Temperatura em Celsius (float)
     */
    public static float getAmbientTemperature(Level level, BlockPos pos) {
        // A null level or pos returns 20.0 directly, the same value as the fallback breakdown's
        // final temperature.
        if (level == null || pos == null) return 20.0f;
        // The double total is narrowed to float here. Callers needing the full precision or the
        // separate terms should use getTemperatureBreakdown.
        return (float) getTemperatureBreakdown(level, pos).finalTemperature();
    }

    /**
     * Consulta o breakdown (decomposição) completa da temperatura em uma coordenada.
     *
     * @param level O nível/dimensão do mundo
     * @param pos   A posição de bloco a ser consultada
     * @return Breakdown detalhado das contribuições térmicas
     */
    public static ThermalBreakdown getTemperatureBreakdown(Level level, BlockPos pos) {
        // Null inputs give a neutral breakdown: 20.0 final and biome temperature, zero for every
        // listed modifier, and the shelter description "Aberta".
        if (level == null || pos == null) {
            return new ThermalBreakdown(20.0, 20.0, 0.0, 0.0, 0.0, 0.0, "Aberta");
        }

        Holder<Biome> biomeHolder = level.m_204166_(pos);
        BiomeTemperature tempProfile = BiomeTemperatureManager.getInstance().getTemperatureOrDefault(biomeHolder);
        // The biome temperature must be computed first because the altitude modifier takes it as
        // input.
        double biomeTemp = ThermalEngine.calculateTemperature(tempProfile, level.m_46468_());

        double altitudeMod = AltitudeModifier.calculate(biomeTemp, pos.m_123342_());
        double weatherMod = WeatherModifier.calculate(level, pos);

        // The shelter is scanned once and reused by the solar modifier and for the breakdown's
        // description. This avoids a second scan.
        SolarRadiationModifier.ShelterInfo shelter = SolarRadiationModifier.scanShelter(level, pos);
        double solarMod = SolarRadiationModifier.calculate(level, pos, shelter);
        double localHeatMod = LocalHeatSourceModifier.calculate(level, pos);
        double seasonalMod = SeasonsEngine.getSeasonalTemperatureDelta(level);

        // The final temperature is a plain sum of additive terms. For example, biome 15 + altitude
        // -2 + weather -1 + solar 3 + local heat 0 + seasonal -4 gives 11.
        double finalTemp = biomeTemp + altitudeMod + weatherMod + solarMod + localHeatMod + seasonalMod;

        return new ThermalBreakdown(finalTemp, biomeTemp, altitudeMod, weatherMod, solarMod, localHeatMod, seasonalMod, shelter.description());
    }

    /**
     * Consulta a umidade relativa do ar em uma coordenada exata.
     *
     * @param level O nível/dimensão do mundo
     * @param pos   A posição de bloco a ser consultada
     * @return Umidade relativa
     */
    public static float getHumidity(Level level, BlockPos pos) {
        // No null guard at this layer. Handling of a null level or pos is left to HumidityEngine.
        // The same holds for the other plain delegations below.
        return HumidityEngine.calculate(level, pos);
    }

    /**
     * Consulta a porcentagem de oxigênio local em uma coordenada exata.
     *
     * @param level O nível/dimensão do mundo
     * @param pos   A posição de bloco a ser consultada
     * @return Porcentagem de oxigênio local
     */
    public static float getOxygenLevel(Level level, BlockPos pos) {
        return OxygenDepletionEngine.getOxygenAt(level, pos);
    }

    /**
     * Consulta o delta térmico puro emitido por fontes de calor/frio próximas.
     *
     * @param level O nível/dimensão do mundo
     * @param pos   A posição de bloco a ser consultada
     * @return Delta térmico bruto (em Celsius)
     */
    public static float getLocalHeatBonus(Level level, BlockPos pos) {
        // This is the same local heat term that getTemperatureBreakdown adds to its sum, narrowed
        // to float.
        return (float) LocalHeatSourceModifier.calculate(level, pos);
    }

    /**
     * Consulta o Índice de Instabilidade Atmosférica em uma coordenada.
     *
     * @param level O nível/dimensão do mundo
     * @param pos   A posição de bloco a ser consultada
     * @return Índice de instabilidade
     */
    public static float getAtmosphericInstability(Level level, BlockPos pos) {
        return net.daldavex.core.MeteorologyEngine.calculateAtmosphericInstability(level, pos);
    }

    /**
     * Consulta a Probabilidade de Raio/Tempestade Elétrica na posição exata.
     *
     * @param level O nível/dimensão do mundo
     * @param pos   A posição de bloco a ser consultada
     * @return Potencial de tempestade elétrica
     */
    public static float getStormPotential(Level level, BlockPos pos) {
        return net.daldavex.core.MeteorologyEngine.calculateStormPotential(level, pos);
    }

    /**
     * Consulta a Pressão Hidrostática em uma coordenada.
     *
     * @param level O nível/dimensão do mundo
     * @param pos   A posição de bloco a ser consultada
     * @return Pressão em Atmosferas (atm)
     */
    public static float getHydrostaticPressure(Level level, BlockPos pos) {
        return net.daldavex.core.HydrostaticPressureEngine.calculatePressure(level, pos);
    }

    /**
     * Consulta a força vertical de elevação ou descida do ar devido ao delta térmico.
     *
     * @param level O nível/dimensão do mundo
     * @param pos   A posição de bloco a ser consultada
     * @return Força vertical líquida
     */
    public static float getUpdraftForce(Level level, BlockPos pos) {
        return net.daldavex.core.ThermalUpdraftEngine.getUpdraftForce(level, pos);
    }

    /**
     * Consulta a temperatura ambiente a partir de um bioma já obtido do nível.
     * Evita o custo de {@code level.getBiome} quando o bioma já é conhecido no contexto do chamador.
     * Considera apenas o bioma e o ciclo dia/noite.
     *
     * @param level       O {@link Level} do mundo para calcular o ciclo dia/noite (pode ser {@code null})
     * @param biomeHolder O bioma pré-resolvido da posição desejada
     * @return Temperatura em Celsius
     */
    public static float getAmbientTemperature(Level level, Holder<Biome> biomeHolder) {
        // This overload includes only the biome profile and the day/night cycle. It omits
        // altitude, weather, solar, local heat and seasonal terms, so it can differ from the
        // position-based overload.
        BiomeTemperature tempProfile = BiomeTemperatureManager.getInstance().getTemperatureOrDefault(biomeHolder);
        // When level is null, a fixed day time of 6000 is used, so the result depends only on the
        // biome.
        long dayTime = level != null ? level.m_46468_() : 6000L;
        return (float) ThermalEngine.calculateTemperature(tempProfile, dayTime);
    }

    /**
     * Consulta o perfil térmico completo de um bioma diretamente pela sua posição no mundo.
     * Conveniente quando o chamador não possui o {@code Holder<Biome>}.
     *
     * <p>Sem nível ou posição, retorna um perfil inferido por {@link BiomeTemperatureFallback#infer}.
     *
     * @param level O nível/dimensão do mundo
     * @param pos   A posição de bloco a ser consultada
     * @return O {@link BiomeTemperature} do bioma na posição
     */
    public static BiomeTemperature getBiomeTemperatures(Level level, BlockPos pos) {
        // Unlike the temperature queries, a null input here returns a profile inferred from fixed
        // inputs, not a 20.0 constant.
        if (level == null || pos == null) {
            // Perfil inferido a partir de valores padrão (0.8, 0.4)
            return BiomeTemperatureFallback.infer(0.8f, 0.4f);
        }
        return BiomeTemperatureManager.getInstance()
                .getTemperatureOrDefault(level.m_204166_(pos));
    }

    /**
     * Consulta o perfil térmico a partir de um bioma já obtido (sem custo de lookup adicional).
     *
     * <p>Prefira esta sobrecarga quando o {@link Holder Holder&lt;Biome&gt;} já estiver em mãos,
     * como em handlers de evento que verificam o bioma diretamente.
     *
     * @param biomeHolder O bioma pré-resolvido
     * @return O {@link BiomeTemperature} do bioma
     */
    public static BiomeTemperature getBiomeTemperatures(Holder<Biome> biomeHolder) {
        // This goes straight to the manager with no level-based biome lookup. The result is the
        // same profile the position-based overload returns for that biome.
        return BiomeTemperatureManager.getInstance().getTemperatureOrDefault(biomeHolder);
    }

    /**
     * Detecta o tipo de cercamento em torno da posição.
     *
     * @param level O nível do mundo
     * @param pos   Posição de bloco a ser consultada
     * @return Tipo de cercamento detectado
     */
    public static net.daldavex.core.EnclosureType getEnclosureType(Level level, BlockPos pos) {
        return net.daldavex.core.EnclosureTypeDetector.detect(level, pos);
    }

    /**
     * Calcula o fluxo térmico entre a posição e os blocos vizinhos.
     *
     * @param level Nível do mundo
     * @param pos   Posição de bloco
     * @return Fluxo térmico na posição
     */
    public static float getThermalFlux(Level level, BlockPos pos) {
        return ThermalFluxEngine.calculateFlux(level, pos);
    }

    /**
     * Consulta a estação atual.
     *
     * @param level O nível do mundo
     * @return A estação atual
     */
    public static net.daldavex.core.Season getCurrentSeason(Level level) {
        return SeasonsEngine.getCurrentSeason(level);
    }

    /**
     * Consulta o progresso da estação atual.
     *
     * @return Avanço da estação atual.
     */
    public static float getSeasonProgress(Level level) {
        return SeasonsEngine.getSeasonProgress(level);
    }

    /** Consulta o dia atual dentro da estação. */
    public static int getDayOfSeason(Level level) {
        return SeasonsEngine.getDayOfSeason(level);
    }

    /**
     * Consulta o delta de temperatura aplicado pela estação atual.
     *
     * @param level Nível do mundo
     * @return Delta de temperatura sazonal em Celsius.
     */
    public static float getSeasonalTemperatureDelta(Level level) {
        return SeasonsEngine.getSeasonalTemperatureDelta(level);
    }

    /**
     * Retorna o multiplicador de crescimento de um bloco {@link net.minecraft.world.level.block.FarmBlock}.
     *
     * @param level Nível do mundo
     * @param pos   Posição do bloco de farmland
     * @return Multiplicador de crescimento conforme a tabela fisiológica do mod
     * @see net.daldavex.core.CropPhysiologyEngine
     */
    public static float getCropGrowthMultiplier(Level level, BlockPos pos) {
        return net.daldavex.core.CropPhysiologyEngine.calculateGrowthMultiplier(level, pos);
    }

    /**
     * Consulta o nível de estresse térmico de um bloco {@link net.minecraft.world.level.block.FarmBlock}.
     *
     * @param level Nível do mundo
     * @param pos   Posição do bloco de farmland
     * @return Nível de estresse correspondente
     */
    public static net.daldavex.core.CropStressLevel getCropThermalStress(Level level, BlockPos pos) {
        return net.daldavex.core.CropPhysiologyEngine.calculateStress(level, pos);
    }
}
