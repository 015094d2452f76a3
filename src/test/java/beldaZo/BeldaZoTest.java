/*
 * Drives the plugin by feeding console lines to a Server built over a temporary plugins folder,
 * capturing System.out and comparing what was printed. Before each test, alice joins as an
 * operator, bob joins without operator rights, and block 0 63 0 is set to id 2, under the spot 0.5
 * 64 0.5 where the tests move players. play clears the captured output before its lines run, so
 * each assertion sees only what those lines printed. The tests cover the three commands,
 * permission refusals, wool from walking and eggs and its restore after 60 ticks, cancelled
 * chicken spawns and breaks, and blocks that must stay unchanged.
 */
package beldaZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Plays the plugin through the stand-in server, as its console lines do.
 */
public class BeldaZoTest {

	/**
	 * Prefix of every line alice receives: "[alice] " is added by Player.sendMessage, which also
	 * strips colour codes, and the rest is the plugin's own tag as printed.
	 */
	private static final String ALICE = "[alice] [BeldaZo] ";
	/**
	 * %1$s is the label, so format(USAGE, "walkwool") gives "Usage: /walkwool
	 * on/off/toggle/names\n".
	 */
	private static final String USAGE = "Usage: /%1$s on/off/toggle/names\n";
	/**
	 * HELP has no trailing newline because beldazoCommand finishes its last line in two ways:
	 * "/reload\n" for a bare /beldazo and "\n" for /beldazo help.
	 */
	private static final String HELP = ALICE + "Commands available:\n" + ALICE + "/eggwool on/off/toggle/names\n" + ALICE + "/walkwool on/off/toggle/names\n" + ALICE + "/beldazo version/help";
	/**
	 * Printed by the server after an egg throw whose CreatureSpawnEvent the plugin cancelled.
	 */
	private static final String CHICKEN = "The chicken's spawn was cancelled\n";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Collects everything printed from setOut in start onward.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * Kept so restore can put the real output stream back after each test.
	 */
	private final PrintStream stdout = System.out;
	private Server server;

	@Before
	public void start() throws Exception {
		// Autoflush is on and the stream is swapped before the server exists, so every later
		// println is captured.
		System.setOut(new PrintStream(this.out, true));
		this.server = new Server(this.folder.getRoot());
		// Gives each test a known surface to change: the block below a standing player reads 2:0
		// until the plugin touches it.
		this.play("join alice", "op alice", "join bob", "set 0 63 0 2");
	}

	@After
	public void restore() {
		System.setOut(this.stdout);
	}

	private String play(String... lines) {
		// Clearing first drops the startup lines and the output of earlier play calls.
		this.out.reset();
		for (String line : lines) {
			this.server.run(line);
		}
		return this.out.toString();
	}

	private void assertWool(String block) {
		// Wool is id 35 with any data value 0 to 15; the block text doubles as the failure
		// message.
		assertTrue(block, block.matches("35:([0-9]|1[0-5])\n"));
	}

	@Test
	public void enableWritesTheConfigRegistersPermissionsAndReadsColors() {
		assertTrue(new File(this.folder.getRoot(), "BeldaZo/config.yml").exists());
		for (String permission : new String[] { "beldazo.walk", "beldazo.throw", "beldazo.main" }) {
			assertNotNull(this.server.getPluginManager().getPermission(permission));
		}
		// Position in this list is the data value: the reload test's [1, 14] comes back as Orange
		// and Red.
		assertEquals(ALICE + "Wool Colors you are using: [White, Orange, Majenta, Light Blue, Yellow, Lime, Pink, Gray, Light Gray, Cyan, Purple, Blue, Brown, Green, Red, Black]\n",
				this.play("alice /walkwool colors"));
	}

