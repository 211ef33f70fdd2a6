package net.daldavex.core;

/**
 * Estações do ano, na ordem do ciclo anual (Primavera → Verão → Outono → Inverno).
 * <p>
 * A ordem das constantes segue o índice usado por {@link SeasonsEngine#getSeasonFromTick(long)}.
 * </p>
 */
public enum Season {
    SPRING,
    SUMMER,
    AUTUMN,
    WINTER;

    /**
     * Chave de tradução do nome da estação (ex.: {@code season.ambient.spring}).
     */
    public String getTranslationKey() {
        // Locale.ROOT keeps the key stable under any default locale, e.g. season.ambient.autumn.
        return "season.ambient." + name().toLowerCase(java.util.Locale.ROOT);
    }
}
