// Stand-in for com.mojang.brigadier.StringReader (Mojang brigadier), a small working replacement.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public boolean canRead() {
        return cursor < string.length();
    }

    public char peek() {
        return string.charAt(cursor);
    }

    public boolean atTokenEnd() {
        return !canRead() || Character.isWhitespace(peek());
    }

    public void skipWhitespace() {
        while (canRead() && Character.isWhitespace(peek())) {
            cursor++;
        }
    }

    public String readUnquotedString() {
        int start = cursor;
        while (!atTokenEnd()) {
            cursor++;
        }
        return string.substring(start, cursor);
    }

    /** Reads a "double quoted" string (cursor on the opening quote); backslash escapes a quote or backslash. */
    public String readQuotedString() throws CommandSyntaxException {
        StringBuilder out = new StringBuilder();
        boolean escaped = false;
        for (cursor++; canRead(); ) {
            char c = string.charAt(cursor++);
            if (escaped && c != '"' && c != '\\') {
                throw new CommandSyntaxException("Invalid escape sequence '\\" + c + "' in quoted string");
            } else if (escaped || (c != '\\' && c != '"')) {
                out.append(c);
                escaped = false;
            } else if (c == '\\') {
                escaped = true;
            } else {
                return out.toString();
            }
        }
        throw new CommandSyntaxException("Unclosed quoted string");
    }

    /** A quoted string when the next character is a quote, otherwise one word. */
    public String readString() throws CommandSyntaxException {
        return canRead() && peek() == '"' ? readQuotedString() : readUnquotedString();
    }

    /** Reads the token that should hold a number (up to the next whitespace). */
    public String readNumberToken() {
        return readUnquotedString();
    }
}
