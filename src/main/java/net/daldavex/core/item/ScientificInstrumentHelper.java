package net.daldavex.core.item;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

/**
 * Helper centralizado para instrumentos científicos (termómetro, higrómetro e barómetro).
 * Centraliza a lógica de interpretação de dados ambientais e formatação de UI.
 */
public final class ScientificInstrumentHelper {

    /**
     * 1 atm = 1013.25 hPa. BarometerItem.ATM_TO_HPA holds the same number, but atmToHpa reads this
     * one.
     */
    public static final float ATM_TO_HPA = 1013.25f;

    /**
     * Static helpers only; never instantiated.
     */
    private ScientificInstrumentHelper() {}

    // =========================================================================
    // THERMOMETER
    // =========================================================================

    /**
     * Retorna a cor de display do tooltip baseada na temperatura em Celsius.
     *
     * @param temp Temperatura em Graus Celsius.
     * @return ChatFormatting color.
     */
    public static ChatFormatting getTemperatureColor(double temp) {
        // The bands are tested in ascending order, so each upper bound is inclusive. 18.0 is AQUA,
        // 18.01 is GREEN and 35.0 is GOLD. NaN fails every comparison and ends up RED.
        if (temp < 0.0) {
            return ChatFormatting.BLUE;
        } else if (temp <= 18.0) {
            return ChatFormatting.AQUA;
        } else if (temp <= 26.0) {
            return ChatFormatting.GREEN;
        } else if (temp <= 35.0) {
            return ChatFormatting.GOLD;
        } else {
            return ChatFormatting.RED;
        }
    }

    // =========================================================================
    // HYGROMETER
    // =========================================================================

    /**
     * Retorna o status de humidade legível com base na percentagem exata.
     *
     * @param humidity Humidade relativa em percentagem.
     * @return Status textual (ex: "Aridez Extrema / Seco").
     */
    public static String getHumidityStatus(float humidity) {
        // 20.0 and 60.0 both count as moderate, and NaN falls to saturated. getHumidityStatus,
        // getHumidityTranslationKey and getHumidityColor share these bounds, so change all three
        // together.
        if (humidity < 20.0f) {
            return "Aridez Extrema / Seco";
        } else if (humidity <= 60.0f) {
            return "Umidade Moderada";
        } else {
            return "Saturado / Úmido";
        }
    }

    /**
     * Retorna a chave de tradução do status de humidade.
     */
    public static String getHumidityTranslationKey(float humidity) {
        if (humidity < 20.0f) {
            return "item.ambient.hygrometer.arid";
        } else if (humidity <= 60.0f) {
            return "item.ambient.hygrometer.moderate";
        } else {
            return "item.ambient.hygrometer.humid";
        }
    }

    /**
     * Retorna o componente de tradução do status de humidade.
     */
    public static Component getHumidityStatusComponent(float humidity) {
        return Component.m_237115_(getHumidityTranslationKey(humidity));
    }

    /**
     * Retorna a cor de display do tooltip baseada na percentagem exata.
     *
     * @param humidity Humidade relativa em percentagem.
     * @return ChatFormatting color.
     */
    public static ChatFormatting getHumidityColor(float humidity) {
        if (humidity < 20.0f) {
            return ChatFormatting.GOLD;
        } else if (humidity <= 60.0f) {
            return ChatFormatting.GREEN;
        } else {
            return ChatFormatting.AQUA;
        }
    }

    // =========================================================================
    // BAROMETER
    // =========================================================================

    /**
     * Converte pressão de atm para hPa.
     *
     * @param atm Pressão em atmosferas.
     * @return Pressão em hPa (hectopascais).
     */
    public static float atmToHpa(float atm) {
        // No clamping is done. Negative or NaN input passes straight through, e.g. 0.5 atm gives
        // 506.625 hPa.
        return atm * ATM_TO_HPA;
    }

    /**
     * Retorna o status meteorológico baseado na pressão atmosférica.
     *
     * @param pressureHpa Pressão em hPa.
     * @return Status textual (ex: "Tempo Estável / Alta Pressão").
     */
    public static String getBarometerStatus(float pressureHpa) {
        // High pressure needs strictly more than 1015. 1015.0 itself is normal, 990.0 is normal
        // and 989.9 is storm. NaN also lands on storm.
        if (pressureHpa > 1015.0f) {
            return "Tempo Estável / Alta Pressão";
        } else if (pressureHpa >= 990.0f) {
            return "Pressão Normal";
        } else {
            return "Alerta de Baixa Pressão / Tempestade";
        }
    }

    /**
     * Retorna a chave de tradução do status de pressão.
     */
    public static String getBarometerTranslationKey(float pressureHpa) {
        // Same bounds and comparison operators as getBarometerStatus and getBarometerColor. Keep
        // the three in step, or the text and colour will disagree.
        if (pressureHpa > 1015.0f) {
            return "item.ambient.barometer.stable";
        } else if (pressureHpa >= 990.0f) {
            return "item.ambient.barometer.normal";
        } else {
            return "item.ambient.barometer.storm";
        }
    }

    /**
     * Retorna o componente de tradução do status de pressão.
     */
    public static Component getBarometerStatusComponent(float pressureHpa) {
        return Component.m_237115_(getBarometerTranslationKey(pressureHpa));
    }

    /**
     * Retorna a cor de display do tooltip baseada na pressão atmosférica.
     *
     * @param pressureHpa Pressão em hPa.
     * @return ChatFormatting color (GREEN/AQUA/RED).
     */
    public static ChatFormatting getBarometerColor(float pressureHpa) {
        // GREEN for high, AQUA for normal, RED for low, on the same split as the status text.
        if (pressureHpa > 1015.0f) {
            return ChatFormatting.GREEN;
        } else if (pressureHpa >= 990.0f) {
            return ChatFormatting.AQUA;
        } else {
            return ChatFormatting.RED;
        }
    }
}
