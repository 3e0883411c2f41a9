package dszy.FenvaVel.util;

/**
 * 图片工具（收到的图片由调用处自行解码）
 */
public class ImageUtil {
}
