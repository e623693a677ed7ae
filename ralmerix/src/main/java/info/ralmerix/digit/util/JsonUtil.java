/*
 * Builds net.sf.json objects from other JSON objects or from SuperVO beans, with optional key
 * renaming. The keyMap overloads rename each key that has an entry and keep the rest as they are.
 * The shorter overloads pass an empty map, so they rename nothing.
 */
package info.ralmerix.digit.util;

import info.ralmerix.basic.vo.pub.SuperVO;

import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONObject;

public class JsonUtil {

	public static JSONObject getSection(JSONObject json, String[] keys) {
		return getSection(json, keys, new HashMap<String, String>());
	}

	public static JSONObject getSection(JSONObject json, String[] keys, Map<String, String> keyMap) {
		JSONObject obj = new JSONObject();
		for (String key : keys) {
			// Requested keys missing from the source are skipped, so keys {a,b} on {a:1} give
			// {a:1}.
			if (json.has(key)) {
				String newKey = keyMap.get(key);
				obj.put(newKey != null ? newKey : key, json.get(key));
			}
		}
		return obj;
	}

	public static JSONObject fromBean(SuperVO vo) {
		return fromBean(vo, new HashMap<String, String>());
	}

	public static JSONObject fromBean(SuperVO vo, Map<String, String> keyMap) {
		JSONObject jso = new JSONObject();
		for (String name : vo.getAttributeNames()) {
			String newKey = keyMap.get(name);
			jso.put(newKey != null ? newKey : name, vo.getAttributeValue(name));
		}
		return jso;
	}

	public static SuperVO toBean(JSONObject data) {
		return (SuperVO) JSONObject.toBean(data, SuperVO.class);
	}

}
