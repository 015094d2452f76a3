// Stand-in for the Bukkit API, not the real one: a position in a world.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.util.Vector;

/**
 * Yaw and pitch are not kept here, unlike Bukkit's Location.
 */
public class Location {

	private final World world;
	private double x;
	private double y;
	private double z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Block getBlock() {
		return this.world.getBlockAt((int) Math.floor(this.x), (int) Math.floor(this.y), (int) Math.floor(this.z));
	}

	public Location add(double x, double y, double z) {
		this.x += x;
		this.y += y;
		this.z += z;
		return this;
	}

	public Location subtract(double x, double y, double z) {
		return this.add(-x, -y, -z);
	}

	public Vector toVector() {
		return new Vector(this.x, this.y, this.z);
	}

	@Override
	public Location clone() {
		return new Location(this.world, this.x, this.y, this.z);
	}
}
