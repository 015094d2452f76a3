package beldaZo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.BlockIterator;

/**
 * Plugin main class and its only listener. The walkOn and eggOn lists hold player names, and the
 * two block lists hold blocks that are temporarily wool and waiting to be restored, each by its task in
 * restores.
 */
public class BeldaZo extends JavaPlugin implements Listener {

	Logger logger = Logger.getLogger("Minecraft");
	ArrayList<String> walkOn = new ArrayList<String>();
	ArrayList<String> eggOn = new ArrayList<String>();
	ArrayList<Block> onBreakWalk = new ArrayList<Block>();
	ArrayList<Block> onBreakEgg = new ArrayList<Block>();
	ArrayList<Runnable> restores = new ArrayList<Runnable>();
	boolean isHatching = false;
	boolean walk = false;
	boolean eggThrow = false;
	/**
	 * Wool data values from the wool-colors config entry. This list is replaced on enable and on
	 * reload, and it must not be empty, because both block handlers pick a random index from it.
	 */
	static List<Byte> woolColors = new ArrayList<Byte>();

	@Override
	public void onEnable() {
		PluginManager pm = this.getServer().getPluginManager();
		pm.registerEvents(this, this);
		// copyDefaults fills in any keys the config file lacks, and saveDefaultConfig writes the
		// bundled config.yml only when no file exists yet.
		this.getConfig().options().copyDefaults(true);
		this.saveDefaultConfig();
		// Registers the plugin's permissions.
		pm.addPermission(new Permission("beldazo.walk"));
		pm.addPermission(new Permission("beldazo.throw"));
		pm.addPermission(new Permission("beldazo.main"));
		woolColors = this.getConfig().getByteList("wool-colors");

	}

	@Override
	public void onDisable() {
		// The scheduler drops the tasks that have not run when the plugin is disabled, so the blocks
		// that are still wool are restored here.
		for (Runnable restore : new ArrayList<Runnable>(this.restores)) {
			restore.run();
		}
	}

	@EventHandler
	public void onCreatureSpawn(CreatureSpawnEvent event) {
		// This cancels every egg spawn on the server, whoever threw the egg and whether or not
		// eggwool is on.
		if (event.getSpawnReason() == CreatureSpawnEvent.SpawnReason.EGG) {
			event.setCancelled(true); // This is for removing all of the mobs
										// spawned by your eggs.
		}
	}

	@EventHandler
	public void onBlockBreak(BlockBreakEvent event) {
		Block block = event.getBlock();
		// Blocks stay in these lists only until their restore task runs, so breaking is blocked
		// just while the block is temporary wool.
		if (this.onBreakWalk.contains(block) || this.onBreakEgg.contains(block)) {
			event.setCancelled(true); // This is for stopping players from
										// breaking the temporary wool blocks.
		}
	}

