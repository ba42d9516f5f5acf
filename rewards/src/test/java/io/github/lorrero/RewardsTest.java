/*
 * Tests the Rewards plug-in by loading it into the stub Server in a fresh folder before each test
 * and driving it with text lines. Each test checks the lines that run returns, the player's
 * inventory slots and the config.yml written on enable. A draw is started by /rewards or a
 * right-click and is only advanced by "tick" lines, so tests count ticks to reach each stage.
 */
package io.github.lorrero;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RewardsTest {
    /**
     * JUnit gives each test a new empty folder, so config.yml is always written fresh from the
     * plug-in's defaults.
     */
    @TempDir
    File folder;
    Server server;

    @BeforeEach
    void enable() throws Exception {
        // The constructor also sets Bukkit.server, so the plug-in's static Bukkit calls reach this
        // server.
        server = new Server(folder);
        // Reads plugin.yml from the test class path, registers its commands and calls onEnable.
        server.load(getClass().getClassLoader());
        // Words after the name become Steve's permissions, so Steve may both create keys and draw;
        // other players get only what their own join line lists.
        server.run("join Steve rewards.create rewards.allow");
    }

    /**
     * Gives null for an empty slot, which several assertions rely on.
     */
    ItemStack slot(String player, int slot) {
        return server.getPlayer(player).getInventory().getItem(slot);
    }

    @Test
    void enableLogsAndWritesTheRewardsList() throws Exception {
        assertTrue(server.printed.contains("[Rewards] Robin's rewards, enabled!"));
        assertTrue(Files.readAllLines(new File(folder, "plugins/Rewards/config.yml").toPath()).contains("- give %p diamond 3"));
    }

    @Test
    void rewardskeyMakesKeysForTheSender() {
        assertEquals(singletonList("[to Steve] Keys have been created!"), server.run("Steve /rewardskey 3"));
        ItemStack key = slot("Steve", 0);
        assertEquals(Material.TRIPWIRE_HOOK, key.getType());
        assertEquals(3, key.getAmount());
        // The display name keeps its colour codes (dark green, then bold), because only printed
        // lines have them removed.
        assertEquals("\u00a72\u00a7lRewards Key", key.getItemMeta().getDisplayName());
        assertEquals(singletonList("\u00a7aUse in /rewards"), key.getItemMeta().getLore());
    }

    @Test
    void rewardskeyGivesKeysToANamedPlayer() {
        server.run("join Alex");
        server.run("join Bo");
        // The sender's confirmation is printed before the receiver's message.
        assertEquals(asList("[to Steve] Keys have been given!", "[to Bo] You have been given a Rewards Key!"), server.run("Steve /rewardskey 2 Bo"));
        assertEquals(2, slot("Bo", 0).getAmount());
        assertNull(slot("Steve", 0));
    }

    @Test
    void rewardskeyRefusals() {
        server.run("join Alex");
        assertEquals(singletonList("[to Steve] Nobody was not found!"), server.run("Steve /rewardskey 2 Nobody"));
        assertEquals(singletonList("[to Steve] Usage: /rewardskey <#> <name>"), server.run("Steve /rewardskey"));
        // More than two arguments gets the usage line, just as no arguments does.
        assertEquals(singletonList("[to Steve] Usage: /rewardskey <#> <name>"), server.run("Steve /rewardskey 1 Alex 2"));
        assertEquals(singletonList("[to Alex] No permissions!"), server.run("Alex /rewardskey 1"));
        assertNull(slot("Alex", 0));
        // A console command first echoes itself as a "[console]" line, then gets the refusal.
        assertEquals(asList("[console] rewardskey 1 Alex", "[to console] Only players can use this command!"), server.run("rewardskey 1 Alex"));
        assertEquals(asList("[console] rewards", "[to console] Only players can use this command!"), server.run("rewards"));
    }

    @Test
    void rewardsSpendsAKeyOnATimedDraw() throws Exception {
        server.run("Steve /rewardskey 2");
        server.run("give Steve bread 1");
        // /rewards prints nothing at once; the draw only shows on the next tick.
        assertEquals(0, server.run("Steve /rewards").size());
        assertEquals(1, slot("Steve", 0).getAmount());
        assertEquals(asList("[action bar to Steve] ██████████████████", "[sound to Steve] NOTE_PLING"), server.run("tick"));
        List<String> hotbar = server.run("inv Steve");
        assertTrue(hotbar.contains("  slot 3: 1 STAINED_GLASS_PANE:14 'Rewards pane'"));
        assertTrue(hotbar.contains("  slot 4: 1 IRON_ORE 'Rewards'"));
        assertTrue(hotbar.contains("  slot 5: 1 STAINED_GLASS_PANE:14 'Rewards pane'"));
        assertEquals(2, server.run("tick 15").size());
        assertTrue(server.run("inv Steve").contains("  slot 8: 1 STAINED_GLASS_PANE:1 'Rewards pane'"));
        // With 1 + 15 + 119 = 135 ticks done, the next tick is the 136th, which ends the draw.
        assertEquals(14, server.run("tick 119").size());
        List<String> last = server.run("tick");
        // Turns each "- " list line into the console echo it would cause, e.g. "- give %p diamond
        // 3" becomes "[console] give Steve diamond 3".
        List<String> rewards = Files.readAllLines(new File(folder, "plugins/Rewards/config.yml").toPath()).stream()
                .filter(line -> line.startsWith("- ")).map(line -> "[console] " + line.substring(2).replace("%p", "Steve")).collect(Collectors.toList());
        // Exactly one reward command from the list is run.
        assertEquals(1, last.stream().filter(rewards::contains).count());
        assertTrue(last.contains("[to Steve] Congrats, here is your reward!"));
        // Steve joined at 0 64 0, so the firework is at his feet.
        assertTrue(last.stream().anyMatch(line -> line.startsWith("[firework] at 0 64 0: [BALL_LARGE [RED, YELLOW] fading to [ORANGE] trail]")));
        // After the draw the hotbar is as before, less the spent key: the bread is back in slot 1
        // and slot 4 is empty.
        assertEquals(1, slot("Steve", 0).getAmount());
        assertEquals(Material.BREAD, slot("Steve", 1).getType());
        assertNull(slot("Steve", 4));
    }

    @Test
    void rewardsRefusals() {
        server.run("Steve /rewardskey 2");
        server.run("Steve /rewards");
        // The refused second /rewards must not spend a key, so one of the two is left.
        assertEquals(singletonList("[to Steve] Your reward is already being drawn!"), server.run("Steve /rewards"));
        assertEquals(1, slot("Steve", 0).getAmount());
        server.run("join Alex rewards.allow");
        // A plain tripwire hook, without the key's name and lore, is not accepted as a key.
        server.run("give Alex tripwire_hook 1");
        assertEquals(singletonList("[to Alex] Keys are needed to run this command!"), server.run("Alex /rewards"));
        server.run("join Bo");
        server.run("Steve /rewardskey 1 Bo");
        assertEquals(singletonList("[to Bo] No permissions!"), server.run("Bo /rewards"));
        // Permission is checked before any key is spent.
        assertEquals(1, slot("Bo", 0).getAmount());
    }

    @Test
    void leavingDuringTheDrawKeepsTheHotbar() {
        server.run("Steve /rewardskey 1");
        server.run("give Steve bread 1");
        server.run("Steve /rewards");
        server.run("tick");
        // The quit event fires before the server saves the inventory, so the hotbar must be put
        // back during the quit for the rejoin below to find the bread.
        server.run("quit Steve");
        // 1 + 135 = 136 ticks, the full length of a draw, so that draw would have ended by now.
        server.run("tick 135");
        server.run("join Steve");
        assertEquals(Material.BREAD, slot("Steve", 1).getType());
        assertNull(slot("Steve", 0));
        assertNull(slot("Steve", 4));
    }

    @Test
    void rightClickWithAKeyRunsRewards() {
        server.run("Steve /rewardskey 1");
        server.run("Steve hold 1");
        // Slot 1 holds nothing, so this right-click starts no draw and the key stays.
        server.run("Steve rightclick");
        assertEquals(1, slot("Steve", 0).getAmount());
        server.run("Steve hold 0");
        server.run("Steve rightclick");
        assertNull(slot("Steve", 0));
        // Right-clicking with the key starts a draw, as /rewards does.
        assertTrue(server.run("tick").contains("[sound to Steve] NOTE_PLING"));
    }

    @Test
    void drawItemsAndKeysAreGuarded() {
        server.run("Steve /rewardskey 2");
        // Placing a key is refused even when no draw is running.
        assertEquals(singletonList("[cancelled] BlockPlaceEvent"), server.run("Steve place 1 64 1"));
        server.run("join Alex rewards.allow");
        server.run("Steve /rewardskey 1 Alex");
        server.run("Steve /rewards");
        server.run("Alex /rewards");
        server.run("tick");
        // During a draw the hotbar holds the draw's items, so dropping, placing and clicking are
        // all refused.
        assertEquals(singletonList("[cancelled] PlayerDropItemEvent"), server.run("Steve drop"));
        assertEquals(singletonList("[cancelled] BlockPlaceEvent"), server.run("Steve place 1 64 1"));
        assertEquals(Material.AIR, server.getWorld("world").getBlockAt(1, 64, 1).getType());
        assertEquals(singletonList("[cancelled] InventoryClickEvent"), server.run("Steve click 4"));
        assertEquals(Material.STAINED_GLASS_PANE, slot("Steve", 0).getType());
        // Alex dies with a draw running, which must not leave draw items in the world.
        assertEquals(singletonList("[death] Alex died at 0 64 0"), server.run("Alex die"));
        // Steve is still online, so this only fires the join event again; afterwards no hotbar
        // slot holds anything.
        server.run("join Steve");
        for (int hotbar = 0; hotbar < 9; hotbar++) {
            assertNull(slot("Steve", hotbar));
        }
        // No entity, such as a dropped draw item, carries the Rewards name.
        assertFalse(server.run("entities").stream().anyMatch(line -> line.contains("Rewards")));
    }
}
