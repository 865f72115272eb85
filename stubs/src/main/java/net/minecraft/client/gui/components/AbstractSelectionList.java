// Stand-in for net.minecraft.client.gui.components.AbstractSelectionList (Minecraft): rows of entries, scrolled, clicks handed to the row under the pointer.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.AbstractContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;

public abstract class AbstractSelectionList<E extends AbstractSelectionList.Entry<E>> extends AbstractContainerEventHandler implements Renderable {
    protected final Minecraft f_93386_;
    protected final int f_93387_; // itemHeight
    protected int f_93388_; // width
    protected int f_93389_; // height
    protected int f_93390_; // y0
    protected int f_93391_; // y1
    protected int f_93392_; // x1
    protected int f_93393_; // x0
    private final List<E> children = new ArrayList<>();
    private double scrollAmount;
    private boolean renderSelection = true;
    private int headerHeight;
    private E selected;

    public AbstractSelectionList(Minecraft minecraft, int width, int height, int y0, int y1, int itemHeight) {
        this.f_93386_ = minecraft;
        this.f_93388_ = width;
        this.f_93389_ = height;
        this.f_93390_ = y0;
        this.f_93391_ = y1;
        this.f_93387_ = itemHeight;
        this.f_93393_ = 0;
        this.f_93392_ = width;
    }

    public void m_93488_(boolean renderSelection) { this.renderSelection = renderSelection; }
    /**
     * Ignored here; in Minecraft this flag decides whether the bands above and below the rows are
     * drawn.
     */
    public void m_93496_(boolean renderTopAndBottom) {}
    protected void m_93473_(boolean renderHeader, int headerHeight) { this.headerHeight = renderHeader ? headerHeight : 0; }

    @Override
    public List<E> m_6702_() { return children; }

    protected void m_93516_() {
        children.clear();
        selected = null;
    }

    protected int m_7085_(E entry) {
        children.add(entry);
        return children.size() - 1;
    }

    protected int m_5773_() { return children.size(); }
    protected E m_93500_(int index) { return children.get(index); }
    public void m_6987_(E entry) { this.selected = entry; }

    public int m_5759_() { return 220; }
    public int m_5747_() { return f_93393_ + f_93388_ / 2 - m_5759_() / 2 + 2; }
    protected int m_5756_() { return f_93393_ + f_93388_ - 6; }
    public int m_93520_() { return f_93392_; }
    protected int m_7610_(int index) { return f_93390_ + 4 - (int) scrollAmount + index * f_93387_ + headerHeight; }

    public void m_93507_(int x0) {
        this.f_93393_ = x0;
        this.f_93392_ = x0 + f_93388_;
    }

    public int m_93518_() {
        return Math.max(0, children.size() * f_93387_ + headerHeight + 4 - (f_93391_ - f_93390_ - 4));
    }

    public void m_93410_(double amount) { scrollAmount = Math.max(0, Math.min(amount, m_93518_())); }

    protected E getEntryAtPosition(double x, double y) {
        int offset = (int) Math.floor(y - f_93390_) - headerHeight + (int) scrollAmount - 4;
        int index = offset / f_93387_;
        boolean inRow = x >= m_5747_() && x <= m_5747_() + m_5759_() && x < m_5756_();
        return inRow && offset >= 0 && index < children.size() ? children.get(index) : null;
    }

    @Override
    public boolean m_5953_(double x, double y) {
        return y >= f_93390_ && y <= f_93391_ && x >= f_93393_ && x <= f_93392_;
    }

    @Override
    public boolean m_6375_(double x, double y, int button) {
        // No scrollbar dragging or header clicks are handled here, unlike Minecraft's list.
        if (!m_5953_(x, y)) return false;
        E entry = getEntryAtPosition(x, y);
        if (entry != null && entry.m_6375_(x, y, button)) {
            m_7522_(entry);
            return true;
        }
        return false;
    }

    @Override
    public boolean m_6050_(double x, double y, double delta) {
        m_93410_(scrollAmount - delta * f_93387_ / 2.0);
        return true;
    }

    protected void m_240140_(GuiGraphics guiGraphics, int top, int width, int height, int outerColor, int innerColor) {
        int left = f_93393_ + (f_93388_ - width) / 2;
        guiGraphics.m_280509_(left, top - 2, left + width, top + height + 2, outerColor);
        guiGraphics.m_280509_(left + 1, top - 1, left + width - 1, top + height + 1, innerColor);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Only the rows and the selected row's frame are drawn; Minecraft's list also paints its
        // background and a scrollbar.
        E hovered = m_5953_(mouseX, mouseY) ? getEntryAtPosition(mouseX, mouseY) : null;
        for (int i = 0; i < children.size(); i++) {
            int top = m_7610_(i);
            if (top + f_93387_ - 4 < f_93390_ || top > f_93391_) continue;
            E entry = children.get(i);
            // The outer frame is always gray here; Minecraft's list draws it white while the list
            // has focus.
            if (renderSelection && entry == selected) m_240140_(guiGraphics, top, m_5759_(), f_93387_ - 4, 0xFF808080, 0xFF000000);
            entry.m_6311_(guiGraphics, i, top, m_5747_(), m_5759_(), f_93387_ - 4, mouseX, mouseY, entry == hovered, partialTick);
        }
    }

    public abstract static class Entry<E extends Entry<E>> implements GuiEventListener {
        public abstract void m_6311_(GuiGraphics guiGraphics, int index, int top, int left, int width, int height,
                                     int mouseX, int mouseY, boolean hovering, float partialTick);
    }
}
