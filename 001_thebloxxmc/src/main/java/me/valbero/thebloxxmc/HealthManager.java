/*
 * Bukkit plugin that lets players restore or set their own or another online player's health and
 * food level by command, and reload its settings. onEnable writes the default message texts into
 * the plugin config and creates the join listener. onCommand reads those texts from the config on
 * every call, so an edit picked up by the reload command shows in the next message without a
 * restart. Each action checks a base permission. Acting on another player also needs the matching
 * .others permission, so that player must hold both.
 */
package me.valbero.thebloxxmc;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin main class: Bukkit calls onEnable at startup and onCommand for the commands routed to it.
 */
public class HealthManager extends JavaPlugin {

	/**
	 * Defaults are added before copyDefaults and saveConfig, so keys missing from config.yml are
	 * written to it while values already there are kept. The listener is created first and
	 * registers itself in its own constructor.
	 */
	public void onEnable() {
		new PlayerListener(this);
		getConfig().addDefault("no-permission-message", "&4You do not have permisison to do this!");
		getConfig().addDefault("heal-message", "&aYou have been healed by <player-sender>!");
		getConfig().addDefault("feed-message", "&aYou have been fed by <player-sender>!");
		getConfig().addDefault("sethealth-message", "&aYour health has been set to <health-amount> by <player-sender>!");
		getConfig().addDefault("sethunger-message", "&aYour hunger has been set to <hunger-amount> by <player-sender>!");
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	public void onDisable(){
	}
	 /**
	  * Handles every command by its label; each block checks its own label, so at most one block
	  * acts per call. A handled command returns true, so Bukkit sends no usage text after it.
	  */
	 public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
	  {
	    // Console and command blocks are turned away here, and returning false makes Bukkit also
	    // send the command's usage text.
	    if (!(sender instanceof Player))
	    {
	      sender.sendMessage(ChatColor.RED + "Only players in the server can use this command!");
	      return false;
	    }
	    Player player = (Player)sender;
	    
	    // Both texts are built on each call. The permission text comes from the config, so a
	    // reload changes it, and & codes such as &4 are turned into colour codes.
	    String error = ChatColor.RED + "An error has occured while executing the command!";
	    String noPermission = ChatColor.translateAlternateColorCodes('&', getConfig().getString("no-permission-message"));
	    if (commandLabel.equalsIgnoreCase("hmreload")) {
	    	if (player.hasPermission("healthmanager.reload")) {
	    		// reloadConfig rereads config.yml from disk. Later calls see the new message texts
	    		// because none of them are kept in fields.
	    		reloadConfig();
	    		player.sendMessage("§aThe plugin has been reloaded");
	    	}
	    	else if (!player.hasPermission("healthmanager.reload")) {
	    		player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("no-permission-message")));
	    	}
	    }
	    // With no argument the sender is healed, one argument names a target, and more than one
	    // prints usage. Healing also fills the food bar to 20.
	    if (commandLabel.equalsIgnoreCase("heal"))
	    {
	      if (player.hasPermission("healthmanager.heal"))
	      {
	        if (args.length == 0)
	        {
	          player.setHealth(20.0D);
	          player.setFoodLevel(20);
	          player.sendMessage(ChatColor.translateAlternateColorCodes('&', 
	        		  getConfig().getString("heal-message").replaceAll("<player-sender>", player.getName()).replaceAll("<player-target>", player.getName())));
	        }
	        else if (args.length == 1)
	        {
	          if (player.hasPermission("healthmanager.heal.others"))
	          {
	            // getPlayer returns null when no online player matches the name, which the check
	            // below turns into a not-found message. Only the target is told; the sender gets
	            // no confirmation.
	            Player target = player.getServer().getPlayer(args[0]);
	            if (target != null)
	            {
	              target.setHealth(20.0D);
	              target.setFoodLevel(20);
	              target.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("heal-message").
	            		  replaceAll("<player-sender>", player.getName()).replaceAll("<player-target>", target.getName())));
	            }
	            else
	            {
	              player.sendMessage(ChatColor.RED + "Player not found!");
	            }
	          }
	          else
	          {
	            player.sendMessage(noPermission);
	          }
	        }
	        else if (args.length > 1)
	        {
	          player.sendMessage(ChatColor.RED + "Usage: /heal [player]");
	        }
	      }
	      else
	      {
	        player.sendMessage(noPermission);
	      }
	    }
	    if (commandLabel.equalsIgnoreCase("feed"))
	    {
	      if (player.hasPermission("healthmanager.feed"))
	      {
	        if (args.length == 0)
	        {
	          // Feeding sets only the food level and leaves health as it is, unlike heal.
	          player.setFoodLevel(20);
	          player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("feed-message").replaceAll("<player-sender>", player.getName())
	        		  .replaceAll("<player-target>", player.getName())));
	        }
	        else if (args.length == 1)
	        {
	          if (player.hasPermission("healthmanager.feed.others"))
	          {
	            Player target = player.getServer().getPlayer(args[0]);
	            if (target != null)
	            {
	              target.setFoodLevel(20);
	              target.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("feed-message").replaceAll("<player-sender>", player.getName())
	            		  .replaceAll("<player-target>", target.getName())));
	            }
	            else
	            {
	              player.sendMessage(ChatColor.RED + "Player not found!");
	            }
	          }
	          else
	          {
	            player.sendMessage(noPermission);
	          }
	        }
	        else if (args.length > 1)
	        {
	          player.sendMessage(ChatColor.RED + "Usage: /feed [player]");
	        }
	      }
	      else
	      {
	        player.sendMessage(noPermission);
	      }
	    }
	    if (commandLabel.equalsIgnoreCase("sethunger"))
	    {
	      if (player.hasPermission("healthmanager.sethunger"))
	      {
	        if (args.length == 0)
	        {
	          // The amount comes first and the player name second, as in /sethunger 6 or
	          // /sethunger 6 <name>.
	          player.sendMessage(ChatColor.RED + "Usage: /sethunger <#> [player]");
	        }
	        else if (args.length == 1)
	        {
	          try
	          {
	            // A non-numeric argument makes parseInt throw NumberFormatException, so no food level
	            // is set and the sender gets the error message instead.
	            int hunger = Integer.parseInt(args[0]);
	          
	            player.setFoodLevel(hunger);
	            // With the default text and an amount of 6, the sender reads "Your hunger has been
	            // set to 6 by " followed by their own name, in green once the & codes are
	            // translated.
	            player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("sethunger-message").replaceAll("<hunger-amount>", Integer.toString(hunger)).
	          		  replaceAll("<player-sender>", player.getName()).replaceAll("<player-target>", player.getName())));
	          }
	          catch (NumberFormatException e)
	          {
	            player.sendMessage(error);
	          }
	        }
	        else if (args.length == 2)
	        {
	          if (player.hasPermission("healthmanager.sethunger.others"))
	          {
	            try
	            {
	              // The amount is parsed before the target is looked up, so a bad number reports
	              // the error even when the named player is offline.
	              int hunger = Integer.parseInt(args[0]);
	            
	              Player target = player.getServer().getPlayer(args[1]);
	              if (target != null)
	              {
	                target.setFoodLevel(hunger);
	                target.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("sethunger-message").replaceAll("<hunger-amount>", Integer.toString(hunger))
	              		  .replaceAll("<player-sender>", player.getName()).replaceAll("<player-target>", target.getName())));
	              }
	              else
	              {
	                player.sendMessage(ChatColor.RED + "Player not found!");
	              }
	            }
	            catch (NumberFormatException e)
	            {
	              player.sendMessage(error);
	            }
	          }
	          else
	          {
	            player.sendMessage(noPermission);
	          }
	        }
	        else if (args.length > 2)
	        {
	          player.sendMessage(ChatColor.RED + "Usage: /sethunger <#> [player]");
	        }
	      }
	      else
	      {
	        player.sendMessage(noPermission);
	      }
	    }
	    if (commandLabel.equalsIgnoreCase("sethealth"))
	    {
	      if (player.hasPermission("healthmanager.sethealth"))
	      {
	        if (args.length == 0)
	        {
	          player.sendMessage(ChatColor.RED + "Usage: /sethealth <#> [player]");
	        }
	        else if (args.length == 1)
	        {
	          try
	          {
	            // A value outside the player's allowed health range makes setHealth throw
	            // IllegalArgumentException, as a non-numeric one makes parseInt throw; either way the
	            // sender gets the error message. For a default player that range is 0 to 20.
	            int health = Integer.parseInt(args[0]);
	          
	            player.setHealth(health);
	            player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("sethealth-message").replaceAll("<health-amount>", Integer.toString(health))
	          		  .replaceAll("<player-sender>", player.getName()).replaceAll("<player-target>", player.getName())));
	          }
	          catch (IllegalArgumentException e)
	          {
	            // This catch is reached for both kinds of failure, because NumberFormatException
	            // is a subclass of IllegalArgumentException.
	            player.sendMessage(error);
	          }
	        }
	        else if (args.length == 2)
	        {
	          if (player.hasPermission("healthmanager.sethealth.others"))
	          {
	            try
	            {
	              // This follows the same order as sethunger. For /sethealth 15 <name> with an
	              // unknown name, 15 is parsed first and then the not-found message is sent. A
	              // value the target's health range rejects at setHealth ends in the error
	              // message.
	              int health = Integer.parseInt(args[0]);
	            
	              Player target = player.getServer().getPlayer(args[1]);
	              if (target != null)
	              {
	                target.setHealth(health);
	                target.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("sethealth-message").replaceAll("<health-amount>", Integer.toString(health))
	              		  .replaceAll("<player-sender>", player.getName()).replaceAll("<player-target>", target.getName())));
	              }
	              else
	              {
	                player.sendMessage(ChatColor.RED + "Player not found!");
	              }
	            }
	            catch (IllegalArgumentException e)
	            {
	              player.sendMessage(error);
	            }
	          }
	          else
	          {
	            player.sendMessage(noPermission);
	          }
	        }
	        else if (args.length > 2)
	        {
	          player.sendMessage(ChatColor.RED + "Usage: /sethealth <#> [player]");
	        }
	      }
	      else
	      {
	        player.sendMessage(noPermission);
	      }
	    }
	    // This line is reached for every label, including one that matched no block, so Bukkit
	    // sends no usage text in those cases either.
	    return true;
}
	 }
