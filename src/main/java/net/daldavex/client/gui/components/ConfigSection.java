package net.daldavex.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

/**
 * Represents a logical section of configuration settings in the Ambient GUI.
 * Groups related widgets together with a title and optional badge.
 */
public class ConfigSection {
    
    private final Component title;
    @Nullable
    private final Component badge;
    /**
     * Rows keep insertion order. getRows hands out this live list, so changes made through it
     * affect the section.
     */
    private final List<Row> rows = new ArrayList<>();
    
    /**
     * Stays 0 until setRelativeY is called.
     */
    private int relativeY;
    
    /**
     * Creates a new configuration section.
     *
     * @param title The section title
     * @param badge Optional badge for the section
     */
    public ConfigSection(Component title, @Nullable Component badge) {
        this.title = title;
        this.badge = badge;
    }

    public ConfigSection(Component title) {
        this(title, null);
    }

    /**
     * A null right gives the same single row as addRow(single). Returns this so calls can be
     * chained.
     */
    public ConfigSection addRow(AbstractWidget left, @Nullable AbstractWidget right) {
        rows.add(new Row(left, right));
        return this;
    }

    public ConfigSection addRow(AbstractWidget single) {
        rows.add(new Row(single));
        return this;
    }

    public Component getTitle() {
        return title;
    }

    @Nullable
    public Component getBadge() {
        return badge;
    }

    public List<Row> getRows() {
        return rows;
    }

    public int getRelativeY() {
        return relativeY;
    }
    
    public void setRelativeY(int relativeY) {
        this.relativeY = relativeY;
    }
    
    /**
     * Immutable record for a row of widgets (1 or 2 elements).
     */
    public record Row(AbstractWidget left, @Nullable AbstractWidget right) {
        public Row(AbstractWidget single) {
            this(single, null);
        }
        
        /**
         * A row counts as single only because right is null.
         */
        public boolean isSingle() {
            return right == null;
        }
    }
}
