// Stand-in for Minecraft 1.20.1: the game's launcher, here the terminal host example (play the mod by typed lines).
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.client.gui.screens.worldselection.EditWorldScreen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Starts the client with the mod (class from -Dhost.mod, default net.daldavex.AmbientMod), then reads one action a
 * line and prints what the player would see. The world starts at the first action that needs it, or from the
 * Create World screen's "Create New World" button. Args: game folder (client config), world folder.
 */
public final class Main {
    private static final Map<String, Long> TIMES = Map.of("day", 1000L, "noon", 6000L, "night", 13000L, "midnight", 18000L);

    private final Path gameDir;
    private final Path worldDir;
    private final PrintStream out;
    private final Minecraft mc;
    private final ModLoader.LoadedMod mod;
    private MinecraftServer server;
    private ServerPlayer player;
    private int chatSeen;
    private int clientChatSeen;
    private int mouseX = -1;
    private int mouseY = -1;

    private Main(Path gameDir, Path worldDir, PrintStream out) throws ClassNotFoundException {
        this.gameDir = gameDir;
        this.worldDir = worldDir;
        this.out = out;
        this.mc = Minecraft.create(gameDir);
        this.mod = ModLoader.loadMod(Class.forName(System.getProperty("host.mod", "net.daldavex.AmbientMod")), gameDir);
    }

