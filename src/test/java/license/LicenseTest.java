/*
 * JUnit tests that share CheckLicense's static state, so each test sets the application name
 * first. They then either generate through License.main and expect the check to pass, write
 * altered encoded text and expect it to fail, or expect a null name to be rejected.
 */
package license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.FileOutputStream;

import org.junit.Test;

public class LicenseTest
{
	// build后在本机验证通过，普通形式和启动器形式
	@Test
	public void buildThenCheckHolds() throws Exception
	{
		// Each inner array is the whole argument list, given with and without a leading class
		// name.
		String[][] forms = { { "build" }, { "license.License", "build" } };
		for (String[] args : forms)
		{
			CheckLicense.setAppName("HADOOP");
			CheckLicense.getAppLicenseInfo();
			CheckLicense.f.delete();
			License.main(args);
			assertTrue(CheckLicense.f.exists());
			assertTrue(CheckLicense.checkLicense());
		}
	}

	// 其他主机或HOME的License验证失败
	@Test
	public void otherHostKeyFails() throws Exception
	{
		CheckLicense.setAppName("HADOOP");
		String lince = CheckLicense.getAppLicenseInfo();
		// The text from the first colon onward is kept under a different prefix; substring throws
		// if there is no colon.
		String x = Base64.encode(("/other" + lince.substring(lince.indexOf(':'))).getBytes());
		x = Base64.encode(x.substring(0, x.length() - 2).getBytes());
		FileOutputStream out = new FileOutputStream(CheckLicense.f);
		out.write(x.getBytes());
		out.close();
		assertFalse(CheckLicense.checkLicense());
	}

	// 未设置应用名称
	@Test
	public void noAppNameThrows()
	{
		CheckLicense.setAppName(null);
		try
		{
			CheckLicense.getAppLicenseInfo();
			fail();
		} catch (Exception e)
		{
			assertEquals("请先设置应用名称", e.getMessage());
		}
	}
}
