// Stands in for the Minecraft server: it loads the plug-in of plugin.yml in a class loader of its own, as
// at each start, and runs console lines ("op NAME", "NAME", "NAME /command args...", or "/command args..."
// run by the console itself) until their end.
package org.bukkit;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class StandInServer {

	public static void main(String[] args) throws Exception {
		run(new BufferedReader(new InputStreamReader(System.in, "UTF-8")), new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
	}

	public static void run(BufferedReader console, PrintStream out) throws Exception {
		Bukkit.players.clear();
		Set<String> operators = new HashSet<>();
		URL description = StandInServer.class.getClassLoader().getResource("plugin.yml");
		Map<String, Object> plugin = new Yaml().load(description.openStream());
		ClassLoader loader = new URLClassLoader(new URL[] { new URL(description, ".") }, StandInServer.class.getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				synchronized (getClassLoadingLock(name)) {
					Class<?> loaded = findLoadedClass(name);
					try {
						return loaded != null ? loaded : findClass(name);
					} catch (ClassNotFoundException e) {
						return super.loadClass(name, resolve);
					}
				}
			}
		};
		JavaPlugin main = (JavaPlugin) loader.loadClass((String) plugin.get("main")).getDeclaredConstructor().newInstance();
		main.onEnable();
		CommandSender consoleSender = new CommandSender() {
			public String getName() {
				return "CONSOLE";
			}

			public boolean hasPermission(String node) {
				return true;
			}

			public void sendMessage(String message) {
				out.println("CONSOLE: " + message);
			}
		};
		for (String line; (line = console.readLine()) != null;) {
			String[] words = line.trim().split("\\s+");
			if (words[0].isEmpty()) {
				continue;
			}
			boolean op = words[0].equals("op") && words.length == 2;
			int first = words[0].startsWith("/") ? 0 : 1;
			String name = op ? words[1] : words[0];
			CommandSender sender = first == 0 ? consoleSender : Bukkit.players.computeIfAbsent(name.toLowerCase(), key -> new Player() {
				public String getName() {
					return name;
				}

				// Any node is granted to an op and none to others here, while Bukkit weighs each
				// permission's declared default and attachments, not op status alone.
				public boolean hasPermission(String node) {
					return operators.contains(key);
				}

				public void sendMessage(String message) {
					out.println(name + ": " + message);
				}
			});
			if (op) {
				operators.add(name.toLowerCase());
			} else if (words.length > first) {
				String label = words[first].replaceFirst("^/", "");
				PluginCommand command = main.getCommand(label);
				if (command == null) {
					out.println("Unknown command: " + label);
				} else if (!command.execute(sender, label, Arrays.copyOfRange(words, first + 1, words.length))) {
					// The usage is sent unchanged as one message; Bukkit replaces <command> with
					// the label and sends each line separately.
					sender.sendMessage((String) ((Map<?, ?>) ((Map<?, ?>) plugin.get("commands")).get(label)).get("usage"));
				}
			}
		}
		main.onDisable();
	}
}
