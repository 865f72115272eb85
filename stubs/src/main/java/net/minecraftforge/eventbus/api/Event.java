// Stand-in for net.minecraftforge.eventbus.api.Event (Forge EventBus).
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean canceled;

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * No cancelable check, unlike Forge, which throws for events that cannot be cancelled.
     */
    public void setCanceled(boolean cancel) {
        canceled = cancel;
    }
}
