// Stand-in for the Bukkit API, not the real one: a thrown or shot entity and who threw it.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Projectile extends Entity {

	private final Entity shooter;

	public Projectile(World world, EntityType type, Location location, Vector velocity, Entity shooter) {
		super(world, type, location, velocity);
		this.shooter = shooter;
	}

	public Entity getShooter() {
		return this.shooter;
	}
}
