/*
 * Turns a text into a SpannableString in which each bracketed emoticon name with a known image is
 * drawn as that image; unknown names and all other text stay as written.
 */
package dszy.FenvaVel.service;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import dszy.FenvaVel.util.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情解析：把文字中的 [表情名] 换成同名图片
 */
public final class EmoticonParser {

	/**
	 * Names may use only lowercase letters, digits and underscores, so [Smile] or [a-b] never
	 * match.
	 */
	private static final Pattern EMOTICON = Pattern.compile("\\[([a-z0-9_]+)\\]");

	private Context context;

	public EmoticonParser(Context context) {
		this.context = context;
	}

	/**
	 * @return 文字为null时返回null
	 */
	public final SpannableString parseEmoticons(String text) {
		if (text == null) {
			return null;
		}
		SpannableString spannable = new SpannableString(text);
		Matcher matcher = EMOTICON.matcher(text);
		while (matcher.find()) {
			Integer id = StringUtils.getEmotionImage(matcher.group(1));
			// 不是表情名的 [..] 原样显示
			if (id != null) {
				// Example: in "hi [x]" a known name x spans indices 3 to 6, the whole bracketed
				// token, so the image hides the brackets too.
				spannable.setSpan(new ImageSpan(context, id.intValue()), matcher.start(), matcher.end(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}
}
