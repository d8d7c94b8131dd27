package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Stand-in for Brigadier's argument type: reads one typed word. */
public interface ArgumentType<T> {

    T parse(String word) throws CommandSyntaxException;
}
