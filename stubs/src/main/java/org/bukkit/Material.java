// Stand-in for the Bukkit API, not the real one: the block types the plugin names, with their ids.
package org.bukkit;

public enum Material {
	CROPS(59), SUGAR_CANE_BLOCK(83), PUMPKIN_STEM(104), MELON_STEM(105), CARROT(141), POTATO(142);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return this.id;
	}
}