	private void assertSwitch(String label, String feature, String toggle, String on, String off) {
		// Eleven lines: on twice, toggle, names, off twice, toggle, names, then no argument, two
		// arguments and an unknown argument, each of the last three giving one usage line.
		String[] lines = { "alice /" + label + " on", "alice /" + label + " on", "alice /" + label + " toggle", "alice /" + label + " names", "alice /" + label + " off",
				"alice /" + label + " off", "alice /" + label + " toggle", "alice /" + label + " names", "alice /" + label, "alice /" + label + " on off", "alice /" + label + " up" };
		String usage = ALICE + String.format(USAGE, label);
		assertEquals(ALICE + on + ALICE + feature + " is already enabled!\n" + ALICE + toggle + " is currently on: true\n" + ALICE + "Players currently using " + feature + ": [alice]\n"
				+ ALICE + off + ALICE + feature + " is already disabled!\n" + ALICE + toggle + " is currently on: false\n" + ALICE + "Players currently using " + feature + ": []\n"
				+ usage + usage + usage, this.play(lines));
	}

	@Test
	public void walkwoolCommand() {
		this.assertSwitch("walkwool", "WalkWool", "MagicWalk", "Blocks you walk on will now turn into Wool for a couple seconds!\n", "Blocks you walk on will no longer turn into Wool.\n");
	}

	@Test
	public void eggwoolCommand() {
		this.assertSwitch("eggwool", "EggWool", "MagicThrow", "Blocks you throw an egg at will now turn into Wool for a couple seconds!\n", "Blocks you throw an egg at will no longer turn into Wool.\n");
		assertTrue(this.play("alice /eggwool colors").startsWith(ALICE + "Wool Colors you are using: [White, Orange, "));
	}

	@Test
	public void beldazoCommand() {
		String usage = ALICE + "Usage: /beldazo version/help/reload\n";
		// Five lines but only four outputs joined: bare and help print the help, version prints
		// the version, and "version help" and "update" each give the usage.
		assertEquals(HELP + "/reload\n" + HELP + "\n" + ALICE + "You are currently using Version:1.0\n" + usage + usage,
				this.play("alice /beldazo", "alice /beldazo help", "alice /beldazo version", "alice /beldazo version help", "alice /beldazo update"));
	}

	@Test
	public void reloadReadsTheEditedConfigAndTurnsBothOffForEveryone() throws Exception {
		this.play("alice /walkwool on", "alice /eggwool on");
		// Written after both features are on, so the reply must come from rereading the file, and
		// the emptied name lists show that reload also clears both.
		Files.write(new File(this.folder.getRoot(), "BeldaZo/config.yml").toPath(), "wool-colors: [1, 14]\nthrow-not-allowed: [7]\nwalk-not-allowed: [7]\n".getBytes());
		assertEquals(ALICE + "Reloaded!\n" + ALICE + "Players currently using WalkWool: []\n" + ALICE + "Players currently using EggWool: []\n" + ALICE + "Wool Colors you are using: [Orange, Red]\n",
				this.play("alice /beldazo reload", "alice /walkwool names", "alice /eggwool names", "alice /walkwool colors"));
	}

	@Test
	public void consoleCommandsAreRefused() {
		// The console prints without a [name] prefix, so the plugin's refusal appears with its own
		// tag only.
		assertEquals("[BeldaZo] Commands can only be entered by players.\n", this.play("/walkwool on"));
	}

	@Test
	public void withoutPermissionCommandsAreRefusedAndWalkingChangesNothing() {
		String refused = "[bob] [BeldaZo] You need permission to do this.\n";
		// Bob's move prints nothing, and block 0 63 0 still reads 2:0 afterwards.
		assertEquals(refused + refused + refused + "2:0\n", this.play("bob /walkwool on", "bob /eggwool on", "bob /beldazo", "move bob 0.5 64 0.5", "block 0 63 0"));
	}

	@Test
	public void walkingTurnsTheBlockBelowToWoolFor60Ticks() {
		this.play("alice /walkwool on", "move alice 0.5 64 0.5");
		String wool = this.play("block 0 63 0");
		this.assertWool(wool);
		// 59 ticks after the move the block is still the same wool.
		assertEquals(wool, this.play("tick 59", "block 0 63 0"));
		// The 60th tick runs the restore, bringing back 2:0.
		assertEquals("2:0\n", this.play("tick 1", "block 0 63 0"));
		// The move before stop prints nothing, and after onDisable the block reads 2:0.
		assertEquals("BeldaZo is disabled\n2:0\n", this.play("move alice 0.5 64 0.5", "stop", "block 0 63 0"));
	}

