/*
 * Maps an emotion name to the id of the same-named R.drawable field by reflection, returning null
 * when no such field exists or it cannot be read.
 */
package dszy.FenvaVel.util;

import app.FenvaVel.R;

/**
 * 表情名称与图片资源的对应
 */
public final class StringUtils {

	/**
	 * @param name 表情名称，即同名的图片资源
	 * @return 图片资源编号，没有这个表情时返回null
	 */
	public static Integer getEmotionImage(String name) {
		try {
			return R.drawable.class.getField(name).getInt(null);
		} catch (Exception e) {
			return null;
		}
	}
}
