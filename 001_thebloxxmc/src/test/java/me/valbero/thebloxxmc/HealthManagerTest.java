/*
 * Runs the health plug-in end to end: each test builds a fresh Server on a temporary plugins
 * folder, loads the plug-in from the plugin.yml on the test class path, joins players with chosen
 * permission sets and types commands as a player would. Results are read back from health, food
 * level, the messages each player received and the config.yml the plug-in writes under its data
 * folder. start must run before any join or command, because loading the plug-in happens there.
 * Calling start again builds a new server on the same folder, the way a restart would.
 */
package me.valbero.thebloxxmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Loads the part through its plugin.yml on the stand-in server, as a server does from plugins/. */
public class HealthManagerTest {
	/**
	 * Every permission node the tests grant for full access, reload included. It holds no
	 * join.health node, so a player given ALL keeps the default health of 20, which several tests
	 * assert.
	 */
	private static final String[] ALL = { "healthmanager.heal", "healthmanager.heal.others", "healthmanager.feed",
			"healthmanager.feed.others", "healthmanager.sethealth", "healthmanager.sethealth.others",
			"healthmanager.sethunger", "healthmanager.sethunger.others", "healthmanager.reload" };
	/**
	 * Compared character for character with what the plug-in sends, colour code included.
	 */
	private static final String NO_PERMISSION = "\u00A74You do not have permisison to do this!";

	/**
	 * JUnit makes a new empty folder before each test and deletes it afterwards, so no config.yml
	 * carries over between tests.
	 */
	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();
	private Server server;
	private File config;

	@Before
	public void start() throws Exception {
		server = new Server(plugins.getRoot());
		// The first test relies on config.yml already being on disk when this returns.
		server.load(getClass().getClassLoader());
		// The data folder is the plugins folder plus the name in plugin.yml, and JavaPlugin keeps
		// config.yml there, so this path only matches when that name is HealthManager.
		config = new File(plugins.getRoot(), "HealthManager/config.yml");
	}

	/**
	 * Newest message the player got. With no messages, get(-1) throws IndexOutOfBoundsException,
	 * which fails the test.
	 */
	private static String last(Player player) {
		List<String> messages = player.getMessages();
		return messages.get(messages.size() - 1);
	}

	@Test
	public void enableWritesConfigKeepingEditedValues() throws Exception {
		String written = Files.readString(config.toPath());
		for (String key : new String[] { "no-permission-message", "heal-message", "feed-message", "sethealth-message",
				"sethunger-message" }) {
			assertTrue(key, written.contains(key + ":"));
		}
		// Replaces the whole file with one edited key, so the restart below must keep that value
		// and also write back the four defaults now missing.
		Files.writeString(config.toPath(), "heal-message: '&eHealed!'\n");
		// Reruns setup on the same folder: a new server loads and enables the plug-in again, and
		// it reads the edited file.
		start();
		written = Files.readString(config.toPath());
		// The expected text depends on SnakeYAML writing a value that starts with & inside single
		// quotes.
		assertTrue(written.contains("heal-message: '&eHealed!'"));
		assertTrue(written.contains("feed-message: '&aYou have been fed by <player-sender>!'"));
	}

	@Test
	public void healRestoresHealthAndFood() {
		Player steve = server.join("Steve", ALL);
		Player alex = server.join("Alex");
		steve.setHealth(4);
		steve.setFoodLevel(3);
		// Health 4 and food 3 both become 20. The message is the configured text with &a turned
		// into §a and the sender's name filled in.
		server.command(steve, "/heal");
		assertEquals(20.0, steve.getHealth(), 0);
		assertEquals(20, steve.getFoodLevel());
		assertEquals(List.of("\u00A7aYou have been healed by Steve!"), steve.getMessages());
		alex.setHealth(4);
		// Lowercase alex still finds Alex, because getPlayer ignores case. Alex needs no
		// permission to be healed.
		server.command(steve, "/heal alex");
		assertEquals(20.0, alex.getHealth(), 0);
		assertEquals(List.of("\u00A7aYou have been healed by Steve!"), alex.getMessages());
	}

	@Test
	public void feedFillsFoodOnly() {
		Player steve = server.join("Steve", ALL);
		Player alex = server.join("Alex");
		steve.setHealth(4);
		steve.setFoodLevel(3);
		alex.setFoodLevel(2);
		server.command(steve, "/feed");
		server.command(steve, "/feed Alex");
		// Health 4 stays 4, because feed changes only the food level.
		assertEquals(4.0, steve.getHealth(), 0);
		assertEquals(20, steve.getFoodLevel());
		assertEquals(20, alex.getFoodLevel());
		assertEquals(List.of("\u00A7aYou have been fed by Steve!"), alex.getMessages());
	}

