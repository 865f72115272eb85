// Stand-in for com.mojang.brigadier.arguments.FloatArgumentType (Mojang brigadier), a small working replacement.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class FloatArgumentType implements ArgumentType<Float> {
    /**
     * Accepts a leading plus sign and an exponent; brigadier's reader takes only digits, dots and
     * minus signs, so it does not read 1e3 as one number.
     */
    private static final String DECIMAL = "[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?";

    private final float minimum;
    private final float maximum;

    private FloatArgumentType(float minimum, float maximum) {
        this.minimum = minimum;
        this.maximum = maximum;
    }

    public static FloatArgumentType floatArg(float min) {
        return floatArg(min, Float.MAX_VALUE);
    }

    public static FloatArgumentType floatArg(float min, float max) {
        return new FloatArgumentType(min, max);
    }

    public static float getFloat(CommandContext<?> context, String name) {
        return context.getArgument(name, Float.class);
    }

    @Override
    public Float parse(StringReader reader) throws CommandSyntaxException {
        String token = reader.readNumberToken();
        float value = token.matches(DECIMAL) ? Float.parseFloat(token) : Float.NaN;
        if (!Float.isFinite(value)) { // also rejects out-of-range exponents
            throw new CommandSyntaxException("Invalid float '" + token + "'");
        }
        if (value < minimum || value > maximum) {
            throw new CommandSyntaxException("Float must not be " + (value < minimum ? "less than " + minimum : "more than " + maximum)
                    + ", found " + value);
        }
        return value;
    }
}
