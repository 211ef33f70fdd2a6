/*
 * Builds the /ambient command tree. The temp subcommand prints a temperature breakdown at the
 * caller's position, hud tells a player's client to toggle its HUD, season reads or sets the
 * current season, and preset shows or applies a simulation preset. Read-only subcommands format
 * their data into translatable chat messages. The set and apply branches call SeasonsEngine and
 * SimulationPresetHelper through two shared helper methods and require permission level 2.
 */
package net.daldavex.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.Locale;

import net.daldavex.api.AmbientAPI;
import net.daldavex.config.SimulationPreset;
import net.daldavex.config.SimulationPresetHelper;
import net.daldavex.core.Season;
import net.daldavex.core.SeasonsEngine;
import net.daldavex.core.ThermalBreakdown;
import net.daldavex.network.AmbientNetwork;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Handles parsing of /ambient debugging commands and administration.
 */
public final class AmbientCommands {

    private AmbientCommands() {
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Forwards the dispatcher from Forge's registration event, so the same tree can also be
        // registered directly through register.
        register(event.getDispatcher());
    }

    /**
     * Builds the /ambient command tree and registers it with Brigadier.
     */
    @SuppressWarnings("deprecation")
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Each branch returns 1 as its Brigadier result. The preset appliers appear twice, under
        // preset apply and directly under preset. The requires call placed on the preset node
        // itself gates the whole preset branch, including preset get, behind permission level 2.
        LiteralArgumentBuilder<CommandSourceStack> ambientCommand = Commands.m_82127_("ambient")
            // Temperature Subcommand
            .then(Commands.m_82127_("temp")
                .executes(context -> {
                    CommandSourceStack source = context.getSource();
                    Level level = source.m_81372_();
                    // The breakdown is sampled at a BlockPos built by m_274446_ from the source's
                    // m_81371_() value, and formatForChat turns it into a single literal chat
                    // line.
                    BlockPos pos = BlockPos.m_274446_(source.m_81371_());

                    ThermalBreakdown data = AmbientAPI.getTemperatureBreakdown(level, pos);
                    source.m_288197_(() -> Component.m_237113_(data.formatForChat()), false);
                    return 1;
                }))
            // HUD Subcommand
            .then(Commands.m_82127_("hud")
                .executes(context -> {
                    CommandSourceStack source = context.getSource();
                    // Only a ServerPlayer can be sent the HUD toggle; any other source gets the
                    // player_only error instead.
                    if (source.m_81373_() instanceof ServerPlayer player) {
                        // Instruct client to toggle HUD
                        AmbientNetwork.sendToggleHudToPlayer(player);
                        source.m_288197_(() -> Component.m_237115_("command.ambient.hud.toggled"), false);
                    } else {
                        source.m_81352_(Component.m_237115_("command.ambient.error.player_only"));
                    }
                    return 1;
                }))
            // Season Subcommand
            .then(Commands.m_82127_("season")
                .then(Commands.m_82127_("get")
                    .executes(context -> {
                        CommandSourceStack source = context.getSource();
                        Level level = source.m_81372_();
                        Season season = AmbientAPI.getCurrentSeason(level);
                        int day = AmbientAPI.getDayOfSeason(level);
                        int totalDays = SeasonsEngine.getDaysPerSeason();
                        // Progress is a 0 to 1 fraction scaled to a percentage and shown with no
                        // decimals, so 0.456 reads "46". The seasonal delta always carries a sign,
                        // so 2.0 reads "+2.0" and -3.4 reads "-3.4".
                        float progress = AmbientAPI.getSeasonProgress(level) * 100f;
                        float deltaT = AmbientAPI.getSeasonalTemperatureDelta(level);

                        // All values are computed before the message supplier is built, so the
                        // lambda only captures effectively final locals.
                        source.m_288197_(() -> Component.m_237110_("command.ambient.season.get",
                            Component.m_237115_(season.getTranslationKey()),
                            day,
                            totalDays,
                            String.format(Locale.ROOT, "%.0f", progress),
                            String.format(Locale.ROOT, "%+.1f", deltaT)), false);
                        return 1;
                    }))
                .then(Commands.m_82127_("set")
                    .requires(source -> source.m_6761_(2)) // Permission level 2
                    .then(Commands.m_82127_("spring")
                        .executes(context -> handleSetSeason(context.getSource(), Season.SPRING)))
                    .then(Commands.m_82127_("summer")
                        .executes(context -> handleSetSeason(context.getSource(), Season.SUMMER)))
                    .then(Commands.m_82127_("autumn")
                        .executes(context -> handleSetSeason(context.getSource(), Season.AUTUMN)))
                    .then(Commands.m_82127_("winter")
                        .executes(context -> handleSetSeason(context.getSource(), Season.WINTER))))
            )
            // Preset Subcommand
            .then(Commands.m_82127_("preset")
                .then(Commands.m_82127_("get")
                    .executes(context -> {
                        CommandSourceStack source = context.getSource();
                        SimulationPreset preset = SimulationPresetHelper.getActivePreset();
                        // A null active preset is reported with the custom label instead of a
                        // preset name.
                        Component nameComp = preset != null ? Component.m_237115_(preset.getTranslationKey())
                            : Component.m_237115_("gui.ambient.preset.custom");
                        source.m_288197_(() -> Component.m_237110_("command.ambient.preset.get", nameComp), false);
                        return 1;
                    }))
                .then(Commands.m_82127_("apply")
                    .requires(source -> source.m_6761_(2))
                    .then(Commands.m_82127_("casual")
                        .executes(context -> handleApplyPreset(context.getSource(), SimulationPreset.CASUAL)))
                    .then(Commands.m_82127_("realistic")
                        .executes(context -> handleApplyPreset(context.getSource(), SimulationPreset.REALISTIC)))
                    .then(Commands.m_82127_("hardcore")
                        .executes(context -> handleApplyPreset(context.getSource(), SimulationPreset.HARDCORE))))
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("casual")
                    .executes(context -> handleApplyPreset(context.getSource(), SimulationPreset.CASUAL)))
                .then(Commands.m_82127_("realistic")
                    .executes(context -> handleApplyPreset(context.getSource(), SimulationPreset.REALISTIC)))
                .then(Commands.m_82127_("hardcore")
                    .executes(context -> handleApplyPreset(context.getSource(), SimulationPreset.HARDCORE)))
            );

        dispatcher.register(ambientCommand);
    }

    /**
     * Shared by the four season set literals: it changes the season for the ServerLevel from
     * source.m_81372_(), then reports success with the season's translated name.
     */
    private static int handleSetSeason(CommandSourceStack source, Season season) {
        ServerLevel serverLevel = source.m_81372_();
        SeasonsEngine.setSeason(serverLevel, season);
        source.m_288197_(
            () -> Component.m_237110_("command.ambient.season.set.success",
                Component.m_237115_(season.getTranslationKey())),
            true);
        return 1;
    }

    private static int handleApplyPreset(CommandSourceStack source, SimulationPreset preset) {
        // applyPreset receives only the preset, so the source is used here only for the reply.
        SimulationPresetHelper.applyPreset(preset);
        source.m_288197_(() -> Component.m_237110_("command.ambient.preset.applied",
            Component.m_237115_(preset.getTranslationKey())),
            true);
        return 1;
    }
}
