/*
 * Registers a separate new Commands executor for each of the six command names when the plugin is
 * enabled.
 */
package de.calrezo.smp;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{
	public void onEnable() {
		getCommand("gamemode").setExecutor(new Commands());
		getCommand("enderchest").setExecutor(new Commands());
		getCommand("invsee").setExecutor(new Commands());
		getCommand("msg").setExecutor(new Commands());
		getCommand("broadcast").setExecutor(new Commands());
		getCommand("adminchat").setExecutor(new Commands());
	}
}
