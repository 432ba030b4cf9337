/*
 * Encodes bytes as standard padded Base64 without line breaks, using the JDK encoder.
 */
package license;

/**
 * Base64编码，标准字母表，带=填充，不换行
 * */
public class Base64
{
	public static String encode(byte[] data)
	{
		return java.util.Base64.getEncoder().encodeToString(data);
	}
}
