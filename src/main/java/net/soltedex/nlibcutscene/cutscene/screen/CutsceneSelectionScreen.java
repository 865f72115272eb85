/*
 * Lists cutscenes saved as .json files in config/cutscenemod/cutscenes and lets the user act on
 * them. One can be picked for the constructor's callback, played through a "startct" command or
 * deleted, and several can be merged into a new file. Two separate selections are kept:
 * selectedCutscene, set by clicking a row's name, drives select, play and delete;
 * selectedForMerge, toggled by clicking a row's checkbox column, drives merge. The inner list and
 * entry classes read and write those fields directly, and each click is followed by updateButtons.
 * Leaving returns to previousScreen.
 */
package net.soltedex.nlibcutscene.cutscene.screen;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import net.soltedex.nlibcutscene.cutscene.CutsceneManager;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Modern Cutscene Selection screen.
 */
public class CutsceneSelectionScreen extends ModernGUI {
    
    private final Consumer<String> onCutsceneSelected;
    private final Screen previousScreen;
    private CutsceneListWidget listWidget;
    private ModernButton selectButton, playButton, mergeButton, deleteButton;
    
    private String selectedCutscene;
    /**
     * Keeps insertion order, so the merge order follows the order in which rows were ticked.
     */
    private Set<String> selectedForMerge = new LinkedHashSet<>();
    
    public CutsceneSelectionScreen(Consumer<String> onCutsceneSelected, Screen previousScreen) {
        super(Component.m_237115_("gui.cutscenemod.select_cutscene"));
        this.onCutsceneSelected = onCutsceneSelected;
        this.previousScreen = previousScreen;
    }
    
    @Override
    protected void m_7856_() {
        super.m_7856_();
        int w = 460, h = 320;
        int x = (f_96543_ - w) / 2;
        int y = (f_96544_ - h) / 2;
        
        // Buttons
        int pad = 15;
        int btnY = y + 35;
        int btnH = 20;
        int spacing = 5;
        int totalBtnW = w - pad * 2;
        int smallBtnW = 50;
        // Three equal buttons and one 50-wide delete button share the inner width of 460 - 30 =
        // 430. Integer division gives (430 - 50 - 15) / 3 = 121, which leaves 2 px unused on the
        // right.
        int mainBtnW = (totalBtnW - smallBtnW - spacing * 3) / 3;
        
        int curX = x + pad;
        selectButton = new ModernButton(curX, btnY, mainBtnW, btnH, 
            Component.m_237113_("Выбрать"), b -> onSelect());
        m_142416_(selectButton);
        curX += mainBtnW + spacing;
        
        playButton = new ModernButton(curX, btnY, mainBtnW, btnH, 
            Component.m_237113_("Старт"), b -> onPlay());
        m_142416_(playButton);
        curX += mainBtnW + spacing;
        
        mergeButton = new ModernButton(curX, btnY, mainBtnW, btnH, 
            Component.m_237113_("Слить"), b -> onMerge());
        m_142416_(mergeButton);
        curX += mainBtnW + spacing;
        
        deleteButton = new ModernButton(curX, btnY, smallBtnW, btnH, 
            Component.m_237113_("🗑"), b -> onDelete());
        m_142416_(deleteButton);
        
        // List
        int listTop = btnY + btnH + 10;
        int listBot = y + h - 35;
        listWidget = new CutsceneListWidget(f_96541_, w - pad*2, h, listTop, listBot);
        listWidget.m_93507_(x + pad);
        m_142416_(listWidget);
        
        // Footer
        m_142416_(new ModernButton(x + w/2 - 50, y + h - 25, 100, 20,
            Component.m_237113_("Назад"), b -> m_7379_()));
            
        // loadCutscenes refreshes listWidget, so it must run after the list is created.
        loadCutscenes();
        updateButtons();
    }
    
