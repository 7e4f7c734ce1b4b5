// A stand-in for the Bukkit API: a loaded plug-in, the owner of its listeners.
package org.bukkit.plugin;

public interface Plugin {
}