	@EventHandler
	public void onProjectileHit(ProjectileHitEvent event) {
		if (!(event.getEntity().getShooter() instanceof Player)) {
			return;
		}
		Player player = (Player) event.getEntity().getShooter(); // This sets
																	// the
																	// player
																	// from
																	// the egg.
		final String name = player.getName(); // Holds the name of the player.
		// Only eggs are acted on below, so other projectiles from players in eggOn are ignored.
		EntityType entityType = event.getEntity().getType(); // This gets the
																// type of the
																// entity that
																// hit the
																// block.
		Entity projectile = event.getEntity();

		// This walks at most 4 blocks from the projectile's position along its direction of
		// travel.
		BlockIterator iterator = new BlockIterator(projectile.getWorld(), projectile.getLocation().toVector(), projectile.getVelocity().normalize(), 0.0D, 4);
		Block lastBlock = null;

		Random random = new Random();
		// nextInt needs a positive bound, so an empty wool-colors list makes this throw on every
		// projectile hit.
		int colorIndex = random.nextInt(woolColors.size());
		byte woolColor = woolColors.get(colorIndex);

		// lastBlock ends as the first block on the path that is not air, or as the last block the
		// iterator returned, and that is the block the egg hit.
		while (iterator.hasNext()) {
			lastBlock = iterator.next();
			if (lastBlock.getTypeId() != 0) {
				break;
			}
		}

		final Block hitBlock = lastBlock;

		// The id and data are read before the block is changed, so the restore task puts back the
		// original block and not the wool.
		final int hitTypeId = hitBlock.getTypeId();
		// This is the id of the block above hitBlock, and hitBlock is the block that turns to wool.
		int flower = hitBlock.getLocation().add(0, 1, 0).getBlock().getTypeId();

		final byte blockData = hitBlock.getData();

		// Permission is checked on every hit as well as at command time, so losing it stops the
		// effect even for names still in eggOn.
		if (player.hasPermission("beldazo.throw")) { // If the player who
														// threw the egg has
														// permission to throw
														// and if the player
														// string is in the
														// eggOn arraylist then
			if (this.eggOn.contains(name) && (entityType == EntityType.EGG)) {
				// Wool is skipped so that a block already turned to wool never records wool as its
				// original type. Otherwise its later restore would leave it as wool.
				if ((hitTypeId != 35) && !this.getConfig().getList("throw-not-allowed").contains(hitTypeId)) {
					// The block above hitBlock must not have any of these ids.
					if ((flower != 6) && (flower != 31) && (flower != 32) && (flower != 37) && (flower != 38) && (flower != 39) && (flower != 81) && (flower != 111) && (flower != 175) && (flower != Material.CROPS.getId())
							&& (flower != Material.CARROT.getId()) && (flower != Material.POTATO.getId()) && (flower != Material.MELON_STEM.getId()) && (flower != Material.PUMPKIN_STEM.getId())) {

						if (woolColors.contains(woolColor)) {
							hitBlock.setTypeIdAndData(35, woolColor, true); // Turns
																				// the
																				// hitBlock
																				// into
																				// wool
																				// of
																				// a
																				// random
																				// configured
																				// color.
							this.onBreakEgg.add(hitBlock);

							// This is a sync task, so the restore runs on the main server thread.
							// The delay is 60 ticks, which is 3 seconds at 20 ticks per second.
							Runnable restore = new Runnable() {
								@Override
								public void run() {
									hitBlock.setTypeIdAndData(hitTypeId, blockData, true); // Sets
																							// the
																							// hitBlock
																							// back
																							// to
																							// the
																							// original
																							// block
																							// that
																							// was
																							// there.
									BeldaZo.this.onBreakEgg.remove(hitBlock);
									BeldaZo.this.restores.remove(this);
								}
							};
							this.restores.add(restore);
							Bukkit.getScheduler().scheduleSyncDelayedTask(this, restore, 60L); // Runs once after 3 seconds
						}
					}
				} else if (hitTypeId == 7) {
					player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "BeldaZo" + ChatColor.RED + "] " + "You are not allowed to change Bedrock!");
				}
			}
		}
	}

	@EventHandler
	public void onPlayerMove(PlayerMoveEvent event) {
		Player player = event.getPlayer(); // Gets the Player that is moving.
		final String name = player.getName(); // Gets the player's name.
		Location location = player.getLocation();
		// This is the block half a block below the player's position, which is the block being
		// stood on.
		final Block block = location.subtract(0, 0.5, 0).getBlock();

		final byte blockData = block.getData();

		final int blockId = block.getTypeId(); // Check the block player is
												// moving on and get the
												// TYPE-ID.
		Random random = new Random();
		// nextInt needs a positive bound, so an empty wool-colors list makes this throw on every
		// move of any player.
		int colorIndex = random.nextInt(woolColors.size());
		byte woolColor = woolColors.get(colorIndex);
		int flower = block.getLocation().add(0, 1, 0).getBlock().getTypeId();

		// This runs on every move event, and the blockId check below keeps a block that is already
		// wool from being converted again, which would make it record wool as its original type.
		if (player.hasPermission("beldazo.walk")) { // If the player has
														// permission to walk
														// on these
														// blocks(beldazo.walk).
			if (this.walkOn.contains(name) && (blockId != 35)) { // If the
																	// arraylist
																	// walkOn
																	// contains
																	// the
																	// player
																	// string.
				if (!this.getConfig().getList("walk-not-allowed").contains(blockId)) {
					// The block above the one stood on must not have any of these ids. This list
					// also includes sugar cane.
					if ((flower != 6) && (flower != 31) && (flower != 32) && (flower != 37) && (flower != 38) && (flower != 39) && (flower != 81) && (flower != 111) && (flower != 175)
							&& (flower != Material.SUGAR_CANE_BLOCK.getId()) && (flower != Material.CROPS.getId()) && (flower != Material.CARROT.getId()) && (flower != Material.POTATO.getId())
							&& (flower != Material.MELON_STEM.getId()) && (flower != Material.PUMPKIN_STEM.getId())) {

						if (woolColors.contains(woolColor)) {
							block.setTypeIdAndData(35, woolColor, true);// Turn
																			// that
																			// block
																			// into
																			// wool
																			// of
																			// a
																			// random
																			// configured
																			// color.
							this.onBreakWalk.add(block);
							Runnable restore = new Runnable() {
								@Override
								public void run() {
									block.setTypeIdAndData(blockId, blockData, true); // Set
																						// the
																						// original
																						// block
																						// back.
									BeldaZo.this.onBreakWalk.remove(block);
									BeldaZo.this.restores.remove(this);
								}
							};
							this.restores.add(restore);
							Bukkit.getScheduler().scheduleSyncDelayedTask(this, restore, 60L); // Runs once after 3 seconds
						}
					}
				} else if (blockId == 7) {
					player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "BeldaZo" + ChatColor.RED + "] " + "You are not allowed to change Bedrock!");
				}
			}
		}
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		if (sender instanceof Player) { // This is checking to see if the person
										// using the commands is actually a
										// player.
			Player player = (Player) sender;
			String pName = player.getName();

			String version = this.getDescription().getVersion(); // Get the
																	// version
																	// from the
																	// description.

			if (label.equalsIgnoreCase("walkwool")) {
				if (player.hasPermission("beldazo.walk")) { // Again,
																// checking if
																// the player
																// has
																// permission to
																// use this
																// feature in
																// the plugin.
					if (args.length == 1) {
						if (args[0].equalsIgnoreCase("on")) {
							if (this.walkOn.contains(pName)) { // This is
																// checking to
																// see if
																// walkOn
																// contains the
																// players name.
																// If the player
																// is already on
																// walkwool it
																// will say so.
								player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "BeldaZo" + ChatColor.RED + "] " + "WalkWool is already enabled!");
							} else {
								// walk is one flag shared by everyone. It reflects the last on or
								// off by any player, so toggle reports walkOn for this player.
								this.walk = true;
								this.walkOn.add(pName);
								player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "BeldaZo" + ChatColor.RED + "] " + ChatColor.AQUA + "Blocks you walk on will now turn into Wool for a couple seconds!");
							}
						} else if (args[0].equalsIgnoreCase("off")) {
							if (!this.walkOn.contains(pName)) {
								player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "BeldaZo" + ChatColor.RED + "] " + "WalkWool is already disabled!");
							} else {
								this.walk = false;
								this.walkOn.remove(pName);
								player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "BeldaZo" + ChatColor.RED + "] " + ChatColor.AQUA + "Blocks you walk on will no longer turn into Wool.");
							}
						} else if (args[0].equalsIgnoreCase("toggle")) {
							player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "BeldaZo" + ChatColor.RED + "] " + ChatColor.DARK_PURPLE + "MagicWalk is currently on: " + ChatColor.GREEN + this.walkOn.contains(pName));
						} else if (args[0].equalsIgnoreCase("names")) {
							player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "BeldaZo" + ChatColor.RED + "] " + ChatColor.DARK_PURPLE + "Players currently using WalkWool: "
									+ ChatColor.GREEN + this.walkOn.toString().replace("=null", ""));
						} else if (args[0].equalsIgnoreCase("colors")) {
							// The two-digit values are replaced before 0 and 1. Otherwise "[1,
							// 14]" would become "[Orange, Orange4]" and then "[Orange,
							// OrangeYellow]". In this order it gives "[Orange, Red]".
							player.sendMessage(ChatColor.RED
									+ "[" + ChatColor.BLUE + "BeldaZo" + ChatColor.RED + "] " + ChatColor.DARK_PURPLE + "Wool Colors you are using: " + ChatColor.GREEN + woolColors.toString()

									// Switches the DataValue of the Wool with
									// an English name, which is more readable.

									.replace("10", "Purple").replace("11", "Blue").replace("12", "Brown").replace("13", "Green").replace("14", "Red").replace("15", "Black").replace("0", "White").replace("1", "Orange")
									.replace("2", "Majenta").replace("3", "Light Blue").replace("4", "Yellow").replace("5", "Lime").replace("6", "Pink").replace("7", "Gray").replace("8", "Light Gray")
									.replace("9", "Cyan"));

						} else {
							player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "BeldaZo" + ChatColor.RED + "] " + "Usage: " + ChatColor.GREEN + "/walkwool on/off/toggle/names");
						}
					} else {
						player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "BeldaZo" + ChatColor.RED + "] " + "Usage: " + ChatColor.GREEN + "/walkwool on/off/toggle/names");

					}
				} else {
					player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "BeldaZo" + ChatColor.RED + "] " + "You need permission to do this.");

				}
			} else if (label.equalsIgnoreCase("eggwool")) {
				if (player.hasPermission("beldazo.throw")) {
					if (args.length == 1) {
						if (args[0].equalsIgnoreCase("on")) {
							if (this.eggOn.contains(pName)) {
								player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "BeldaZo" + ChatColor.RED + "] " + "EggWool is already enabled!");
							} else {
								// eggThrow is one flag shared by everyone. It reflects the last on or
								// off by any player, so toggle reports eggOn for this player.
								this.eggThrow = true;
								this.eggOn.add(pName);
								player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "BeldaZo" + ChatColor.RED + "] " + ChatColor.AQUA
										+ "Blocks you throw an egg at will now turn into Wool for a couple seconds!");
							}
						} else if (args[0].equalsIgnoreCase("off")) {
							if (!this.eggOn.contains(pName)) {
								player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "BeldaZo" + ChatColor.RED + "] " + "EggWool is already disabled!");
							} else {
								this.eggThrow = false;
								this.eggOn.remove(pName);
								player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "BeldaZo" + ChatColor.RED + "] " + ChatColor.AQUA
										+ "Blocks you throw an egg at will no longer turn into Wool.");
							}

						} else if (args[0].equalsIgnoreCase("toggle")) {

							player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "BeldaZo" + ChatColor.RED + "] " + ChatColor.DARK_PURPLE + "MagicThrow is currently on: " + ChatColor.GREEN + this.eggOn.contains(pName));

						} else if (args[0].equalsIgnoreCase("names")) {
							player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "BeldaZo" + ChatColor.RED + "] " + ChatColor.DARK_PURPLE + "Players currently using EggWool: " + ChatColor.GREEN
									+ this.eggOn.toString().replace("=null", ""));
						} else if (args[0].equalsIgnoreCase("colors")) {
							player.sendMessage(ChatColor.RED
									+ "[" + ChatColor.BLUE + "BeldaZo" + ChatColor.RED + "] " + ChatColor.DARK_PURPLE + "Wool Colors you are using: " + ChatColor.GREEN + woolColors.toString()

									.replace("10", "Purple").replace("11", "Blue").replace("12", "Brown").replace("13", "Green").replace("14", "Red").replace("15", "Black").replace("0", "White").replace("1", "Orange")
									.replace("2", "Majenta").replace("3", "Light Blue").replace("4", "Yellow").replace("5", "Lime").replace("6", "Pink").replace("7", "Gray").replace("8", "Light Gray")
									.replace("9", "Cyan"));

						} else {
							player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "BeldaZo" + ChatColor.RED + "] " + ChatColor.RED + "Usage: " + ChatColor.GREEN + "/eggwool on/off/toggle/names");
						}
					} else {
						player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "BeldaZo" + ChatColor.RED + "] " + ChatColor.RED + "Usage: " + ChatColor.GREEN + "/eggwool on/off/toggle/names");

					}
				} else {
					player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "BeldaZo" + ChatColor.RED + "] " + "You need permission to do this.");

				}
			} else if (label.equalsIgnoreCase("beldazo")) {
				if (player.hasPermission("beldazo.main")) {

					if (args.length == 1) {
						if (args[0].equalsIgnoreCase("version")) {
							player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "BeldaZo" + ChatColor.RED + "] " + ChatColor.DARK_PURPLE + "You are currently using Version:" + ChatColor.GREEN + version);

						} else if (args[0].equalsIgnoreCase("help")) {
							player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "BeldaZo" + ChatColor.RED + "] " + ChatColor.DARK_PURPLE + "Commands available:");
							player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "BeldaZo" + ChatColor.RED + "] " + ChatColor.GREEN + "/eggwool on/off/toggle/names");
							player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "BeldaZo" + ChatColor.RED + "] " + ChatColor.GREEN + "/walkwool on/off/toggle/names");
							player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "BeldaZo" + ChatColor.RED + "] " + ChatColor.GREEN + "/beldazo version/help");
						} else if (args[0].equalsIgnoreCase("reload")) {

							// Reload turns both features off for every player, so each player must
							// switch them on again.
							walkOn.clear();
							eggOn.clear();
							this.reloadConfig();
							// After reloadConfig, this only writes the bundled file if config.yml
							// has been deleted, and it does not overwrite edits.
							this.saveDefaultConfig();
							// Reading the list again picks up edited colors without a restart.
							woolColors = this.getConfig().getByteList("wool-colors");
							player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "BeldaZo" + ChatColor.RED + "] " + ChatColor.GREEN + "Reloaded!");

						} else {
							player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "BeldaZo" + ChatColor.RED + "] " + ChatColor.RED + "Usage: " + ChatColor.GREEN + "/beldazo version/help/reload");
						}
					} else if (args.length > 1) {
						player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "BeldaZo" + ChatColor.RED + "] " + ChatColor.RED + "Usage: " + ChatColor.GREEN + "/beldazo version/help/reload");
					} else {
						player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "BeldaZo" + ChatColor.RED + "] " + ChatColor.DARK_PURPLE + "Commands available:");
						player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "BeldaZo" + ChatColor.RED + "] " + ChatColor.GREEN + "/eggwool on/off/toggle/names");
						player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "BeldaZo" + ChatColor.RED + "] " + ChatColor.GREEN + "/walkwool on/off/toggle/names");
						player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "BeldaZo" + ChatColor.RED + "] " + ChatColor.GREEN + "/beldazo version/help/reload");
					}

				} else {
					player.sendMessage(ChatColor.RED + "[" + ChatColor.BLUE + "BeldaZo" + ChatColor.RED + "] " + "You need permission to do this.");

				}
			}
		} else {
			System.out.println("[BeldaZo] Commands can only be entered by players."); // This
																						// sends
																						// the
																						// message
																						// to
																						// you
																						// if
																						// someone
																						// uses
																						// the
																						// commands
																						// directly
																						// from
																						// the
																						// console.
		}
		return true;
	}
}
