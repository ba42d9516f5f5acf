/*
 * A Bukkit plugin that hands out named tripwire-hook keys and spends one key per /rewards use on a
 * timed hotbar animation that ends with a random console command read from the config. The
 * constructor builds the key template and the display items once. onCommand checks a /rewards use
 * against that template, snapshots hotbar slots 0 to 8 into hotbars, and starts a repeating task
 * that redraws the hotbar and action bar on each run. On its last run the task restores the
 * snapshot, clears the player's entries in spinning and hotbars, and then runs giveReward, sends a
 * message and calls spawnFirework. The hotbars map is also reached by RewardsListener, which
 * onEnable creates with this plugin.
 */
package io.github.lorrero;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.PacketPlayOutChat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * The plugin's main class; the server builds one instance, so every field here is shared by all
 * players' commands and animation tasks.
 */
public class Rewards extends JavaPlugin {

    /**
     * Key template of amount 1. /rewards finds keys with containsAtLeast and takes them with
     * removeItem, and both match on type and item meta. Keys built in onCommand must therefore
     * keep exactly this display name and lore, or they will not count. Because the amount is 1,
     * removeItem takes one key per draw.
     */
    ItemStack rewardsKey = new ItemStack(Material.TRIPWIRE_HOOK, 1);

    /**
     * Runs when the server constructs the plugin and only prepares item stacks; it touches no
     * world, player or config.
     */
    public Rewards(){

        ItemMeta meta = rewardsKey.getItemMeta();
        ArrayList<String> lore = new ArrayList<String>();

        meta.setDisplayName(ChatColor.DARK_GREEN + "" + ChatColor.BOLD + "Rewards Key");
        lore.add(ChatColor.GREEN + "Use in /rewards");
        meta.setLore(lore);
        rewardsKey.setItemMeta(meta);

        // The third argument is the data value that selects the pane variant. Each pane stack has
        // amount 1 and is reused for every side slot in every draw.
        PANE_RED =  new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)14);

        PANE_ORANGE = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)1);
        PANE_YELLOW = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)4);
        PANE_GREEN = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)5);
        PANE_DARK_GREEN = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)13);
        PANE_CYAN = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)9);
        PANE_BLUE = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)11);
        PANE_PURPLE = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)10);
        PANE_MAGENTA = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)2);

        // Display items for slot 4, shown one per animation step in this order, IRON1 at step 0
        // through DIAM3 at step 8. The player never keeps them, because step 9 writes the hotbar
        // snapshot back over slot 4.
        IRON1 = new ItemStack(Material.IRON_ORE, 1);
        IRON2 = new ItemStack(Material.IRON_INGOT, 1);
        IRON3 = new ItemStack(Material.IRON_BLOCK, 1);
        GOLD1 = new ItemStack(Material.GOLD_ORE, 1);
        GOLD2 = new ItemStack(Material.GOLD_INGOT, 1);
        GOLD3 = new ItemStack(Material.GOLD_BLOCK, 1);
        DIAM1 = new ItemStack(Material.DIAMOND_ORE, 1);
        DIAM2 = new ItemStack(Material.DIAMOND, 1);
        DIAM3 = new ItemStack(Material.DIAMOND_BLOCK, 1);

        // Every display item and pane is renamed by fetching its meta, changing it and writing it
        // back with setItemMeta; the change reaches the stack only when it is written back.
        ItemMeta iron1Meta = IRON1.getItemMeta();
        iron1Meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Rewards");
        IRON1.setItemMeta(iron1Meta);

        ItemMeta iron2Meta = IRON2.getItemMeta();
        iron2Meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Rewards");
        IRON2.setItemMeta(iron2Meta);

        ItemMeta iron3Meta = IRON3.getItemMeta();
        iron3Meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Rewards");
        IRON3.setItemMeta(iron3Meta);

        ItemMeta gold1Meta = GOLD1.getItemMeta();
        gold1Meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Rewards");
        GOLD1.setItemMeta(gold1Meta);

        ItemMeta gold2Meta = GOLD2.getItemMeta();
        gold2Meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Rewards");
        GOLD2.setItemMeta(gold2Meta);

        ItemMeta gold3Meta = GOLD3.getItemMeta();
        gold3Meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Rewards");
        GOLD3.setItemMeta(gold3Meta);

        ItemMeta diam1Meta = DIAM1.getItemMeta();
        diam1Meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Rewards");
        DIAM1.setItemMeta(diam1Meta);

        ItemMeta diam2Meta = DIAM2.getItemMeta();
        diam2Meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Rewards");
        DIAM2.setItemMeta(diam2Meta);

        ItemMeta diam3Meta = DIAM3.getItemMeta();
        diam3Meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Rewards");
        DIAM3.setItemMeta(diam3Meta);

        // Panes are named too, so while they fill the hotbar they show the bold gold "Rewards
        // pane" label instead of the plain glass name.
        ItemMeta paneRed = PANE_RED.getItemMeta();
        paneRed.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Rewards pane");
        PANE_RED.setItemMeta(paneRed);

        ItemMeta paneOrange = PANE_ORANGE.getItemMeta();
        paneOrange.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Rewards pane");
        PANE_ORANGE.setItemMeta(paneOrange);

        ItemMeta paneYellow = PANE_YELLOW.getItemMeta();
        paneYellow.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Rewards pane");
        PANE_YELLOW.setItemMeta(paneYellow);

        ItemMeta paneGreen = PANE_GREEN.getItemMeta();
        paneGreen.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Rewards pane");
        PANE_GREEN.setItemMeta(paneGreen);

        ItemMeta paneDGreen = PANE_DARK_GREEN.getItemMeta();
        paneDGreen.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Rewards pane");
        PANE_DARK_GREEN.setItemMeta(paneDGreen);

        ItemMeta paneCyan = PANE_CYAN.getItemMeta();
        paneCyan.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Rewards pane");
        PANE_CYAN.setItemMeta(paneCyan);

        ItemMeta paneBlue = PANE_BLUE.getItemMeta();
        paneBlue.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Rewards pane");
        PANE_BLUE.setItemMeta(paneBlue);

        ItemMeta panePurple = PANE_PURPLE.getItemMeta();
        panePurple.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Rewards pane");
        PANE_PURPLE.setItemMeta(panePurple);

        ItemMeta paneMagenta = PANE_MAGENTA.getItemMeta();
        paneMagenta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "Rewards pane");
        PANE_MAGENTA.setItemMeta(paneMagenta);

        this.x = 0;
        rewardApplicable = false;
    }

    /**
     * Filler for hotbar slots 0 to 3 and 5 to 8, one color per animation step: red at step 0, then
     * orange, yellow, green, dark green, cyan, blue, purple, and magenta at step 8.
     */
    ItemStack PANE_RED;
    ItemStack PANE_ORANGE;
    ItemStack PANE_YELLOW;
    ItemStack PANE_GREEN;
    ItemStack PANE_DARK_GREEN;
    ItemStack PANE_CYAN;
    ItemStack PANE_BLUE;
    ItemStack PANE_PURPLE;
    ItemStack PANE_MAGENTA;

    /**
     * The nine display items for slot 4, assigned in the constructor and each given a new
     * ItemStack copy when its step is drawn.
     */
    ItemStack IRON1;
    ItemStack IRON2;
    ItemStack IRON3;
    ItemStack GOLD1;
    ItemStack GOLD2;
    ItemStack GOLD3;
    ItemStack DIAM1;
    ItemStack DIAM2;
    ItemStack DIAM3;

    int x;
    private String msg;
    private boolean rewardApplicable;
    /**
     * UUIDs of players whose draw is running. An entry is added when a key is taken and removed on
     * the last animation step. While it exists, /rewards refuses a second draw, so one player
     * never has two tasks overwriting the same hotbar and snapshot.
     */
    private final Set<UUID> spinning = new HashSet<UUID>();
    /**
     * Holds the hotbar each running draw took from its player, so RewardsListener can put it back
     * when the player leaves before the draw ends.
     */
    final HashMap<UUID, ItemStack[]> hotbars = new HashMap<UUID, ItemStack[]>();

    /**
     * Registers the listener and then makes sure a config file exists, since giveReward reads its
     * reward list from it.
     */
    @Override
    public void onEnable(){
        getLogger().info("Robin's rewards, enabled!");
        new RewardsListener(this);

        // copyDefaults(true) copies any keys missing from the loaded config out of the plugin's
        // default config. saveConfig then writes the merged result, so a fresh server ends up with
        // an editable config.yml that holds the rewards list.
        getConfig().options().copyDefaults(true);
        saveConfig();
    }

    @Override
    public void onDisable(){
        getLogger().info("Robin's rewards, disabled!");

    }

    /**
     * Handles /rewardskey and /rewards for players only; past the first check the sender is cast
     * to Player and both commands work on that player.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
        // Both commands act on the sender's own inventory, so any other sender is only answered.
        // The method always returns true, so Bukkit never prints the command's usage text.
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "Only players can use this command!");
            return true;
        }
        Player player = (Player) sender;
        // /rewardskey needs rewards.create. With one argument it gives the sender that many keys;
        // with two it gives them to the online player with that name. For example, "/rewardskey 5
        // Builder42" puts a stack of 5 keys into Builder42's inventory.
        if(cmd.getName().equalsIgnoreCase("rewardskey")){
            if(player.hasPermission("rewards.create")){
                // The amount must be a whole number; any other text gets the usage message.
                if(args.length > 0 && !args[0].matches("-?\\d+")){
                    player.sendMessage(ChatColor.RED + "Usage: /rewardskey <#> <name>");
                    return true;
                }
                // The first argument has already passed the digits check, so the parse here and in
                // the one-argument branch only sees whole-number text.
                if(args.length == 2) {
                    int keyAmount = Integer.parseInt(args[0]);
                    boolean playerFound = false;
                    // Names are compared with equals, so the match is case-sensitive: "builder42"
                    // does not find "Builder42". The loop stops at the first match, and
                    // playerFound decides whether the not-found message is sent afterwards.
                    for (Player target: Bukkit.getServer().getOnlinePlayers()){
                        if(!target.getName().equals(args[1])){
                            continue;
                        }
                        // Built fresh with the requested amount and the same name and lore as
                        // rewardsKey, so /rewards recognises these keys.
                        ItemStack rewardsKey = new ItemStack(Material.TRIPWIRE_HOOK, keyAmount);
                        ItemMeta meta = rewardsKey.getItemMeta();
                        ArrayList<String> lore = new ArrayList<String>();

                        meta.setDisplayName(ChatColor.DARK_GREEN + "" + ChatColor.BOLD + "Rewards Key");
                        lore.add(ChatColor.GREEN + "Use in /rewards");
                        meta.setLore(lore);
                        rewardsKey.setItemMeta(meta);

                        target.getInventory().addItem(rewardsKey);
                        player.sendMessage(ChatColor.GREEN + "Keys have been given!");
                        target.sendMessage(ChatColor.GREEN + "You have been given a Rewards Key!");

                        playerFound = true;
                        break;
                    }
                    if(!playerFound){
                        player.sendMessage(ChatColor.RED + args[1] + " was not found!");
                    }

                }
                // With one argument the loop adds only that number, so keyAmount equals args[0];
                // "/rewardskey 3" gives 3. The "created" message is sent before the number is
                // parsed.
                if(args.length == 1){
                    int keyAmount = 0;
                    player.sendMessage(ChatColor.GREEN + "Keys have been created!");
                    for(String arg : args){
                        keyAmount += Integer.parseInt(arg);
                    }
                    ItemStack rewardsKey = new ItemStack(Material.TRIPWIRE_HOOK, keyAmount);
                    ItemMeta meta = rewardsKey.getItemMeta();
                    ArrayList<String> lore = new ArrayList<String>();

                    meta.setDisplayName(ChatColor.DARK_GREEN + "" + ChatColor.BOLD + "Rewards Key");
                    lore.add(ChatColor.GREEN + "Use in /rewards");
                    meta.setLore(lore);
                    rewardsKey.setItemMeta(meta);
                    player.getInventory().addItem(rewardsKey);
                }
                    // Zero arguments, or three and more that start with a number, reach only this
                    // usage text; one or two arguments have already been handled by the branches
                    // above.
                    if (args.length != 1 && args.length != 2) {
                        player.sendMessage(ChatColor.RED + "Usage: /rewardskey <#> <name>");
                    }
            } else {
                player.sendMessage(ChatColor.RED + "No permissions!");
            }
            }
            // Not an else of the /rewardskey test, so this check also runs after /rewardskey, but
            // only one command name can match.
            if(cmd.getName().equalsIgnoreCase("rewards")){
                if(player.hasPermission("rewards.allow")) {
                    // Tested before the key is looked at, so a second /rewards during a running
                    // draw costs the player nothing.
                    if (spinning.contains(player.getUniqueId())) {
                        player.sendMessage(ChatColor.RED + "Your reward is already being drawn!");
                        return true;
                    }
                    // The key is taken and the player marked as spinning together, before any
                    // scheduling, so the same key cannot start a second draw.
                    if (player.getInventory().containsAtLeast(rewardsKey, 1)) {
                        player.getInventory().removeItem(rewardsKey);
                        spinning.add(player.getUniqueId());

                        // Copies of slots 0 to 8 are taken before the animation overwrites them.
                        // Cloning keeps later changes to the live stacks out of the snapshot, and
                        // empty slots stay null so that they are emptied again on restore.
                        ItemStack[] hotbar = new ItemStack[9];
                        for (int slot = 0; slot < hotbar.length; slot++) {
                            ItemStack item = player.getInventory().getItem(slot);
                            hotbar[slot] = item == null ? null : item.clone();
                        }
                        // The task below captures this same array, so the task and the hotbars map
                        // both refer to one snapshot.
                        hotbars.put(player.getUniqueId(), hotbar);

                        // Returns on the first pass, so only one animation task is scheduled
                        for (int i = 1; i <= 10; i++) {
                            // One task per draw, each with its own step counter, so draws by
                            // different players run side by side without sharing frame state.
                            new BukkitRunnable() {
                                // Frame index from 0 to 9; each run of the task draws exactly one
                                // frame and then advances it.
                                int step = 0;

                                @Override
                                public void run() {
                                // Cases 0 to 8 each fill the side slots with one pane color, put a
                                // new copy of the next display item in slot 4, and play a pling.
                                // They also grow the green part of the 18-block action bar by two
                                // blocks per step; step 3, for example, shows 6 green and 12 red.
                                switch (step) {
                                    case 0:
                                        actionBar(player, ChatColor.RED + "██████████████████");
                                        player.getInventory().setItem(0, PANE_RED);
                                        player.getInventory().setItem(1, PANE_RED);
                                        player.getInventory().setItem(2, PANE_RED);
                                        player.getInventory().setItem(3, PANE_RED);
                                        player.getInventory().setItem(5, PANE_RED);
                                        player.getInventory().setItem(6, PANE_RED);
                                        player.getInventory().setItem(7, PANE_RED);
                                        player.getInventory().setItem(8, PANE_RED);
                                        player.getInventory().setItem(4, new ItemStack(IRON1));
                                        player.playSound(player.getLocation(), Sound.NOTE_PLING, 10, 1);
                                        break;
                                    case 1:
                                        actionBar(player, ChatColor.GREEN + "██" + ChatColor.RED + "████████████████");
                                        player.getInventory().setItem(0, PANE_ORANGE);
                                        player.getInventory().setItem(1, PANE_ORANGE);
                                        player.getInventory().setItem(2, PANE_ORANGE);
                                        player.getInventory().setItem(3, PANE_ORANGE);
                                        player.getInventory().setItem(5, PANE_ORANGE);
                                        player.getInventory().setItem(6, PANE_ORANGE);
                                        player.getInventory().setItem(7, PANE_ORANGE);
                                        player.getInventory().setItem(8, PANE_ORANGE);
                                        player.getInventory().setItem(4, new ItemStack(IRON2));
                                        player.playSound(player.getLocation(), Sound.NOTE_PLING, 10, 1);
                                        break;
                                    case 2:
                                        actionBar(player, ChatColor.GREEN + "████" + ChatColor.RED + "██████████████");
                                        player.getInventory().setItem(0, PANE_YELLOW);
                                        player.getInventory().setItem(1, PANE_YELLOW);
                                        player.getInventory().setItem(2, PANE_YELLOW);
                                        player.getInventory().setItem(3, PANE_YELLOW);
                                        player.getInventory().setItem(5, PANE_YELLOW);
                                        player.getInventory().setItem(6, PANE_YELLOW);
                                        player.getInventory().setItem(7, PANE_YELLOW);
                                        player.getInventory().setItem(8, PANE_YELLOW);
                                        player.getInventory().setItem(4, new ItemStack(IRON3));
                                        player.playSound(player.getLocation(), Sound.NOTE_PLING, 10, 1);
                                        break;
                                    case 3:
                                        actionBar(player, ChatColor.GREEN + "██████" + ChatColor.RED + "████████████");
                                        player.getInventory().setItem(0, PANE_GREEN);
                                        player.getInventory().setItem(1, PANE_GREEN);
                                        player.getInventory().setItem(2, PANE_GREEN);
                                        player.getInventory().setItem(3, PANE_GREEN);
                                        player.getInventory().setItem(5, PANE_GREEN);
                                        player.getInventory().setItem(6, PANE_GREEN);
                                        player.getInventory().setItem(7, PANE_GREEN);
                                        player.getInventory().setItem(8, PANE_GREEN);
                                        player.getInventory().setItem(4, new ItemStack(GOLD1));
                                        player.playSound(player.getLocation(), Sound.NOTE_PLING, 10, 1);
                                        break;
                                    case 4:
                                        actionBar(player, ChatColor.GREEN + "████████" + ChatColor.RED + "██████████");
                                        player.getInventory().setItem(0, PANE_DARK_GREEN);
                                        player.getInventory().setItem(1, PANE_DARK_GREEN);
                                        player.getInventory().setItem(2, PANE_DARK_GREEN);
                                        player.getInventory().setItem(3, PANE_DARK_GREEN);
                                        player.getInventory().setItem(5, PANE_DARK_GREEN);
                                        player.getInventory().setItem(6, PANE_DARK_GREEN);
                                        player.getInventory().setItem(7, PANE_DARK_GREEN);
                                        player.getInventory().setItem(8, PANE_DARK_GREEN);
                                        player.getInventory().setItem(4, new ItemStack(GOLD2));
                                        player.playSound(player.getLocation(), Sound.NOTE_PLING, 10, 1);
                                        break;
                                    case 5:
                                        actionBar(player, ChatColor.GREEN + "██████████" + ChatColor.RED + "████████");
                                        player.getInventory().setItem(0, PANE_CYAN);
                                        player.getInventory().setItem(1, PANE_CYAN);
                                        player.getInventory().setItem(2, PANE_CYAN);
                                        player.getInventory().setItem(3, PANE_CYAN);
                                        player.getInventory().setItem(5, PANE_CYAN);
                                        player.getInventory().setItem(6, PANE_CYAN);
                                        player.getInventory().setItem(7, PANE_CYAN);
                                        player.getInventory().setItem(8, PANE_CYAN);
                                        player.getInventory().setItem(4, new ItemStack(GOLD3));
                                        player.playSound(player.getLocation(), Sound.NOTE_PLING, 10, 1);
                                        break;
                                    case 6:
                                        actionBar(player, ChatColor.GREEN + "████████████" + ChatColor.RED + "██████");
                                        player.getInventory().setItem(0, PANE_BLUE);
                                        player.getInventory().setItem(1, PANE_BLUE);
                                        player.getInventory().setItem(2, PANE_BLUE);
                                        player.getInventory().setItem(3, PANE_BLUE);
                                        player.getInventory().setItem(5, PANE_BLUE);
                                        player.getInventory().setItem(6, PANE_BLUE);
                                        player.getInventory().setItem(7, PANE_BLUE);
                                        player.getInventory().setItem(8, PANE_BLUE);
                                        player.getInventory().setItem(4, new ItemStack(DIAM1));
                                        player.playSound(player.getLocation(), Sound.NOTE_PLING, 10, 1);
                                        break;
                                    case 7:
                                        actionBar(player, ChatColor.GREEN + "██████████████" + ChatColor.RED + "████");
                                        player.getInventory().setItem(0, PANE_PURPLE);
                                        player.getInventory().setItem(1, PANE_PURPLE);
                                        player.getInventory().setItem(2, PANE_PURPLE);
                                        player.getInventory().setItem(3, PANE_PURPLE);
                                        player.getInventory().setItem(5, PANE_PURPLE);
                                        player.getInventory().setItem(6, PANE_PURPLE);
                                        player.getInventory().setItem(7, PANE_PURPLE);
                                        player.getInventory().setItem(8, PANE_PURPLE);
                                        player.getInventory().setItem(4, new ItemStack(DIAM2));
                                        player.playSound(player.getLocation(), Sound.NOTE_PLING, 10, 1);
                                        break;
                                    case 8:
                                        actionBar(player, ChatColor.GREEN + "████████████████" + ChatColor.RED + "██");
                                        player.getInventory().setItem(0, PANE_MAGENTA);
                                        player.getInventory().setItem(1, PANE_MAGENTA);
                                        player.getInventory().setItem(2, PANE_MAGENTA);
                                        player.getInventory().setItem(3, PANE_MAGENTA);
                                        player.getInventory().setItem(5, PANE_MAGENTA);
                                        player.getInventory().setItem(6, PANE_MAGENTA);
                                        player.getInventory().setItem(7, PANE_MAGENTA);
                                        player.getInventory().setItem(8, PANE_MAGENTA);
                                        player.getInventory().setItem(4, new ItemStack(DIAM3));
                                        player.playSound(player.getLocation(), Sound.NOTE_PLING, 10, 1);
                                        break;
                                    // The last frame is drawn 9 × 15 = 135 ticks after the first,
                                    // about 6.75 seconds at the normal 20 ticks per second. It
                                    // blanks the side slots and then writes the snapshot back over
                                    // all nine slots, slot 4 included.
                                    case 9:
                                        actionBar(player, ChatColor.GREEN + "██████████████████");
                                        player.getInventory().setItem(0, new ItemStack(Material.AIR));
                                        player.getInventory().setItem(1, new ItemStack(Material.AIR));
                                        player.getInventory().setItem(2, new ItemStack(Material.AIR));
                                        player.getInventory().setItem(3, new ItemStack(Material.AIR));
                                        player.getInventory().setItem(5, new ItemStack(Material.AIR));
                                        player.getInventory().setItem(6, new ItemStack(Material.AIR));
                                        player.getInventory().setItem(7, new ItemStack(Material.AIR));
                                        player.getInventory().setItem(8, new ItemStack(Material.AIR));
                                        player.playSound(player.getLocation(), Sound.LEVEL_UP, 10, 1);

                                        for (int slot = 0; slot < hotbar.length; slot++) {
                                            player.getInventory().setItem(slot, hotbar[slot]);
                                        }
                                        // Both entries are cleared before the reward is handed
                                        // out, so the player can start another draw as soon as
                                        // this frame ends.
                                        spinning.remove(player.getUniqueId());
                                        hotbars.remove(player.getUniqueId());
                                        // The reward command is dispatched before the chat message
                                        // and the firework, so whatever it prints or gives arrives
                                        // first.
                                        giveReward(player);
                                        // Set to -1 so that the step++ below leaves it at 0;
                                        // cancel() has already stopped any further runs.
                                        step = -1;
                                        player.sendMessage(ChatColor.GREEN + "Congrats, here is your reward!");
                                        spawnFirework(player);
                                        // cancel() only prevents later runs; this run still leaves
                                        // the switch and executes step++.
                                        cancel();
                                        break;
                                }
                                step++;
                            }
                        }.runTaskTimer(this, 0, 15);
                        // Returns as soon as the task is scheduled; the draw finishes later inside
                        // the task.
                        return true;
                    }
                } else{
                       // Reached by players who hold the permission but carry no key that matches
                       // rewardsKey.
                       player.sendMessage(ChatColor.RED + "Keys are needed to run this command!");
                    }
                } else{
                   player.sendMessage(ChatColor.RED + "No permissions!");
                }
            }
            return true;
        }

        /**
         * Spawns a firework at the player's location with one large red and yellow ball that
         * trails and fades to orange. detonate() makes it explode at the earliest opportunity near
         * where it spawned, instead of after the flight that power 3 would give it.
         */
        public void spawnFirework(Player player){
            Firework firework = player.getPlayer().getWorld().spawn(player.getPlayer().getLocation(), Firework.class);
            FireworkMeta meta = firework.getFireworkMeta();
            meta.addEffect(FireworkEffect.builder()
            .flicker(false)
            .trail(true)
            .with(FireworkEffect.Type.BALL_LARGE)
            .withColor(Color.RED)
            .withColor(Color.YELLOW)
            .withFade(Color.ORANGE)
            .build());
            meta.setPower(3);
            firework.setFireworkMeta(meta);
            firework.detonate();
        }

        /**
         * Shows msg in the action-bar position by sending a chat packet through the server's
         * internal classes. The cast to CraftPlayer ties it to the CraftBukkit v1_8_R3 classes
         * named in the imports. msg is placed inside a JSON string by plain concatenation, so it
         * must contain no double quote or backslash; the bar strings passed in hold only color
         * codes and block characters.
         */
        public void actionBar(Player player, String msg){
            this.msg = msg;

            // Chat position 2 shows the message above the hotbar
            IChatBaseComponent component = IChatBaseComponent.ChatSerializer.a("{\"text\": \"" + msg +"\"}");
            PacketPlayOutChat packet = new PacketPlayOutChat(component, (byte) 2);
            ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
        }

        /**
         * Picks one command uniformly from the "rewards" string list in the config, puts the
         * player's name in place of %p, and runs the command as the console. For example, with
         * three entries nextInt(3) yields 0, 1 or 2, and the entry "give %p diamond 5" becomes
         * "give Builder42 diamond 5". The list needs at least one entry, because Random.nextInt(0)
         * throws IllegalArgumentException.
         */
        public void giveReward(Player player){

            List<String> rewards = getConfig().getStringList("rewards");
            // replaceAll reads "%p" as a regular expression, which matches it literally, and
            // replaces every occurrence in the chosen line.
            String command = rewards.get(new Random().nextInt(rewards.size())).replaceAll("%p", player.getName());
            ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
            // Dispatched by the console sender, so the command runs whatever the player's own
            // permissions are, and its output goes to the console rather than to the player.
            getServer().dispatchCommand(console, command);
        }
    }
