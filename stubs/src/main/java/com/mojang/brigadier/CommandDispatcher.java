// Stand-in for Brigadier's CommandDispatcher: a tree of literal and argument nodes, executed and completed word by word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        ArgumentBuilder<S, ?> node = root;
        // This stub takes the first child whose requirement and word match and never backtracks,
        // while Brigadier tries each matching branch and keeps the best parse.
        for (String word : words(input)) {
            node = child(node, word, context);
            if (node == null)
                break;
        }
        if (node == null || node.getCommand() == null)
            throw new CommandSyntaxException("Unknown or incomplete command");
        return node.getCommand().run(context);
    }

    /**
     * Completes the last word of the input from the children of the node that the words before it
     * reach.
     */
    public Suggestions getCompletionSuggestions(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        List<String> words = words(input);
        String last = words.remove(words.size() - 1);
        SuggestionsBuilder builder = new SuggestionsBuilder(input, input.length() - last.length());
        ArgumentBuilder<S, ?> node = root;
        for (String word : words) {
            node = child(node, word, context);
            if (node == null)
                return builder.build();
        }
        for (ArgumentBuilder<S, ?> child : node.getArguments()) {
            if (child.getRequirement().test(source))
                child.listSuggestions(context, builder);
        }
        return builder.build();
    }

    private ArgumentBuilder<S, ?> child(ArgumentBuilder<S, ?> node, String word, CommandContext<S> context) {
        for (ArgumentBuilder<S, ?> child : node.getArguments()) {
            if (child.getRequirement().test(context.getSource()) && child.matches(word, context))
                return child;
        }
        return null;
    }

    /**
     * Splits on spaces; a word in double quotes may hold spaces.
     */
    private static List<String> words(String input) {
        // Only double quotes group words here, and the quotes stay in the word; Brigadier's reader
        // also accepts single quotes and backslash escapes.
        List<String> words = new ArrayList<>();
        StringBuilder word = new StringBuilder();
        boolean quoted = false;
        for (char c : input.toCharArray()) {
            if (c == '"')
                quoted = !quoted;
            if (c == ' ' && !quoted) {
                words.add(word.toString());
                word.setLength(0);
            } else {
                word.append(c);
            }
        }
        words.add(word.toString());
        return words;
    }
}