    private void updateButtons() {
        // Select, play and delete need a named row. Merge needs at least two ticked rows.
        boolean hasSel = selectedCutscene != null;
        selectButton.f_93623_ = hasSel;
        playButton.f_93623_ = hasSel;
        deleteButton.f_93623_ = hasSel;
        mergeButton.f_93623_ = selectedForMerge.size() >= 2;
    }
    
    private void loadCutscenes() {
        List<String> names = new ArrayList<>();
        try {
            // The path is relative to the working directory. The folder is created on first use,
            // so Files.list has something to open.
            Path dir = Paths.get("config", "cutscenemod", "cutscenes");
            if (!Files.exists(dir)) Files.createDirectories(dir);
            try (var files = Files.list(dir)) {
                // Lists only the top level of the folder. The 5 characters of ".json" are cut off,
                // so "intro.json" becomes "intro". The order is whatever Files.list yields.
                names = files
                    .filter(p -> p.toString().endsWith(".json"))
                    .map(p -> { String s = p.getFileName().toString(); return s.substring(0, s.length()-5); })
                    .collect(Collectors.toList());
            }
        } catch (IOException e) { e.printStackTrace(); }
        
        // If any IOException occurs above, names is still the empty list, so the list is shown
        // empty.
        listWidget.refreshList(names);
    }
    
    private void onSelect() {
        if (selectedCutscene != null) onCutsceneSelected.accept(selectedCutscene);
    }
    
    private void onPlay() {
        if (selectedCutscene != null) {
            // Sends the text "startct <name>" through m_246623_. It then calls m_7379_, which here
            // switches to previousScreen.
            Minecraft.m_91087_().f_91074_.f_108617_
                .m_246623_("startct " + selectedCutscene);
            m_7379_();
        }
    }

    
    private void onDelete() {
        if (selectedCutscene != null) {
            try {
                Files.deleteIfExists(Paths.get("config", "cutscenemod", "cutscenes", selectedCutscene + ".json"));
                // Also drops the name from the merge set, so a deleted file is not merged, and
                // then reloads the list from disk.
                selectedForMerge.remove(selectedCutscene);
                selectedCutscene = null;
                loadCutscenes();
                updateButtons();
            } catch (IOException e) { e.printStackTrace(); }
        }
    }
    
    private void onMerge() {
        if (selectedForMerge.size() >= 2) {
            // Copies the set into a list so mergeCutscenes gets a fixed order.
            try { mergeCutscenes(new ArrayList<>(selectedForMerge)); } 
            catch (IOException e) {
                e.printStackTrace();
                if (f_96541_.f_91074_ != null) f_96541_.f_91074_.m_5661_(Component.m_237113_("§cНе сохранено: " + e.getMessage()), false);
            }
        }
    }
    
    private void mergeCutscenes(List<String> names) throws IOException {
        // The name joins every ticked name, including any that later fail to load. Ticking "a" and
        // then "b" saves "a_b".
        String mergedName = String.join("_", names);
        List<CutsceneManager.CutsceneConfig> configs = new ArrayList<>();
        for (String n : names) {
            // A config that fails to load is reported in chat and skipped, and the rest are still
            // merged.
            try { configs.add(CutsceneManager.loadCutsceneConfig(n)); } catch (Exception e) {
                if (f_96541_.f_91074_ != null) f_96541_.f_91074_.m_5661_(Component.m_237113_("§cНе загружена " + n + ": " + e.getMessage()), false);
            }
        }
        if (!configs.isEmpty()) {
            CutsceneManager.CutsceneConfig merged = new CutsceneManager.CutsceneConfig();
            // Start settings come from the first loaded config and end settings from the last. For
            // a, b, c the result starts like a and ends like c.
            merged.startFromPlayer = configs.get(0).startFromPlayer;
            merged.startTransitionTime = configs.get(0).startTransitionTime;
            merged.startInterpolation = configs.get(0).startInterpolation;
            merged.endToPlayer = configs.get(configs.size()-1).endToPlayer;
            merged.endTransitionTime = configs.get(configs.size()-1).endTransitionTime;
            merged.endInterpolation = configs.get(configs.size()-1).endInterpolation;
            merged.points = new ArrayList<>();
            // Points are appended in selection order. A config whose points are null adds none.
            for (var c : configs) if (c.points != null) merged.points.addAll(c.points);
            CutsceneManager.saveCutsceneConfig(mergedName, merged);
        }
        if (!configs.isEmpty() && f_96541_.f_91074_ != null) f_96541_.f_91074_.m_5661_(Component.m_237113_("Merged: " + mergedName), false);
        // The merge selection is cleared even when nothing was saved. The list is then reloaded so
        // a new file appears.
        selectedForMerge.clear();
        loadCutscenes();
    }
    
    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        int w = 460, h = 320;
        int x = (f_96543_ - w) / 2;
        int y = (f_96544_ - h) / 2;
        
