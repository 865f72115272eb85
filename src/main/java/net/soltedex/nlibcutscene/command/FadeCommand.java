/*
 * Registers a Brigadier "fade" command tree. Each subcommand either builds a
 * FadeManager.FadeConfig and passes it to FadeManager.startFade, or calls FadeManager.stopFade,
 * and then sends a feedback message to the source. Four subcommands use fixed presets. "custom"
 * reads four chained arguments, and all of them must be given, in order. The custom branch shows
 * that the three floats fill the config as fadeIn, hold and fadeOut, and every preset follows that
 * order.
 */
package net.soltedex.nlibcutscene.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.soltedex.nlibcutscene.effect.FadeManager;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public class FadeCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // This check sits on the root, so it gates every subcommand below. A source for which
        // source.m_6761_(2) is false can run none of them.
        dispatcher.register(Commands.m_82127_("fade")
                .requires(source -> source.m_6761_(2))

                .then(Commands.m_82127_("test")
                        .executes(context -> {
                            // The timings 1.0, 2.0 and 1.0 add up to 4.0 for the whole fade in,
                            // hold and fade out.
                            FadeManager.FadeConfig config = new FadeManager.FadeConfig(1.0f, 2.0f, 1.0f, 0xFF000000);
                            FadeManager.startFade(config);
                            context.getSource().m_288197_(
                                    () -> Component.m_237113_("Затемнение запущено! Должен появиться черный экран на 3 секунды"),
                                    true
                            );
                            // Returning 1 reports one successful execution to Brigadier. Every
                            // branch does the same.
                            return 1;
                        }))

                .then(Commands.m_82127_("black")
                        .executes(context -> {
                            // This uses the same color value as "test" and "instant", with longer
                            // phases: 2.0 + 3.0 + 2.0 = 7.0 in total.
                            FadeManager.FadeConfig config = new FadeManager.FadeConfig(2.0f, 3.0f, 2.0f, 0xFF000000);
                            FadeManager.startFade(config);
                            context.getSource().m_288197_(
                                    () -> Component.m_237113_("Черное затемнение запущено"),
                                    true
                            );
                            return 1;
                        }))

                .then(Commands.m_82127_("red")
                        .executes(context -> {
                            // The timings are the same 1.0/2.0/1.0 as "test"; only the color
                            // argument differs.
                            FadeManager.FadeConfig config = new FadeManager.FadeConfig(1.0f, 2.0f, 1.0f, 0x80FF0000);
                            FadeManager.startFade(config);
                            context.getSource().m_288197_(
                                    () -> Component.m_237113_("Красное затемнение запущено"),
                                    true
                            );
                            return 1;
                        }))

                .then(Commands.m_82127_("custom")
                        .then(Commands.m_82129_("fadeIn", FloatArgumentType.floatArg(0.0f))
                                .then(Commands.m_82129_("hold", FloatArgumentType.floatArg(0.0f))
                                        .then(Commands.m_82129_("fadeOut", FloatArgumentType.floatArg(0.0f))
                                                .then(Commands.m_82129_("color", IntegerArgumentType.integer())
                                                        .executes(context -> {
                                                            // floatArg(0.0f) makes Brigadier reject negative
                                                            // input before this lambda runs. So fadeIn, hold and
                                                            // fadeOut are never below zero.
                                                            float fadeIn = FloatArgumentType.getFloat(context, "fadeIn");
                                                            float hold = FloatArgumentType.getFloat(context, "hold");
                                                            float fadeOut = FloatArgumentType.getFloat(context, "fadeOut");
                                                            // integer() accepts any signed int, typed in
                                                            // decimal. A value written in hex in code, such as
                                                            // the one the "black" preset passes, 0xFF000000,
                                                            // must be entered as -16777216.
                                                            int color = IntegerArgumentType.getInteger(context, "color");

                                                            FadeManager.FadeConfig config = new FadeManager.FadeConfig(fadeIn, hold, fadeOut, color);
                                                            FadeManager.startFade(config);
                                                            // The three durations are joined with "s/" using
                                                            // Java's default float formatting, so 1.5 prints as
                                                            // "1.5s".
                                                            context.getSource().m_288197_(
                                                                    () -> Component.m_237113_("Кастомное затемнение запущено: " + fadeIn + "s/" + hold + "s/" + fadeOut + "s"),
                                                                    true
                                                            );
                                                            return 1;
                                                        }))))))

                .then(Commands.m_82127_("stop")
                        .executes(context -> {
                            // stopFade takes no arguments; what it ends is decided inside
                            // FadeManager.
                            FadeManager.stopFade();
                            context.getSource().m_288197_(
                                    () -> Component.m_237113_("Затемнение остановлено"),
                                    true
                            );
                            return 1;
                        }))

                .then(Commands.m_82127_("instant")
                        .executes(context -> {
                            // Fade in and fade out are zero-length and the hold is 5.0, so only
                            // the hold phase has any duration.
                            FadeManager.FadeConfig config = new FadeManager.FadeConfig(0.0f, 5.0f, 0.0f, 0xFF000000);
                            FadeManager.startFade(config);
                            context.getSource().m_288197_(
                                    () -> Component.m_237113_("Мгновенное затемнение"),
                                    true
                            );
                            return 1;
                        }))
        );
    }
}
