/*
 * Reacts to supply drop chests through their inventory titles, the exact strings set in
 * SupplyDrops. Closing a COMMON or RARE drop chest breaks it so its contents drop. A player cannot
 * break a RARE chest, and each opening of one spawns four armed guardians above it. The open
 * handler builds the armor and weapons with mobArmor and mobWeapon into fields, and setArmor then
 * reads those fields, so they must be filled before the mobs are equipped.
 */
package io.github.lorrero;

import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SupplyListener implements Listener {

	/**
	 * Shared between open and setArmor: open assigns them, and setArmor puts the armor pieces on
	 * each mob.
	 */
	private ItemStack boots, chestplate, leggings, helmet, bow, sword1, sword2, sword3;

	@SuppressWarnings("unused")
	private SupplyDrops plugin;

	public SupplyListener(SupplyDrops plugin) {
		// Because registration happens here, creating the listener is all SupplyDrops needs to do.
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		this.plugin = plugin;
	}

	@EventHandler
	public void closeChest(InventoryCloseEvent event){

		if(event.getInventory().getHolder() instanceof Chest){

			Chest c = (Chest) event.getInventory().getHolder();

			if(event.getInventory().getName().equals(ChatColor.BLUE + "" + ChatColor.BOLD + "Supply Drop: COMMON!") || event.getInventory().getName().equals(ChatColor.BLUE + "" + ChatColor.BOLD + "Supply Drop: RARE!")){

				// breakNaturally drops whatever the player left inside, so closing a drop chest
				// spills its remaining items into the world.
				c.getBlock().breakNaturally();
			}

		}

	}

	@EventHandler
	public void breakChest(BlockBreakEvent event){

		BlockState state = event.getBlock().getState();

		if(state instanceof Chest){

			Chest chest = (Chest)state;

			// Only RARE chests are protected; a COMMON drop chest can still be broken normally.
			if(chest.getBlockInventory().getName().equals(ChatColor.BLUE + "" + ChatColor.BOLD + "Supply Drop: RARE!")){

				event.setCancelled(true);


			}

		}

	}


	@EventHandler
	public void open(InventoryOpenEvent event){

		Player player = (Player) event.getPlayer();

		if(event.getInventory().getHolder() instanceof Chest){

			Chest c = (Chest) event.getInventory().getHolder();

			World world = player.getWorld();

			if(event.getInventory().getName().equals(ChatColor.BLUE + "" + ChatColor.BOLD + "Supply Drop: RARE!")){

				// Guardians spawn 15 blocks above the chest, the zombies 5 blocks away along z and
				// the skeletons 5 along x; for a chest at 100, 64, 200 the first zombie appears at
				// 100, 79, 205.
				Location zombie1 = new Location(world, c.getX(), c.getY() + 15, c.getZ() + 5);
				Location zombie2 = new Location(world, c.getX(), c.getY() + 15, c.getZ() - 5);
				Location skeleton1 = new Location(world, c.getX() + 5, c.getY() + 15, c.getZ());
				Location skeleton2 = new Location(world, c.getX() - 5, c.getY() + 15, c.getZ());

				// Every opening of a rare chest, not just the first, spawns and equips a new set
				// of four guardians.
				Zombie guardian1 = (Zombie) world.spawnEntity(zombie1, EntityType.ZOMBIE);
				Zombie guardian2 = (Zombie) world.spawnEntity(zombie2, EntityType.ZOMBIE);
				Skeleton guardian3 = (Skeleton) world.spawnEntity(skeleton1, EntityType.SKELETON);
				Skeleton guardian4 = (Skeleton) world.spawnEntity(skeleton2, EntityType.SKELETON);

				guardian1.setCustomName(ChatColor.BLUE + "" + ChatColor.BOLD + "Supply Drop Guardian");
				guardian2.setCustomName(ChatColor.BLUE + "" + ChatColor.BOLD + "Supply Drop Guardian");
				guardian3.setCustomName(ChatColor.BLUE + "" + ChatColor.BOLD + "Supply Drop Guardian");
				guardian4.setCustomName(ChatColor.BLUE + "" + ChatColor.BOLD + "Supply Drop Guardian");

				boots = mobArmor("DIAMOND_BOOTS");
				chestplate = mobArmor("DIAMOND_CHESTPLATE");
				helmet = mobArmor("DIAMOND_HELMET");
				leggings = mobArmor("DIAMOND_LEGGINGS");
				sword1 = mobWeapon("STONE_SWORD");
				sword2 = mobWeapon("IRON_SWORD");
				sword3 = mobWeapon("DIAMOND_SWORD");
				bow = mobWeapon("BOW");

				// The zombies get the stone and iron swords, one skeleton gets the diamond sword
				// and the other the bow; the overload is chosen by the mob's type.
				setArmor(guardian1, sword1);
				setArmor(guardian2, sword2);
				setArmor(guardian3, sword3);
				setArmor(guardian4, bow);

			}

		}

	}

	public ItemStack mobArmor(String material){

		ItemStack i = new ItemStack(Material.getMaterial(material));
		ItemMeta im = i.getItemMeta();

		im.setDisplayName(ChatColor.DARK_GREEN + "Supply Drop Guardian Armor");
		im.setLore(Arrays.asList(ChatColor.GREEN + "Supply Drop Item"));

		// Only the boots get PROTECTION_FALL 5, while every piece gets PROTECTION_ENVIRONMENTAL 2
		// and PROTECTION_FIRE 3; true lets levels go past the normal cap.
		if(material.equals("DIAMOND_BOOTS")){
			im.addEnchant(Enchantment.PROTECTION_FALL, 5, true);
		}

		im.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 2, true);
		im.addEnchant(Enchantment.PROTECTION_FIRE, 3, true);

		i.setItemMeta(im);
		return i;

	}

	public ItemStack mobWeapon(String material){

		ItemStack i = new ItemStack(Material.getMaterial(material));
		ItemMeta im = i.getItemMeta();

		im.setDisplayName(ChatColor.DARK_GREEN + "Guardian Weapon");
		im.setLore(Arrays.asList(ChatColor.GREEN + "Supply Drop Item"));

		// The bow gets ARROW_DAMAGE 2 and every other weapon gets DAMAGE_ALL 1.
		if(material.equals("BOW")){

			im.addEnchant(Enchantment.ARROW_DAMAGE, 2, true);

		} else {

			im.addEnchant(Enchantment.DAMAGE_ALL, 1, true);

		}

		i.setItemMeta(im);

		return i;
	}

	/**
	 * Puts the shared diamond armor from the fields on the zombie and the given weapon in its
	 * hand; the fields stay null until open has built them.
	 */
	public void setArmor(Zombie zombie, ItemStack sword){

		zombie.getEquipment().setBoots(boots);
		zombie.getEquipment().setHelmet(helmet);
		zombie.getEquipment().setChestplate(chestplate);
		zombie.getEquipment().setLeggings(leggings);

		zombie.getEquipment().setItemInHand(sword);

	}

	public void setArmor(Skeleton skeleton, ItemStack weapon){

		skeleton.getEquipment().setBoots(boots);
		skeleton.getEquipment().setHelmet(helmet);
		skeleton.getEquipment().setChestplate(chestplate);
		skeleton.getEquipment().setLeggings(leggings);

		skeleton.getEquipment().setItemInHand(weapon);

	}

}
