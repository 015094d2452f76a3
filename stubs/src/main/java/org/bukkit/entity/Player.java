// Stand-in for the Bukkit API, not the real one: a player; an operator has every permission, others none.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.util.Vector;

public class Player extends Entity implements CommandSender {

	private final String name;
	private boolean op;

	public Player(String name, World world) {
		super(world, EntityType.PLAYER, new Location(world, 0.5, 64, 0.5), new Vector(0, 0, 0));
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public boolean hasPermission(String permission) {
		return this.op;
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[" + this.name + "] " + message.replaceAll("\u00a7.", ""));
	}
}
