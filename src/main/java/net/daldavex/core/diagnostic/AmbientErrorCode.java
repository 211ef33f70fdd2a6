package net.daldavex.core.diagnostic;

/**
 * AmbientErrorCode - Catálogo de Códigos de Erro Diagnósticos do Ambient
 * 
 * Define códigos estáticos e descritivos para auxiliar o usuário final
 * a identificar a origem de problemas nos logs.
 */
public enum AmbientErrorCode {

    // Falhas do Data Pack / Recursos
    AMB_1001_INVALID_BIOME_JSON("AMB-1001", "Arquivo JSON de temperatura de bioma malformado ou corrompido."),
    AMB_1002_MISSING_TEMPERATURE_KEY("AMB-1002",
            "Campo obrigatório 'day_temp' ou 'night_temp' ausente no JSON do bioma."),
    /**
     * This range appears only in the message text. Nothing in this enum enforces it.
     */
    AMB_1003_OUT_OF_RANGE_VALUE("AMB-1003",
            "Valor térmico fora dos limites aceitáveis (-100.0°C a 100.0°C)."),

    // Erros de Blocos / Registro
    AMB_2001_BLOCK_REGISTRATION_FAILED("AMB-2001", "Falha ao registrar ou validar bloco térmico no ecossistema."),

    // Erros de Sincronização de Rede
    AMB_3001_PACKET_SYNC_ERROR("AMB-3001", "Falha ao serializar ou dessincronizar pacote de rede cliente-servidor."),

    // Erros de Orçamento de Tempo / Desempenho
    AMB_4001_SIMULATION_BUDGET_EXCEEDED("AMB-4001",
            "Varredura ambiental ultrapassou o orçamento de tempo esperado.");

    /**
     * The code is the short id printed in brackets by AmbientDiagnostic, for example "AMB-1003".
     * The description is printed as the probable cause.
     */
    private final String code;
    private final String description;

    AmbientErrorCode(String code, String description) {
        this.code = code;
        this.description = description;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        // This yields, for example, "[AMB-3001] Falha ao ...". formatMessage does not use it; it
        // reads the two fields directly.
        return "[" + code + "] " + description;
    }
}
