// Stand-in for the Bukkit API, not the real one: one place in a world; two blocks at the same place are equal.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.World;

public class Block {

	private final World world;
	private final int x;
	private final int y;
	private final int z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int getTypeId() {
		return this.world.getState(this)[0];
	}

	public byte getData() {
		return (byte) this.world.getState(this)[1];
	}

	public void setTypeIdAndData(int type, byte data, boolean applyPhysics) {
		int[] state = this.world.getState(this);
		state[0] = type;
		state[1] = data;
	}

	public Location getLocation() {
		return new Location(this.world, this.x, this.y, this.z);
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof Block)) {
			return false;
		}
		Block block = (Block) other;
		return (this.world == block.world) && (this.x == block.x) && (this.y == block.y) && (this.z == block.z);
	}

	@Override
	public int hashCode() {
		return (((this.x * 31) + this.y) * 31) + this.z;
	}
}
