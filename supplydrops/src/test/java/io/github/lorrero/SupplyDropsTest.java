/*
 * Tests the supply-drop plugin end to end: each test boots a server in a temporary folder, loads
 * the plugin from the test classpath and drives it with text commands such as "tick", "join" and
 * player slash commands. Each test first calls start, which writes a one-entry config.yml and sets
 * server and world. It then reads blocks and chest inventories in the single column x 0, z 0
 * through at and chest.
 */
package io.github.lorrero;

import static java.util.Collections.singletonList;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Chest;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SupplyDropsTest {
    /**
     * As the tests bear out, entries are material, display name, enchantment, enchantment level,
     * amount per stack and rarity, joined by dashes; NONE with level 0 gives a plain item.
     */
    static final String COMMON = "BREAD-Loaf-NONE-0-5-common";
    static final String RARE = "IRON_SWORD-Blade-DAMAGE_ALL-4-2-rare";

    @TempDir
    File folder;
    Server server;
    World world;

    /** A server whose config.yml drops at 0,0 with the one entry given, or the jar's when null. */
    void start(String entry) throws Exception {
        // With a null entry the concatenation yields the folder name "null", which is where
        // enableWritesTheJarsConfig looks.
        File data = new File(folder, entry + "/plugins/SupplyDrops");
        if (entry != null) {
            data.mkdirs();
            // Radius 0 keeps every drop at x 0, z 0, so only the height changes from drop to drop.
            Files.write(new File(data, "config.yml").toPath(), ("radius: 0\ncontents:\n- " + entry + "\n").getBytes("UTF-8"));
        }
        // The server root is two levels above the plugin's data folder, so the plugin finds its
        // config under plugins/SupplyDrops.
        server = new Server(data.getParentFile().getParentFile());
        server.load(getClass().getClassLoader());
        // Steve gets the three command permissions; players joined later, like Alex, get none.
        server.run("join Steve supplydrops.force supplydrops.enable supplydrops.disable");
        world = server.getWorld("world");
    }

    Material at(int y) {
        return world.getBlockAt(0, y, 0).getType();
    }

    Inventory chest(int y) {
        // The cast only holds at a height where a chest stands.
        return ((Chest) world.getBlockAt(0, y, 0).getState()).getInventory();
    }

    @Test
    void enableWritesTheJarsConfig() throws Exception {
        start(null);
        try (InputStream jar = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            byte[] expected = new byte[jar.available()];
            jar.read(expected);
            // With no config present, enabling must copy the bundled resource byte for byte.
            assertArrayEquals(expected, Files.readAllBytes(new File(folder, "null/plugins/SupplyDrops/config.yml").toPath()));
        }
    }

    @Test
    void timedDropsComeOnTheNextTickThenEvery36000() throws Exception {
        start(COMMON);
        assertEquals(Material.AIR, at(64));
        // The first timed drop lands on the very first tick.
        server.run("tick");
        assertEquals(Material.CHEST, at(64));
        // After 36000 ticks in all, the second run is still one tick away; it comes at tick 36001
        // and lands one block higher.
        server.run("tick 35999");
        assertEquals(Material.AIR, at(65));
        server.run("tick");
        assertEquals(Material.CHEST, at(65));
    }

    @Test
    void forcedDropFillsFiveSlotsOfACommonChest() throws Exception {
        start(COMMON);
        // A common drop reports only the block change, with no broadcast, unlike the rare drop
        // below.
        assertEquals(singletonList("[block] 0 64 0 is now CHEST"), server.run("Steve /forcesupplydrop"));
        Inventory chest = chest(64);
        assertEquals("\u00a79\u00a7lSupply Drop: COMMON!", chest.getName());
        ItemStack expected = new ItemStack(Material.BREAD, 5);
        ItemMeta meta = expected.getItemMeta();
        meta.setDisplayName("\u00a72Loaf");
        meta.setLore(singletonList("\u00a7aSupply Drop Item"));
        expected.setItemMeta(meta);
        // isSimilar ignores stack size, so the amount is checked separately; slots 11 to 15 are
        // filled and 10 and 16 stay empty.
        for (int slot = 11; slot <= 15; slot++) {
            assertTrue(expected.isSimilar(chest.getItem(slot)));
            assertEquals(5, chest.getItem(slot).getAmount());
        }
        assertNull(chest.getItem(10));
        assertNull(chest.getItem(16));
    }

    @Test
    void entryGivesLevelAmountAndRarity() throws Exception {
        start(RARE);
        assertTrue(server.run("Steve /forcesupplydrop").contains("[broadcast]    Rare Supply Drop has appeared at 0, 0"));
        Inventory chest = chest(64);
        assertEquals("\u00a79\u00a7lSupply Drop: RARE!", chest.getName());
        // Slot 13 is the middle of the filled row.
        assertEquals(2, chest.getItem(13).getAmount());
        assertEquals(4, chest.getItem(13).getItemMeta().getEnchantLevel(Enchantment.DAMAGE_ALL));
    }

    @Test
    void disableStopsAndEnableRestartsTheTimedDrops() throws Exception {
        start(COMMON);
        server.run("join Alex");
        // Alex has no permissions, so both commands are refused.
        assertEquals(singletonList("[to Alex] No permissions!"), server.run("Alex /disablesupplydrops"));
        assertEquals(singletonList("[to Alex] No permissions!"), server.run("Alex /enablesupplydrops"));
        server.run("tick");
        // The first drop is at y 64; disabling skips the run due at tick 36001.
        server.run("Steve /disablesupplydrops");
        server.run("tick 36000");
        assertEquals(Material.AIR, at(65));
        server.run("Steve /enablesupplydrops");
        // A second enable must not add a second timer: one tick then gives a chest at 65 but none
        // at 66.
        server.run("Steve /enablesupplydrops");
        server.run("tick");
        assertEquals(Material.CHEST, at(65));
        assertEquals(Material.AIR, at(66));
        // Console commands, with no player name, work without the permissions.
        server.run("disablesupplydrops");
        server.run("tick 36000");
        assertEquals(Material.AIR, at(66));
        server.run("enablesupplydrops");
        // The forced drop takes 66, and the timer restarted by enable adds 67 on the next tick.
        server.run("forcesupplydrop");
        assertEquals(Material.CHEST, at(66));
        server.run("tick");
        assertEquals(Material.CHEST, at(67));
    }

    @Test
    void closingADropChestBreaksItAndNoOtherChest() throws Exception {
        start(COMMON);
        server.run("Steve /forcesupplydrop");
        server.run("Steve close 0 64 0");
        assertEquals(Material.AIR, at(64));
        // Closing removes the drop chest and spills its five stacks as five item entities.
        assertEquals(5, world.getEntities().stream().filter(entity -> entity.getType() == EntityType.DROPPED_ITEM).count());
        server.run("give Steve chest 1");
        // A chest placed by a player is not a drop, so closing it leaves it standing.
        server.run("Steve place 0 64 0");
        server.run("Steve close 0 64 0");
        assertEquals(Material.CHEST, at(64));
    }

    @Test
    void onlyARareDropCannotBeBroken() throws Exception {
        start(RARE);
        server.run("Steve /forcesupplydrop");
        assertEquals(singletonList("[cancelled] BlockBreakEvent"), server.run("Steve break 0 64 0"));
        assertEquals(Material.CHEST, at(64));
        // Each entry names its own subfolder, so this start builds a new server.
        start(COMMON);
        server.run("Steve /forcesupplydrop");
        server.run("Steve break 0 64 0");
        assertEquals(Material.AIR, at(64));
        server.run("give Steve chest 1");
        server.run("Steve place 0 64 0");
        server.run("Steve break 0 64 0");
        assertEquals(Material.AIR, at(64));
    }

    @Test
    void openingARareDropSpawnsArmedGuardians() throws Exception {
        start(RARE);
        server.run("Steve /forcesupplydrop");
        server.run("Steve open 0 64 0");
        // The four guardians must be the only entities, in the same order as where.
        List<Entity> guardians = world.getEntities();
        assertEquals(4, guardians.size());
        // Each guardian stands 15 blocks above the chest and 5 blocks off it along x or z; each
        // string gives type, location and the item in gear slot 4.
        String[] where = {"ZOMBIE 0 79 5 STONE_SWORD", "ZOMBIE 0 79 -5 IRON_SWORD", "SKELETON 5 79 0 DIAMOND_SWORD", "SKELETON -5 79 0 BOW"};
        for (int i = 0; i < 4; i++) {
            Entity guardian = guardians.get(i);
            ItemStack[] gear = guardian.getEquipment().getAll();
            assertEquals(where[i], guardian.getType() + " " + guardian.getLocation() + " " + gear[4].getType());
            assertEquals("\u00a79\u00a7lSupply Drop Guardian", guardian.getCustomName());
            // Slots 0 to 3 hold diamond armour with PROTECTION_ENVIRONMENTAL 2 and PROTECTION_FIRE
            // 3; slot 3 alone adds PROTECTION_FALL 5.
            for (ItemStack armour : Arrays.copyOf(gear, 4)) {
                assertTrue(armour.getType().name().startsWith("DIAMOND_"));
                assertEquals(2, armour.getItemMeta().getEnchantLevel(Enchantment.PROTECTION_ENVIRONMENTAL));
                assertEquals(3, armour.getItemMeta().getEnchantLevel(Enchantment.PROTECTION_FIRE));
            }
            assertEquals(5, gear[3].getItemMeta().getEnchantLevel(Enchantment.PROTECTION_FALL));
            // The three swords carry DAMAGE_ALL 1, the bow ARROW_DAMAGE 2 instead.
            assertEquals(i < 3 ? 1 : 0, gear[4].getItemMeta().getEnchantLevel(Enchantment.DAMAGE_ALL));
            assertEquals(i < 3 ? 0 : 2, gear[4].getItemMeta().getEnchantLevel(Enchantment.ARROW_DAMAGE));
        }
    }
}
