/*
 * Fingerprints this machine for the HADOOP application, rewrites license.ini with the encoded
 * fingerprint when given build, then verifies the file.
 */
package license;

import java.io.FileOutputStream;

public class License
{
	public static void main(String[] args)
	{
		try
		{
			// 设置应用名称
			CheckLicense.setAppName("HADOOP");

			// 获取当前License字符串
			String lince = CheckLicense.getAppLicenseInfo();

			int index = 0;
			// A first argument ending in License is taken as a program name, so the command is
			// read from the second argument.
			if (args[0].endsWith("License"))
			{
				index = 1;
				if (args.length < 2)
				{
					return;
				}
			}
			// 生成License
			if (args[index].equals("build"))
			{
				if (CheckLicense.f.exists())
				{
					CheckLicense.f.delete();
				}
				if (!CheckLicense.f.createNewFile())
				{
					System.out.println("创建失败：" + CheckLicense.f.getAbsolutePath());
				}
				System.out.println(lince);
				System.out.println("输出路径：" + CheckLicense.f.getAbsolutePath());
				FileOutputStream out = new FileOutputStream(CheckLicense.f);// 文件输出流用于将数据写入文件
				String x = Base64.encode(lince.getBytes());
				x = Base64.encode(x.substring(0, x.length() - 2).getBytes());
				out.write(x.getBytes());
				out.close();
				if (args.length > 1)
				{
					System.out.println(x);
				}
			}
			// 验证当前环境
			boolean b = CheckLicense.checkLicense();
			if (!b)
			{
				throw new Exception("检查出现异常");
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

}