        m_280273_(g);
        renderModernPanel(g, x, y, w, h);
        drawTitle(g, "Выбор катсцены", x, y, w);
        super.m_88315_(g, mx, my, pt);
        
        // Shows how many rows are ticked, drawn after super.m_88315_.
        if (!selectedForMerge.isEmpty()) {
            g.m_280056_(f_96547_, "Выбрано: " + selectedForMerge.size(), x + 20, y + h - 45, 0x55FF55, false);
        }
    }
    
    @Override
    public void m_7379_() { f_96541_.m_91152_(previousScreen); }
    
    class CutsceneListWidget extends ObjectSelectionList<CutsceneEntry> {
        public CutsceneListWidget(Minecraft mc, int w, int h, int top, int bottom) {
            // Each row is 20 px high.
            super(mc, w, h, top, bottom, 20);
            m_93488_(false);
            m_93496_(false);
            m_93473_(false, 0);
        }
        public void refreshList(List<String> names) {
            m_93516_();
            // Adds one entry per name, in the order given.
            for (String n : names) m_7085_(new CutsceneEntry(n));
        }
        public int getRowLeftPos() { return m_5747_(); }
        @Override public int m_5759_() { return f_93388_ - 10; }
        @Override protected int m_5756_() { return m_93520_() - 6; }
    }
    
    class CutsceneEntry extends ObjectSelectionList.Entry<CutsceneEntry> {
        private final String name;
        public CutsceneEntry(String name) { this.name = name; }
        
        @Override
        public void m_6311_(GuiGraphics g, int i, int top, int left, int w, int h, int mx, int my, boolean hover, float pt) {
            // A row can be both the named row and ticked for merge. The row highlight follows only
            // the named selection, and hover shading applies to other rows.
            boolean sel = name.equals(selectedCutscene);
            boolean mrg = selectedForMerge.contains(name);
            
            if (sel) g.m_280509_(left, top, left + w, top + h, 0x40FFFFFF);
            else if (hover) g.m_280509_(left, top, left + w, top + h, 0x20FFFFFF);
            
            // Checkbox
            g.m_280056_(f_96547_, mrg ? "☑" : "☐", left + 4, top + 6, mrg ? 0x55FF55 : 0xAAAAAA, false);
            g.m_280056_(f_96547_, name, left + 20, top + 6, sel ? 0xFFFFFF : 0xCCCCCC, false);
        }
        
        @Override
        public boolean m_6375_(double mx, double my, int btn) {
            // The left 20 px of a row, where the box is drawn at left+4, toggle the merge tick. A
            // click further right makes this row the named selection. Either way the buttons are
            // refreshed and returning true consumes the click.
            if (mx < listWidget.getRowLeftPos() + 20) {
                // Click checkbox
                if (selectedForMerge.contains(name)) selectedForMerge.remove(name);
                else selectedForMerge.add(name);
            } else {
                // Click name
                selectedCutscene = name;
            }
            updateButtons();
            return true;
        }
        
        @Override
        public Component m_142172_() { return Component.m_237113_(name); }
    }
}
