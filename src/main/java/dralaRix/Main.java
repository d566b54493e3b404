/*
 * Starts the plugin: on enable it prepares the balance and message files held by static ConfigAPI
 * fields and routes the coins command to Coins; on disable it saves both.
 */
package dralaRix;

import dralaRix.api.CoinsAPI;
import dralaRix.comandos.Coins;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{

	public static Main instance = null;
	public static Main getInstance() {
		return instance;
	}

	@Override
	public void onEnable() {
		instance = this;
		if (!CoinsAPI.config.existeConfig()) {
			CoinsAPI.config.saveDefaultConfig();
		} else {
			CoinsAPI.config.saveConfig();
		}
		if (!Coins.m.existeConfig()) {
			Coins.m.saveDefaultConfig();
		} else {
			Coins.m.saveConfig();
		}
		// getCommand returns null unless coins is declared in plugin.yml.
		this.getCommand("coins").setExecutor(new Coins());
	}

	@Override
	public void onDisable() {
		CoinsAPI.config.saveConfig();
		Coins.m.saveConfig();
	}

}
