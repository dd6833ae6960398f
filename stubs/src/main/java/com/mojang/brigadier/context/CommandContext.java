// Stand-in for Mojang's brigadier: what a running command sees.
package com.mojang.brigadier.context;

import java.util.Map;

/**
 * A wrong type here throws ClassCastException; brigadier throws IllegalArgumentException.
 */
public class CommandContext<S> {
    private final S source;
    private final Map<String, ParsedArgument<S, ?>> arguments;

    CommandContext(S source, Map<String, ParsedArgument<S, ?>> arguments) {
        this.source = source;
        this.arguments = arguments;
    }

    public S getSource() { return source; }

    public <V> V getArgument(String name, Class<V> type) {
        ParsedArgument<S, ?> arg = arguments.get(name);
        if (arg == null) throw new IllegalArgumentException("No such argument '" + name + "'");
        return type.cast(arg.getResult());
    }
}
