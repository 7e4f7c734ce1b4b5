package me.valbero.thebloxxmc;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

//HealthManager -- This plugin is to add
//Multiple different ways to give/take health/food from players.
public class HealthManager extends JavaPlugin {
	
	@Override //When the server starts or is reloaded.
	public void onEnable() {
		//No configuration file
	}
	@Override //When the server process is stopped.
	public void onDisable() {
		//No configuration file
	}
	
	//Command and Argument insertion.
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if(!(sender instanceof Player)) { //The console and command blocks have no health or food.
			sender.sendMessage(ChatColor.RED + "Only players in the server can use this command!");
			return true;
		}
		// Every branch below sends its replies to this player, so all messages, including usage
		// and permission errors, go to whoever ran the command.
		Player player = (Player) sender;
		//TODO Add console compatibility
		String noPermission = (ChatColor.RED + "You do not have permission to do this!");
		String error = (ChatColor.RED + "An error has occured while executing the command!");
		
		// ------------------------------------------------------------------
		//                            Heal Command.
		//Heals a player to full health and fills the hunger bar.
		// ------------------------------------------------------------------
		if(commandLabel.equalsIgnoreCase("heal")) {
			if(player.hasPermission("healthmanager.heal")) {
				if(args.length == 0) {
					player.setHealth(20);
					player.setFoodLevel(20); //Full hunger shank.
					player.sendMessage(ChatColor.AQUA + "You have been healed!");
				} else if(args.length == 1) {
					// Healing someone else needs both healthmanager.heal and
					// healthmanager.heal.others, because this check sits inside the first one.
					if(player.hasPermission("healthmanager.heal.others")) {
						// A name that matches no online player gives null here, which leads to the
						// "Player not found" reply.
						Player target = player.getServer().getPlayer(args[0]); //Looks up the target player by name.
						if(target != null) { //If the target is not NULL, target cannot be offline or invalid.
							target.setHealth(20);
							target.setFoodLevel(20); //Full hunger shank.
							// Only the target is told about the heal. The sender gets no
							// confirmation.
							target.sendMessage(ChatColor.AQUA + "You have been healed!");
						} else {
							player.sendMessage(ChatColor.RED + "Player not found!");
						}
					} else {
						player.sendMessage(noPermission);
					}
				} else if(args.length > 1) {
					// Any second argument or more is refused as a whole, with no partial handling.
					player.sendMessage(ChatColor.RED + "Usage: /heal [player]");
				}
			} else {
				player.sendMessage(noPermission);
			}
		}
		// ------------------------------------------------------------------
		//                            Feed Command.
		//Fills the hunger bar to 10 shanks.
		// ------------------------------------------------------------------
		if(commandLabel.equalsIgnoreCase("feed")) {
			if(player.hasPermission("healthmanager.feed")) {
				if(args.length == 0) {
					// A food level of 20 is a full hunger bar, which is ten shanks at two points
					// each.
					player.setFoodLevel(20); //Full hunger shanks.
					player.sendMessage(ChatColor.AQUA + "You have been fed!");
				} else if(args.length == 1) {
					// As with heal, feeding others needs the base feed permission and the .others
					// permission together.
					if(player.hasPermission("healthmanager.feed.others")) {
						Player target = player.getServer().getPlayer(args[0]);
						if(target != null) { //If the target is not NULL, target cannot be offline or invalid.
							target.setFoodLevel(20); //Full hunger shanks.
							target.sendMessage(ChatColor.AQUA + "You have been fed!");
						} else {
							player.sendMessage(ChatColor.RED + "Player not found!");
						}
					} else {
						player.sendMessage(noPermission);
					}
				} else if(args.length > 1) {
					player.sendMessage(ChatColor.RED + "Usage: /feed [player]");
				}
			} else {
				player.sendMessage(noPermission);
			}
		}
		// ------------------------------------------------------------------
		//                            Set-Hunger Command.
		//Sets the player's hunger bar to the desired food level.
		// ------------------------------------------------------------------
		if(commandLabel.equalsIgnoreCase("sethunger")) {
			if(player.hasPermission("healthmanager.sethunger")) {
				if(args.length == 0) {
					player.sendMessage(ChatColor.RED + "Usage: /sethunger <#> [player]");
				} else if(args.length == 1) {
					try {
						// The number comes first and is used without any bounds check in this method.
						// For example, "/sethunger 6" passes 6 straight to setFoodLevel.
						int hunger = Integer.parseInt(args[0]);
						// This branch only picks "level" or "levels" for the message. Both branches
						// set the same value.
						if(hunger == 1) { //Checks if hunger level is equal to 1.
							player.setFoodLevel(hunger);
							player.sendMessage(ChatColor.AQUA + "Your hunger has been set to " + hunger + " level!");
						} else { //Any other level.
							player.setFoodLevel(hunger);
							player.sendMessage(ChatColor.AQUA + "Your hunger has been set to " + hunger + " levels!");
						}
					} catch(NumberFormatException e) {
						player.sendMessage(error);
					}
				} else if(args.length == 2) {
					if(player.hasPermission("healthmanager.sethunger.others")) {
						try {
							// The argument order is number then player name, as in "/sethunger 5
							// Steve".
							int hunger = Integer.parseInt(args[0]);
							Player target = player.getServer().getPlayer(args[1]);
							if(target != null) { //If the target is not NULL, target cannot be offline or invalid.
								// Here the condition is inverted compared with the one-argument case,
								// but the outcome is the same: "level" for exactly 1, "levels"
								// otherwise.
								if(hunger != 1) { //Checks if hunger level is not 1.
									target.setFoodLevel(hunger);
									target.sendMessage(ChatColor.AQUA + "Your hunger has been set to " + hunger + " levels!");
								} else { //Exactly 1 level.
									target.setFoodLevel(hunger);
									target.sendMessage(ChatColor.AQUA + "Your hunger has been set to " + hunger + " level!");
								}
							} else {
								player.sendMessage(ChatColor.RED + "Player not found!");
							}
						} catch(NumberFormatException e) {
							player.sendMessage(error);
						}
					} else {
						player.sendMessage(noPermission);
					}
				} else if(args.length > 2) {
					player.sendMessage(ChatColor.RED + "Usage: /sethunger <#> [player]");
				}
			} else {
				player.sendMessage(noPermission);
			}
		}
		
