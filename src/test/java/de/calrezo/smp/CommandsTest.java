/*
 * Checks the plug-in's commands from typed line to printed output. JUnit builds a new instance for
 * each test, so each test gets a freshly loaded server on which Alex joins with the gamemode,
 * enderchest, invsee, broadcast and adminchat.send permissions and Bob joins with only
 * adminchat.receive. A test types lines through type, which returns everything printed for them,
 * with each message prefixed by its receiver's name in brackets. The expected lists fix the text,
 * including its § colour codes, and the order in which messages and state changes appear.
 */
package de.calrezo.smp;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import standin.StandInServer;

/**
 * Loads the plug-in from plugin.yml on the stand-in server, so that Main registers the commands, and
 * types them as players and the console.
 */
public class CommandsTest {
	private final List<String> out = new ArrayList<>();
	private final StandInServer server = new StandInServer(out::add);

	@Before
	public void enable() throws Exception {
		// Reads plugin.yml through the test class loader, so the test classpath must hold it and
		// the main class it names.
		server.load(getClass().getClassLoader());
		type("join Alex smp.gamemode smp.enderchest smp.enderchest.other smp.invsee smp.broadcast smp.adminchat.send", "join Bob smp.adminchat.receive");
	}

	/** Types the lines and returns all that was printed for them. */
	private List<String> type(String... lines) {
		// This drops the join and "Enabled" lines, so an assertion sees only output for its own
		// lines; the same list is reused by the next call.
		out.clear();
		for(String line : lines){
			server.handle(line);
		}
		return out;
	}

	@Test
	public void gamemodeChangesOwnMode() {
		// The order shows the message is sent before setGameMode is called.
		assertEquals(List.of("[Alex] §eYou changed your gamemode to §7creative", "Alex's game mode changed from SURVIVAL to CREATIVE"), type("Alex gamemode CREATIVE"));
	}

	@Test
	public void gamemodeChangesAnotherPlayersMode() {
		// "3" gives SPECTATOR, and "bob" finds Bob because names are looked up lower-cased.
		assertEquals(List.of("[Bob] §eYour gamemode was changed to §7spectator", "Bob's game mode changed from SURVIVAL to SPECTATOR", "[CONSOLE] §eYou changed §7Bob§e gamemode to §7spectator"), type("console gamemode 3 bob"));
	}

	@Test
	public void gamemodeErrors() {
		// The console has no mode of its own, so it must name a player.
		assertEquals(List.of("[CONSOLE] §cYou have to specify a player!"), type("console gamemode 1"));
		assertEquals(List.of("[Alex] §cYou have to specify a gamemode!"), type("Alex gamemode"));
		// Carl never joined, so the lookup yields null.
		assertEquals(List.of("[Alex] §cThis player is not online!"), type("Alex gamemode 1 Carl"));
		// An unknown mode, or no permission, sends nothing at all.
		assertEquals(List.of(), type("Alex gamemode 4", "Alex gamemode 4 Bob", "Bob gamemode 1"));
	}

	@Test
	public void enderchestOpensOwnChest() {
		assertEquals(List.of("Alex sees Alex's ender chest"), type("Alex enderchest"));
	}

	@Test
	public void enderchestOpensAnotherPlayersChest() {
		assertEquals(List.of("Alex sees Bob's ender chest", "[Alex] §eYou opened §7Bob's§e enderchest"), type("Alex enderchest bob"));
	}

	@Test
	public void enderchestErrors() {
		assertEquals(List.of("[Alex] §cThis player is not online!"), type("Alex enderchest Carl"));
		assertEquals(List.of("[CONSOLE] §cYou cannot execute this command!"), type("console enderchest"));
		// Bob lacks smp.enderchest, and this refusal is silent.
		assertEquals(List.of(), type("Bob enderchest", "Bob enderchest Alex"));
	}

	@Test
	public void invseeOpensAnotherPlayersInventory() {
		assertEquals(List.of("Alex sees Bob's inventory", "[Alex] §eYou opened §7Bob's§e inventory"), type("Alex invsee Bob"));
	}

	@Test
	public void invseeErrors() {
		assertEquals(List.of("[Alex] §cYou have to specify a player!"), type("Alex invsee"));
		assertEquals(List.of("[Alex] §cThis player is not online!"), type("Alex invsee Carl"));
		// Without smp.invsee the refusal is a message, unlike enderchest's silent one.
		assertEquals(List.of("[Bob] §cYou cannot execute this command!"), type("Bob invsee Alex"));
	}

	@Test
	public void msgReachesBothSides() {
		// The &a in the typed text arrives as §a; the sender's copy is printed before the
		// receiver's.
		assertEquals(List.of("[Bob] §7§l[§r§eYOU§7 >> §eAlex§7§l]§7 §ahi there", "[Alex] §7§l[§r§eBob§7 >> §eYOU§7§l]§7 §ahi there"), type("Bob msg alex &ahi there"));
	}

	@Test
	public void msgErrors() {
		assertEquals(List.of("[Bob] §cYou cannot talk to yourself!"), type("Bob msg Bob hi"));
		assertEquals(List.of("[Bob] §cYou have to specify a player!"), type("Bob msg"));
		assertEquals(List.of("[Bob] §cYou have to add a message!"), type("Bob msg Alex"));
		assertEquals(List.of("[Bob] §cThis player is not online!"), type("Bob msg Carl hi"));
	}

	@Test
	public void broadcastReachesEveryone() {
		// Every player gets it in join order, then the console.
		assertEquals(List.of("[Alex] §cBroadcast §7>> hi all", "[Bob] §cBroadcast §7>> hi all", "[CONSOLE] §cBroadcast §7>> hi all"), type("Alex broadcast hi all"));
	}

	@Test
	public void adminchatReachesReceiversOnly() {
		// Alex can send but lacks smp.adminchat.receive, so only Bob gets it.
		assertEquals(List.of("[Bob] §cAdminChat §7> Alex §7> hi"), type("Alex adminchat hi"));
	}

	@Test
	public void broadcastAndAdminchatErrors() {
		assertEquals(List.of("[Alex] §cYou have to add a message!", "[Alex] §cYou have to add a message!"), type("Alex broadcast", "Alex adminchat"));
		assertEquals(List.of(), type("Bob broadcast hi", "Bob adminchat hi"));
	}
}
