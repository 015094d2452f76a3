// Stand-in for the Bukkit API, not the real one: a world that keeps each block's id and data, air (0) where nothing was set.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World {

	private final Map<Block, int[]> blocks = new HashMap<Block, int[]>();

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	public int[] getState(Block block) {
		return this.blocks.computeIfAbsent(block, key -> new int[2]);
	}
}
