// Stand-in for com.mojang.brigadier.tree.RootCommandNode (Mojang brigadier), a small working replacement.
package com.mojang.brigadier.tree;

public class RootCommandNode<S> extends CommandNode<S> {
    public RootCommandNode() {
        super("", null, null);
    }
}
