// Stand-in for a Bukkit server, not the real one: loads the plugin that plugin.yml names and plays it from console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.util.Vector;

public class Server {

	private static final String USAGE = "Lines: join NAME | op NAME | NAME /LABEL ARGS | /LABEL ARGS | set X Y Z ID [DATA] | block X Y Z | move NAME X Y Z"
			+ " | throw NAME egg|arrow X Y Z VX VY VZ | break NAME X Y Z | tick N | stop";

	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final World world = new World();
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final PluginDescriptionFile description;
	private final JavaPlugin plugin;
	private final CommandSender console = message -> System.out.println(message.replaceAll("\u00a7.", ""));

	public Server(File pluginsFolder) throws ReflectiveOperationException {
		Bukkit.setServer(this);
		this.description = new PluginDescriptionFile(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
		this.plugin = (JavaPlugin) Class.forName(this.description.getMain()).getDeclaredConstructor().newInstance();
		this.plugin.init(this, this.description, new File(pluginsFolder, this.description.getName()));
		this.plugin.onEnable();
		System.out.println(this.description.getName() + " " + this.description.getVersion() + " is enabled");
	}

	public PluginManager getPluginManager() {
		return this.pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return this.scheduler;
	}

	public void run(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			if (words[0].startsWith("/")) {
				this.command(this.console, words[0].substring(1), Arrays.copyOfRange(words, 1, words.length));
			} else if ((words.length > 1) && words[1].startsWith("/")) {
				this.command(this.player(words[0]), words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
			} else if (words[0].equals("join")) {
				this.players.put(words[1], new Player(words[1], this.world));
			} else if (words[0].equals("op")) {
				this.player(words[1]).setOp(true);
			} else if (words[0].equals("set")) {
				this.block(words, 1).setTypeIdAndData(Integer.parseInt(words[4]), (byte) ((words.length > 5) ? Integer.parseInt(words[5]) : 0), true);
			} else if (words[0].equals("block")) {
				Block block = this.block(words, 1);
				System.out.println(block.getTypeId() + ":" + block.getData());
			} else if (words[0].equals("move")) {
				Player player = this.player(words[1]);
				player.teleport(this.location(words, 2));
				// The player is moved before the event and cancelling is ignored, unlike Bukkit,
				// which sends a cancelled move back.
				this.pluginManager.callEvent(new PlayerMoveEvent(player));
			} else if (words[0].equals("throw")) {
				Vector velocity = new Vector(Double.parseDouble(words[6]), Double.parseDouble(words[7]), Double.parseDouble(words[8]));
				EntityType type = EntityType.valueOf(words[2].toUpperCase());
				this.pluginManager.callEvent(new ProjectileHitEvent(new Projectile(this.world, type, this.location(words, 3), velocity, this.player(words[1]))));
				// A chicken spawn follows every egg here, while in Minecraft an egg hatches only
				// sometimes.
				if (type == EntityType.EGG) {
					System.out.println(this.call(new CreatureSpawnEvent(CreatureSpawnEvent.SpawnReason.EGG)) ? "The chicken's spawn was cancelled" : "A chicken spawned");
				}
			} else if (words[0].equals("break")) {
				this.player(words[1]);
				Block block = this.block(words, 2);
				if (this.call(new BlockBreakEvent(block))) {
					System.out.println("Breaking was cancelled");
				} else {
					block.setTypeIdAndData(0, (byte) 0, true);
					System.out.println("The block is broken");
				}
			} else if (words[0].equals("tick")) {
				this.scheduler.tick(Integer.parseInt(words[1]));
			} else if (words[0].equals("stop")) {
				this.plugin.onDisable();
				System.out.println(this.description.getName() + " is disabled");
			} else {
				throw new IllegalArgumentException("unknown line");
			}
		} catch (RuntimeException e) {
			System.out.println("Could not run '" + line + "' (" + e + "). " + USAGE);
		}
	}

	private void command(CommandSender sender, String label, String[] args) {
		// Only command names from plugin.yml match; Bukkit also accepts their declared aliases.
		if (!this.description.getCommands().containsKey(label.toLowerCase())) {
			sender.sendMessage("Unknown command");
		} else {
			// The return value is ignored here, whereas Bukkit sends the plugin.yml usage text
			// when onCommand returns false.
			this.plugin.onCommand(sender, new Command(), label, args);
		}
	}

	private boolean call(Event event) {
		this.pluginManager.callEvent(event);
		return event.isCancelled();
	}

	private Player player(String name) {
		Player player = this.players.get(name);
		if (player == null) {
			throw new IllegalArgumentException(name + " has not joined");
		}
		return player;
	}

	private Block block(String[] words, int at) {
		return this.world.getBlockAt(Integer.parseInt(words[at]), Integer.parseInt(words[at + 1]), Integer.parseInt(words[at + 2]));
	}

	private Location location(String[] words, int at) {
		return new Location(this.world, Double.parseDouble(words[at]), Double.parseDouble(words[at + 1]), Double.parseDouble(words[at + 2]));
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"));
		BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
		for (String line = reader.readLine(); (line != null) && !line.trim().equals("stop"); line = reader.readLine()) {
			if (!line.trim().isEmpty()) {
				server.run(line);
			}
		}
		server.run("stop");
	}
}
