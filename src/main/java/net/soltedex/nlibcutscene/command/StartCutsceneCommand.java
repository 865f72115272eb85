/*
 * Registers the "startct" command, which turns its filename argument into a cutscene name, hands
 * it to CutsceneManager.playCutscene and echoes the name to the source.
 */
package net.soltedex.nlibcutscene.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.soltedex.nlibcutscene.cutscene.CutsceneManager;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public class StartCutsceneCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("startct")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("filename", StringArgumentType.string())
                        .executes(context -> {
                            String filename = StringArgumentType.getString(context, "filename");

                            // Adding ".json" here and stripping it just below means "intro" and
                            // "intro.json" both give the name "intro".
                            if (!filename.endsWith(".json")) {
                                filename = filename + ".json";
                            }

                            // replace removes every ".json" in the string, not only a trailing
                            // one. "a.json.bak" becomes "a.json.bak.json" above and then "a.bak"
                            // here.
                            String cutsceneName = filename.replace(".json", "");

                            CutsceneManager.playCutscene(cutsceneName);

                            context.getSource().m_288197_(
                                    () -> Component.m_237113_("Старт катсцены: " + cutsceneName),
                                    true
                            );
                            return 1;
                        }))
        );
    }
}