	@Test
	public void setHealthTakesOnlyNumbersFrom0To20() {
		Player steve = server.join("Steve", ALL);
		Player alex = server.join("Alex");
		server.command(steve, "/sethealth 7");
		assertEquals(7.0, steve.getHealth(), 0);
		assertEquals("\u00A7aYour health has been set to 7 by Steve!", last(steve));
		server.command(steve, "/sethealth 3 Alex");
		assertEquals(3.0, alex.getHealth(), 0);
		// 21 is above the range and x is not a number. Only the unchanged health values are
		// checked, not the message either command sent.
		server.command(steve, "/sethealth 21");
		server.command(steve, "/sethealth x Alex");
		assertEquals(7.0, steve.getHealth(), 0);
		assertEquals(3.0, alex.getHealth(), 0);
	}

	@Test
	public void setHungerShowsTheParsedNumber() {
		Player steve = server.join("Steve", ALL);
		Player alex = server.join("Alex");
		// The message shows 7, not the typed 007, so the text uses the parsed number rather than
		// the raw argument.
		server.command(steve, "/sethunger 007");
		assertEquals(7, steve.getFoodLevel());
		assertEquals("\u00A7aYour hunger has been set to 7 by Steve!", last(steve));
		server.command(steve, "/sethunger 2 Alex");
		assertEquals(2, alex.getFoodLevel());
		assertEquals("\u00A7aYour hunger has been set to 2 by Steve!", last(alex));
	}

	@Test
	public void reloadReadsEditedMessages() throws Exception {
		Player steve = server.join("Steve", ALL);
		Player alex = server.join("Alex", "healthmanager.heal");
		// The edit makes the heal text '&eFixed up by <player-sender>!', which Alex sees once the
		// reload has run.
		Files.writeString(config.toPath(), Files.readString(config.toPath()).replace("&aYou have been healed", "&eFixed up"));
		// Alex lacks healthmanager.reload, so this is refused.
		server.command(alex, "/hmreload");
		assertEquals(NO_PERMISSION, last(alex));
		server.command(steve, "/hmreload");
		assertEquals("\u00A7aThe plugin has been reloaded", last(steve));
		server.command(alex, "/heal");
		assertEquals("\u00A7eFixed up by Alex!", last(alex));
	}

	@Test
	public void joinSetsTheHighestJoinHealth() {
		// join.health.5 and join.health.12 give 12, the larger number. A player with no such node
		// stays at the default 20.
		assertEquals(12.0, server.join("Steve", "healthmanager.join.health.5", "healthmanager.join.health.12").getHealth(), 0);
		assertEquals(20.0, server.join("Alex").getHealth(), 0);
	}

	@Test
	public void consoleIsRefused() {
		StringBuilder console = new StringBuilder();
		server.command(console::append, "/heal");
		// startsWith also lets through any text sent after the refusal.
		assertTrue(console.toString().startsWith("\u00A7cOnly players in the server can use this command!"));
	}

	@Test
	public void missingPermissionsAreRefused() {
		Player alex = server.join("Alex", "healthmanager.feed");
		server.join("Steve");
		server.command(alex, "/sethealth 5");
		assertEquals(NO_PERMISSION, last(alex));
		// Alex has healthmanager.feed but not feed.others, so feeding another player is refused.
		server.command(alex, "/feed Steve");
		assertEquals(NO_PERMISSION, last(alex));
		assertEquals(20.0, alex.getHealth(), 0);
	}

	@Test
	public void namesNotOnlineAreNotFound() {
		Player steve = server.join("Steve", ALL);
		// The only message is the not-found one, and Steve's own health is left alone rather than
		// set in Nobody's place.
		server.command(steve, "/sethealth 5 Nobody");
		assertEquals(List.of("\u00A7cPlayer not found!"), steve.getMessages());
		assertEquals(20.0, steve.getHealth(), 0);
	}

	@Test
	public void tooManyArgumentsShowTheUsage() {
		Player steve = server.join("Steve", ALL);
		// One argument more than the usage allows, and food stays at 20.
		server.command(steve, "/sethunger 1 Steve extra");
		assertEquals(List.of("\u00A7cUsage: /sethunger <#> [player]"), steve.getMessages());
		assertEquals(20, steve.getFoodLevel());
	}
}
