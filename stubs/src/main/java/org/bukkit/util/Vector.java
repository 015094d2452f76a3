// Stand-in for the Bukkit API, not the real one: a direction or position in three dimensions.
package org.bukkit.util;

public class Vector {

	final double x;
	final double y;
	final double z;

	public Vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vector normalize() {
		double length = Math.sqrt((this.x * this.x) + (this.y * this.y) + (this.z * this.z));
		return new Vector(this.x / length, this.y / length, this.z / length);
	}
}
