// Stand-in for the host: what Forge and the single-player game do, driven by console lines.
package standin;

import static com.mojang.brigadier.arguments.StringArgumentType.getString;
import static com.mojang.brigadier.arguments.StringArgumentType.string;
import static net.minecraft.commands.Commands.m_82127_;
import static net.minecraft.commands.Commands.m_82129_;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.Input;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.server.ServerLifecycleHooks;

public class Launcher {
    public final Minecraft client = new Minecraft();
    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel level = server.overworld;
    public final ServerPlayer player = new ServerPlayer(level, "Player");
    private final CommandSourceStack source;
    private final EventBus modBus = new EventBus();

    public static void log(String kind, String text) {
        System.out.println("[" + kind + "] " + text);
    }

    /**
     * Prints a message as the client shows it, without its formatting codes.
     */
    public static void say(String kind, Component message) {
        log(kind, message.getString().replaceAll("§.", ""));
    }

    /**
     * Starts the game; the option --op-level N gives the player another operator level than 4.
     */
    public static void main(String[] args) throws Exception {
        int opLevel = args.length == 2 && args[0].equals("--op-level") ? Integer.parseInt(args[1]) : 4;
        Launcher game = new Launcher(opLevel);
        boolean[] done = {false};
        Thread console = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null;) {
                    String typed = line;
                    game.client.execute(() -> game.line(typed));
                }
            } catch (IOException e) {
                log("error", e.toString());
            }
            game.client.execute(() -> done[0] = true);
        });
        console.setDaemon(true);
        console.start();
        while (!done[0])
            game.client.tasks.take().run();
        System.exit(0);
    }

    public Launcher(int opLevel) throws Exception {
        ServerLifecycleHooks.handleServerAboutToStart(server);
        player.m_6034_(0.5, 64, 0.5);
        level.entities.add(player);
        server.m_6846_().m_11314_().add(player);
        source = new CommandSourceStack(player, opLevel);
        loadMod();
        registerHostCommands(server.dispatcher);
        // Posted once here; Forge posts it again whenever data packs reload.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.dispatcher));
    }

    /**
     * Finds the @Mod class beside META-INF/mods.toml, constructs it, registers the static handlers
     * of each @Mod.EventBusSubscriber class (this is a physical client), posts the setup events
     * and writes the registered configs.
     */
    private void loadMod() throws IOException, URISyntaxException, ReflectiveOperationException {
        Path root = Paths.get(Launcher.class.getClassLoader().getResource("META-INF/mods.toml").toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(".class", "").replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name, false, Launcher.class.getClassLoader()));
            }
        }
        for (Class<?> mod : classes) {
            if (!mod.isAnnotationPresent(Mod.class))
                continue;
            String modId = mod.getAnnotation(Mod.class).value();
            mod.getConstructor().newInstance();
            log("mod", "constructed " + modId + " (" + mod.getName() + ")");
            for (Class<?> subscriber : classes) {
                Mod.EventBusSubscriber on = subscriber.getAnnotation(Mod.EventBusSubscriber.class);
                if (on != null && Arrays.asList(on.value()).contains(Dist.CLIENT))
                    (on.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(subscriber);
            }
            modBus.post(new FMLCommonSetupEvent());
            modBus.post(new FMLClientSetupEvent());
            log("mod", "set up " + modId);
            // Configs are only written, after setup; Forge loads common configs from file before
            // the common setup event.
            for (var config : ModLoadingContext.get().configs.entrySet()) {
                Path file = Paths.get("config", modId + "-" + config.getKey().name().toLowerCase(Locale.ROOT) + ".toml");
                config.getValue().save(file);
                log("mod", "config " + file);
            }
        }
    }

    /**
     * The host's own commands that set up a case: /give ITEM [COUNT], /summon ENTITY X Y Z and
     * /setblock X Y Z BLOCK.
     */
    private void registerHostCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(m_82127_("give").then(m_82129_("item", string())
                .executes(c -> give(c, "1"))
                .then(m_82129_("count", string()).executes(c -> give(c, getString(c, "count"))))));
        dispatcher.register(m_82127_("summon").then(m_82129_("entity", string()).then(m_82129_("x", string())
                .then(m_82129_("y", string()).then(m_82129_("z", string()).executes(this::summon))))));
        dispatcher.register(m_82127_("setblock").then(m_82129_("x", string()).then(m_82129_("y", string())
                .then(m_82129_("z", string()).then(m_82129_("block", string()).executes(this::setblock))))));
    }

    private int give(CommandContext<CommandSourceStack> context, String count) throws CommandSyntaxException {
        ItemStack stack = new ItemStack(find(ForgeRegistries.ITEMS, getString(context, "item")), Integer.parseInt(count));
        String given = stack.toString();
        player.m_36356_(stack);
        context.getSource().m_288197_(() -> Component.m_237113_("Gave " + given + " to Player"), true);
        return 1;
    }

    private int summon(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        Entity entity = find(ForgeRegistries.ENTITY_TYPES, getString(context, "entity")).m_20615_(level);
        entity.m_6034_(Double.parseDouble(getString(context, "x")), Double.parseDouble(getString(context, "y")), Double.parseDouble(getString(context, "z")));
        level.m_7967_(entity);
        context.getSource().m_288197_(() -> Component.m_237113_("Summoned new " + entity), true);
        return 1;
    }

    private int setblock(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        BlockPos pos = new BlockPos(Integer.parseInt(getString(context, "x")), Integer.parseInt(getString(context, "y")), Integer.parseInt(getString(context, "z")));
        level.m_7731_(pos, find(ForgeRegistries.BLOCKS, getString(context, "block")).m_49966_(), 3);
        context.getSource().m_288197_(() -> Component.m_237113_("Changed the block at " + pos), true);
        return 1;
    }

    /**
     * Matches by each value's toString; Minecraft's command arguments look up namespaced registry
     * ids.
     */
    private static <V> V find(IForgeRegistry<V> registry, String name) throws CommandSyntaxException {
        for (V value : registry.getValues()) {
            if (value.toString().equals(name))
                return value;
        }
        throw new CommandSyntaxException("Unknown: " + name);
    }

    /**
     * Runs one console line.
     */
    public void line(String line) {
        String[] words = line.trim().split(" ");
        try {
            switch (words[0]) {
                case "tick" -> tick(Integer.parseInt(words[1]));
                case "hud" -> hud();
                case "input" -> input(Float.parseFloat(words[1]), Float.parseFloat(words[2]), Boolean.parseBoolean(words[3]), Boolean.parseBoolean(words[4]));
                case "camera" -> camera();
                case "break" -> breakBlock(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
                case "place" -> place(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]), words[4]);
                case "kill" -> kill(line.trim().substring(5));
                case "eat" -> eat();
                case "fall" -> fall(Float.parseFloat(words[1]));
                case "" -> { }
                default -> {
                    if (line.startsWith("/"))
                        command(line.substring(1));
                    else if (line.startsWith("?/"))
                        suggest(line.substring(2));
                    else
                        log("error", "Unknown console line: " + line);
                }
            }
        } catch (RuntimeException | CommandSyntaxException e) {
            log("error", e.toString());
        }
    }

    /**
     * A command typed by the player, without its slash.
     */
    public void command(String command) {
        try {
            server.dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            log("error", e.getMessage());
        } catch (RuntimeException e) {
            log("error", "An unexpected error occurred trying to execute that command: " + e);
        }
    }

    public void suggest(String partial) throws CommandSyntaxException {
        for (String suggestion : server.dispatcher.getCompletionSuggestions(partial, source).getList())
            log("suggest", suggestion);
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            // Nothing runs between the phases; in Minecraft the levels and players tick between
            // START and END.
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        }
    }

    public void hud() {
        MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(new GuiGraphics()));
    }

    public void input(float forward, float left, boolean jumping, boolean sneaking) {
        Input input = new Input();
        input.f_108567_ = forward;
        input.f_108566_ = left;
        input.f_108572_ = jumping;
        input.f_108573_ = sneaking;
        MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(input));
        log("input", input.f_108567_ + " " + input.f_108566_ + " " + input.f_108572_ + " " + input.f_108573_);
    }

    public void camera() {
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(0.0F);
        MinecraftForge.EVENT_BUS.post(angles);
        log("camera", "roll " + angles.getRoll());
    }

    public void breakBlock(int x, int y, int z) {
        BlockPos pos = new BlockPos(x, y, z);
        if (!MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, level.m_8055_(pos), player)))
            level.m_46961_(pos, true);
    }

    public void place(int x, int y, int z, String block) throws CommandSyntaxException {
        BlockPos pos = new BlockPos(x, y, z);
        BlockState state = find(ForgeRegistries.BLOCKS, block).m_49966_();
        level.m_7731_(pos, state, 3);
        // A cancel is ignored and the block stays; Forge puts the old block back when this event
        // is cancelled.
        MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, pos, state, player));
    }

    /**
     * The first entity whose name or custom name is the name dies.
     */
    public void kill(String name) {
        for (Entity entity : level.entities) {
            if (entity instanceof LivingEntity living && (name.equals(entity.toString()) || name.equals(entity.m_7755_().getString()))) {
                if (!MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(living)))
                    living.die();
                return;
            }
        }
        log("error", "No entity named " + name);
    }

    /**
     * The player finishes eating the main-hand item.
     */
    public void eat() {
        ItemStack held = player.m_21205_();
        if (!held.m_41614_()) {
            log("error", "Not edible: " + held);
            return;
        }
        ItemStack eaten = held.m_41777_();
        ItemStack left = held.m_41777_();
        // Only the count drops; eating here gives no food, unlike Minecraft. A stack of 3 leaves 2
        // in slot 0, and the event gets a copy of the 3.
        left.setCount(held.getCount() - 1);
        player.m_150109_().m_6836_(0, left);
        MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(player, eaten));
    }

    /**
     * Fall damage to the player.
     */
    public void fall(float damage) {
        LivingHurtEvent hurt = new LivingHurtEvent(player, new DamageSource(DamageTypes.f_268671_), damage);
        if (MinecraftForge.EVENT_BUS.post(hurt))
            return;
        // Health drops by the event's amount as is; Minecraft also applies resistance and
        // absorption after this event.
        player.m_21153_(player.m_21223_() - hurt.getAmount());
        if (player.m_21223_() <= 0 && !MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(player)))
            player.die();
    }
}
