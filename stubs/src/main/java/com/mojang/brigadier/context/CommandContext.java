// Stand-in for Brigadier: what a running command sees (its source and the parsed input).
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;

import java.util.List;

public class CommandContext<S> {
    private final S source;
    private final String input;
    private final Command<S> command;

    /**
     * Unlike Brigadier, nodes is ignored.
     */
    public CommandContext(S source, String input, List<CommandNode<S>> nodes, Command<S> command) {
        this.source = source;
        this.input = input;
        this.command = command;
    }

    public S getSource() {
        return source;
    }

    public String getInput() {
        return input;
    }

    public Command<S> getCommand() {
        return command;
    }
}
