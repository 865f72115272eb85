package net.soltedex.nlibcutscene;

import net.minecraft.client.main.Main;
import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/** Boots the stand-in client once per test JVM, before any test class touches a mixin target. */
public class ClientSession implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        try {
            Main.start();
        } catch (Exception e) {
            // Wrapped unchecked because this listener method declares no checked exceptions.
            throw new IllegalStateException("The stand-in client did not start", e);
        }
    }
}
