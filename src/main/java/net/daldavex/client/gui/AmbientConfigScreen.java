/*
 * Builds a scrollable settings panel for season, atmosphere, thermodynamics and HUD options,
 * working on local copies of every value so nothing is written until the save button is pressed.
 * The copies come from world-creation staging, the loaded server config or the REALISTIC preset,
 * in that order of preference, and the widget callbacks and preset buttons change only these
 * copies. Saving sends them to the staging store in the WORLD_CREATION context or to
 * AmbientServerConfig otherwise, and also writes the HUD fields to AmbientClientConfig. The panel
 * has a fixed header holding the preset buttons, a fixed footer holding save and cancel, and a
 * clipped viewport of sections between them. Layout, scroll and click handlers, and rendering all
 * share scrollAmount and the geometry fields to place, hit-test and draw the rows, while
 * ConfigMutability decides per row what the current ScreenContext may edit.
 */
package net.daldavex.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.daldavex.client.gui.components.ConfigSection;
import net.daldavex.client.gui.components.ConfigSlider;
import net.daldavex.client.gui.components.ConfigToggleButton;
import net.daldavex.config.AmbientClientConfig;
import net.daldavex.config.AmbientServerConfig;
import net.daldavex.config.ConfigMutability;
import net.daldavex.config.ScreenContext;
import net.daldavex.config.SimulationPreset;
import net.daldavex.config.WorldCreationConfigStaging;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class AmbientConfigScreen extends Screen {
    private static final ResourceLocation MOD_ICON = new ResourceLocation("ambient", "textures/gui/mod_icon.png");

    private final Screen lastScreen;
    /**
     * Never null after construction, because a null argument is replaced by IN_GAME; every
     * mutability check and the badge switch read it.
     */
    private final ScreenContext context;

    // Editable state copies
    private int daysPerSeason;
    /**
     * Working copies that the widget lambdas write into; saveAndClose writes these fields, never
     * the widgets' own state.
     */
    private double winterMaxCooling;
    private double summerMaxHeating;
    private boolean enableOxygenDepletion;
    private double oxygenExtinctionThreshold;
    private boolean confinedPocketRecovery;
    private boolean enableWaterEvaporation;
    private double waterEvaporationTemp;
    private boolean enableLensIgnition;

    /**
     * Cycled by the interface buttons, which exist only in IN_GAME, but saved in every context
     * when the client config is loaded; elsewhere they keep the values loaded at construction.
     */
    private AmbientClientConfig.HudMode hudMode;
    private AmbientClientConfig.HudAnchor hudAnchor;

    // Scroll & Layout section
    private final List<ConfigSection> sections = new ArrayList<>();
    /**
     * Header and footer widgets go through m_142416_ and are drawn by explicit loops in the render
     * method; viewport widgets go through m_7787_ instead, and the click override walks
     * viewportWidgets itself so it can skip rows scrolled out of view.
     */
    private final List<AbstractWidget> headerWidgets = new ArrayList<>();
    private final List<AbstractWidget> footerWidgets = new ArrayList<>();
    private final List<AbstractWidget> viewportWidgets = new ArrayList<>(); // widgets owned by sections

    /**
     * Geometry fields are recomputed on every m_7856_ call from f_96543_ and f_96544_, and are
     * shared by the layout, input and scrollbar code.
     */
    private int panelWidth;
    private int panelLeft;
    
    private int headerTop;
    private int headerHeight;
    
    private int footerTop;
    private int footerHeight;

    private int viewportTop;
    private int viewportBottom;
    private int viewportHeight;

    /**
     * Content height in pixels measured from the top of the viewport, set by layoutContent;
     * getMaxScroll and both thumb-size formulas depend on it.
     */
    private int totalContentHeight;
    /**
     * Pixels of content scrolled past the viewport top; the wheel, thumb drag, track jump and
     * applyPreset all bound it to 0 through getMaxScroll().
     */
    private double scrollAmount = 0.0;
    /**
     * Drag state is set by handleScrollbarClick, read by the drag override to turn mouse travel
     * into scroll, and cleared on mouse release.
     */
    private boolean isDraggingScrollbar = false;
    private double scrollDragStartY = 0.0;
    private double scrollDragStartAmount = 0.0;

    public AmbientConfigScreen(Screen lastScreen, ScreenContext context) {
        super(Component.m_237115_("gui.ambient.config.title_screen"));
        this.lastScreen = lastScreen;
        this.context = context != null ? context : ScreenContext.IN_GAME;
        // Runs once here rather than during layout rebuilds, so edits and preset choices survive
        // each call to m_7856_.
        loadInitialValues();
    }

    // Defaults to the in-game context
    public AmbientConfigScreen(Screen lastScreen) {
        this(lastScreen, ScreenContext.IN_GAME);
    }

    /**
     * The staged values win only in WORLD_CREATION and only when something has been staged; a
     * WORLD_CREATION screen with nothing staged reads the server config if it is loaded, and
     * otherwise the REALISTIC preset. The HUD fields always come from the client config's
     * effective values, whichever branch ran.
     */
    private void loadInitialValues() {
        if (this.context == ScreenContext.WORLD_CREATION && WorldCreationConfigStaging.hasStagedConfig()) {
            this.daysPerSeason = WorldCreationConfigStaging.getDaysPerSeason();
            this.winterMaxCooling = WorldCreationConfigStaging.getWinterMaxCooling();
            this.summerMaxHeating = WorldCreationConfigStaging.getSummerMaxHeating();
            this.enableOxygenDepletion = WorldCreationConfigStaging.isEnableOxygenDepletion();
            this.oxygenExtinctionThreshold = WorldCreationConfigStaging.getOxygenExtinctionThreshold();
            this.confinedPocketRecovery = WorldCreationConfigStaging.isConfinedPocketRecovery();
            this.enableWaterEvaporation = WorldCreationConfigStaging.isEnableWaterEvaporation();
            this.waterEvaporationTemp = WorldCreationConfigStaging.getWaterEvaporationTemp();
            this.enableLensIgnition = WorldCreationConfigStaging.isEnableLensIgnition();
        } else if (AmbientServerConfig.isLoaded()) {
            this.daysPerSeason = AmbientServerConfig.daysPerSeason.get();
            this.winterMaxCooling = AmbientServerConfig.winterMaxCooling.get();
            this.summerMaxHeating = AmbientServerConfig.summerMaxHeating.get();
            this.enableOxygenDepletion = AmbientServerConfig.enableOxygenDepletion.get();
            this.oxygenExtinctionThreshold = AmbientServerConfig.oxygenExtinctionThreshold.get();
            this.confinedPocketRecovery = AmbientServerConfig.confinedPocketRecovery.get();
            this.enableWaterEvaporation = AmbientServerConfig.enableWaterEvaporation.get();
            this.waterEvaporationTemp = AmbientServerConfig.waterEvaporationTemp.get();
            this.enableLensIgnition = AmbientServerConfig.enableLensIgnition.get();
        } else {
            // Server config is not loaded.
            // Fall back to Realistic preset defaults.
            SimulationPreset defaultPreset = SimulationPreset.REALISTIC;
            this.daysPerSeason = defaultPreset.getDaysPerSeason();
            this.winterMaxCooling = defaultPreset.getWinterMaxCooling();
            this.summerMaxHeating = defaultPreset.getSummerMaxHeating();
            this.enableOxygenDepletion = defaultPreset.isEnableOxygenDepletion();
            this.oxygenExtinctionThreshold = defaultPreset.getOxygenExtinctionThreshold();
            this.confinedPocketRecovery = defaultPreset.isConfinedPocketRecovery();
            this.enableWaterEvaporation = defaultPreset.isEnableWaterEvaporation();
            this.waterEvaporationTemp = defaultPreset.getWaterEvaporationTemp();
            this.enableLensIgnition = defaultPreset.isEnableLensIgnition();
        }
        // Both HUD reads sit outside the branches above, so they are loaded the same way in every
        // context.
        this.hudMode = AmbientClientConfig.getEffectiveHudMode();
        this.hudAnchor = AmbientClientConfig.getEffectiveHudAnchor();
    }

    /**
     * Copies preset values into the working fields but skips the rows the current context may not
     * edit, matching the gates in saveAndClose, so a locked value shown disabled is never changed
     * behind the user's back. A null preset is ignored.
     */
    private void applyPreset(SimulationPreset preset) {
        if (preset == null) return;
        
        // Respect mutability per row!
        if (ConfigMutability.CREATION_ONLY.isEditable(this.context)) {
            this.daysPerSeason = preset.getDaysPerSeason();
        }

        if (ConfigMutability.MENU_ONLY.isEditable(this.context)) {
            this.enableOxygenDepletion = preset.isEnableOxygenDepletion();
            this.confinedPocketRecovery = preset.isConfinedPocketRecovery();
        }

        // These fields back widgets registered as ANYTIME, so they are overwritten in every
        // context.
        this.winterMaxCooling = preset.getWinterMaxCooling();
        this.summerMaxHeating = preset.getSummerMaxHeating();
        this.oxygenExtinctionThreshold = preset.getOxygenExtinctionThreshold();
        this.enableWaterEvaporation = preset.isEnableWaterEvaporation();
        this.waterEvaporationTemp = preset.getWaterEvaporationTemp();
        this.enableLensIgnition = preset.isEnableLensIgnition();
        
        // Refresh layout so widgets update their values
        double savedScroll = this.scrollAmount;
        if (this.f_96541_ != null) {
            this.m_6575_(this.f_96541_, this.f_96543_, this.f_96544_);
        }
        // Widgets take their start values when m_7856_ builds them, which is why the rebuild above
        // is needed; scrollAmount is then bounded to the maximum computed from the fresh
        // totalContentHeight, and updateWidgetPositions reapplies it together with the visibility
        // flags.
        this.scrollAmount = Mth.m_14008_(savedScroll, 0.0, getMaxScroll());
        updateWidgetPositions();
    }

    /**
     * Rebuilds every widget from the working fields: clears all lists, derives panel geometry,
     * creates the three preset buttons, the section rows and the footer buttons, then calls
     * layoutContent to position the rows. Since it reads only the fields, calling it again shows
     * the current edits without losing them.
     */
    @Override
    protected void m_7856_() {
        super.m_7856_();
        this.m_169413_(); // clear all widgets including vanilla buttons
        // The screen's own lists must be emptied as well, or a rebuild would keep stale widgets
        // and add every section a second time.
        headerWidgets.clear();
        footerWidgets.clear();
        viewportWidgets.clear();
        sections.clear();

        // Layout panel frame
        this.panelWidth = Math.min(460, this.f_96543_ - 24);
        // panelWidth leaves at least 12 px on each side and is capped at 460; for example f_96543_
        // = 400 gives panelWidth 376 and panelLeft 12, while f_96543_ = 1000 gives 460 and
        // panelLeft 270.
        this.panelLeft = (this.f_96543_ - panelWidth) / 2;
        // Both ternary results are at least 4, so headerTop is 8 when f_96544_ is 340 or more and
        // 4 below that.
        this.headerTop = Math.max(4, this.f_96544_ >= 340 ? 8 : 4);
        this.headerHeight = 56; // hosts the preset buttons
        this.footerHeight = 34;
        // With f_96544_ = 240: headerTop 4, footerTop 206, viewportTop 62, viewportBottom 204 and
        // viewportHeight 142; the 20 px floor keeps the viewport height positive on very short
        // screens.
        this.footerTop = this.f_96544_ - footerHeight;
        this.viewportTop = headerTop + headerHeight + 2;
        this.viewportBottom = footerTop - 2;
        this.viewportHeight = Math.max(20, viewportBottom - viewportTop);

        // 1. Preset Action Row inside Header (3 buttons)
        int presetBtnWidth = 76;
        int presetSpacing = 8;
        // Three 76 px buttons with two 8 px gaps make 244 px; on a 460 px panel the row starts 108
        // px in, and at headerTop + 34 with height 18 it ends 4 px above the header's bottom edge.
        int presetTotalWidth = (presetBtnWidth * 3) + (presetSpacing * 2);
        int presetStartX = panelLeft + (panelWidth - presetTotalWidth) / 2;
        int presetY = headerTop + 34;
        
        // Each preset button calls applyPreset, which rebuilds the whole screen, including these
        // buttons.
        Button casualBtn = Button.m_253074_(SimulationPreset.CASUAL.getTitleComponent(), btn -> applyPreset(SimulationPreset.CASUAL))
                .m_252987_(presetStartX, presetY, presetBtnWidth, 18)
                .m_257505_(Tooltip.m_257550_(Component.m_237115_("gui.ambient.preset.casual.tooltip")))
                .m_253136_();
        addHeaderWidget(casualBtn);

        Button realisticBtn = Button.m_253074_(SimulationPreset.REALISTIC.getTitleComponent(), btn -> applyPreset(SimulationPreset.REALISTIC))
                .m_252987_(presetStartX + presetBtnWidth + presetSpacing, presetY, presetBtnWidth, 18)
                .m_257505_(Tooltip.m_257550_(Component.m_237115_("gui.ambient.preset.realistic.tooltip")))
                .m_253136_();
        addHeaderWidget(realisticBtn);

        Button hardcoreBtn = Button.m_253074_(SimulationPreset.HARDCORE.getTitleComponent(), btn -> applyPreset(SimulationPreset.HARDCORE))
                .m_252987_(presetStartX + (presetBtnWidth + presetSpacing) * 2, presetY, presetBtnWidth, 18)
                .m_257505_(Tooltip.m_257550_(Component.m_237115_("gui.ambient.preset.hardcore.tooltip")))
                .m_253136_();
        addHeaderWidget(hardcoreBtn);

        // 2. Setup Sections & Rows
        int contentWidth = panelWidth - 28; // margin of 14 on each side
        // For panelWidth 460: contentWidth 432 and colWidth (432 - 8) / 2 = 212, so two columns
        // plus the 8 px gap fill the content width.
        int colWidth = (contentWidth - 8) / 2; // 2-column layout with 8px gap

        // --- Section 1: Atmosphere ---
        ConfigSection secAtmosphere = new ConfigSection(Component.m_237115_("gui.ambient.section.atmosphere"));
        
        // Rows are created at 0,0 and only get real coordinates in layoutContent; the lambda
        // stores every change in the working field.
        ConfigToggleButton o2Toggle = new ConfigToggleButton(0, 0, colWidth, 20,
                Component.m_237115_("gui.ambient.control.o2_depletion"),
                this.enableOxygenDepletion, val -> this.enableOxygenDepletion = val);
        // A locked row is still added to its section; it is only disabled and given the lock
        // notice in its tooltip.
        applyMutabilityAndTooltip(o2Toggle, ConfigMutability.MENU_ONLY, 
                Component.m_237115_("gui.ambient.control.o2_depletion.tooltip"));

        ConfigSlider o2Slider = new ConfigSlider(0, 0, colWidth, 20,
                Component.m_237115_("gui.ambient.control.o2_threshold"), "%",
                5.0, 18.0, 0.5, this.oxygenExtinctionThreshold, val -> this.oxygenExtinctionThreshold = val);
        applyMutabilityAndTooltip(o2Slider, ConfigMutability.ANYTIME,
                Component.m_237115_("gui.ambient.control.o2_threshold.tooltip"));

        secAtmosphere.addRow(o2Toggle, o2Slider);
        addSection(secAtmosphere);

        // --- Section 2: Seasons ---
        // If creation-only settings are locked in this context, show the locking badge in the section header
        Component seasonBadge = null;
        // The badge stays null when the season length is editable, so the section header shows it
        // only in contexts where that row is locked.
        if (!ConfigMutability.CREATION_ONLY.isEditable(this.context)) {
            seasonBadge = ConfigMutability.CREATION_ONLY.getBadgeComponent(this.context);
        }
        ConfigSection secSeasons = new ConfigSection(Component.m_237115_("gui.ambient.section.seasons"), seasonBadge);

        ConfigSlider daysSlider = new ConfigSlider(0, 0, colWidth, 20,
                Component.m_237115_("gui.ambient.control.days_per_season"), Component.m_237115_("gui.ambient.unit.days").getString(),
                1.0, 100.0, 1.0, this.daysPerSeason, val -> this.daysPerSeason = (int) Math.round(val));
        applyMutabilityAndTooltip(daysSlider, ConfigMutability.CREATION_ONLY,
                Component.m_237115_("gui.ambient.control.days_per_season.tooltip"));

        ConfigSlider winterSlider = new ConfigSlider(0, 0, colWidth, 20,
                Component.m_237115_("gui.ambient.control.winter_cooling"), "°C",
                -30.0, 0.0, 0.5, this.winterMaxCooling, val -> this.winterMaxCooling = val);
        applyMutabilityAndTooltip(winterSlider, ConfigMutability.ANYTIME,
                Component.m_237115_("gui.ambient.control.winter_cooling.tooltip"));

        ConfigSlider summerSlider = new ConfigSlider(0, 0, colWidth, 20,
                Component.m_237115_("gui.ambient.control.summer_heating"), "°C",
                0.0, 30.0, 0.5, this.summerMaxHeating, val -> this.summerMaxHeating = val);
        applyMutabilityAndTooltip(summerSlider, ConfigMutability.ANYTIME,
                Component.m_237115_("gui.ambient.control.summer_heating.tooltip"));

        ConfigToggleButton pocketToggle = new ConfigToggleButton(0, 0, colWidth, 20,
                Component.m_237115_("gui.ambient.control.confined_recovery"),
                this.confinedPocketRecovery, val -> this.confinedPocketRecovery = val);
        applyMutabilityAndTooltip(pocketToggle, ConfigMutability.MENU_ONLY,
                Component.m_237115_("gui.ambient.control.confined_recovery.tooltip"));

        // Rows are placed in the order added, so each addRow call here sets the on-screen order;
        // the MENU_ONLY pocket toggle shares the Seasons section with CREATION_ONLY and ANYTIME
        // rows.
        secSeasons.addRow(daysSlider, winterSlider);
        secSeasons.addRow(summerSlider, pocketToggle);
        addSection(secSeasons);

        // --- Section 3: Thermodynamics ---
        ConfigSection secThermodynamics = new ConfigSection(Component.m_237115_("gui.ambient.section.thermodynamics"));

        ConfigToggleButton waterToggle = new ConfigToggleButton(0, 0, colWidth, 20,
                Component.m_237115_("gui.ambient.control.water_evaporation"),
                this.enableWaterEvaporation, val -> this.enableWaterEvaporation = val);
        applyMutabilityAndTooltip(waterToggle, ConfigMutability.ANYTIME,
                Component.m_237115_("gui.ambient.control.water_evaporation.tooltip"));

        ConfigSlider waterTempSlider = new ConfigSlider(0, 0, colWidth, 20,
                Component.m_237115_("gui.ambient.control.evaporation_temp"), "°C",
                20.0, 80.0, 1.0, this.waterEvaporationTemp, val -> this.waterEvaporationTemp = val);
        applyMutabilityAndTooltip(waterTempSlider, ConfigMutability.ANYTIME,
                Component.m_237115_("gui.ambient.control.evaporation_temp.tooltip"));

        ConfigToggleButton lensToggle = new ConfigToggleButton(0, 0, colWidth, 20,
                Component.m_237115_("gui.ambient.control.lens_ignition"),
                this.enableLensIgnition, val -> this.enableLensIgnition = val);
        applyMutabilityAndTooltip(lensToggle, ConfigMutability.ANYTIME,
                Component.m_237115_("gui.ambient.control.lens_ignition.tooltip"));

        secThermodynamics.addRow(waterToggle, waterTempSlider);
        // Added with a single widget; layoutContent gives rows whose isSingle() is true the full
        // contentWidth instead of one column.
        secThermodynamics.addRow(lensToggle);
        addSection(secThermodynamics);

        // --- Section 4: Interface (Only in-game!) ---
        if (this.context == ScreenContext.IN_GAME) {
            ConfigSection secInterface = new ConfigSection(Component.m_237115_("gui.ambient.section.interface"));

            Button modeBtn = Button
                    .m_253074_(Component.m_237110_("gui.ambient.control.hud_mode", this.hudMode.name()), btn -> {
                        AmbientClientConfig.HudMode[] modes = AmbientClientConfig.HudMode.values();
                        // The ordinal wraps with modulo, so pressing on the last constant returns
                        // to the first; the label is rebuilt with the enum name() as the
                        // translation argument so it shows the new value.
                        int next = (this.hudMode.ordinal() + 1) % modes.length;
                        this.hudMode = modes[next];
                        btn.m_93666_(Component.m_237110_("gui.ambient.control.hud_mode", this.hudMode.name()));
                    }).m_252987_(0, 0, colWidth, 20).m_253136_();
            applyMutabilityAndTooltip(modeBtn, ConfigMutability.ANYTIME, 
                    Component.m_237115_("gui.ambient.control.hud_mode.tooltip"));

            Button anchorBtn = Button
                    .m_253074_(Component.m_237110_("gui.ambient.control.hud_anchor", this.hudAnchor.name()), btn -> {
                        AmbientClientConfig.HudAnchor[] anchors = AmbientClientConfig.HudAnchor.values();
                        // Same wrap-around cycling as the mode button, applied to the anchor enum.
                        int next = (this.hudAnchor.ordinal() + 1) % anchors.length;
                        this.hudAnchor = anchors[next];
                        btn.m_93666_(Component.m_237110_("gui.ambient.control.hud_anchor", this.hudAnchor.name()));
                    }).m_252987_(0, 0, colWidth, 20).m_253136_();
            applyMutabilityAndTooltip(anchorBtn, ConfigMutability.ANYTIME, 
                    Component.m_237115_("gui.ambient.control.hud_anchor.tooltip"));

            secInterface.addRow(modeBtn, anchorBtn);
            addSection(secInterface);
        }

        // 3. Footer Actions
        int actionBtnWidth = 110;
        // Centres the 20 px buttons in the 34 px footer, i.e. 7 px below footerTop.
        int actionBtnY = footerTop + (footerHeight - 20) / 2; // centered in 34px footer
        
        // Save ends 6 px left of the f_96543_ midpoint and cancel starts 6 px right of it, leaving
        // a 12 px gap between two 110 px buttons.
        Button saveBtn = Button.m_253074_(Component.m_237115_("gui.ambient.button.save_apply"), btn -> saveAndClose())
                .m_252987_(this.f_96543_ / 2 - actionBtnWidth - 6, actionBtnY, actionBtnWidth, 20)
                .m_253136_();
        addFooterWidget(saveBtn);

        Button cancelBtn = Button.m_253074_(Component.m_237115_("gui.ambient.button.cancel"), btn -> cancelAndClose())
                .m_252987_(this.f_96543_ / 2 + 6, actionBtnY, actionBtnWidth, 20)
                .m_253136_();
        addFooterWidget(cancelBtn);

        // Perform initial row layout
        layoutContent();
    }

    /**
     * Registers the left widget of every row, and the right one only when present, so rows must
     * always have a left widget. The order here is the order in which the click override tests
     * widgets.
     */
    public void addSection(ConfigSection section) {
        this.sections.add(section);
        for (ConfigSection.Row row : section.getRows()) {
            viewportWidgets.add(row.left());
            this.m_7787_(row.left());
            if (row.right() != null) {
                viewportWidgets.add(row.right());
                this.m_7787_(row.right());
            }
        }
    }

    /**
     * Returns the live list, not a copy, so callers see and can change the screen's own sections.
     */
    public List<ConfigSection> getSections() {
        return sections;
    }

    private void addHeaderWidget(AbstractWidget widget) {
        headerWidgets.add(widget);
        this.m_142416_(widget); // register vanilla hover/clicks
    }

    private void addFooterWidget(AbstractWidget widget) {
        footerWidgets.add(widget);
        this.m_142416_(widget); // register vanilla hover/clicks
    }

    /**
     * Sets each section's relativeY and each row's x, y and width, then records the total content
     * height. A section takes 20 px for its title, 24 px per row and 8 px after, starting 6 px in;
     * with the in-game sections that gives Atmosphere 6, Seasons 58, Thermodynamics 134, Interface
     * 210 and a total of 262, or 210 without Interface.
     */
    private void layoutContent() {
        int contentWidth = panelWidth - 28;
        int colWidth = (contentWidth - 8) / 2;
        // Columns start 12 px inside the panel; a right-hand widget starts at startX + colWidth +
        // 8, after the column gap.
        int startX = panelLeft + 12;
        int currentY = 6; // Padding inside viewport for first section

        for (ConfigSection section : sections) {
            section.setRelativeY(currentY);
            currentY += 20; // Title height + bottom gap

            for (ConfigSection.Row row : section.getRows()) {
                // Converts the content-relative offset into a screen Y by adding viewportTop and
                // subtracting the scroll, truncating any fractional scroll.
                int widgetY = (int) (this.viewportTop + currentY - this.scrollAmount);
                if (row.isSingle()) {
                    row.left().m_252865_(startX);
                    row.left().m_253211_(widgetY);
                    row.left().m_93674_(contentWidth);
                } else {
                    row.left().m_252865_(startX);
                    row.left().m_253211_(widgetY);
                    row.left().m_93674_(colWidth);

                    if (row.right() != null) {
                        row.right().m_252865_(startX + colWidth + 8);
                        row.right().m_253211_(widgetY);
                        row.right().m_93674_(colWidth);
                    }
                }
                currentY += 24; // 20px widget height + 4px gap
            }
            currentY += 8; // spacing between sections
        }
        this.totalContentHeight = currentY;
        // layoutContent leaves the visibility flags unset; this call gives each row its scrolled Y
        // and its f_93624_ flag.
        updateWidgetPositions();
    }

    /**
     * Recomputes only each row's Y and its f_93624_ flag from the section's relativeY, so
     * scrolling needs no full layout. Its 20 px title and 24 px row steps must match
     * layoutContent, or widgets would drift from their section titles.
     */
    private void updateWidgetPositions() {
        for (ConfigSection section : sections) {
            int currentY = section.getRelativeY() + 20;
            for (ConfigSection.Row row : section.getRows()) {
                int widgetY = (int) (this.viewportTop + currentY - this.scrollAmount);
                
                // Visible inside bounding box?
                boolean isVisible = widgetY + 20 >= this.viewportTop && widgetY <= this.viewportBottom;
                
                row.left().m_253211_(widgetY);
                // The click override checks this flag, so rows scrolled under the header or footer
                // cannot be clicked even though their bounds lie there.
                row.left().f_93624_ = isVisible;
                
                if (row.right() != null) {
                    row.right().m_253211_(widgetY);
                    row.right().f_93624_ = isVisible;
                }
                currentY += 24;
            }
        }
    }

    /**
     * Never negative; zero whenever the content fits, which turns off the wheel handling,
     * scrollbar clicks and scrollbar drawing.
     */
    public int getMaxScroll() {
        return Math.max(0, this.totalContentHeight - this.viewportHeight);
    }

    /**
     * A locked widget has f_93623_ cleared and gets a tooltip that joins richTooltip, a blank line
     * and the context's lock notice; when the notice is null, or the widget is editable, the
     * tooltip is richTooltip alone.
     */
    private void applyMutabilityAndTooltip(AbstractWidget widget, ConfigMutability mutability, Component richTooltip) {
        if (!mutability.isEditable(context)) {
            widget.f_93623_ = false;
            Component lockNotice = mutability.getLockTooltip(context);
            if (lockNotice != null) {
                widget.m_257544_(Tooltip.m_257550_(Component.m_237119_().m_7220_(richTooltip).m_130946_("\n\n").m_7220_(lockNotice)));
            } else {
                widget.m_257544_(Tooltip.m_257550_(richTooltip));
            }
        } else {
            widget.m_257544_(Tooltip.m_257550_(richTooltip));
        }
    }

    /**
     * WORLD_CREATION stages all nine working values with no mutability gate. Other contexts write
     * to the server config only when it is loaded, skipping locked rows the same way applyPreset
     * does; when it is not loaded, no server value is saved. HUD settings are saved in every
     * context if the client config is loaded.
     */
    private void saveAndClose() {
        if (context == ScreenContext.WORLD_CREATION) {
            WorldCreationConfigStaging.stage(
                    this.daysPerSeason, this.winterMaxCooling, this.summerMaxHeating,
                    this.enableOxygenDepletion, this.oxygenExtinctionThreshold, this.confinedPocketRecovery,
                    this.enableWaterEvaporation, this.waterEvaporationTemp, this.enableLensIgnition
            );
        } else {
            // Respect mutability in server file too!
            if (AmbientServerConfig.isLoaded()) {
                if (ConfigMutability.CREATION_ONLY.isEditable(context)) {
                    AmbientServerConfig.daysPerSeason.set(this.daysPerSeason);
                }
                if (ConfigMutability.MENU_ONLY.isEditable(context)) {
                    AmbientServerConfig.enableOxygenDepletion.set(this.enableOxygenDepletion);
                    AmbientServerConfig.confinedPocketRecovery.set(this.confinedPocketRecovery);
                }
                AmbientServerConfig.winterMaxCooling.set(this.winterMaxCooling);
                AmbientServerConfig.summerMaxHeating.set(this.summerMaxHeating);
                AmbientServerConfig.oxygenExtinctionThreshold.set(this.oxygenExtinctionThreshold);
                AmbientServerConfig.enableWaterEvaporation.set(this.enableWaterEvaporation);
                AmbientServerConfig.waterEvaporationTemp.set(this.waterEvaporationTemp);
                AmbientServerConfig.enableLensIgnition.set(this.enableLensIgnition);
                
                // Persists the values that the set calls above changed.
                AmbientServerConfig.SPEC.save();
            }
        }

        if (AmbientClientConfig.isLoaded()) {
            AmbientClientConfig.hudMode.set(this.hudMode.name());
            AmbientClientConfig.hudAnchor.set(this.hudAnchor.name());
            AmbientClientConfig.SPEC.save();
        }

        // Navigation is shared with cancel, so save and cancel return to the same previous screen.
        cancelAndClose();
    }

    /**
     * When f_96541_ is null nothing happens and this screen stays open.
     */
    private void cancelAndClose() {
        if (this.f_96541_ != null) {
            this.f_96541_.m_91152_(lastScreen);
        }
    }

    // Escape behaves as Cancel: back to the previous screen
    @Override
    public void m_7379_() {
        cancelAndClose();
    }

    // --- Input Handlers ---
    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // The wheel scrolls only inside the viewport's vertical band and only when there is
        // something to scroll; each notch moves 24 px, one row pitch, so delta 1 at scroll 30
        // gives 6. Every other wheel event goes to super.
        int maxScroll = getMaxScroll();
        if (maxScroll > 0 && mouseY >= viewportTop && mouseY <= viewportBottom) {
            scrollAmount = Mth.m_14008_(scrollAmount - delta * 24.0, 0, maxScroll);
            updateWidgetPositions();
            return true;
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }

    /**
     * Inside the viewport's vertical band the scrollbar gets first claim on the click, then
     * visible viewport widgets in registration order; a widget that accepts the click becomes
     * focused, and a left click also calls m_7897_(true). Only Y is tested, so clicks beside the
     * panel at these heights are handled here too, and a miss returns false without reaching
     * super; header and footer widgets sit outside the band and are left to super.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Did click inside viewport range?
        if (mouseY >= viewportTop && mouseY <= viewportBottom) {
            // Scrollbar click?
            if (handleScrollbarClick(mouseX, mouseY, button)) {
                return true;
            }

            // Check widgets inside viewport
            for (AbstractWidget widget : viewportWidgets) {
                if (widget.f_93624_ && widget.m_5953_(mouseX, mouseY)) {
                    if (widget.m_6375_(mouseX, mouseY, button)) {
                        this.m_7522_(widget);
                        if (button == 0) {
                            this.m_7897_(true);
                        }
                        return true;
                    }
                }
            }
            return false;
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    /**
     * While the thumb is dragged, scroll is the starting amount plus the mouse travel as a share
     * of the whole track height times maxScroll; with trackHeight 138 and maxScroll 120, moving 23
     * px adds 20. The event is consumed even when nothing can scroll.
     */
    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (isDraggingScrollbar) {
            int trackTop = viewportTop + 2;
            int trackBottom = viewportBottom - 2;
            int trackHeight = trackBottom - trackTop;
            int maxScroll = getMaxScroll();
            if (trackHeight > 0 && maxScroll > 0) {
                double deltaY = mouseY - scrollDragStartY;
                scrollAmount = Mth.m_14008_(scrollDragStartAmount + (deltaY / trackHeight) * maxScroll, 0, maxScroll);
                updateWidgetPositions();
            }
            return true;
        }
        // Other left-button drags go to m_7222_() when m_7282_() is true, which lets a focused
        // viewport widget such as a slider keep tracking the mouse.
        if (this.m_7222_() != null && this.m_7282_() && button == 0) {
            return this.m_7222_().m_7979_(mouseX, mouseY, button, dragX, dragY);
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    /**
     * Ending a thumb drag consumes the release so it is not also passed on to widgets.
     */
    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        if (isDraggingScrollbar) {
            isDraggingScrollbar = false;
            return true;
        }
        return super.m_6348_(mouseX, mouseY, button);
    }

    /**
     * Accepts only left clicks while scrolling is possible, in a zone from 3 px left of the track
     * to 8 px right of it. A press on the thumb starts a drag from the current scroll; a press
     * elsewhere on the track first scrolls so the thumb centres on the cursor, then starts a drag
     * from there, so the same press can continue as a drag.
     */
    private boolean handleScrollbarClick(double mouseX, double mouseY, int button) {
        int maxScroll = getMaxScroll();
        if (maxScroll <= 0 || button != 0) return false;

        int trackX = panelLeft + panelWidth - 8;
        int trackTop = viewportTop + 2;
        int trackBottom = viewportBottom - 2;
        int trackHeight = trackBottom - trackTop;

        if (mouseX >= trackX - 3 && mouseX <= trackX + 8 && mouseY >= trackTop && mouseY <= trackBottom) {
            // Must match the formula in renderScrollbar so clicks hit the drawn thumb. With
            // viewportHeight 142, content 262 and trackHeight 138 the thumb is 74 px (at least
            // 18), and at scroll 60 of 120 its top is 32 px below trackTop.
            int thumbHeight = Math.max(18, (int) (((float) viewportHeight / totalContentHeight) * trackHeight));
            int thumbY = trackTop + (int) ((scrollAmount / maxScroll) * (trackHeight - thumbHeight));

            // Is clicking on thumb itself?
            if (mouseY >= thumbY && mouseY <= thumbY + thumbHeight) {
                isDraggingScrollbar = true;
                scrollDragStartY = mouseY;
                scrollDragStartAmount = scrollAmount;
            } else {
                // Jump scroll
                double ratio = (mouseY - trackTop - thumbHeight / 2.0) / (trackHeight - thumbHeight);
                scrollAmount = Mth.m_14008_(ratio * maxScroll, 0, maxScroll);
                updateWidgetPositions();
                
                isDraggingScrollbar = true;
                scrollDragStartY = mouseY;
                scrollDragStartAmount = scrollAmount;
            }
            return true;
        }
        return false;
    }

    // --- Rendering ---
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Draws back to front: background, panel slate and frame, header with title, context badge
        // and preset buttons, footer with its buttons, then the clipped viewport, and last the
        // scrollbar after clipping is turned off so it is never cut away.
        this.m_280273_(guiGraphics);

        // 1. Draw Unified Single Flat Background Slate (Outer Fill)
        guiGraphics.m_280509_(panelLeft, headerTop, panelLeft + panelWidth, footerTop + footerHeight, 0xDD121216); // Deep Slate
        
        // Single Outer Frame Outline
        guiGraphics.m_280637_(panelLeft, headerTop, panelWidth, footerTop + footerHeight - headerTop, 0xFF353540);

        // 2. Header Panel
        // Header Fill (inset)
        guiGraphics.m_280509_(panelLeft + 1, headerTop + 1, panelLeft + panelWidth - 1, headerTop + headerHeight, 0xEE16161C);
        
        // Separator Line under Header
        guiGraphics.m_280509_(panelLeft, headerTop + headerHeight, panelLeft + panelWidth, headerTop + headerHeight + 1, 0xFF2E2E38);

        // Header Title
        guiGraphics.m_280163_(MOD_ICON, panelLeft + 12, headerTop + 7, 0f, 0f, 24, 24, 32, 32);
        guiGraphics.m_280614_(this.f_96547_, Component.m_237115_("gui.ambient.config.title"), panelLeft + 42, headerTop + 9, 0xFFFFFF, false);
        guiGraphics.m_280614_(this.f_96547_, Component.m_237115_("gui.ambient.config.subtitle"), panelLeft + 42, headerTop + 21, 0xAAAAAA, false);

        // Contextual badge
        Component contextBadge = switch (this.context) {
            case WORLD_CREATION -> Component.m_237115_("gui.ambient.badge.world_creation");
            case WORLD_EDIT -> Component.m_237115_("gui.ambient.badge.world_edit");
            case IN_GAME -> Component.m_237115_("gui.ambient.badge.in_game");
        };
        // Measuring the badge text lets it be right-aligned 12 px from the panel's right edge
        // whatever its translated length.
        int badgeWidth = this.f_96547_.m_92852_(contextBadge);
        guiGraphics.m_280614_(this.f_96547_, contextBadge, panelLeft + panelWidth - 12 - badgeWidth, headerTop + 10, 0xFFFFFF, false);

        // Header Preset Buttons
        for (AbstractWidget hw : headerWidgets) {
            hw.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        }

        // 3. Footer Panel
        // Footer Fill (inset)
        guiGraphics.m_280509_(panelLeft + 1, footerTop, panelLeft + panelWidth - 1, footerTop + footerHeight - 1, 0xEE16161C);
        
        // Top Separator Line on Footer
        guiGraphics.m_280509_(panelLeft, footerTop, panelLeft + panelWidth, footerTop + 1, 0xFF2E2E38);

        // Footer Actions
        for (AbstractWidget fw : footerWidgets) {
            fw.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        }

        // 4. Scrollable Viewport Panel
        // Enable Scissor Clipping Bounds
        int scissorRight = panelLeft + panelWidth - 8;
        // Clipping runs from 2 px inside the left edge to 8 px short of the right edge and covers
        // only the viewport, so rows scrolled past the top or bottom are cut off at the header and
        // footer separators.
        guiGraphics.m_280588_(panelLeft + 2, viewportTop, scissorRight, viewportBottom);

        // Outside the viewport band both coordinates become -999, so rows scrolled under the
        // header or footer show no hover effect while the cursor is over those panels.
        int vMouseX = (mouseY >= viewportTop && mouseY <= viewportBottom) ? mouseX : -999;
        int vMouseY = (mouseY >= viewportTop && mouseY <= viewportBottom) ? mouseY : -999;

        for (ConfigSection section : sections) {
            // Titles are drawn when any part of the 20 px title area meets the viewport, with 10
            // px of slack below; clipping trims whatever overhangs.
            int sectionY = (int) (viewportTop + section.getRelativeY() - scrollAmount);
            
            // Draw title if section is at least partially visible
            if (sectionY + 20 >= viewportTop && sectionY <= viewportBottom + 10) {
                // Title Text
                guiGraphics.m_280614_(this.f_96547_, section.getTitle(), panelLeft + 14, sectionY + 2, 0xFFE082, false);
                
                if (section.getBadge() != null) {
                    int bWidth = this.f_96547_.m_92852_(section.getBadge());
                    // The section badge is right-aligned 28 px from the panel edge, keeping it
                    // clear of the scrollbar lane.
                    guiGraphics.m_280614_(this.f_96547_, section.getBadge(), panelLeft + panelWidth - 28 - bWidth, sectionY + 2, 0xFFFFFF, false);
                }

                // Custom Divider Line
                guiGraphics.m_280509_(panelLeft + 14, sectionY + 14, panelLeft + panelWidth - 24, sectionY + 15, 0x33FFFFFF);
            }

            // Render widgets
            for (ConfigSection.Row row : section.getRows()) {
                // Rows are drawn with the masked coordinates computed above, not the raw mouse
                // position.
                renderViewportWidget(row.left(), guiGraphics, vMouseX, vMouseY, partialTick);
                if (row.right() != null) {
                    renderViewportWidget(row.right(), guiGraphics, vMouseX, vMouseY, partialTick);
                }
            }
        }

        // Disable Scissor Clipping
        guiGraphics.m_280618_();

        // 5. Custom Scrollbar Thumb
        renderScrollbar(guiGraphics, mouseX, mouseY);
    }

    /**
     * Decides from the widget's Y and m_93694_() with a 10 px margin on each side, not from
     * f_93624_; partially visible rows are drawn whole and trimmed by the clip region.
     */
    private void renderViewportWidget(AbstractWidget widget, GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Render if inside viewport visual area
        if (widget.m_252907_() + widget.m_93694_() >= viewportTop - 10 && widget.m_252907_() <= viewportBottom + 10) {
            widget.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        }
    }

    /**
     * Draws nothing when the content fits. The track is 4 px wide at 8 px from the panel's right
     * edge and inset 2 px within the viewport, and the thumb uses the same size and position
     * formulas as handleScrollbarClick.
     */
    private void renderScrollbar(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        int maxScroll = getMaxScroll();
        if (maxScroll <= 0) return;

        int scrollbarWidth = 4;
        int trackX = panelLeft + panelWidth - 8;
        int trackTop = viewportTop + 2;
        int trackBottom = viewportBottom - 2;
        int trackHeight = trackBottom - trackTop;

        // Draw background track
        guiGraphics.m_280509_(trackX, trackTop, trackX + scrollbarWidth, trackBottom, 0x44000000);

        // Calculate proportional position
        int thumbHeight = Math.max(18, (int) (((float) viewportHeight / totalContentHeight) * trackHeight));
        int thumbY = trackTop + (int) ((scrollAmount / maxScroll) * (trackHeight - thumbHeight));

        // Interactive highlight if hovering thumb or dragging
        boolean isHovered = mouseX >= trackX - 2 && mouseX <= trackX + scrollbarWidth + 2 &&
                            mouseY >= thumbY && mouseY <= thumbY + thumbHeight;
        
        // Dragging takes priority over hover, so the thumb keeps its dragging colour even when the
        // cursor leaves it mid-drag.
        int thumbColor = isDraggingScrollbar ? 0xFFAAAAAA : (isHovered ? 0xFF888899 : 0xFF555566);
        guiGraphics.m_280509_(trackX, thumbY, trackX + scrollbarWidth, thumbY + thumbHeight, thumbColor);
    }
}
