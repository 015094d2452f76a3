// Stand-in for the Bukkit API, not the real one: a YAML config read with SnakeYAML; a key the file lacks is read from the defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	private final Map<String, Object> values;
	private final Map<String, Object> defaults;

	public FileConfiguration(File file, InputStream defaults) throws IOException {
		this.defaults = load(defaults);
		if (file.exists()) {
			try (InputStream stream = new FileInputStream(file)) {
				this.values = load(stream);
			}
		} else {
			this.values = new HashMap<String, Object>();
		}
	}

	private static Map<String, Object> load(InputStream stream) {
		Map<String, Object> map = new Yaml().load(stream);
		return (map == null) ? new HashMap<String, Object>() : map;
	}

	public FileConfiguration options() {
		return this;
	}

	public FileConfiguration copyDefaults(boolean copy) {
		if (copy) {
			for (Map.Entry<String, Object> entry : this.defaults.entrySet()) {
				this.values.putIfAbsent(entry.getKey(), entry.getValue());
			}
		}
		return this;
	}

	public List<?> getList(String path) {
		// Keys are flat top-level names here; Bukkit splits dotted paths into nested sections.
		Object value = this.values.containsKey(path) ? this.values.get(path) : this.defaults.get(path);
		return (value instanceof List) ? (List<?>) value : null;
	}

	public List<Byte> getByteList(String path) {
		List<Byte> bytes = new ArrayList<Byte>();
		List<?> list = this.getList(path);
		if (list != null) {
			for (Object value : list) {
				// Only numbers are kept; Bukkit also converts numeric strings and characters.
				if (value instanceof Number) {
					bytes.add(((Number) value).byteValue());
				}
			}
		}
		return bytes;
	}
}
