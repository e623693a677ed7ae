/*
 * Loads a Castor mapping file and an XML file as classpath resources, both found through the
 * target class's loader, and unmarshals the XML into an instance of that class. decode builds a
 * Mapping, registers it in a fresh XMLContext and asks that context for an unmarshaller bound to
 * the class. getResource turns a missing resource into an exception before Castor is given its
 * URL.
 */
package info.ralmerix.basic.util;

import java.net.URL;

import org.exolab.castor.mapping.Mapping;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.XMLContext;
import org.xml.sax.InputSource;

/**
 * Unmarshals an XML config from the classpath into an object through a Castor XML mapping, also
 * read from the classpath.
 */
public class MappingUtil {

	public static Object decode(String config, String mappingName, Class<?> clazz) {
		// The class's own loader finds both resources and the mapped classes, so files packaged
		// next to the class are found.
		ClassLoader loader = clazz.getClassLoader();
		try {
			Mapping mapping = new Mapping(loader);
			mapping.loadMapping(getResource(loader, mappingName));
			XMLContext context = new XMLContext();
			context.addMapping(mapping);
			Unmarshaller unmarshaller = context.createUnmarshaller();
			unmarshaller.setClass(clazz);
			return unmarshaller.unmarshal(new InputSource(getResource(loader, config).toString()));
		} catch (Exception e) {
			// Every failure is rethrown as IllegalArgumentException naming both resources,
			// including a missing resource reported by getResource.
			throw new IllegalArgumentException("Can not decode " + config + " with " + mappingName, e);
		}
	}

	private static URL getResource(ClassLoader loader, String name) {
		URL url = loader.getResource(name);
		if (url == null) {
			throw new IllegalArgumentException("Resource not found: " + name);
		}
		return url;
	}
}
