// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

/**
 * Far fewer methods than Bukkit's Player interface.
 */
public interface Player extends CommandSender {
	Inventory getEnderChest();

	Inventory getInventory();

	void openInventory(Inventory inventory);

	String getDisplayName();

	void setGameMode(GameMode mode);
}
