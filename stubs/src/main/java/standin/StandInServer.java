// Stand-in for a Bukkit server: loads a plug-in from its plugin.yml, then lets players and the console type
// commands, one line of standard input each, and prints all that they receive and all that changes.
package standin;

import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {
	private final Consumer<String> out;
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final CommandSender console = new Sender("CONSOLE");

	public StandInServer(Consumer<String> out) {
		this.out = out;
	}

	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
		StandInServer server = new StandInServer(out::println);
		server.load(new URLClassLoader(new URL[]{Path.of(args[0]).toUri().toURL()}, StandInServer.class.getClassLoader()));
		Scanner in = new Scanner(System.in);
		while(in.hasNextLine()){
			String line = in.nextLine();
			try{
				if(!line.isBlank()){
					server.handle(line);
				}
			}catch(RuntimeException e){
				out.println("Error: " + e);
			}
		}
	}

	/** Declares the commands of plugin.yml, creates its main class and enables it. */
	@SuppressWarnings("unchecked")
	public void load(ClassLoader loader) throws Exception {
		Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) yml.get("commands");
		declared.forEach((name, command) -> commands.put(name.toLowerCase(), new PluginCommand(name, (String) command.getOrDefault("usage", "/<command>"))));
		Bukkit.setServer(this);
		((JavaPlugin) Class.forName((String) yml.get("main"), true, loader).getConstructor().newInstance()).onEnable();
		out.accept("Enabled " + yml.get("name") + " " + yml.get("version"));
	}

	/** Runs one line: "join NAME [PERMISSION ...]", "NAME COMMAND [ARGS ...]" or "console COMMAND [ARGS ...]". */
	public void handle(String line) {
		String[] words = line.trim().split("\\s+");
		if(words[0].equals("join")){
			players.put(words[1].toLowerCase(), new StandInPlayer(words[1], Arrays.asList(words).subList(2, words.length)));
			out.accept(words[1] + " joined the game");
			return;
		}
		CommandSender sender = words[0].equalsIgnoreCase("console") ? console : getPlayer(words[0]);
		PluginCommand command = getPluginCommand(words[1]);
		if(sender == null){
			out.accept(words[0] + " is not online");
		}else if(command == null){
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
		}else{
			command.execute(sender, words[1], Arrays.copyOfRange(words, 2, words.length));
		}
	}

	@Override
	public Player getPlayer(String name) {
		// Only an exact, case-insensitive name matches here; Bukkit's server also falls back to a
		// name-prefix match.
		return players.get(name.toLowerCase());
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		return players.values();
	}

	@Override
	public int broadcastMessage(String message) {
		players.values().forEach(player -> player.sendMessage(message));
		console.sendMessage(message);
		return players.size() + 1;
	}

	@Override
	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	/** The console, which holds every permission; players narrow that down. */
	private class Sender implements CommandSender {
		private final String name;

		Sender(String name) {
			this.name = name;
		}

		@Override
		public void sendMessage(String message) {
			out.accept("[" + name + "] " + message);
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public boolean hasPermission(String permission) {
			return true;
		}
	}

	private class StandInPlayer extends Sender implements Player {
		private final List<String> permissions;
		private final Inventory enderChest = new Inventory() {
			public String toString() {
				return getName() + "'s ender chest";
			}
		};
		private final Inventory inventory = new Inventory() {
			public String toString() {
				return getName() + "'s inventory";
			}
		};
		private GameMode gameMode = GameMode.SURVIVAL;

		StandInPlayer(String name, List<String> permissions) {
			super(name);
			this.permissions = permissions;
		}

		@Override
		public boolean hasPermission(String permission) {
			// A player holds only the permissions listed at join; Bukkit also grants permissions
			// whose declared default applies to the player.
			return permissions.contains(permission);
		}

		@Override
		public Inventory getEnderChest() {
			return enderChest;
		}

		@Override
		public Inventory getInventory() {
			return inventory;
		}

		@Override
		public void openInventory(Inventory opened) {
			out.accept(getName() + " sees " + opened);
		}

		@Override
		public String getDisplayName() {
			return getName();
		}

		@Override
		public void setGameMode(GameMode mode) {
			out.accept(getName() + "'s game mode changed from " + gameMode + " to " + mode);
			gameMode = mode;
		}
	}
}
