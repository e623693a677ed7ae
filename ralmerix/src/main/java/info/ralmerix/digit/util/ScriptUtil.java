/*
 * Runs a named function from JavaScript source through one shared script engine. It returns the
 * function's result, or null when evaluation or the call throws.
 */
package info.ralmerix.digit.util;

import javax.script.Invocable;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;

public class ScriptUtil {
	private static ScriptEngineManager manager = new ScriptEngineManager();
	private static ScriptEngine engine = manager.getEngineByName("JavaScript");

	public static Object invoke(String script, String name, Object ... args) {
		try {
			// Evaluating first defines the function in the shared engine, whose global scope
			// carries over between calls.
			engine.eval(script);
			return ((Invocable) engine).invokeFunction(name, args);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return null;
	}

}
