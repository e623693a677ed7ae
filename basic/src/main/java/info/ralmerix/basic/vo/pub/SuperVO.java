package info.ralmerix.basic.vo.pub;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the value objects: their bean properties (those with a getter and a setter) read and
 * written by name.
 */
public abstract class SuperVO implements Serializable {

	private static final long serialVersionUID = 1L;

	public abstract String getPKFieldName();

	public abstract String getParentPKFieldName();

	public abstract String getTableName();

	/** The bean properties of each subclass, looked up once per class. */
	private static final ClassValue<PropertyDescriptor[]> PROPERTIES = new ClassValue<PropertyDescriptor[]>() {
		@Override
		protected PropertyDescriptor[] computeValue(Class<?> type) {
			try {
				List<PropertyDescriptor> list = new ArrayList<PropertyDescriptor>();
				for (PropertyDescriptor pd : Introspector.getBeanInfo(type).getPropertyDescriptors()) {
					if (pd.getReadMethod() != null && pd.getWriteMethod() != null) {
						list.add(pd);
					}
				}
				return list.toArray(new PropertyDescriptor[0]);
			} catch (IntrospectionException e) {
				throw new IllegalStateException(e);
			}
		}
	};

	private PropertyDescriptor[] getProperties() {
		return PROPERTIES.get(getClass());
	}

	private PropertyDescriptor getProperty(String name) {
		for (PropertyDescriptor pd : getProperties()) {
			if (pd.getName().equals(name)) {
				return pd;
			}
		}
		return null;
	}

	public String[] getAttributeNames() {
		PropertyDescriptor[] pds = getProperties();
		String[] names = new String[pds.length];
		for (int i = 0; i < pds.length; i++) {
			names[i] = pds[i].getName();
		}
		return names;
	}

	/**
	 * Returns null for a name that is not a property.
	 */
	public Object getAttributeValue(String name) {
		PropertyDescriptor pd = getProperty(name);
		if (pd == null) {
			return null;
		}
		try {
			return pd.getReadMethod().invoke(this);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Text or numbers given to an int or text property are converted; a name that is not a
	 * property is ignored.
	 */
	public void setAttributeValue(String name, Object value) {
		PropertyDescriptor pd = getProperty(name);
		if (pd == null) {
			return;
		}
		Method setter = pd.getWriteMethod();
		Class<?> type = pd.getPropertyType();
		try {
			setter.invoke(this, convert(value, type));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static Object convert(Object value, Class<?> type) {
		if (type == int.class || type == Integer.class) {
			return value == null && type == Integer.class ? null : Integer.valueOf(toNumber(value).intValue());
		} else if (type == String.class && value != null) {
			return value.toString();
		}
		return value;
	}

	private static Number toNumber(Object value) {
		if (value instanceof Number) {
			return (Number) value;
		}
		String str = value == null ? "" : value.toString().trim();
		return str.isEmpty() ? 0 : Double.valueOf(str);
	}
}
