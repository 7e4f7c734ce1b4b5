/*
 * Drives the health plug-in through a Server loaded from plugin.yml on a temporary plugins folder,
 * checking what heal, feed, sethealth and sethunger do to players and what those players are told.
 * Every test starts with Steve holding each of these permissions plus its .others node, and Alex
 * holding none. Results are read from health, food level and each player's list of messages.
 */
package me.valbero.thebloxxmc;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Loads the part through its plugin.yml on the stand-in server, as a server does from plugins/. */
public class HealthManagerTest {
	private static final String[] ALL = { "healthmanager.heal", "healthmanager.heal.others", "healthmanager.feed",
			"healthmanager.feed.others", "healthmanager.sethealth", "healthmanager.sethealth.others",
			"healthmanager.sethunger", "healthmanager.sethunger.others" };
	/**
	 * Compared exactly with what the plug-in sends, red colour code included.
	 */
	private static final String NO_PERMISSION = "\u00A7cYou do not have permission to do this!";

	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();
	private Server server;
	private Player steve;
	private Player alex;

	@Before
	public void start() throws Exception {
		server = new Server(plugins.getRoot());
		server.load(getClass().getClassLoader());
		// Both players join before every test, so their message lists start empty and their health
		// and food start at 20.
		steve = server.join("Steve", ALL);
		alex = server.join("Alex");
	}

	@Test
	public void healRestoresHealthAndFood() {
		steve.setHealth(4);
		steve.setFoodLevel(3);
		alex.setHealth(4);
		server.command(steve, "/heal");
		// Lowercase alex finds Alex, because getPlayer ignores case.
		server.command(steve, "/heal alex");
		assertEquals(20.0, steve.getHealth(), 0);
		assertEquals(20, steve.getFoodLevel());
		assertEquals(20.0, alex.getHealth(), 0);
		// Each list holds exactly one aqua message with no sender name. Healing Alex added nothing
		// to Steve's list.
		assertEquals(List.of("\u00A7bYou have been healed!"), steve.getMessages());
		assertEquals(List.of("\u00A7bYou have been healed!"), alex.getMessages());
	}

	@Test
	public void feedFillsFoodOnly() {
		steve.setHealth(4);
		steve.setFoodLevel(3);
		alex.setFoodLevel(2);
		server.command(steve, "/feed");
		server.command(steve, "/feed Alex");
		assertEquals(4.0, steve.getHealth(), 0);
		assertEquals(20, steve.getFoodLevel());
		assertEquals(20, alex.getFoodLevel());
		assertEquals(List.of("\u00A7bYou have been fed!"), alex.getMessages());
	}

	@Test
	public void setHungerSaysLevelForOne() {
		server.command(steve, "/sethunger 1");
		server.command(steve, "/sethunger 4 Alex");
		assertEquals(1, steve.getFoodLevel());
		assertEquals(4, alex.getFoodLevel());
		// 1 gives "level" and 4 gives "levels", so the word depends on the amount.
		assertEquals(List.of("\u00A7bYour hunger has been set to 1 level!"), steve.getMessages());
		assertEquals(List.of("\u00A7bYour hunger has been set to 4 levels!"), alex.getMessages());
	}

	@Test
	public void setHealthSaysLevelForOne() {
		server.command(steve, "/sethealth 6");
		server.command(steve, "/sethealth 1 Alex");
		assertEquals(6.0, steve.getHealth(), 0);
		assertEquals(1.0, alex.getHealth(), 0);
		assertEquals(List.of("\u00A7bYour health has been set to 6 levels!"), steve.getMessages());
		assertEquals(List.of("\u00A7bYour health has been set to 1 level!"), alex.getMessages());
	}

	@Test
	public void consoleIsRefused() {
		StringBuilder console = new StringBuilder();
		server.command(console::append, "/heal");
		// Exact equality: the console gets the refusal and nothing else, such as a usage line.
		assertEquals("\u00A7cOnly players in the server can use this command!", console.toString());
	}

	@Test
	public void missingPermissionsAreRefused() {
		Player feeder = server.join("Feeder", "healthmanager.feed");
		server.command(feeder, "/heal");
		server.command(feeder, "/feed Steve");
		// Feeder lacks heal and feed.others, so both commands are refused, one message each.
		assertEquals(List.of(NO_PERMISSION, NO_PERMISSION), feeder.getMessages());
	}

	@Test
	public void namesNotOnlineAreNotFound() {
		server.command(steve, "/sethealth 5 Nobody");
		assertEquals(List.of("\u00A7cPlayer not found!"), steve.getMessages());
		assertEquals(20.0, steve.getHealth(), 0);
	}

	@Test
	public void tooManyArgumentsOrNoNumberShowTheUsage() {
		// Three arguments, and no argument at all, both give the usage for the typed label. Alex's
		// health staying at 20 shows the over-long command did nothing.
		server.command(steve, "/sethealth 1 Alex extra");
		server.command(steve, "/sethunger");
		assertEquals(List.of("\u00A7cUsage: /sethealth <#> [player]", "\u00A7cUsage: /sethunger <#> [player]"),
				steve.getMessages());
		assertEquals(20.0, alex.getHealth(), 0);
	}
}
