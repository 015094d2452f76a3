// Stand-in for the Bukkit API, not the real one: something in a world, with a position and a velocity.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {

	private final World world;
	private final EntityType type;
	private Location location;
	private final Vector velocity;

	public Entity(World world, EntityType type, Location location, Vector velocity) {
		this.world = world;
		this.type = type;
		this.location = location;
		this.velocity = velocity;
	}

	public World getWorld() {
		return this.world;
	}

	public Location getLocation() {
		return this.location.clone();
	}

	public Vector getVelocity() {
		return this.velocity;
	}

	public EntityType getType() {
		return this.type;
	}

	public void teleport(Location location) {
		this.location = location;
	}
}
