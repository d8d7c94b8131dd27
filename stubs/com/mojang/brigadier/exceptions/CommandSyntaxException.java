package com.mojang.brigadier.exceptions;

/** Stand-in for Brigadier's parse error: an unknown or incomplete command, or a bad value. */
public class CommandSyntaxException extends Exception {

    public CommandSyntaxException(String message) {
        super(message);
    }
}
