// Stand-in for the Bukkit API: what a server offers its plug-ins.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;

public interface Server {
	Player getPlayer(String name);

	Collection<? extends Player> getOnlinePlayers();

	int broadcastMessage(String message);

	PluginCommand getPluginCommand(String name);
}
