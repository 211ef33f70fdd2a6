package net.daldavex.core.diagnostic;

import com.mojang.logging.LogUtils;

import org.slf4j.Logger;

/**
 * AmbientDiagnostic - Motor Determinístico de Diagnóstico e Formatação de Logs
 * 
 * Esta classe centraliza a formatação da saída de logs para que obedeçam ao
 * formato universal do Ambient:
 * [Ambient/DIAGNOSTIC] [AMB-XXXX] [SEVERITY] Message...
 * -> Causa Provável: ...
 * -> Sugestão de Resolução: ...
 */
public final class AmbientDiagnostic {

    private static final Logger LOGGER = LogUtils.getLogger();

    public record DiagnosticRecord(
            AmbientErrorCode code,
            String severity,
            String context,
            String resolution,
            Throwable throwable) {
    }

    /**
     * Holds only the most recent warn or error call. It is volatile so other threads read the
     * latest record, but concurrent calls simply overwrite each other. It is null until the first
     * call and after a reset.
     */
    private static volatile DiagnosticRecord lastDiagnostic = null;

    private AmbientDiagnostic() {
    }

    /**
     * Formata uma mensagem estruturada com códigos diagnósticos.
     *
     * @param code       Enumeração de identificação do erro.
     * @param severity   Nível de severidade (WARN, ERROR).
     * @param context    Mensagem descritiva com variáveis injetadas.
     * @param resolution Sugestão técnica de resolução.
     * @return A String formatada e padronizada.
     */
    public static String formatMessage(AmbientErrorCode code, String severity, String context, String resolution) {
        // The code supplies both the bracketed id and the probable-cause text, so a null code
        // throws here. %n inserts the platform line separator, so the output spans three lines.
        return String.format(
                "[Ambient/DIAGNOSTIC] [%s] [%s] %s%n-> Causa Provável: %s%n-> Sugestão de Resolução: %s",
                code.getCode(), severity, context, code.getDescription(), resolution);
    }

    /**
     * Loga um alerta usando o formato diagnóstico universal.
     */
    public static void warn(AmbientErrorCode code, String context, String resolution) {
        // The record is stored before logging, so getLastDiagnostic reflects this call even while
        // the message is being written.
        lastDiagnostic = new DiagnosticRecord(code, "WARN", context, resolution, null);
        LOGGER.warn(formatMessage(code, "WARN", context, resolution));
    }

    /**
     * Loga um erro crítico usando o formato diagnóstico universal.
     */
    public static void error(AmbientErrorCode code, String context, String resolution, Throwable t) {
        lastDiagnostic = new DiagnosticRecord(code, "ERROR", context, resolution, t);
        // The throwable goes to the logger separately, so its stack trace follows the formatted
        // message instead of appearing inside it.
        LOGGER.error(formatMessage(code, "ERROR", context, resolution), t);
    }

    public static DiagnosticRecord getLastDiagnostic() {
        return lastDiagnostic;
    }

    public static void resetLastDiagnostic() {
        lastDiagnostic = null;
    }
}
