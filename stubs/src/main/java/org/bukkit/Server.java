// Stand-in for the Bukkit 1.8 API and a Minecraft server, not the real ones: the one world "world",
// the players, the plug-ins loaded from their plugin.yml, their commands and events, the ticks,
// and a printed line for all that happens. main() is the start; README.md lists its input lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Runs a test world from text lines and prints a line for each thing that happens. run handles
 * joins, quits, ticks and inspections itself. It hands a player's line to act, which raises the
 * matching event and makes the change only when the event is not cancelled. Any other line goes to
 * dispatchCommand as the console. run returns the lines printed meanwhile. Unlike Bukkit's Server,
 * which is an interface, this is a class with a single world.
 */
public class Server {
    /** Every line printed so far, colour codes left out. */
    public final List<String> printed = new ArrayList<>();
    private final File folder;
    private final World world = new World("world");
    private final Map<String, Player> players = new LinkedHashMap<>();
    /** The inventory of each player who left, as it was saved on quit. */
    private final Map<String, ItemStack[]> saved = new HashMap<>();
    private final Map<String, JavaPlugin> commands = new HashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ConsoleCommandSender console = new ConsoleCommandSender();

    /** A server whose plug-ins keep their data in plugins/NAME/ under folder. */
    public Server(File folder) {
        this.folder = folder;
        Bukkit.server = this;
    }

