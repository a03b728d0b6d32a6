// Stand-in server (not a real Bukkit server): loads the plugin from plugin.yml and plays the
// server's part for input lines, one line a tick, printing what players and the console see.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * The stand-in server. Lines: `NAME /COMMAND ARGS...` (NAME `console` for the console), `money NAME
 * AMOUNT`, `balance NAME`, `move NAME WORLD X Y Z`, `hit ATTACKER|- VICTIM DAMAGE [CAUSE]`, `shoot
 * SHOOTER VICTIM DAMAGE`, `chat NAME MESSAGE...`, `exp NAME AMOUNT`, `status NAME`, `wait TICKS`.
 */
public class Host implements Server {

    private final File serverFolder;
    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ServicesManager servicesManager = new ServicesManager();
    private final ConsoleCommandSender console;
    private final Map<String, World> worlds = new LinkedHashMap<String, World>();
    private final Map<String, Player> players = new LinkedHashMap<String, Player>();
    private JavaPlugin plugin;

    public Host(File serverFolder, PrintStream out) {
        this.serverFolder = serverFolder;
        this.out = out;
        this.console = new ConsoleCommandSender(out);
        world("world");
    }

    /** Becomes the server, registers the economy, then loads and enables the plugin of plugin.yml. */
    public JavaPlugin start() {
        Bukkit.setServer(this);
        servicesManager.register(Economy.class, new StandInEconomy());
        try (InputStream yml = Host.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            if (yml == null) {
                throw new IllegalStateException("no plugin.yml on the classpath");
            }
            PluginDescriptionFile description = new PluginDescriptionFile(yml);
            plugin = Class.forName(description.getMain(), true, Host.class.getClassLoader())
                    .asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
            plugin.init(this, description, new File(serverFolder, "plugins/" + description.getName()));
        }
        catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load the plugin: " + e, e);
        }
        plugin.onEnable();
        return plugin;
    }

    /** Handles one input line as one tick, then runs the tasks due and moves to the next tick. */
    public void line(String line) {
        try {
            handle(line.trim());
        }
        catch (RuntimeException e) {
            out.println("error: " + e);
        }
        endTick();
    }

    private void endTick() {
        scheduler.endTick(e -> out.println("error: " + e));
    }

    private void handle(String line) {
        String[] w = line.split("\\s+");
        if (w.length >= 2 && w[1].startsWith("/")) {
            command(w);
        }
        else if (is(w, "money", 3)) {
            economy().depositPlayer(w[1], Double.parseDouble(w[2]));
        }
        else if (is(w, "balance", 2)) {
            out.println("balance " + w[1] + ": " + number(economy().getBalance(w[1])));
        }
        else if (is(w, "move", 6)) {
            player(w[1]).teleport(new Location(world(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]),
                    Double.parseDouble(w[5])));
        }
        else if (is(w, "hit", 4) || is(w, "hit", 5)) {
            Player attacker = w[1].equals("-") ? null : player(w[1]);
            Player victim = player(w[2]);
            damage(attacker != null ? attacker : new Entity(EntityType.LIGHTNING, victim.getLocation()), victim,
                    w.length == 5 ? DamageCause.valueOf(w[4].toUpperCase(Locale.ROOT)) : DamageCause.ENTITY_ATTACK,
                    Double.parseDouble(w[3]));
        }
        else if (is(w, "shoot", 4)) {
            Projectile arrow = new Projectile(player(w[1]));
            damage(arrow, player(w[2]), DamageCause.PROJECTILE, Double.parseDouble(w[3]));
        }
        else if (w[0].equals("chat") && w.length >= 3) {
            chat(player(w[1]), line.split("\\s+", 3)[2]);
        }
        else if (is(w, "exp", 3)) {
            PlayerExpChangeEvent event = new PlayerExpChangeEvent(player(w[1]), Integer.parseInt(w[2]));
            pluginManager.callEvent(event);
            event.getPlayer().giveExp(event.getAmount());
        }
        else if (is(w, "status", 2)) {
            status(player(w[1]));
        }
        else if (is(w, "wait", 2)) {
            // The wait line itself is the last of its ticks.
            for (int i = Integer.parseInt(w[1]); i > 1; i--) {
                endTick();
            }
        }
        else if (!line.isEmpty()) {
            out.println("unknown line: " + line);
        }
    }

    private static boolean is(String[] words, String first, int length) {
        return words[0].equals(first) && words.length == length;
    }

    /** NAME /COMMAND ARGS...: the executor of plugin.yml's command; its usage when it returns false. */
    private void command(String[] w) {
        CommandSender sender = w[0].equalsIgnoreCase("console") ? console : player(w[0]);
        String label = w[1].substring(1);
        PluginCommand command = plugin == null ? null : plugin.getCommand(label);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        String[] args = Arrays.copyOfRange(w, 2, w.length);
        CommandExecutor executor = command.getExecutor();
        if ((executor == null || !executor.onCommand(sender, command, label, args)) && !command.getUsage().isEmpty()) {
            for (String usage : command.getUsage().replace("<command>", label).split("\n")) {
                sender.sendMessage(usage);
            }
        }
    }

    private void damage(Entity damager, Player victim, DamageCause cause, double damage) {
        EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(damager, victim, cause, damage);
        pluginManager.callEvent(event);
        out.println("damage " + victim.getName() + ": "
                + (event.isCancelled() ? "cancelled" : number(event.getDamage())));
    }

    /**
     * The event is built as asynchronous but called here on the calling thread, whereas a real
     * server fires player chat off the main thread; the formatted line also goes only to the
     * players, not to the console as well, as a real server does.
     */
    private void chat(Player who, String message) {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(true, who, message,
                new LinkedHashSet<Player>(players.values()));
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            String formatted = String.format(event.getFormat(), who.getName(), event.getMessage());
            // Online players in the order they came, so the output order does not depend on the set.
            for (Player player : new ArrayList<Player>(players.values())) {
                if (event.getRecipients().contains(player)) {
                    player.sendMessage(formatted);
                }
            }
        }
    }

    private void status(Player player) {
        Location at = player.getLocation();
        StringBuilder effects = new StringBuilder();
        for (PotionEffect effect : player.getActivePotionEffects()) {
            effects.append(effects.length() == 0 ? "" : " ").append(effect.getType().name()).append(':')
                    .append(effect.getDuration()).append(':').append(effect.getAmplifier());
        }
        out.println("status " + player.getName() + ": " + at.getWorld().getName() + " " + number(at.getX())
                + " " + number(at.getY()) + " " + number(at.getZ()) + " exp=" + player.getTotalExperience()
                + " fire=" + player.getFireTicks() + " effects=[" + effects + "]");
    }

    /** The player of that name (any case), created online in world at 0 64 0 on first mention. */
    private Player player(String name) {
        return players.computeIfAbsent(name.toLowerCase(Locale.ROOT),
                key -> new Player(name, new Location(world("world"), 0, 64, 0), out));
    }

    /** The world of that name (any case), created when first named. */
    private World world(String name) {
        return worlds.computeIfAbsent(name.toLowerCase(Locale.ROOT), key -> new World(name, out));
    }

    private Economy economy() {
        return servicesManager.getRegistration(Economy.class).getProvider();
    }

    /** A number as printed: without ".0" when whole (5000, not 5000.0), else as Java writes it (12.5). */
    public static String number(double value) {
        boolean whole = value == Math.rint(value) && Math.abs(value) < 1e15;
        return whole ? String.valueOf((long) value) : String.valueOf(value);
    }

    @Override
    public PluginManager getPluginManager() { return pluginManager; }
    @Override
    public BukkitScheduler getScheduler() { return scheduler; }
    @Override
    public ServicesManager getServicesManager() { return servicesManager; }
    @Override
    public ConsoleCommandSender getConsoleSender() { return console; }
    @Override
    public Collection<? extends Player> getOnlinePlayers() { return new ArrayList<Player>(players.values()); }

    @Override
    public Player getPlayerExact(String name) {
        return name == null ? null : players.get(name.toLowerCase(Locale.ROOT));
    }

    @Override
    public World getWorld(String name) {
        return name == null ? null : worlds.get(name.toLowerCase(Locale.ROOT));
    }

    @Override
    public int broadcastMessage(String message) {
        Collection<Player> online = new ArrayList<Player>(players.values());
        for (Player player : online) {
            player.sendMessage(message);
        }
        console.sendMessage(message);
        return online.size();
    }

    /** Folder args[0] (default "server"); reads standard input, a line a tick, until it ends. */
    public static void main(String[] args) throws IOException {
        PrintStream out = new PrintStream(System.out, true, "UTF-8");
        Host host = new Host(new File(args.length > 0 ? args[0] : "server"), out);
        host.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String text = in.readLine(); text != null; text = in.readLine()) {
            host.line(text);
        }
        out.flush();
    }
}