    /**
     * Takes the game folder and the world folder as the first two plain arguments and reads
     * actions from standard input. Minecraft's own main instead parses named launcher options and
     * opens the game window.
     */
    public static void main(String[] args) throws Exception {
        run(Path.of(args.length > 0 ? args[0] : "run/game"), Path.of(args.length > 1 ? args[1] : "run/world"),
                new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)), System.out);
    }

    /** Runs the session until /stop or the end of input (both save and stop the world). */
    public static void run(Path gameDir, Path worldDir, BufferedReader in, PrintStream out) throws Exception {
        Main main = new Main(gameDir.toAbsolutePath(), worldDir.toAbsolutePath(), out);
        out.println("Loaded mod " + main.mod.modId + "; game folder " + main.gameDir + ", world folder " + main.worldDir);
        String line;
        while ((line = in.readLine()) != null) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            out.println("> " + line);
            try {
                if (!main.act(line)) return;
            } catch (Exception e) {
                out.println("error: " + e);
            }
            main.printChat();
        }
        if (main.server != null) main.stopWorld();
    }

    private void startWorld() {
        server = new MinecraftServer(worldDir);
        server.start(mod);
        ServerLevel overworld = server.m_129783_();
        // Instead of generated terrain, only a 21 by 21 pad is placed: x and z from -10 to 10, y
        // from 60 to 63, with stone below and grass on top.
        for (int x = -10; x <= 10; x++) {
            for (int z = -10; z <= 10; z++) {
                for (int y = 60; y <= 63; y++) {
                    Block block = y == 63 ? Blocks.f_50440_ : y >= 62 ? Blocks.f_50493_ : Blocks.STONE;
                    overworld.m_46597_(new BlockPos(x, y, z), block.m_49966_());
                }
            }
        }
        player = server.joinPlayer("Dev");
        player.permissionLevel = 4;
        out.println("World started: ground y=60..63 (grass on top, x,z -10..10), player Dev at 0.5 64 0.5, op level 4");
    }

    private void stopWorld() {
        server.stop(mod);
        server = null;
        out.println("Saved and stopped the world");
    }

    /** One action; false to quit. */
    private boolean act(String line) {
        String[] a = line.split("\\s+");
        String cmd = a[0];
        switch (cmd) {
            case "screen" -> openScreen(a[1]);
            case "render" -> render();
            case "escape" -> {
                screen().m_7379_();
                render();
            }
            case "creative" -> mod.creativeTabContents.forEach((tab, items) -> {
                if (!items.isEmpty()) out.println(tab.m_135782_() + ": " + items.stream()
                        .map(item -> new ItemStack(item).getHoverName().getString()).collect(Collectors.joining(", ")));
            });
            case "click" -> {
                Screen s = screen();
                point(a, 1);
                s.m_6375_(mouseX, mouseY, 0);
                s.m_6348_(mouseX, mouseY, 0);
                render();
            }
            case "drag" -> {
                Screen s = screen();
                int x1 = i(a[1]), y1 = i(a[2]);
                point(a, 3);
                s.m_6375_(x1, y1, 0);
                s.m_7979_(mouseX, mouseY, 0, mouseX - x1, mouseY - y1);
                s.m_6348_(mouseX, mouseY, 0);
                render();
            }
            case "scroll" -> {
                Screen s = screen();
                point(a, 1);
                s.m_6050_(mouseX, mouseY, Double.parseDouble(a[3]));
                render();
            }
            default -> {
                if (server == null) startWorld();
                return worldAction(line, a);
            }
        }
        return true;
    }

    private boolean worldAction(String line, String[] a) {
        ServerLevel level = player.serverLevel();
        switch (a[0]) {
            case "/stop" -> {
                mc.m_91152_(null);
                printChat();
                stopWorld();
                return false;
            }
            case "console" -> {
                CommandSourceStack source = server.createCommandSource(null);
                server.getCommands().performPrefixedCommand(source, line.substring(7).strip());
                source.messages.forEach(m -> out.println("[console] " + m.getString()));
            }
            case "/op" -> {
                // Takes a permission level and applies it to Dev, where the real /op takes a
                // player name.
                player.permissionLevel = i(a[1]);
                out.println("Permission level " + player.permissionLevel);
            }
            case "/setblock" -> {
                BlockPos pos = pos(a, 1);
                level.m_46597_(pos, state(a[4]));
                out.println("Changed the block at " + pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_());
            }
            case "/fill" -> {
                BlockPos p1 = pos(a, 1), p2 = pos(a, 4);
                BlockState state = state(a[7]);
                boolean hollow = a.length > 8 && a[8].equals("hollow");
                int x1 = Math.min(p1.m_123341_(), p2.m_123341_()), x2 = Math.max(p1.m_123341_(), p2.m_123341_());
                int y1 = Math.min(p1.m_123342_(), p2.m_123342_()), y2 = Math.max(p1.m_123342_(), p2.m_123342_());
                int z1 = Math.min(p1.m_123343_(), p2.m_123343_()), z2 = Math.max(p1.m_123343_(), p2.m_123343_());
                long count = (long) (x2 - x1 + 1) * (y2 - y1 + 1) * (z2 - z1 + 1);
                if (count > 32768) throw new IllegalArgumentException("Too many blocks: " + count + " > 32768");
                for (int x = x1; x <= x2; x++) {
                    for (int y = y1; y <= y2; y++) {
                        for (int z = z1; z <= z2; z++) {
                            boolean edge = x == x1 || x == x2 || y == y1 || y == y2 || z == z1 || z == z2;
                            level.m_46597_(new BlockPos(x, y, z), !hollow || edge ? state : Blocks.f_50016_.m_49966_());
                        }
                    }
                }
                out.println("Successfully filled " + count + " block(s)");
            }
            case "/fillbiome" -> {
                Holder<Biome> biome = Biome.byName(a[5]);
                if (biome == null) throw new IllegalArgumentException("Unknown biome " + a[5]);
                // Takes two x z corners and sets whole columns, where the real /fillbiome takes
                // two x y z corners and fills a box.
                int x1 = i(a[1]), z1 = i(a[2]), x2 = i(a[3]), z2 = i(a[4]);
                for (int x = Math.min(x1, x2); x <= Math.max(x1, x2); x++) {
                    for (int z = Math.min(z1, z2); z <= Math.max(z1, z2); z++) {
                        level.setBiome(x, z, biome);
                    }
                }
                out.println("Biome set to " + a[5]);
            }
            case "/time" -> {
                if (a.length < 3 || !a[1].equals("set")) throw new IllegalArgumentException("/time set <ticks|day|noon|night>");
                long t = TIMES.containsKey(a[2]) ? TIMES.get(a[2]) : Long.parseLong(a[2]);
                level.setDayTime(t);
                out.println("Set the time to " + t);
            }
            case "/weather" -> {
                // Any word other than clear starts rain here, where the real /weather accepts only
                // clear, rain and thunder.
                level.setRaining(!a[1].equals("clear"));
                level.setThundering(a[1].equals("thunder"));
                out.println("Set the weather to " + a[1]);
            }
            case "/tp" -> {
                player.setPos(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
                out.println("Teleported Dev to " + a[1] + ", " + a[2] + ", " + a[3]);
            }
            case "dimension" -> {
                server.changeDimension(player, a[1].equals("nether") ? Level.NETHER : Level.OVERWORLD);
                out.println("Now in " + player.m_9236_().m_46472_().m_135782_());
            }
            case "/kill" -> {
                // The player respawns at once, where the real /kill leaves the player dead until
                // they choose to respawn.
                server.respawn(player);
                out.println("Dev died and respawned at " + player.position());
            }
            case "/give" -> {
                Item item = ForgeRegistries.ITEMS.getValue(ResourceLocation.m_135820_(a[2]));
                if (item == null) throw new IllegalArgumentException("Unknown item " + a[2]);
                // The named target in a[1] is ignored, and the stack replaces whatever is in Dev's
                // main hand, where the real /give adds the stack to each target's inventory.
                player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item, a.length > 3 ? i(a[3]) : 1));
                out.println("Main hand: " + held());
            }
            case "tick" -> {
                int n = i(a[1]);
                for (int t = 0; t < n; t++) server.tickServer();
                out.println("Ticked " + n + " (day time " + level.m_46468_() + ")");
            }
            case "block" -> {
                BlockPos pos = pos(a, 1);
                out.println(pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_() + ": " + level.m_8055_(pos));
            }
            case "motion" -> out.println("Motion " + mc.f_91074_.m_20184_() + " at " + player.position());
            case "glide" -> {
                player.setFallFlying(a[1].equals("on"));
                out.println(player.m_21255_() ? "Dev is gliding (elytra)" : "Dev is not gliding");
            }
            case "break" -> {
                BlockPos pos = pos(a, 1);
                BlockState state = level.m_8055_(pos);
                if (state.m_60795_()) {
                    out.println("Nothing to break at " + pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_());
                } else {
                    // Unlike a player breaking a block under Forge, no BlockEvent.BreakEvent is
                    // posted, so mods cannot cancel this break. The drops are printed rather than
                    // spawned as item entities.
                    List<ItemStack> drops = state.m_60734_().m_49635_(state, new LootParams.Builder(level));
                    level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
                    out.println("Broke " + state.m_60734_().idString() + "; dropped " + (drops.isEmpty() ? "nothing"
                            : drops.stream().map(String::valueOf).collect(Collectors.joining(", "))));
                }
            }
            case "place" -> {
                BlockPos pos = pos(a, 1);
                BlockState old = level.m_8055_(pos);
                BlockState state = state(a[4]);
                level.m_7731_(pos, state, 3);
                BlockEvent.EntityPlaceEvent event = new BlockEvent.EntityPlaceEvent(level, pos, state,
                        level.m_8055_(pos.relative(Direction.DOWN, 1)), player);
                MinecraftForge.EVENT_BUS.post(event);
                if (event.isCanceled()) level.m_7731_(pos, old, 3);
                out.println("Placed; now " + level.m_8055_(pos));
            }
            case "use" -> {
                BlockPos pos = pos(a, 1);
                BlockState state = level.m_8055_(pos);
                out.println(state.m_60734_().m_6227_(state, level, pos, player, InteractionHand.MAIN_HAND,
                        new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false))
                        + "; now " + level.m_8055_(pos) + ", main hand " + held());
            }
            case "tooltip" -> {
                Player viewer = mc.f_91074_;
                for (Component c : viewer.m_21120_(InteractionHand.MAIN_HAND).getTooltipLines(viewer, TooltipFlag.NORMAL)) {
                    out.println("  " + c.getString());
                }
            }
            case "hud" -> {
                GuiGraphics g = new GuiGraphics(mc.guiWidth, mc.guiHeight);
                mc.gui.render(g, 0f);
                List<String> texts = g.texts();
                if (texts.isEmpty()) out.println("(HUD shows nothing from the mod)");
                texts.forEach(t -> out.println("  " + t));
            }
            case "/reload" -> {
                server.reloadResources();
                out.println("Reloading!");
            }
            default -> {
                if (!line.startsWith("/")) throw new IllegalArgumentException("unknown action: " + a[0]);
                server.getCommands().performPrefixedCommand(server.createCommandSource(player), line);
            }
        }
        return true;
    }

    private void openScreen(String which) {
        Screen screen = switch (which) {
            case "mods" -> mod.context.getExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class)
                    .orElseThrow(() -> new IllegalStateException("the mod has no Config button"))
                    .screenFunction().apply(mc, null);
            case "create_world" -> {
                if (server != null) throw new IllegalStateException("a world is running; Create World is on the title screen");
                CreateWorldScreen s = new CreateWorldScreen(null);
                s.onCreate = this::startWorld;
                yield s;
            }
            case "edit_world" -> new EditWorldScreen(null, worldDir.getFileName().toString());
            default -> throw new IllegalArgumentException("screen mods|create_world|edit_world");
        };
        mouseX = mouseY = -1;
        mc.m_91152_(screen);
        render();
    }

    /** Prints the open screen: texts, buttons and sliders with position and size, then the widgets' tooltips. */
    private void render() {
        if (mc.screen == null) {
            out.println("(no screen open)");
            return;
        }
        // The screen draws into a GuiGraphics whose recorded entries are printed as text instead
        // of being shown in a window.
        GuiGraphics g = new GuiGraphics(mc.guiWidth, mc.guiHeight);
        mc.screen.m_88315_(g, mouseX, mouseY, 0f);
        out.println("screen " + mc.screen.getTitle().getString() + " (" + mc.guiWidth + "x" + mc.guiHeight + ")");
        for (GuiGraphics.Entry e : g.entries) {
            if (e.text() == null || e.kind().equals("blit")) continue;
            out.println("  " + e);
            if (!e.kind().equals("button") && !e.kind().equals("slider")) continue;
            for (GuiEventListener l : mc.screen.children()) {
                if (l instanceof AbstractWidget w && w.getX() == e.x1() && w.m_252907_() == e.y1()) {
                    String tip = w.getTooltip() == null ? "" : w.getTooltip().getMessage().getString().replaceAll("\n+", " / ");
                    if (!w.f_93623_ || !tip.isEmpty()) out.println("    " + (w.f_93623_ ? "" : "[inactive] ") + "tooltip: " + tip);
                }
            }
        }
    }

    private void printChat() {
        if (player == null) return;
        List<Component> chat = player.chat;
        for (; chatSeen < chat.size(); chatSeen++) out.println("[chat] " + chat.get(chatSeen).getString());
        if (mc.f_91074_ == null) return;
        List<Component> client = mc.f_91074_.chat;
        for (; clientChatSeen < client.size(); clientChatSeen++) out.println("[chat] " + client.get(clientChatSeen).getString());
    }

    private String held() {
        ItemStack stack = player.m_21120_(InteractionHand.MAIN_HAND);
        return stack + (stack.isDamageableItem() ? " (damage " + stack.getDamageValue() + "/" + stack.getMaxDamage() + ")" : "");
    }

    private Screen screen() {
        if (mc.screen == null) throw new IllegalStateException("no screen open");
        return mc.screen;
    }

    private void point(String[] a, int from) {
        mouseX = i(a[from]);
        mouseY = i(a[from + 1]);
    }

    private static BlockState state(String text) {
        BlockState state = Blocks.parseState(text);
        if (state == null) throw new IllegalArgumentException("Unknown block or property: " + text);
        return state;
    }

    private static BlockPos pos(String[] a, int from) {
        // Accepts only plain integers, where the real commands also take ~ and ^ relative
        // coordinates.
        return new BlockPos(i(a[from]), i(a[from + 1]), i(a[from + 2]));
    }

    private static int i(String s) {
        return Integer.parseInt(s);
    }
}
