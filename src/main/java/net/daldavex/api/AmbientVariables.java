package net.daldavex.api;

import net.minecraft.resources.ResourceLocation;

/**
 * Registry de Variáveis Ambient Expostas via API Pública.
 * 
 * <p>Estas variáveis podem ser usadas em formulas, scripts, ou integradores externos
 * para acessar dados climáticos e ambientais.</p>
 * 
 * <h3>Categorias de Variáveis:</h3>
 * <ul>
 *   <li><b>Climate:</b> temperatura, umidade</li>
 *   <li><b>Oxygen:</b> nível de oxigênio</li>
 *   <li><b>Thermal:</b> delta térmico de fontes próximas, fluxo térmico</li>
 *   <li><b>Meteorology:</b> instabilidade atmosférica, potencial de tempestade</li>
 *   <li><b>Pressure:</b> pressão hidrostática e sua variação</li>
 *   <li><b>Season:</b> estação atual, progresso e delta térmico sazonal</li>
 *   <li><b>Crop:</b> multiplicador de crescimento e estresse térmico de cultivos</li>
 * </ul>
 * 
 * @see AmbientAPI
 */
public final class AmbientVariables {
    
    /**
     * Only static ResourceLocation constants live here, so the class is never instantiated. Every
     * key uses the literal namespace "ambient", which equals AmbientMod.MOD_ID; the two must
     * change together. The paths are the names external formulas, scripts and integrators use, so
     * renaming one means a lookup by the old name no longer matches. Most keys mirror an
     * AmbientAPI query. For example, TEMPERATURE_CELSIUS matches getAmbientTemperature and
     * LOCAL_HEAT_DELTA matches getLocalHeatBonus. Adding a key here does not compute anything by
     * itself.
     */
    private AmbientVariables() {}
    
    // ====== SISTEMA CLIMATE ======
    
    /**
     * Temperatura efetiva em Celsius neste bloco/coordenada.
     */
    public static final ResourceLocation TEMPERATURE_CELSIUS = new ResourceLocation("ambient", "temperature_celsius");
    
    /**
     * Umidade relativa.
     */
    public static final ResourceLocation RELATIVE_HUMIDITY = new ResourceLocation("ambient", "relative_humidity");
    
    // ====== SISTEMA OXYGEN ======
    
    /**
     * Percentual de oxigênio local.
     */
    public static final ResourceLocation OXYGEN_PERCENTAGE = new ResourceLocation("ambient", "oxygen_percentage");
    
    // ====== SISTEMA HEAT SOURCE ======
    
    /**
     * Delta térmico de fontes de calor/frio próximas.
     * Valor em Celsius.
     */
    public static final ResourceLocation LOCAL_HEAT_DELTA = new ResourceLocation("ambient", "local_heat_delta");
    
    // ====== SISTEMA METEOROLOGY ======
    
    /**
     * Índice de Instabilidade Atmosférica.
     */
    public static final ResourceLocation ATMOSPHERIC_INSTABILITY = new ResourceLocation("ambient", "atmospheric_instability");
    
    /**
     * Potencial de Tempestade Elétrica (%).
     */
    public static final ResourceLocation STORM_POTENTIAL = new ResourceLocation("ambient", "storm_potential");
    
    // ====== SISTEMA HYDROSTATIC PRESSURE ======
    
    /**
     * Pressão hidrostática em atmosferas (atm).
     */
    public static final ResourceLocation HYDROSTATIC_PRESSURE_ATM = new ResourceLocation("ambient", "hydrostatic_pressure_atm");
    
    /**
     * Variação da pressão por segundo.
     */
    public static final ResourceLocation PRESSURE_DELTA_PER_SECOND = new ResourceLocation("ambient", "pressure_delta_per_second");

    // ====== SISTEMA THERMAL FLUX ======

    /**
     * Fluxo térmico combinado dos vizinhos.
     */
    public static final ResourceLocation THERMAL_FLUX = new ResourceLocation("ambient", "thermal_flux");

    // ====== SISTEMA SEASONS ======

    /**
     * Estação atual.
     */
    public static final ResourceLocation CURRENT_SEASON = new ResourceLocation("ambient", "current_season");

    /**
     * Progresso da estação atual.
     */
    public static final ResourceLocation SEASON_PROGRESS = new ResourceLocation("ambient", "season_progress");

    /**
     * Delta térmico aplicado pela estação atual.
     */
    public static final ResourceLocation SEASONAL_TEMPERATURE_DELTA = new ResourceLocation("ambient", "seasonal_temperature_delta");
    
    // ====== SISTEMA CROP PHYSIOLOGY ======
    
    /**
     * Multiplicador de crescimento do cultivo conforme a temperatura local.
     */
    public static final ResourceLocation CROP_GROWTH_MULTIPLIER = new ResourceLocation("ambient", "crop_growth_multiplier");
    
    /**
     * Nível de estresse térmico atual do cultivo.
     */
    public static final ResourceLocation CROP_THERMAL_STRESS = new ResourceLocation("ambient", "crop_thermal_stress");
}
