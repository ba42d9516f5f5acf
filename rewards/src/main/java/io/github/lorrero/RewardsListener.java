/*
 * Keeps the plugin's reward items inside the reward flow. It builds template stacks for nine glass
 * panes, nine ore-tier items and a tripwire-hook key. It then vetoes dropping, placing, clicking
 * and death-dropping of stacks that match them. Drops and the key are matched by similarity to a
 * template, and the other handlers match by the gold bold display name, so the names set in the
 * constructor must stay equal to the literals the handlers compare against. The key runs the
 * reward command on right click, a join clears the first nine slots when a reward item is in hand,
 * and a quit writes back the hotbar saved in the plugin's shared map.
 */
package io.github.lorrero;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Every handler reads the template fields, so they must be fully built before any event arrives;
 * the constructor ensures this by registering itself only as its final step.
 */
public class RewardsListener implements Listener {

	private final Rewards plugin;

	/**
	 * Field initializers run before this body, so the template stacks already exist here. Each one
	 * has its meta fetched, renamed and stored back, because a change to the fetched meta has no
	 * effect until setItemMeta is called.
	 */
	public RewardsListener(Rewards plugin) {
		this.plugin = plugin;
		ItemMeta iron1Meta = IRON1.getItemMeta();
		iron1Meta.setDisplayName("" + ChatColor.GOLD + ChatColor.BOLD + "Rewards");
		IRON1.setItemMeta(iron1Meta);
		
		ItemMeta iron2Meta = IRON2.getItemMeta();
		iron2Meta.setDisplayName("" + ChatColor.GOLD + ChatColor.BOLD + "Rewards");
		IRON2.setItemMeta(iron2Meta);
		
		ItemMeta iron3Meta = IRON3.getItemMeta();
		iron3Meta.setDisplayName("" + ChatColor.GOLD + ChatColor.BOLD + "Rewards");
		IRON3.setItemMeta(iron3Meta);
		
		ItemMeta gold1Meta = GOLD1.getItemMeta();
		gold1Meta.setDisplayName("" + ChatColor.GOLD + ChatColor.BOLD + "Rewards");
		GOLD1.setItemMeta(gold1Meta);
		
		ItemMeta gold2Meta = GOLD2.getItemMeta();
		gold2Meta.setDisplayName("" + ChatColor.GOLD + ChatColor.BOLD + "Rewards");
		GOLD2.setItemMeta(gold2Meta);
		
		ItemMeta gold3Meta = GOLD3.getItemMeta();
		gold3Meta.setDisplayName("" + ChatColor.GOLD + ChatColor.BOLD + "Rewards");
		GOLD3.setItemMeta(gold3Meta);
		
		ItemMeta diam1Meta = DIAM1.getItemMeta();
		diam1Meta.setDisplayName("" + ChatColor.GOLD + ChatColor.BOLD + "Rewards");
		DIAM1.setItemMeta(diam1Meta);
		
		ItemMeta diam2Meta = DIAM2.getItemMeta();
		diam2Meta.setDisplayName("" + ChatColor.GOLD + ChatColor.BOLD + "Rewards");
		DIAM2.setItemMeta(diam2Meta);
		
		ItemMeta diam3Meta = DIAM3.getItemMeta();
		diam3Meta.setDisplayName("" + ChatColor.GOLD + ChatColor.BOLD + "Rewards");
		DIAM3.setItemMeta(diam3Meta);
		
		// The panes get a different name from the ore items, and both names are matched again as
		// literal strings in placeItem, playerJoin, moveItem and itemDeathDrop.
		ItemMeta redMeta = PANE_RED.getItemMeta();
		redMeta.setDisplayName("" + ChatColor.GOLD + ChatColor.BOLD + "Rewards pane");
		PANE_RED.setItemMeta(redMeta);
		
		ItemMeta orangeMeta = PANE_ORANGE.getItemMeta();
		orangeMeta.setDisplayName("" + ChatColor.GOLD + ChatColor.BOLD + "Rewards pane");
		PANE_ORANGE.setItemMeta(orangeMeta);
		
		ItemMeta yellowMeta = PANE_YELLOW.getItemMeta();
		yellowMeta.setDisplayName("" + ChatColor.GOLD + ChatColor.BOLD + "Rewards pane");
		PANE_YELLOW.setItemMeta(yellowMeta);
		
		ItemMeta greenMeta = PANE_GREEN.getItemMeta();
		greenMeta.setDisplayName("" + ChatColor.GOLD + ChatColor.BOLD + "Rewards pane");
		PANE_GREEN.setItemMeta(greenMeta);
		
		ItemMeta dGreenMeta = PANE_DARK_GREEN.getItemMeta();
		dGreenMeta.setDisplayName("" + ChatColor.GOLD + ChatColor.BOLD + "Rewards pane");
		PANE_DARK_GREEN.setItemMeta(dGreenMeta);
		
		ItemMeta cyanMeta = PANE_CYAN.getItemMeta();
		cyanMeta.setDisplayName("" + ChatColor.GOLD + ChatColor.BOLD + "Rewards pane");
		PANE_CYAN.setItemMeta(cyanMeta);
		
		ItemMeta blueMeta = PANE_BLUE.getItemMeta();
		blueMeta.setDisplayName("" + ChatColor.GOLD + ChatColor.BOLD + "Rewards pane");
		PANE_BLUE.setItemMeta(blueMeta);
		
		ItemMeta purpleMeta = PANE_PURPLE.getItemMeta();
		purpleMeta.setDisplayName("" + ChatColor.GOLD + ChatColor.BOLD + "Rewards pane");
		PANE_PURPLE.setItemMeta(purpleMeta);
		
		ItemMeta magentaMeta = PANE_MAGENTA.getItemMeta();
		magentaMeta.setDisplayName("" + ChatColor.GOLD + ChatColor.BOLD + "Rewards pane");
		PANE_MAGENTA.setItemMeta(magentaMeta);
		
		// The key has its own dark green name and a lore line, so isSimilar against it needs both
		// the name and the lore to match, not just the material.
		rewardsKey = new ItemStack(Material.TRIPWIRE_HOOK, 1);
		ItemMeta keyMeta = rewardsKey.getItemMeta();
		ArrayList<String> lore = new ArrayList<>();
		keyMeta.setDisplayName("" + ChatColor.DARK_GREEN + ChatColor.BOLD + "Rewards Key");
		lore.add(ChatColor.GREEN + "Use in /rewards");
		keyMeta.setLore(lore);
		rewardsKey.setItemMeta(keyMeta);
		
		// Registration comes last so that no event can reach a handler while a template still
		// lacks its name.
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	/**
	 * All nine panes share material and name and differ only by their short damage value.
	 * isSimilar compares that value, so each pane needs its own template for itemDrop.
	 */
	ItemStack PANE_RED = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 14);
	ItemStack PANE_ORANGE = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 1);
	ItemStack PANE_YELLOW = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 4);
	ItemStack PANE_GREEN = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 5);
	ItemStack PANE_DARK_GREEN = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 13);
	ItemStack PANE_CYAN = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 9);
	ItemStack PANE_BLUE = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 11);
	ItemStack PANE_PURPLE = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 10);
	ItemStack PANE_MAGENTA = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 2);
	
	/**
	 * These are three tiers per metal, each renamed to the plain reward name in the constructor.
	 */
	ItemStack IRON1 = new ItemStack(Material.IRON_ORE, 1);
	ItemStack IRON2 = new ItemStack(Material.IRON_INGOT, 1);
	ItemStack IRON3 = new ItemStack(Material.IRON_BLOCK, 1);
	
	ItemStack GOLD1 = new ItemStack(Material.GOLD_ORE, 1);
	ItemStack GOLD2 = new ItemStack(Material.GOLD_INGOT, 1);
	ItemStack GOLD3 = new ItemStack(Material.GOLD_BLOCK, 1);
	
	ItemStack DIAM1 = new ItemStack(Material.DIAMOND_ORE, 1);
	ItemStack DIAM2 = new ItemStack(Material.DIAMOND, 1);
	ItemStack DIAM3 = new ItemStack(Material.DIAMOND_BLOCK, 1);
	
	/**
	 * Set only in the constructor; placeItem and clickKey compare the held item against it.
	 */
	ItemStack rewardsKey;
	
	@EventHandler
	public void itemDrop(PlayerDropItemEvent event) {
		// isSimilar ignores the amount, so a stack of five renamed iron ingots still matches
		// IRON2. A plain ingot with no custom name does not match, because its meta differs.
		if(event.getItemDrop().getItemStack().isSimilar(PANE_RED) || event.getItemDrop().getItemStack().isSimilar(PANE_ORANGE) || event.getItemDrop().getItemStack().isSimilar(PANE_YELLOW) || event.getItemDrop().getItemStack().isSimilar(PANE_GREEN) || event.getItemDrop().getItemStack().isSimilar(PANE_DARK_GREEN) || event.getItemDrop().getItemStack().isSimilar(PANE_CYAN) || event.getItemDrop().getItemStack().isSimilar(PANE_BLUE) || event.getItemDrop().getItemStack().isSimilar(PANE_PURPLE) || event.getItemDrop().getItemStack().isSimilar(PANE_MAGENTA) 
				|| event.getItemDrop().getItemStack().isSimilar(IRON1) || event.getItemDrop().getItemStack().isSimilar(IRON2) || event.getItemDrop().getItemStack().isSimilar(IRON3)
				|| event.getItemDrop().getItemStack().isSimilar(GOLD1) || event.getItemDrop().getItemStack().isSimilar(GOLD2) || event.getItemDrop().getItemStack().isSimilar(GOLD3)
				|| event.getItemDrop().getItemStack().isSimilar(DIAM1) || event.getItemDrop().getItemStack().isSimilar(DIAM2) || event.getItemDrop().getItemStack().isSimilar(DIAM3)) { 
			event.setCancelled(true);
		}
	}
	
	@EventHandler
	public void placeItem(BlockPlaceEvent event) {
		Player player = event.getPlayer();
		// The name test covers every reward item whatever its material, while the differently
		// named key is caught by isSimilar instead. hasItemMeta is checked first so that plain
		// stacks never reach getDisplayName.
		if((player.getItemInHand().hasItemMeta() && (("" + ChatColor.GOLD + ChatColor.BOLD + "Rewards pane").equals(player.getItemInHand().getItemMeta().getDisplayName()) || ("" + ChatColor.GOLD + ChatColor.BOLD + "Rewards").equals(player.getItemInHand().getItemMeta().getDisplayName()))) || player.getItemInHand().isSimilar(rewardsKey)) {
			event.setCancelled(true);
		}
	}
	
	@EventHandler
	public void playerJoin(PlayerJoinEvent event) {
		Player player = event.getPlayer();
			// Only the item in hand is inspected. If it carries either reward name, slots 0
			// through 8 are overwritten with air, which also clears anything else held in those
			// slots.
			if(player.getItemInHand().hasItemMeta() && (("" + ChatColor.GOLD + ChatColor.BOLD + "Rewards").equals(player.getItemInHand().getItemMeta().getDisplayName()) || ("" + ChatColor.GOLD + ChatColor.BOLD + "Rewards pane").equals(player.getInventory().getItemInHand().getItemMeta().getDisplayName()))) {
				player.getInventory().setItem(0, new ItemStack(Material.AIR));
				player.getInventory().setItem(1, new ItemStack(Material.AIR)); 
				player.getInventory().setItem(2, new ItemStack(Material.AIR));
				player.getInventory().setItem(3, new ItemStack(Material.AIR));
				player.getInventory().setItem(4, new ItemStack(Material.AIR));
				player.getInventory().setItem(5, new ItemStack(Material.AIR));
				player.getInventory().setItem(6, new ItemStack(Material.AIR));
				player.getInventory().setItem(7, new ItemStack(Material.AIR));
				player.getInventory().setItem(8, new ItemStack(Material.AIR));
			}
	}
	
	@EventHandler
	public void playerQuit(PlayerQuitEvent event) {
		// A player who leaves during a draw gets the hotbar back before the player's data is saved.
		ItemStack[] hotbar = plugin.hotbars.remove(event.getPlayer().getUniqueId());
		// A null from remove means no hotbar was saved for this player, and the null test in the
		// loop condition then skips the loop. Slots beyond the saved array's length are left as
		// they are.
		for (int slot = 0; hotbar != null && slot < hotbar.length; slot++) {
			event.getPlayer().getInventory().setItem(slot, hotbar[slot]);
		}
	}
	
	@EventHandler
	public void clickKey(PlayerInteractEvent event) {
		Player player = event.getPlayer();
		// Only right clicks, on air or on a block, trigger the command. The interact event itself
		// is not cancelled, so the normal interaction still runs alongside it.
		if((player.getInventory().getItemInHand().isSimilar(rewardsKey)) && ((event.getAction() == Action.RIGHT_CLICK_AIR) || event.getAction() == Action.RIGHT_CLICK_BLOCK)) {
			player.performCommand("rewards");
		}
	}
	
	@EventHandler
	public void moveItem(InventoryClickEvent event) {
		// getCurrentItem can be null, so it is checked before its meta is read. The key is not
		// matched by this name test, so it can still be moved within inventories.
		if(event.getCurrentItem() != null && event.getCurrentItem().hasItemMeta() && ((("" + ChatColor.GOLD + ChatColor.BOLD + "Rewards").equals(event.getCurrentItem().getItemMeta().getDisplayName())) || (("" + ChatColor.GOLD + ChatColor.BOLD + "Rewards pane").equals(event.getCurrentItem().getItemMeta().getDisplayName())))) {
			event.setCancelled(true);
		}
	}
	
	@EventHandler
	public void itemDeathDrop(PlayerDeathEvent event) {
		// Matching drops are changed in place to air rather than removed from the list. The name
		// test here is the same as in moveItem.
		for(ItemStack drop: event.getDrops()) {
			if(drop.hasItemMeta() && ((("" + ChatColor.GOLD + ChatColor.BOLD + "Rewards").equals(drop.getItemMeta().getDisplayName())) || (("" + ChatColor.GOLD + ChatColor.BOLD + "Rewards pane").equals(drop.getItemMeta().getDisplayName())))) {
				drop.setType(Material.AIR);
			}
		}
	}
}
