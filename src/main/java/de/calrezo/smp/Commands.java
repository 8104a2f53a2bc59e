/*
 * Handles the plugin's chat commands in one executor. onCommand branches on the command's
 * registered name, checks the sender type and permission nodes, then acts on an online player
 * looked up by name from the arguments. Its branches open ender chests or inventories, send
 * private messages, switch game modes, broadcast, or relay text to players holding an admin-chat
 * receive permission. No state is kept between calls, and every path returns true, so the server
 * never prints the command's usage text.
 */
package de.calrezo.smp;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor {
	/**
	 * Dispatches by cmd.getName(), compared ignoring case, so aliases of a command still reach the
	 * branch for its main name.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// SMP command
		if(cmd.getName().equalsIgnoreCase("smp")){
			
		}
		// Enderchest
		if(cmd.getName().equalsIgnoreCase("enderchest")){
			// Opening an inventory needs a Player to show it to, so any other sender is refused
			// with an error.
			if(sender instanceof Player){
				Player player = (Player) sender;
				// No argument opens the sender's own ender chest, and one argument names another
				// online player; any other argument count does nothing.
				if(args.length == 0){
					if(player.hasPermission("smp.enderchest")){
						player.openInventory(player.getEnderChest());
					}
				}else if(args.length == 1){
					if(player.hasPermission("smp.enderchest.other")){
						// Bukkit.getPlayer looks only among online players and returns null when
						// none match, so the check prevents a null dereference on the next line.
						if(Bukkit.getPlayer(args[0]) != null){
							player.openInventory(Bukkit.getPlayer(args[0]).getEnderChest());
							player.sendMessage(ChatColor.YELLOW + "You opened " + ChatColor.GRAY + Bukkit.getPlayer(args[0]).getDisplayName() + "'s" + ChatColor.YELLOW + " enderchest");
						}else{
							player.sendMessage(ChatColor.RED + "This player is not online!");
						}
					}
				}
			}else{
				sender.sendMessage(ChatColor.RED + "You cannot execute this command!");
			}
		// Message
		}else if(cmd.getName().equalsIgnoreCase("msg")){
			// Needs a target name plus at least one word of text; the checks run in that order, so
			// a bare name gets the missing-message reply.
			if(args.length == 0){
				sender.sendMessage(ChatColor.RED + "You have to specify a player!");
			}else if(args.length == 1){
				sender.sendMessage(ChatColor.RED + "You have to add a message!");
			}else if(args.length > 1){
				// Joins every word after the target with a leading space. For example, args
				// ["Alex","hi","there"] give " hi there", which then follows the "&7" colour code
				// directly.
				String msg = "";
				for (int i = 1; i < args.length; i++) {
					msg = msg + " " + args[i];
				}
				if(Bukkit.getServer().getPlayer(args[0]) != null){
					// Compares by identity to stop a player from messaging themselves.
					if(Bukkit.getServer().getPlayer(args[0]) == sender){
						sender.sendMessage(ChatColor.RED + "You cannot talk to yourself!");
					}else{
						Player receiver = Bukkit.getServer().getPlayer(args[0]);
						// The typed text sits inside the translated string, so '&' colour codes in
						// a player's message are converted too, for both sender and receiver.
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7&l[&r&eYOU&7 >> &e" + receiver.getDisplayName() + "&7&l]" + "&7" + msg));
						receiver.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7&l[&r&e" + sender.getName() + "&7 >> &eYOU&7&l]" + "&7" + msg));
					}
				}else{
					sender.sendMessage(ChatColor.RED + "This player is not online!");
				}
			}
		// Invsee
		}else if(cmd.getName().equalsIgnoreCase("invsee")){
			// Permission is checked before sender type, so the refusal message below answers a
			// missing permission.
			if(sender.hasPermission("smp.invsee")){
				if(sender instanceof Player){
					Player player = (Player) sender;
					if(args.length == 1){
						if(Bukkit.getPlayer(args[0]) != null){
							player.openInventory(Bukkit.getPlayer(args[0]).getInventory());
							player.sendMessage(ChatColor.YELLOW + "You opened " + ChatColor.GRAY + Bukkit.getPlayer(args[0]).getDisplayName() + "'s" + ChatColor.YELLOW + " inventory");
						}else{
							player.sendMessage(ChatColor.RED + "This player is not online!");
						}
					}else if(args.length == 0){
						player.sendMessage(ChatColor.RED + "You have to specify a player!");
					}
				}
			}else{
				sender.sendMessage(ChatColor.RED + "You cannot execute this command!");
			}
		// Gamemode
		}else if(cmd.getName().equalsIgnoreCase("gamemode")){
			if(sender.hasPermission("smp.gamemode")){
				// One argument changes the sender's own mode, and two arguments take the mode
				// first and the target player's name second.
				if(args.length == 0){
					sender.sendMessage(ChatColor.RED + "You have to specify a gamemode!");
				}else if(args.length == 1){
					if(sender instanceof Player){
						Player player = (Player) sender;
						// Accepts the numeric id exactly or the mode name ignoring case, so "1"
						// and "Creative" both select creative. A value matching none of the four
						// sends no reply.
						if(args[0].equals("0") || args[0].equalsIgnoreCase("survival")){
							player.sendMessage(ChatColor.YELLOW + "You changed your gamemode to " + ChatColor.GRAY + "survival");
							player.setGameMode(GameMode.SURVIVAL);
						}else if(args[0].equals("1") || args[0].equalsIgnoreCase("creative")){
							player.sendMessage(ChatColor.YELLOW + "You changed your gamemode to " + ChatColor.GRAY + "creative");
							player.setGameMode(GameMode.CREATIVE);
						}else if(args[0].equals("2") || args[0].equalsIgnoreCase("adventure")){
							player.sendMessage(ChatColor.YELLOW + "You changed your gamemode to " + ChatColor.GRAY + "adventure");
							player.setGameMode(GameMode.ADVENTURE);
						}else if(args[0].equals("3") || args[0].equalsIgnoreCase("spectator")){
							player.sendMessage(ChatColor.YELLOW + "You changed your gamemode to " + ChatColor.GRAY + "spectator");
							player.setGameMode(GameMode.SPECTATOR);
						}
					}else{
						// A non-player sender has no game mode of its own, so a single argument
						// from it asks for a target player.
						sender.sendMessage(ChatColor.RED + "You have to specify a player!");
					}
				}else if(args.length == 2){
					if(Bukkit.getServer().getPlayer(args[1]) == null){
						sender.sendMessage(ChatColor.RED + "This player is not online!");
					}else{
						Player player = Bukkit.getServer().getPlayer(args[1]);
						// Uses the same mode table as the one-argument case. The target is told
						// first, then switched, and then the sender is sent a confirmation with
						// the target's display name.
						if(args[0].equals("0") || args[0].equalsIgnoreCase("survival")){
							player.sendMessage(ChatColor.YELLOW + "Your gamemode was changed to " + ChatColor.GRAY + "survival");
							player.setGameMode(GameMode.SURVIVAL);
							sender.sendMessage(ChatColor.YELLOW + "You changed " + ChatColor.GRAY + player.getDisplayName() + ChatColor.YELLOW + " gamemode to " + ChatColor.GRAY + "survival");
						}else if(args[0].equals("1") || args[0].equalsIgnoreCase("creative")){
							player.sendMessage(ChatColor.YELLOW + "Your gamemode was changed to " + ChatColor.GRAY + "creative");
							player.setGameMode(GameMode.CREATIVE);
							sender.sendMessage(ChatColor.YELLOW + "You changed " + ChatColor.GRAY + player.getDisplayName() + ChatColor.YELLOW + " gamemode to " + ChatColor.GRAY + "creative");
						}else if(args[0].equals("2") || args[0].equalsIgnoreCase("adventure")){
							player.sendMessage(ChatColor.YELLOW + "Your gamemode was changed to " + ChatColor.GRAY + "adventure");
							player.setGameMode(GameMode.ADVENTURE);
							sender.sendMessage(ChatColor.YELLOW + "You changed " + ChatColor.GRAY + player.getDisplayName() + ChatColor.YELLOW + " gamemode to " + ChatColor.GRAY + "adventure");
						}else if(args[0].equals("3") || args[0].equalsIgnoreCase("spectator")){
							player.sendMessage(ChatColor.YELLOW + "Your gamemode was changed to " + ChatColor.GRAY + "spectator");
							player.setGameMode(GameMode.SPECTATOR);
							sender.sendMessage(ChatColor.YELLOW + "You changed " + ChatColor.GRAY + player.getDisplayName() + ChatColor.YELLOW + " gamemode to " + ChatColor.GRAY + "spectator");
						}
					}
				}
			}
		// Broadcast
		}else if(cmd.getName().equalsIgnoreCase("broadcast")){
			if(sender.hasPermission("smp.broadcast")){
				if(args.length > 0){
					String msg = "";
					// Unlike msg, joining starts at index 0, so all arguments form the text:
					// ["Server","restart"] gives "&cBroadcast &7>> Server restart".
					for (int i = 0; i < args.length; i++) {
						msg = msg + " " + args[i];
					}
					Bukkit.getServer().broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&cBroadcast &7>>" + msg));
				}else{
					sender.sendMessage(ChatColor.RED + "You have to add a message!");
				}
			}
		// Adminchat
		}else if(cmd.getName().equalsIgnoreCase("adminchat")){
			// Sending needs smp.adminchat.send. Delivery goes only to online players holding
			// smp.adminchat.receive, and the sender sees their own line only if they hold that
			// node too.
			if(sender.hasPermission("smp.adminchat.send")){
				if(args.length > 0){
					String msg = "";
					for (int i = 0; i < args.length; i++) {
						msg = msg + " " + args[i];
					}
					for(Player player : Bukkit.getOnlinePlayers()){
						if(player.hasPermission("smp.adminchat.receive")){
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cAdminChat &7> " + sender.getName() + " &7>" + msg));
						}
					}
				}else{
					sender.sendMessage(ChatColor.RED + "You have to add a message!");
				}
			}
		}
		return true;
	}
}
