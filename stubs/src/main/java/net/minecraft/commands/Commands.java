// Stand-in for Minecraft 1.20.1: the server's command dispatcher and the entry point that runs a typed command.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Commands {
    private static final Logger LOGGER = LoggerFactory.getLogger(Commands.class);

    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    /** Runs a command as typed in chat, with or without its leading "/". */
    public int performPrefixedCommand(CommandSourceStack source, String command) {
        return performCommand(source, command.startsWith("/") ? command.substring(1) : command);
    }

    /**
     * Runs a command (no leading "/"). Parse errors and refusals are reported to the source as two failure
     * lines (message, then the input up to the error followed by "<--[HERE]"); a crash in the command body is
     * logged and reported as a failure. Returns the command's result, or 0 on failure.
     */
    public int performCommand(CommandSourceStack source, String command) {
        try {
            return dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getRawMessage()));
            if (e.getInput() != null && e.getCursor() >= 0) {
                int end = Math.min(e.getInput().length(), e.getCursor());
                // Unlike Minecraft, no click event suggesting the command is attached.
                MutableComponent context = Component.m_237119_().withStyle(ChatFormatting.GRAY);
                if (end > CommandSyntaxException.CONTEXT_AMOUNT) {
                    context.m_130946_("...");
                }
                context.m_130946_(e.getInput().substring(Math.max(0, end - CommandSyntaxException.CONTEXT_AMOUNT), end));
                if (end < e.getInput().length()) {
                    context.m_7220_(Component.m_237113_(e.getInput().substring(end))
                        .withStyle(ChatFormatting.RED, ChatFormatting.UNDERLINE));
                }
                context.m_7220_(Component.m_237113_("<--[HERE]").withStyle(ChatFormatting.RED, ChatFormatting.ITALIC));
                source.m_81352_(context);
            }
        } catch (Exception e) {
            LOGGER.error("Command exception: /{}", command, e);
            // Plain text here; Minecraft sends a translated message with the exception on hover.
            source.m_81352_(Component.m_237113_("An unexpected error occurred trying to execute that command"));
        }
        return 0;
    }
}
