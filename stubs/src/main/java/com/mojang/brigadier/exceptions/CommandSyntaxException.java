// Stand-in for com.mojang.brigadier.exceptions.CommandSyntaxException (Mojang brigadier), a small working replacement.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    private static final long serialVersionUID = 1L;

    public CommandSyntaxException(String message) {
        super(message);
    }
}