    public static void main(String[] jars) throws Exception {
        Server server = new Server(new File("."));
        for (String jar : jars) {
            server.load(new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, Server.class.getClassLoader()));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            server.run(line);
        }
        for (JavaPlugin plugin : server.plugins) {
            plugin.onDisable();
        }
    }

    /** Loads the plug-in whose plugin.yml and classes the loader holds, and enables it. */
    public JavaPlugin load(ClassLoader loader) throws Exception {
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File(folder, "plugins/" + name), loader);
        Object named = description.get("commands");
        if (named instanceof Map) {
            for (Object command : ((Map<?, ?>) named).keySet()) {
                // Only command names are keyed here, lower-cased; plugin.yml aliases and
                // permissions are not read, whereas Bukkit registers both.
                commands.put(command.toString().toLowerCase(), plugin);
            }
        }
        plugins.add(plugin);
        plugin.onEnable();
        return plugin;
    }

    public void print(String line) {
        line = line.replaceAll("\u00a7.", "");
        printed.add(line);
        System.out.println(line);
    }

    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public Collection<Player> getOnlinePlayers() {
        // This is the map's own value view, so removing from it removes players, unlike Bukkit's
        // unmodifiable view.
        return players.values();
    }

    public Player getPlayer(String name) {
        return players.get(name);
    }

    public void broadcastMessage(String message) {
        print("[broadcast] " + message);
    }

    /**
     * Runs a command line: a plug-in's command goes to its onCommand; the console also has
     * give PLAYER MATERIAL [AMOUNT].
     */
    public boolean dispatchCommand(CommandSender sender, String line) {
        if (sender == console) {
            // Unlike Bukkit, a console command is echoed as a printed line.
            print("[console] " + line);
        }
        String[] words = line.trim().split("\\s+");
        String name = words[0].toLowerCase();
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        if (commands.containsKey(name)) {
            // onCommand is called directly: unlike Bukkit, no plugin.yml permission is tested
            // first, and a false result sends no usage message.
            return commands.get(name).onCommand(sender, new Command(name), name, args);
        }
        Material material = args.length > 1 ? Material.getMaterial(args[1].toUpperCase()) : null;
        if (name.equals("give") && sender == console && players.containsKey(args[0]) && material != null) {
            ItemStack stack = new ItemStack(material, args.length > 2 ? Integer.parseInt(args[2]) : 1);
            players.get(args[0]).getInventory().addItem(stack);
            print("[given] " + stack + " to " + args[0]);
            return true;
        }
        print("[unknown command] " + line);
        return false;
    }

    /** Runs one input line of the start, as README.md lists them, and returns what it printed. */
    public List<String> run(String line) {
        int from = printed.size();
        String[] words = line.trim().split("\\s+");
        try {
            if (words[0].equals("join")) {
                Player player = players.get(words[1]);
                if (player == null) {
                    player = new CraftPlayer(words[1], new Location(world, 0, 64, 0), Arrays.asList(words).subList(2, words.length));
                    ItemStack[] items = saved.getOrDefault(words[1], new ItemStack[0]);
                    for (int slot = 0; slot < items.length; slot++) {
                        player.getInventory().setItem(slot, items[slot]);
                    }
                    players.put(words[1], player);
                }
                print("[joined] " + words[1]);
                pluginManager.callEvent(new PlayerJoinEvent(player));
            } else if (words[0].equals("quit") && players.containsKey(words[1])) {
                pluginManager.callEvent(new PlayerQuitEvent(players.get(words[1])));
                ItemStack[] items = players.remove(words[1]).getInventory().getContents();
                saved.put(words[1], Arrays.stream(items).map(item -> item == null ? null : item.clone()).toArray(ItemStack[]::new));
                print("[left] " + words[1]);
            } else if (words[0].equals("tick")) {
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                    scheduler.tick();
                }
            } else if (words[0].equals("inv")) {
                PlayerInventory inventory = players.get(words[1]).getInventory();
                print(words[1] + " holds slot " + inventory.getHeldItemSlot());
                printContents(inventory);
            } else if (words[0].equals("block")) {
                Block block = block(words, 1);
                BlockState state = block.getState();
                print(block.getType() + " at " + block.getLocation() + (state instanceof Chest ? ": " + ((Chest) state).getInventory().getName() : ""));
                if (state instanceof Chest) {
                    printContents(((Chest) state).getInventory());
                }
            } else if (words[0].equals("entities")) {
                for (Entity entity : world.getEntities()) {
                    print(entity.toString());
                }
            } else if (players.containsKey(words[0]) && words.length > 1) {
                act(players.get(words[0]), words, line.trim().substring(words[0].length()).trim());
            } else if (!words[0].isEmpty()) {
                dispatchCommand(console, line.trim());
            }
        } catch (Exception e) {
            print("[error] " + line + ": " + e);
        }
        return new ArrayList<>(printed.subList(from, printed.size()));
    }

    private void act(Player player, String[] words, String rest) {
        PlayerInventory inventory = player.getInventory();
        ItemStack held = inventory.getItemInHand();
        String verb = words[1];
        if (verb.startsWith("/")) {
            player.performCommand(rest.substring(1));
        } else if (verb.equals("hold")) {
            inventory.setHeldItemSlot(Integer.parseInt(words[2]));
        } else if (verb.equals("drop") && held.getType() != Material.AIR) {
            if (!pluginManager.callEvent(new PlayerDropItemEvent(player, new Item(player.getLocation(), held.clone()))).isCancelled()) {
                inventory.setItem(inventory.getHeldItemSlot(), null);
                world.dropItem(player.getLocation(), held);
            }
        } else if (verb.equals("place") && held.getType() != Material.AIR) {
            Block block = block(words, 2);
            if (!pluginManager.callEvent(new BlockPlaceEvent(player, block)).isCancelled()) {
                block.setType(held.getType());
                held.setAmount(held.getAmount() - 1);
                inventory.setItem(inventory.getHeldItemSlot(), held.getAmount() > 0 ? held : null);
            }
        } else if (verb.equals("rightclick")) {
            pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR));
        } else if (verb.equals("click")) {
            ItemStack item = inventory.getItem(Integer.parseInt(words[2]));
            if (!pluginManager.callEvent(new InventoryClickEvent(player, item)).isCancelled()) {
                print("[clicked] " + player.getName() + " slot " + words[2] + ": " + item);
            }
        } else if (verb.equals("move")) {
            Location to = block(words, 2).getLocation();
            if (!pluginManager.callEvent(new PlayerMoveEvent(player, player.getLocation(), to)).isCancelled()) {
                player.teleport(to);
                print("[moved] " + player.getName() + " to " + to);
            }
        } else if (verb.equals("die")) {
            player.setHealth(0);
        } else if (verb.equals("open") || verb.equals("close")) {
            Block block = block(words, 2);
            BlockState state = block.getState();
            if (!(state instanceof Chest)) {
                print("[no chest] at " + block.getLocation());
                return;
            }
            Inventory chest = ((Chest) state).getInventory();
            print("[" + verb + "] " + player.getName() + " " + chest.getName() + " at " + block.getLocation());
            pluginManager.callEvent(verb.equals("open") ? new InventoryOpenEvent(player, chest) : new InventoryCloseEvent(player, chest));
        } else if (verb.equals("break")) {
            Block block = block(words, 2);
            if (!pluginManager.callEvent(new BlockBreakEvent(block, player)).isCancelled()) {
                block.breakNaturally();
            }
        } else {
            print("[nothing done] " + String.join(" ", words));
        }
    }

    private Block block(String[] words, int from) {
        return world.getBlockAt(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
    }

    private void printContents(Inventory inventory) {
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) {
                print("  slot " + slot + ": " + inventory.getItem(slot));
            }
        }
    }
}
