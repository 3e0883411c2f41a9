/*
 * Uses reflection to fill an object's own declared String, int/Integer, float/Float and
 * boolean/Boolean fields from text such as "name=value;count=3;". Inherited fields are not
 * visited. A field is left unchanged when its key is absent or its value is empty.
 */
package app.libs;

import java.lang.reflect.Field;

/**
 * 按 "字段名=值;" 格式的字符串为对象的同名字段赋值
 */
public final class FieldBinder {

	public static void populateFields(String input, Object o)
			throws IllegalAccessException, InstantiationException {
		Field[] fs = o.getClass().getDeclaredFields();
		for (int i = 0; i < fs.length; i++) {
			Class<?> type = fs[i].getType();
			fs[i].setAccessible(true);
			if (fs[i].getType().equals(String.class)) {
				String key = fs[i].getName() + "=";

				if (input.contains(key)) {

					// The value runs from after the key to the next ";", so "age=30;name=Li;"
					// gives "30" for age. With no later ";", substring throws. The key is found by
					// plain substring search, so "id=" also matches inside "userid=".
					String value = input.substring(input.indexOf(key) + key.length(),
							input.indexOf(";", input.indexOf(key)));
					if(value.length() == 0){
						continue;
					}
					fs[i].set(o, value);
				}
			}
			if (type.equals(int.class) || type.equals(Integer.class)) {
				String key = fs[i].getName() + "=";

				if (input.contains(key)) {

					String value = input.substring(input.indexOf(key) + key.length(),
							input.indexOf(";", input.indexOf(key)));
					if(value.length() == 0){
						continue;
					}
					// A non-numeric value such as "abc" throws NumberFormatException out of
					// populateFields.
					fs[i].set(o, Integer.valueOf(value));
				}
			}
			if (type.equals(float.class) || type.equals(Float.class)) {
				String key = fs[i].getName() + "=";

				if (input.contains(key)) {

					String value = input.substring(input.indexOf(key) + key.length(),
							input.indexOf(";", input.indexOf(key)));
					if(value.length() == 0){
						continue;
					}
					fs[i].set(o, Float.valueOf(value));
				}
			}
			if (type.equals(boolean.class) || type.equals(Boolean.class)) {
				String key = fs[i].getName() + "=";

				if (input.contains(key)) {

					String value = input.substring(input.indexOf(key) + key.length(),
							input.indexOf(";", input.indexOf(key)));
					if(value.length() == 0){
						continue;
					}
					fs[i].set(o, Boolean.valueOf(value));
				}
			}
			
		}
	}
}