		// ------------------------------------------------------------------
		//                            Set-Health Command.
		//Sets the player's health to the desired number.
		// ------------------------------------------------------------------
		if(commandLabel.equalsIgnoreCase("sethealth")) {
			if(player.hasPermission("healthmanager.sethealth")) {
				if(args.length == 0) {
					player.sendMessage(ChatColor.RED + "Usage: /sethealth <#> [player]");
				} else if(args.length == 1) {
					try {
						// The health value is parsed as a whole number, so half-heart values cannot be
						// given through this command.
						int health = Integer.parseInt(args[0]);
						if(health == 1) { //Checks if health level is equal to one.
							player.setHealth(health);
							player.sendMessage(ChatColor.AQUA + "Your health has been set to " + health + " level!");
						} else { //Any other health value.
							player.setHealth(health);
							player.sendMessage(ChatColor.AQUA + "Your health has been set to " + health + " levels!");
						}
					} catch(IllegalArgumentException e) {
						player.sendMessage(error);
					}
				} else if(args.length == 2) {
					if(player.hasPermission("healthmanager.sethealth.others")) {
						try {
							int health = Integer.parseInt(args[0]);
							Player target = player.getServer().getPlayer(args[1]);
							if(target != null) { //If the target is not NULL, target cannot be offline or invalid.
								if(health == 1) { //Checks if health level is equal to 1.
									target.setHealth(health);
									target.sendMessage(ChatColor.AQUA + "Your health has been set to " + health + " level!");
								} else { //Any other health value.
									target.setHealth(health);
									target.sendMessage(ChatColor.AQUA + "Your health has been set to " + health + " levels!");
								}
							} else {
								player.sendMessage(ChatColor.RED + "Player not found!");
							}
						} catch(IllegalArgumentException e) {
							player.sendMessage(error);
						}
					} else {
						player.sendMessage(noPermission);
					}
				} else if(args.length > 2) {
					player.sendMessage(ChatColor.RED + "Usage: /sethealth <#> [player]");
				}
			} else {
				player.sendMessage(noPermission);
			}
		}
		
		// A handled command returns true, so the server sends no usage text after it.
		return true;
	}
}
