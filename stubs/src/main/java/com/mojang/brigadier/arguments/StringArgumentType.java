// Stand-in for Brigadier's StringArgumentType: a single word, or a phrase in double quotes.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringArgumentType implements ArgumentType<String> {
    public static StringArgumentType string() {
        return new StringArgumentType();
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(String word) throws CommandSyntaxException {
        if (word.startsWith("\"") && word.endsWith("\"") && word.length() > 1)
            return word.substring(1, word.length() - 1);
        if (word.isEmpty() || word.contains("\""))
            throw new CommandSyntaxException("Expected string");
        // Any unquoted word passes here, while Brigadier's unquoted strings allow only letters,
        // digits and _-.+.
        return word;
    }
}
