// Stand-in for com.mojang.brigadier.CommandDispatcher (Mojang brigadier), a small working replacement.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.LinkedHashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        // Returns whatever node the root now holds under that name, which after a merge is the
        // earlier node; brigadier's register returns the newly built node instead.
        return (LiteralCommandNode<S>) root.getChild(node.getName());
    }

    public RootCommandNode<S> getRoot() {
        return root;
    }

    /** Walks the tree from the root, one token per level, and runs the command of the node reached. */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new LinkedHashMap<>();
        CommandNode<S> node = root;
        reader.skipWhitespace();
        while (reader.canRead()) {
            node = step(node, reader, source, arguments, input);
            // Any run of whitespace ends a token here, while brigadier requires exactly one space
            // between arguments.
            reader.skipWhitespace();
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command, see below for error: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /** Takes the child matching at the cursor: a literal first, else the first argument that parses. */
    private CommandNode<S> step(CommandNode<S> node, StringReader reader, S source,
            Map<String, Object> arguments, String input) throws CommandSyntaxException {
        int start = reader.getCursor();
        for (CommandNode<S> child : node.getChildren()) {
            if (child instanceof LiteralCommandNode && child.canUse(source) && input.startsWith(child.getName(), start)) {
                reader.setCursor(start + child.getName().length());
                if (reader.atTokenEnd()) {
                    return child;
                }
            }
        }
        CommandSyntaxException error = null;
        for (CommandNode<S> child : node.getChildren()) {
            if (child instanceof ArgumentCommandNode && child.canUse(source)) {
                reader.setCursor(start);
                try {
                    Object value = ((ArgumentCommandNode<S, ?>) child).getType().parse(reader);
                    if (reader.atTokenEnd()) {
                        arguments.put(child.getName(), value);
                        return child;
                    }
                    throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data: "
                            + input.substring(start, reader.getCursor()) + "<--[HERE]");
                } catch (CommandSyntaxException e) {
                    error = error == null ? e : error;
                }
            }
        }
        throw error != null ? error : new CommandSyntaxException("Unknown or incomplete command, see below for error: " + input);
    }
}
