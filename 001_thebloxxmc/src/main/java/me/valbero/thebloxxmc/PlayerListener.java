/*
 * Sets a joining player's health from a ladder of permissions named healthmanager.join.health.1
 * through healthmanager.join.health.20. The constructor registers the listener with the server's
 * plugin manager, so creating one instance, as the main class does when enabled, is enough for it
 * to receive join events.
 */
package me.valbero.thebloxxmc;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerListener implements Listener{
	
	  public PlayerListener(HealthManager healthManager) {
		    healthManager.getServer().getPluginManager().registerEvents(this, healthManager);
		  }
	  
	// The highest join-health permission the player holds decides the health set on join
	@EventHandler
	  public void onPlayerJoin(PlayerJoinEvent e) {
		  Player player = e.getPlayer();
		  // The checks run from 20 down and stop at the first permission the player holds. A
		  // player with both .12 and .5 therefore gets 12 health. A player holding none of them
		  // keeps their current health.
		  if (player.hasPermission("healthmanager.join.health.20")) {
			  // Values are health points, where 20 is ten full hearts.
			  player.setHealth(20.0D);
		  } else if (player.hasPermission("healthmanager.join.health.19")) {
			  player.setHealth(19.0D);
		  } else if (player.hasPermission("healthmanager.join.health.18")) {
			  player.setHealth(18.0D);
		  } else if (player.hasPermission("healthmanager.join.health.17")) {
			  player.setHealth(17.0D);
		  } else if (player.hasPermission("healthmanager.join.health.16")) {
			  player.setHealth(16.0D);
		  } else if (player.hasPermission("healthmanager.join.health.15")) {
			  player.setHealth(15.0D);
		  }else if (player.hasPermission("healthmanager.join.health.14")) {
			  player.setHealth(14.0D);
		  } else if (player.hasPermission("healthmanager.join.health.13")) {
			  player.setHealth(13.0D);
		  } else if (player.hasPermission("healthmanager.join.health.12")) {
			  player.setHealth(12.0D);
		  } else if (player.hasPermission("healthmanager.join.health.11")) {
			  player.setHealth(11.0D);
		  } else if (player.hasPermission("healthmanager.join.health.10")) {
			  player.setHealth(10.0D);
		  } else if (player.hasPermission("healthmanager.join.health.9")) {
			  player.setHealth(9.0D);
		  } else if (player.hasPermission("healthmanager.join.health.8")) {
			  player.setHealth(8.0D);
		  } else if (player.hasPermission("healthmanager.join.health.7")) {
			  player.setHealth(7.0D);
		  } else if (player.hasPermission("healthmanager.join.health.6")) {
			  player.setHealth(6.0D);
		  } else if (player.hasPermission("healthmanager.join.health.5")) {
			  player.setHealth(5.0D);
		  } else if (player.hasPermission("healthmanager.join.health.4")) {
			  player.setHealth(4.0D);
		  } else if (player.hasPermission("healthmanager.join.health.3")) {
			  player.setHealth(3.0D);
		  } else if (player.hasPermission("healthmanager.join.health.2")) {
			  player.setHealth(2.0D);
		  } else if (player.hasPermission("healthmanager.join.health.1")) {
			  player.setHealth(1.0D);
		  }
	  }
}
