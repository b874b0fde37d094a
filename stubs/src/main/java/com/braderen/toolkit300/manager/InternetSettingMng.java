/*
 * Stand-in for the maker's toolkit (toolkit300), which is served nowhere: the proxy settings
 * dialog. The host and port are kept in Data/<INTERNET_SETT_FILE> and applied as the JVM's proxy
 * properties.
 */
package com.braderen.toolkit300.manager;

import com.braderen.commons.resource.FileBundle;
import com.braderen.commons.resource.MSGBundle;

import java.awt.Frame;
import java.awt.GridLayout;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class InternetSettingMng
{
	private static InternetSettingMng itsInstance;

	private Properties itsSettings = new Properties();

	private InternetSettingMng()
	{
		try (FileInputStream in = new FileInputStream(getSettingsFile()))
		{
			itsSettings.load(in);
			apply();
		}
		catch (Exception e)
		{
			// no settings saved yet
		}
	}

	public static synchronized InternetSettingMng getISettingMgr()
	{
		if (itsInstance == null)
			itsInstance = new InternetSettingMng();
		return itsInstance;
	}

	/** Asks for the proxy host and port until the port is valid or the dialog is cancelled. */
	public void showISettingDlg(Frame owner)
	{
		JTextField hostFld = new JTextField(itsSettings.getProperty("host", ""), 20);
		JTextField portFld = new JTextField(itsSettings.getProperty("port", ""), 6);
		JPanel panel = new JPanel(new GridLayout(2, 2, 5, 5));
		panel.add(new JLabel("Proxy Server:"));
		panel.add(hostFld);
		panel.add(new JLabel("Port:"));
		panel.add(portFld);
		int maxPort = Integer.parseInt(FileBundle.getValue("MAX_PORT_NO"));
		String title = MSGBundle.getValue("INTERNET_SETTING_DLG_TITLE");
		while (JOptionPane.showConfirmDialog(owner, panel, title, JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION)
		{
			String host = hostFld.getText().trim();
			String port = portFld.getText().trim();
			if (host.length() > 0 || port.length() > 0)
			{
				int portNo = -1;
				try
				{
					portNo = Integer.parseInt(port);
				}
				catch (NumberFormatException e)
				{
				}
				if (portNo < 1 || portNo > maxPort)
				{
					JOptionPane.showMessageDialog(owner, MSGBundle.getValue("INVALID_PORT_RANGE") + "1 and "
							+ maxPort + ".", title, JOptionPane.ERROR_MESSAGE);
					continue;
				}
			}
			itsSettings.setProperty("host", host);
			itsSettings.setProperty("port", port);
			save();
			apply();
			return;
		}
	}

	private void apply()
	{
		String host = itsSettings.getProperty("host", "");
		for (String scheme : new String[] { "http", "https" })
		{
			if (host.length() == 0)
			{
				System.clearProperty(scheme + ".proxyHost");
				System.clearProperty(scheme + ".proxyPort");
			}
			else
			{
				System.setProperty(scheme + ".proxyHost", host);
				System.setProperty(scheme + ".proxyPort", itsSettings.getProperty("port"));
			}
		}
	}

	private void save()
	{
		File file = getSettingsFile();
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file))
		{
			itsSettings.store(out, null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private File getSettingsFile()
	{
		return new File(System.getProperty("user.dir"), FileBundle.getValue("DATA_FILES_FOLDER") + File.separator
				+ FileBundle.getValue("INTERNET_SETT_FILE"));
	}
}
