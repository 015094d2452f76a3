// Stand-in for the Bukkit API, not the real one: the kinds of entity the stand-in server makes.
package org.bukkit.entity;

public enum EntityType {
	PLAYER, EGG, ARROW
}
