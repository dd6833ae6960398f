// Stand-in for Mojang's brigadier: a parsed command, ready to run.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContextBuilder;

public class ParseResults<S> {
    private final CommandContextBuilder<S> context;
    private final StringReader reader;

    public ParseResults(CommandContextBuilder<S> context, StringReader reader) {
        this.context = context;
        this.reader = reader;
    }

    public CommandContextBuilder<S> getContext() { return context; }

    /** The reader over the whole command; where it stopped is how far parsing got. */
    public StringReader getReader() { return reader; }
}