	@Test
	public void anEggTurnsTheBlockItHitsToWoolFor60Ticks() {
		this.play("alice /eggwool on");
		// The egg starts in air at y 65.5 and falls straight down, so the first solid block it
		// meets is 0 63 0.
		assertEquals(CHICKEN, this.play("throw alice egg 0.5 65.5 0.5 0 -1 0"));
		String wool = this.play("block 0 63 0");
		this.assertWool(wool);
		// The air block the egg passed through stays 0:0.
		assertEquals("0:0\n", this.play("block 0 64 0"));
		assertEquals(wool + "2:0\n", this.play("tick 59", "block 0 63 0", "tick 1", "block 0 63 0"));
	}

	@Test
	public void onlyChickensFromEggsAreCancelled() {
		// Bob has no permission and eggwool is off for him, yet the spawn is still cancelled.
		assertEquals(CHICKEN, this.play("throw bob egg 0.5 64.5 0.5 0 -1 0"));
		// A spawn for any other reason must go through untouched.
		CreatureSpawnEvent natural = new CreatureSpawnEvent(CreatureSpawnEvent.SpawnReason.NATURAL);
		this.server.getPluginManager().callEvent(natural);
		assertFalse(natural.isCancelled());
	}

	@Test
	public void temporaryWoolCanBeBrokenOnlyOnceRestored() {
		// 0 63 0 is changed by walking and 1 63 0, set here, by an egg dropped from above it.
		this.play("set 1 63 0 2", "alice /walkwool on", "alice /eggwool on", "move alice 0.5 64 0.5", "throw alice egg 1.5 64.5 0.5 0 -1 0");
		assertEquals("Breaking was cancelled\nBreaking was cancelled\n", this.play("break bob 0 63 0", "break bob 1 63 0"));
		// After 60 ticks both blocks are back, so breaks succeed and 1 63 0 becomes air.
		assertEquals("The block is broken\nThe block is broken\n0:0\n", this.play("tick 60", "break bob 0 63 0", "break bob 1 63 0", "block 1 63 0"));
	}

	@Test
	public void aBlockWithAPlantOnItStays() {
		// The egg starts in 0 63 0's western neighbour moving east, so it enters 0 63 0 from the
		// side while id 37 sits on top.
		this.play("set 0 64 0 37", "alice /walkwool on", "alice /eggwool on", "move alice 0.5 64 0.5", "throw alice egg -0.5 63.5 0.5 1 0 0");
		assertEquals("2:0\n", this.play("block 0 63 0"));
	}

	@Test
	public void notAllowedIdsStayAndBedrockIsRefusedToWalkersAndEggs() {
		this.play("set 0 63 0 7", "alice /walkwool on", "alice /eggwool on");
		// Walking and the egg both get the refusal, the chicken is still cancelled, and the block
		// keeps 7:0.
		assertEquals(ALICE + "You are not allowed to change Bedrock!\n" + ALICE + "You are not allowed to change Bedrock!\n" + CHICKEN + "7:0\n", this.play("move alice 0.5 64 0.5", "throw alice egg 0.5 64.5 0.5 0 -1 0", "block 0 63 0"));
	}

	@Test
	public void woolIsNotTakenAsTheBlockToRestore() {
		// The second move and the egg meet wool already placed; after 60 ticks the block must read
		// 2:0, not wool.
		this.play("alice /walkwool on", "alice /eggwool on", "move alice 0.5 64 0.5", "move alice 0.5 64 0.5", "throw alice egg 0.5 64.5 0.5 0 -1 0", "tick 60");
		assertEquals("2:0\n", this.play("block 0 63 0"));
	}

	@Test
	public void otherProjectilesChangeNothing() {
		this.play("alice /eggwool on");
		// Only eggs count: an arrow on the same path leaves 2:0.
		assertEquals("2:0\n", this.play("throw alice arrow 0.5 64.5 0.5 0 -1 0", "block 0 63 0"));
	}
}
