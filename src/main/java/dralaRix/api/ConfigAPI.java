/*
 * Keeps one YAML file of the plug-in's data folder in memory: the constructor reads it, set
 * changes only memory until saveConfig writes it back, and a failed write is printed, not thrown.
 */
package dralaRix.api;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

import dralaRix.Main;

public class ConfigAPI {

	private String nome;
	private File arquivo;
	private YamlConfiguration config;

	public ConfigAPI(String nome) {
		this.nome = nome;
		this.arquivo = new File(Main.getInstance().getDataFolder(), nome);
		this.config = YamlConfiguration.loadConfiguration(arquivo);
	}

	public boolean existeConfig() {
		return arquivo.exists();
	}

	public void saveDefaultConfig() {
		Main.getInstance().saveResource(nome, false);
		// Reloads so a freshly copied default is seen, dropping any unsaved set; with false,
		// saveResource leaves an existing file as it is.
		config = YamlConfiguration.loadConfiguration(arquivo);
	}

	public void saveConfig() {
		try {
			config.save(arquivo);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void set(String caminho, Object valor) {
		config.set(caminho, valor);
	}

	public int getInt(String caminho) {
		return config.getInt(caminho);
	}

	public String getString(String caminho) {
		return config.getString(caminho);
	}

}
