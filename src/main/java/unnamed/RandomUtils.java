/*
 * Builds random strings by joining UUID text until it is long enough and cutting it to length. The
 * result holds hex digits, with hyphens at the fixed positions UUID text has them.
 */
package unnamed;

import java.util.UUID;

public class RandomUtils {
    /**
     * 生成指定位数的随机字符串
     *
     * @param length 字符串长度
     * @return 随机字符串
     */
    public static String randomString(int length) {
        StringBuilder uuid = new StringBuilder(UUID.randomUUID().toString());
        //长度不足时继续拼接
        while (uuid.length() < length) uuid.append(UUID.randomUUID().toString());
        //指定长度的随机字符串
        return uuid.substring(0, length);
    }
}
