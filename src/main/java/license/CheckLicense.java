/*
 * Binds a license to one machine by building a fingerprint from the app HOME path, the local IPv4
 * address and a MAC address. The fingerprint is Base64-encoded twice and compared with the first
 * line of license.ini under that HOME. getAppLicenseInfo resolves appHome and sets f, so it must
 * run before f is used.
 */
package license;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;

/**
 * 验证License 
 * */
public class CheckLicense
{
	// 文件名
	final static String license_ini = "license.ini";

	// File license文件
	static File f = null;

	// 应用程序名
	static String appName = null;

	// 应用程序HOME目录
	static String appHome = null;

	public static String getAppName()
	{
		return appName;
	}

	public static void setAppName(String appName)
	{
		CheckLicense.appName = appName;
	}

	/**
	 * Returns true only when the file's first line equals the encoded fingerprint; an IOException,
	 * such as a missing file, gives false, while a missing name or HOME is thrown.
	 */
	public static boolean checkLicense() throws Exception
	{
		try
		{
			String lince = getAppLicenseInfo();
			String x = Base64.encode(lince.getBytes());
			// License builds the file with these same steps: the last two characters of the first
			// encoding are dropped, so a 12-character result has 10 characters re-encoded.
			x = Base64.encode(x.substring(0, x.length() - 2).getBytes());

			FileInputStream fin = new FileInputStream(f);
			DataInputStream in = new DataInputStream(fin);

			// 按行读取数据
			String lincense = in.readLine();
			in.close();
			return x.equals(lincense);
		} catch (IOException e)
		{
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Tries eth0, eth1 and eth2 in turn and returns the text after the first hwaddr token, or an
	 * empty string if none has one.
	 */
	public static String getMACInfo()
	{
		String mac = "";
		BufferedReader bufferedReader = null;
		Process process = null;
		try
		{
			for(int i=0;i<3;i++){
				process = Runtime.getRuntime().exec("ifconfig eth"+i);// linux下的命令，依次尝试eth0到eth2
																// 显示信息中包含有mac地址信息
				bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
				String line = null;
				int index = -1;
				boolean finded = false;
				while ((line = bufferedReader.readLine()) != null)
				{
					index = line.toLowerCase().indexOf("hwaddr");
					if (index != -1)
					{
						// Skips the token and one separator, so "HWaddr 00:11:22:33:44:55" gives
						// "00:11:22:33:44:55".
						mac = line.substring(index + "HWaddr".length() + 1).trim();
						finded = true;
						break;
					}
				}
				bufferedReader.close();
				process.destroy();
				if(finded)
					return mac;
			}
			return mac;
		} catch (IOException e)
		{
			e.printStackTrace();
		} finally
		{
			try
			{
				if (bufferedReader != null)
				{
					bufferedReader.close();
				}
			} catch (IOException e1)
			{
				e1.printStackTrace();
			}
			bufferedReader = null;
			process = null;
		}

		return mac;
	}

	/**
	 * Returns HOME:IP:MAC, leaving out the IP if the local host cannot be resolved; appHome and f
	 * are cached after the first call.
	 */
	public static String getAppLicenseInfo() throws Exception
	{
		String res = "";
		if ((appName == null) || appName.equals(""))
		{
			throw new Exception("请先设置应用名称");
		}

		if ((appHome == null) || appHome.equals(""))
		{
			appHome = System.getenv(appName + "_HOME");
			if ((appHome == null) || appHome.equals(""))
			{
				throw new Exception("请先设置应用HOME环境变量:" + appName + "_HOME");
			}
		}

		if (f == null)
		{
			f = new File(appHome + "/" + license_ini);
		}

		String mac = getMACInfo();
		if ((mac == null) || appName.equals(""))
		{
			mac = getMACAddress();
		}
		res = System.getenv(appName + "_HOME");
		try
		{
			res += (":" + Inet4Address.getLocalHost().getHostAddress());
		} catch (UnknownHostException e)
		{
			e.printStackTrace();
		}
		res += (":" + mac);
		return res;
	}

	/**
	 * Gives uppercase, dash-separated hex with single digits padded, so bytes 0x0A and 0xFF become
	 * "0A-FF".
	 */
	static String getMACAddress() throws Exception
	{

		InetAddress ia = InetAddress.getLocalHost();
		byte[] mac = NetworkInterface.getByInetAddress(ia).getHardwareAddress();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < mac.length; i++)
		{
			if (i != 0)
			{
				sb.append("-");
			}
			String s = Integer.toHexString(mac[i] & 0xFF);
			sb.append(s.length() == 1 ? 0 + s : s);
		}
		return sb.toString().toUpperCase();
	}
}
