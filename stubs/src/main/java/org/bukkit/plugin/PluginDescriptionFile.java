// Stand-in for the Bukkit API, not the real one: a plugin's plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

	private final Map<String, Object> yaml;

	/**
	 * Unlike Bukkit, missing name, main or version are not rejected.
	 */
	public PluginDescriptionFile(InputStream stream) {
		this.yaml = new Yaml().load(stream);
	}

	public String getName() {
		return (String) this.yaml.get("name");
	}

	public String getMain() {
		return (String) this.yaml.get("main");
	}

	public String getVersion() {
		return String.valueOf(this.yaml.get("version"));
	}

	public Map<?, ?> getCommands() {
		return (Map<?, ?>) this.yaml.get("commands");
	}
}
