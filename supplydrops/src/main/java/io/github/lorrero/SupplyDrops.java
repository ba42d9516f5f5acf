/*
 * Spawns loot chests at random spots in the world named "world", both on a repeating timer and on
 * command. onEnable registers the listener and calls enableDrops, which schedules a task that
 * picks random x and z within the configured radius and calls createChest. createChest places a
 * chest on the top block and fills five slots from random config "contents" entries via
 * createItem. It then titles the chest COMMON or RARE through reflection on its tile entity, and
 * the listener matches those exact titles. The parsing fields and rareChest are instance state
 * reused by every call.
 */
package io.github.lorrero;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import net.minecraft.server.v1_8_R3.TileEntityChest;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.block.CraftChest;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class SupplyDrops extends JavaPlugin {

	/**
	 * Task id returned by scheduleSyncRepeatingTask, kept so the disable command can cancel that
	 * task.
	 */
	private int chestLoop;

	/**
	 * Parsed parts of the current contents entry; they persist across entries, so an entry with
	 * fewer than six dash-separated parts keeps the earlier entry's values for the missing ones.
	 */
	private String mat = "";
	private String name = "";
	private String enchant = "";
	private String rare = "";
	private int enchLev = 0;
	private int amount = 0;

	private ItemStack chestCon;

	/**
	 * Becomes true while filling if any of the five chosen entries is rare; reset at the start of
	 * each createChest.
	 */
	private boolean rareChest = false;
	/**
	 * True while a repeating task is scheduled; enableDrops checks it so a second enable does not
	 * start a second loop.
	 */
	boolean canRun = false;


	public void onEnable() {
		new SupplyListener(this);

		saveDefaultConfig();

		enableDrops();
	}

	public void onDisable() {
	}


	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){

		if(cmd.getName().equalsIgnoreCase("enablesupplydrops")){
			if (sender.hasPermission("supplydrops.enable")){
				enableDrops();	
			} else {
				sender.sendMessage(ChatColor.RED + "No permissions!");
			}
		}

		if(cmd.getName().equalsIgnoreCase("disablesupplydrops")){
			if (sender.hasPermission("supplydrops.disable")){
				canRun = false;
				Bukkit.getScheduler().cancelTask(chestLoop);

			} else {
				sender.sendMessage(ChatColor.RED + "No permissions!");
			}
		}

		if(cmd.getName().equalsIgnoreCase("forcesupplydrop")){
			if(sender.hasPermission("supplydrops.force")){

				Random ran = new Random();

				// Each coordinate is nextDouble()*2r - r, truncated to int; with radius 1000 and a
				// draw of 0.25 it gives 500 - 1000 = -500. Without the permission nothing happens
				// and no message is sent.
				createChest(Bukkit.getWorld("world"), (int) (ran.nextDouble() * (getConfig()
						.getDouble("radius") * 2) - getConfig().getDouble("radius")), 
						(int) (ran.nextDouble() * (getConfig()
								.getDouble("radius") * 2) - getConfig().getDouble("radius")));

			}
		}

		// Returning true for every command keeps Bukkit from printing the usage text.
		return true;
	}

	@SuppressWarnings("deprecation")
	private void createChest(World world, int x, int z) {
		rareChest = false;

		// The chest replaces the block at the highest y of that column.
		int y = world.getHighestBlockYAt(x, z);

		Location location = new Location(Bukkit.getWorld("world"), x, y, z);

		world.getBlockAt(x, y, z).setType(Material.CHEST);

		for (int i = 0; i < 5; i++) {

			// Each entry: material-name-enchantment-level-amount-rarity
			List<String> contents = getConfig().getStringList("contents");
			// A fresh random entry is picked for each slot, so the same entry can appear more than
			// once; an empty contents list makes nextInt throw.
			String entry = contents.get(new Random().nextInt(contents.size()));
			String[] fields = entry.split("-");

			for (int k=0; k<fields.length; k++){

				if (k==0){
					mat = fields[k].toUpperCase();
				}

				if (k==1){
					name = fields[k];
				}

				if (k==2){
					enchant = fields[k].toUpperCase();
				}

				if (k==3){
					enchLev = Integer.parseInt(fields[k]);
				}

				if (k==4){
					amount = Integer.parseInt(fields[k]);
				}

				if(k==5){
					rare = fields[k];
				}

			}

			chestCon = createItem(mat, name, amount);
			// The enchantment is skipped only when the name is NONE and the level is 0; getByName
			// looks up the upper-cased name.
			if(!enchant.equals("NONE") || enchLev != 0){
				chestCon.addUnsafeEnchantment(Enchantment.getByName(enchant), enchLev);
			}

			Block block = location.getBlock();
			Chest c = (Chest) block.getState();

			if(rare.equalsIgnoreCase("rare")){
				rareChest = true;
			}

			Inventory inv = c.getInventory();
			// Items go into slots 11 to 15, the middle five of the second row of a 27-slot chest.
			inv.setItem(i+11, chestCon);	

		}

		if(rareChest){
			// These titles must match the strings SupplyListener compares against, or its close,
			// break and open handlers ignore the chest.
			SupplyDrops.setRareChestName(location, ChatColor.BLUE + "" + ChatColor.BOLD + "Supply Drop: " + "RARE!");

			Bukkit.broadcastMessage(ChatColor.BLUE + "" + ChatColor.BOLD + "----------------------------------------");
			Bukkit.broadcastMessage(ChatColor.BLUE + "" + ChatColor.BOLD + "                                        ");
			Bukkit.broadcastMessage(ChatColor.BLUE + "" + ChatColor.BOLD + "   Rare Supply Drop has appeared at "+x+", "+z);
			Bukkit.broadcastMessage(ChatColor.BLUE + "" + ChatColor.BOLD + "                                        ");
			Bukkit.broadcastMessage(ChatColor.BLUE + "" + ChatColor.BOLD + "----------------------------------------");


		} else {
			SupplyDrops.setChestName(location, ChatColor.BLUE + "" + ChatColor.BOLD + "Supply Drop: " + "COMMON!");
		}

	}


	private ItemStack createItem(String mat, String name, int amount) {

		// Material.getMaterial expects the upper-case enum name, which is why the material from
		// the config is upper-cased before this call.
		ItemStack i = new ItemStack(Material.getMaterial(mat), amount);
		ItemMeta im = i.getItemMeta();
		im.setDisplayName(ChatColor.DARK_GREEN + name);
		im.setLore(Arrays.asList(ChatColor.GREEN + "Supply Drop Item"));
		i.setItemMeta(im);
		return i;
	}

	// Sets the chest's inventory title through the underlying tile entity
	public static void setChestName(Location loc, String name) {
		try {
			// Setting the type first ensures the block state is a chest before its tile entity is
			// read.
			loc.getBlock().setType(Material.CHEST);
			// The NMS tile entity is read by reflection from CraftChest's private field chest, and
			// the title is passed to its method a. Any exception is caught and printed, and the
			// call does not set the title.
			Field chestField = CraftChest.class.getDeclaredField("chest");
			chestField.setAccessible(true);
			TileEntityChest teChest = (TileEntityChest) chestField.get(loc.getBlock().getState());

			teChest.a(name);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same steps as setChestName; only the title string passed by the caller differs.
	 */
	public static void setRareChestName(Location loc, String name) {
		try {
			loc.getBlock().setType(Material.CHEST);
			Field chestField = CraftChest.class.getDeclaredField("chest");
			chestField.setAccessible(true);
			TileEntityChest teChest = (TileEntityChest) chestField.get(loc.getBlock().getState());

			teChest.a(name);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void enableDrops(){

		if(canRun == false){

			// A delay of 0 runs the first drop at once, then every 36000 ticks, which is 30
			// minutes at the nominal 20 ticks per second.
			chestLoop = Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {

				@Override
				public void run() {

					Random rnd = new Random();
					createChest(Bukkit.getWorld("world"), (int) (rnd.nextDouble() * (getConfig()
							.getDouble("radius") * 2) - getConfig().getDouble("radius")), 
							(int) (rnd.nextDouble() * (getConfig()
									.getDouble("radius") * 2) - getConfig().getDouble("radius")));

				}
			}, 0L, 36000L);		
			canRun = true;
		}
	}

}
