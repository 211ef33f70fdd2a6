package net.daldavex.core;

/**
 * Tipos de cobertura detectados sobre uma posição por {@link EnclosureTypeDetector}.
 * <ul>
 *   <li><b>OPEN</b>: céu aberto, sem teto</li>
 *   <li><b>CANOPY</b>: teto de folhas (copa de árvores)</li>
 *   <li><b>GREENHOUSE</b>: teto de vidro sobre solo orgânico (estufa)</li>
 *   <li><b>SOLARIUM</b>: teto de vidro sem solo orgânico</li>
 *   <li><b>ISOLATED</b>: teto sólido (interior, caverna)</li>
 * </ul>
 */
public enum EnclosureType {
    OPEN,
    CANOPY,
    GREENHOUSE,
    SOLARIUM,
    ISOLATED;

    /**
     * Chave de tradução do tipo de cobertura (ex.: {@code enclosure.ambient.greenhouse}).
     */
    public String getTranslationKey() {
        // Locale.ROOT keeps the lowercase key the same under any default locale; LangKeysTest
        // checks that every resulting key has an en_us translation.
        return "enclosure.ambient." + name().toLowerCase(java.util.Locale.ROOT);
    }
}
