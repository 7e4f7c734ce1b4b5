// A stand-in for a Minecraft server and its Bukkit Server API: it loads one plug-in by its
// plugin.yml, lets players join and type commands, and its main is a console on standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Bukkit's Server is an interface that the server software implements. This stub is a class that
 * tests construct directly with a plugins folder.
 */
public class Server {
	private final File pluginsFolder;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, Command> commands = new HashMap<>();
	private JavaPlugin plugin;

	public Server(File pluginsFolder) {
		this.pluginsFolder = pluginsFolder;
	}

	/** Reads plugin.yml from the loader, creates its main class and enables it. */
	@SuppressWarnings("unchecked")
	public JavaPlugin load(ClassLoader loader) throws Exception {
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			if (in == null) {
				throw new IllegalArgumentException("No plugin.yml");
			}
			description = new Yaml().load(in);
		}
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		if (declared != null) {
			declared.forEach((name, command) -> commands.put(name.toLowerCase(),
					new Command(name, command == null ? null : (String) command.get("usage"))));
		}
		plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader)
				.getDeclaredConstructor().newInstance();
		plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
		plugin.onEnable();
		return plugin;
	}

	/** The online player of that name, case ignored, else null. */
	public Player getPlayer(String name) {
		// Only an exact name, case ignored, is found here. Bukkit's getPlayer also returns an
		// online player whose name starts with the given text.
		return players.get(name.toLowerCase());
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Player join(String name, String... permissions) {
		Player player = new Player(this, name, Set.copyOf(Arrays.asList(permissions)));
		players.put(name.toLowerCase(), player);
		System.out.println(name + " joined the game");
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	/** Runs a command line such as "/heal Steve" for the sender, as a server does. */
	public void command(CommandSender sender, String line) {
		String[] words = line.trim().replaceFirst("^/", "").split("\\s+");
		String label = words[0];
		Command command = commands.get(label.toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command");
			return;
		}
		try {
			if (!plugin.onCommand(sender, command, label, Arrays.copyOfRange(words, 1, words.length))
					&& !command.getUsage().isEmpty()) {
				sender.sendMessage(command.getUsage().replace("<command>", label));
			}
		} catch (RuntimeException e) {
			System.err.println("Unhandled exception executing command '" + label + "': " + e);
			sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
		}
	}

	public void stop() {
		plugin.onDisable();
	}

	/** args[0] is a plug-in jar; ./plugins is the plugins folder; commands come on standard input. */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"));
		server.load(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, Server.class.getClassLoader()));
		CommandSender console = message -> System.out.println("[console] " + message);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			String[] words = line.trim().split("\\s+");
			if (words[0].equals("join") && words.length > 1) {
				server.join(words[1], Arrays.copyOfRange(words, 2, words.length));
			} else if (words[0].equals("list")) {
				server.players.values().forEach(p -> System.out.println(
						p.getName() + ": health " + p.getHealth() + ", food " + p.getFoodLevel()));
			} else if (words[0].startsWith("/")) {
				server.command(console, line);
			} else if (words.length > 1 && words[1].startsWith("/")) {
				Player player = server.getPlayer(words[0]);
				if (player == null) {
					System.out.println(words[0] + " is not online");
				} else {
					server.command(player, line.trim().substring(words[0].length()));
				}
			} else if (!words[0].isEmpty()) {
				System.out.println("Type: join NAME [PERMISSION ...] | NAME /LABEL [ARGS ...] | /LABEL [ARGS ...] | list | stop");
			}
		}
		server.stop();
	}
}
