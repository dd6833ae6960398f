// Stand-in for Mojang's brigadier: the command tree; parses a command word by word down the tree and
// runs the command of the node it ends on.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.List;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Takes the first child that matches and never backtracks, unlike brigadier, which tries every
 * child and keeps the best parse; register returns nothing here.
 */
public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) { roots.add(command); }

    public ParseResults<S> parse(String command, S source) {
        StringReader reader = new StringReader(command);
        CommandContextBuilder<S> context = new CommandContextBuilder<>(source);
        List<ArgumentBuilder<S, ?>> nodes = roots;
        while (reader.canRead()) {
            ArgumentBuilder<S, ?> matched = null;
            int start = reader.getCursor();
            for (ArgumentBuilder<S, ?> node : nodes) {
                reader.setCursor(start);
                if (node.parse(reader, context)) {
                    matched = node;
                    break;
                }
            }
            if (matched == null) {
                reader.setCursor(start);
                break;
            }
            context.withCommand(matched.getCommand());
            nodes = matched.getArguments();
            if (reader.canRead() && reader.peek() == ' ') reader.skip();
        }
        return new ParseResults<>(context, reader);
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (parse.getReader().canRead()) {
            throw new CommandSyntaxException("Unknown or incorrect command at: " + parse.getReader().getString());
        }
        if (parse.getContext().getCommand() == null) throw new CommandSyntaxException("Incomplete command");
        return parse.getContext().getCommand().run(parse.getContext().build());
    }
}
