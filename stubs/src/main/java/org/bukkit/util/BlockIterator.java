// Stand-in for the Bukkit API, not the real one: the blocks a ray passes through, in order, none farther than maxDistance.
package org.bukkit.util;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import org.bukkit.World;
import org.bukkit.block.Block;

public class BlockIterator {

	private final List<Block> blocks = new ArrayList<Block>();
	private int next;

	public BlockIterator(World world, Vector start, Vector direction, double yOffset, int maxDistance) {
		double[] position = { start.x, start.y + yOffset, start.z };
		double[] along = { direction.x, direction.y, direction.z };
		int[] block = new int[3];
		int[] step = new int[3];
		double[] cross = new double[3];
		double[] span = new double[3];
		for (int i = 0; i < 3; i++) {
			block[i] = (int) Math.floor(position[i]);
			step[i] = (along[i] > 0) ? 1 : -1;
			span[i] = Math.abs(1 / along[i]);
			cross[i] = (along[i] == 0) ? Double.POSITIVE_INFINITY : (((along[i] > 0) ? ((block[i] + 1) - position[i]) : (position[i] - block[i])) * span[i]);
		}
		while (true) {
			this.blocks.add(world.getBlockAt(block[0], block[1], block[2]));
			int axis = (cross[0] < cross[1]) ? ((cross[0] < cross[2]) ? 0 : 2) : ((cross[1] < cross[2]) ? 1 : 2);
			// A maxDistance of 0 stops after the first block here, whereas Bukkit treats 0 as no
			// limit.
			if (!(cross[axis] <= maxDistance)) {
				break;
			}
			block[axis] += step[axis];
			cross[axis] += span[axis];
		}
	}

	public boolean hasNext() {
		return this.next < this.blocks.size();
	}

	public Block next() {
		if (!this.hasNext()) {
			throw new NoSuchElementException();
		}
		return this.blocks.get(this.next++);
	}
}
